/*
 * Gson model of the community, read from the API's JSON. Getters add fallbacks: a missing
 * translation gives the key itself, a missing asset or route gives null, a missing saml gives an
 * empty string, and the accent color is parsed into an Android color int.
 */
package com.pelbetra.base.models;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The community this app belongs to, with its wording, assets, pages and flags.
 */
public class Community {
    private String id;
    private String name;
    @SerializedName("accent_color")
    private String accentColor;
    private Map<String, Map<String, String>> translations;
    private Map<String, MediaAsset> assets;
    private List<OnboardingPage> onboarding;
    private Map<String, String> routes;
    private boolean multi;
    private boolean brandless;
    private String saml;
    @SerializedName("new_member_notifications")
    private boolean newMemberNotifications;
    @SerializedName("allow_verified_users")
    private boolean allowVerifiedUsers;
    @SerializedName("billing_community_setting")
    private BillingCommunitySetting billingCommunitySetting;
    @SerializedName("help_center_url")
    private String helpCenterUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getAccentColor() {
        // Parses on every call, so "#FF5722" gives 0xFFFF5722. A missing or malformed value makes
        // parseColor throw instead of returning a default.
        return Color.parseColor(accentColor);
    }

    /**
     * The community's text for a key in the locale's language; the key itself when it has none.
     */
    public String getTranslation(String key, Locale locale) {
        // Looks up by language only, so fr_FR and fr_CA share the "fr" texts. For example, key
        // "welcome" with locale fr returns translations["fr"]["welcome"], or "welcome" when either
        // level is missing.
        Map<String, String> texts = translations == null ? null : translations.get(locale.getLanguage());
        String text = texts == null ? null : texts.get(key);
        return text == null ? key : text;
    }

    public MediaAsset getAsset(String key) {
        // Returns null when there are no assets or no asset for the key.
        return assets == null ? null : assets.get(key);
    }

    public List<OnboardingPage> getOnboarding() {
        return onboarding;
    }

    public boolean hasOnboarding() {
        // True only when there is at least one page; null and an empty list both give false.
        return onboarding != null && !onboarding.isEmpty();
    }

    public String getRoute(String key) {
        // Returns null when there are no routes or no route for the key.
        return routes == null ? null : routes.get(key);
    }

    public boolean isMulti() {
        return multi;
    }

    public boolean isBrandless() {
        return brandless;
    }

    public String getSaml() {
        // Gives an empty string instead of null when saml is absent.
        return saml == null ? "" : saml;
    }

    public boolean getNewMemberNotifications() {
        return newMemberNotifications;
    }

    public boolean getAllowVerifiedUsers() {
        return allowVerifiedUsers;
    }

    public BillingCommunitySetting getBillingCommunitySetting() {
        return billingCommunitySetting;
    }

    public String getHelpCenterUrl() {
        return helpCenterUrl;
    }

    /**
     * Fields filled by Gson from each onboarding entry.
     */
    public static class OnboardingPage {
        public String title;
        public String body;
    }

    /**
     * Billing flags; payByUser reads "pay_by_user" and is false when absent.
     */
    public static class BillingCommunitySetting {
        @SerializedName("pay_by_user")
        private boolean payByUser;

        public boolean isPayByUser() {
            return payByUser;
        }
    }
}
