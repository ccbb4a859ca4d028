/*
 * Formats Bearer authorization values and pulls a readable message out of a failed request. For a
 * Retrofit HttpException that has an error body, the message is the body's JSON "error" field.
 * Otherwise, or when that field is missing or the body doesn't parse, the throwable's own message
 * is used.
 */
package com.pelbetra.base.utils;

import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.pelbetra.base.models.AccessToken;

import retrofit2.HttpException;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static String getBearerAuthString(String accessToken) {
        // For example, the token "abc" gives "Bearer abc".
        return "Bearer " + accessToken;
    }

    public static String getBearerAuthString(AccessToken accessToken) {
        return getBearerAuthString(accessToken.getAccessToken());
    }

    /**
     * The "error" of an API answer's JSON body, else the throwable's own message.
     */
    public static String getErrorMessage(Throwable throwable) {
        if (throwable instanceof HttpException && ((HttpException) throwable).response().errorBody() != null) {
            try {
                // For example, a body {"error":"Invalid password"} gives "Invalid password", while
                // a JSON body without "error" falls through to the throwable's message.
                JsonObject body = new Gson().fromJson(((HttpException) throwable).response().errorBody().string(), JsonObject.class);
                if (body.has("error")) {
                    // If "error" holds an object or null, getAsString throws, and the catch falls
                    // back to the throwable's message.
                    return body.get("error").getAsString();
                }
            } catch (Exception e) {
                // Not JSON: the throwable's message is used.
            }
        }
        return throwable.getMessage();
    }
}
