/*
 * Holds the value Gson reads from a media item's "high_resolution" JSON field, with a getter and
 * no setter.
 */
package com.pelbetra.base.models;

import com.google.gson.annotations.SerializedName;

public class MediaAsset {
    @SerializedName("high_resolution")
    private String highResolution;

    public String getHighResolution() {
        return highResolution;
    }
}
