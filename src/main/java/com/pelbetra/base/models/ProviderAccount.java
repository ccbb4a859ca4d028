package com.pelbetra.base.models;

/**
 * A third-party login account (facebook or twitter) linked to a user.
 */
public class ProviderAccount {
    public String id;
    public String provider;
    public String uid;
}
