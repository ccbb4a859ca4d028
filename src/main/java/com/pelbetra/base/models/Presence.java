/*
 * A user's online flag and last-seen time, as Gson reads them from snake_case JSON fields.
 */
package com.pelbetra.base.models;

import com.google.gson.annotations.SerializedName;

public class Presence {
    @SerializedName("user_id")
    public String userId;
    public boolean online;
    @SerializedName("last_seen_at")
    public String lastSeenAt;
}
