/*
 * Holds the token string that Gson reads from the short-lived token endpoint's answer.
 */
package com.pelbetra.base.models;

public class ShortLivedToken {
    private String token;

    public String getToken() {
        return token;
    }
}
