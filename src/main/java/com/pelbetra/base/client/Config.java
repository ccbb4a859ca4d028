package com.pelbetra.base.client;

import android.content.Context;

import com.pelbetra.base.R;
import com.pelbetra.base.utils.AndroidUtils;

/**
 * The app's settings: the API base URL (resource api_base_url, which the system property
 * pelbetra.api_base_url overrides for a run), the client's id and secret, and the social logins.
 */
public class Config {
    private final Context context;

    public Config(Context context) {
        this.context = context;
    }

    public String getApiBaseUrl() {
        return System.getProperty("pelbetra.api_base_url", context.getString(R.string.api_base_url));
    }

    public String getClientId() {
        return context.getString(R.string.api_client_id);
    }

    public String getClientSecret() {
        return context.getString(R.string.api_client_secret);
    }

    public boolean useFacebookLogin() {
        return context.getResources().getBoolean(R.bool.use_facebook_login);
    }

    public boolean isTwitterConfigured() {
        return context.getResources().getBoolean(R.bool.twitter_configured);
    }

    public String getAppVersion() {
        return AndroidUtils.getPackageInfo(context).versionName;
    }
}
