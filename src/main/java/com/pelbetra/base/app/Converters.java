/*
 * Room type converters that store the user settings map and the provider-account list as JSON text
 * and read them back, all through one shared Gson instance.
 */
package com.pelbetra.base.app;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelbetra.base.models.ProviderAccount;

import java.util.List;
import java.util.Map;

/**
 * Stores the users table's structured columns as JSON text.
 */
public class Converters {
    private static final Gson GSON = new Gson();

    @TypeConverter
    public static String fromSettings(Map<String, Object> settings) {
        return GSON.toJson(settings);
    }

    @TypeConverter
    public static Map<String, Object> toSettings(String json) {
        // The anonymous TypeToken keeps the generic type at runtime, so Gson builds a Map of
        // String to Object instead of guessing a raw type.
        return GSON.fromJson(json, new TypeToken<Map<String, Object>>() { }.getType());
    }

    @TypeConverter
    public static String fromProviderAccounts(List<ProviderAccount> accounts) {
        return GSON.toJson(accounts);
    }

    @TypeConverter
    public static List<ProviderAccount> toProviderAccounts(String json) {
        // The TypeToken makes Gson build ProviderAccount objects for the list items rather than
        // generic maps.
        return GSON.fromJson(json, new TypeToken<List<ProviderAccount>>() { }.getType());
    }
}
