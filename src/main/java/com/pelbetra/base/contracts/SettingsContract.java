/*
 * MVP contract for account settings: social accounts, password reset, email change, data export
 * and links opened with a short-lived token.
 */
package com.pelbetra.base.contracts;

import androidx.annotation.StringRes;

import com.pelbetra.base.models.Community;
import com.pelbetra.base.models.User;

public interface SettingsContract {
    interface View {
        void onSocialVisibilityLoaded(boolean isFacebookVisible, boolean isTwitterVisible);

        void onUserLoaded(User user);

        void onError(Throwable throwable);

        /**
         * Overloaded: a failure reaches the view either as a Throwable or as a string resource id.
         */
        void onError(@StringRes int message);

        void onSuccess(@StringRes int message);

        /**
         * The view's side of getTokenForURL: it receives a base URL together with a short-lived
         * token to open.
         */
        void openExternalURL(String baseURL, String shortLivedToken);
    }

    interface Presenter {
        void onViewAttached(View view);

        void logEvent(String event);

        void createProviderAccount(String providerId, String provider, String authToken, String authSecret);

        void deleteProviderAccount(String id);

        void resetPassword(String email);

        void updateEmail(String email);

        void exportData();

        void getTokenForURL(String route);

        String getDebugInfo();

        Community getCommunity();
    }
}
