package com.pelbetra.base.client;

import com.pelbetra.base.models.User;

import timber.log.Timber;

/**
 * Hands the signed-in user to the app's integrations; here, the log.
 */
public class IntegrationsManager {
    private static final IntegrationsManager INSTANCE = new IntegrationsManager();

    public static IntegrationsManager getInstance() {
        return INSTANCE;
    }

    public void integrateUser(User user) {
        Timber.i("user integrated: %s", user.getId());
    }
}
