/*
 * Maps a community member from the API's snake_case JSON through Gson and stores it as a Room row
 * keyed by id, with Room using Converters for the class's fields. Getters expose display values.
 * The current and subscribed flags are set by callers such as UserOperator, which keeps current
 * true when a fresh copy from the API replaces a row that was current.
 */
package com.pelbetra.base.models;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.google.gson.annotations.SerializedName;
import com.pelbetra.base.app.Converters;

import java.util.List;
import java.util.Map;

/**
 * A community member as the API's JSON maps it; also the row of the users table.
 */
@Entity(tableName = "users")
@TypeConverters(Converters.class)
public class User {
    /**
     * This is Room's key. The constructor requires it, so every user has an id before it reaches
     * the table.
     */
    @PrimaryKey
    @NonNull
    public String id;
    @SerializedName("community_id")
    public String communityId;
    public String username;
    public String name;
    public String email;
    @SerializedName("icon_url")
    public String iconUrl;
    @SerializedName("cover_image_url")
    public String coverImageUrl;
    public boolean verified;
    public boolean subscribed;
    /**
     * Marks the signed-in user's row. UserOperator.save copies it from the stored row, so a copy
     * from an endpoint that omits the flag doesn't clear it.
     */
    public boolean current;
    /**
     * Holds setting values as Gson decodes them. The notifications screen treats Boolean true
     * under a disable key as meaning that notification is off.
     */
    public Map<String, Object> settings;
    @SerializedName("provider_accounts")
    public List<ProviderAccount> providerAccounts;

    public User(@NonNull String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getCommunityId() {
        return communityId;
    }

    public String getEmail() {
        return email;
    }

    public String getSquareIcon() {
        return iconUrl;
    }

    public String getNamedDisplay() {
        return name;
    }

    /**
     * The username as shown to people, with its "@".
     */
    public String getUsernameDisplay() {
        return "@" + username;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public Map<String, Object> getSettings() {
        return settings;
    }

    /**
     * The linked account of the given provider type, or null.
     */
    public ProviderAccount provider(String type) {
        if (providerAccounts != null) {
            for (ProviderAccount account : providerAccounts) {
                // equals is called on the argument, so an account whose provider is null never
                // matches. When several accounts share a provider, the first in list order is
                // returned.
                if (type.equals(account.provider)) {
                    return account;
                }
            }
        }
        return null;
    }
}
