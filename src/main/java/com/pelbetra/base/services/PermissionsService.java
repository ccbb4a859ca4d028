package com.pelbetra.base.services;

import javax.inject.Inject;

/**
 * Handed to every presenter; the screens here ask for no runtime permission.
 */
public class PermissionsService {

    @Inject
    public PermissionsService() {
    }
}
