package com.pelbetra.base.contracts;

import com.pelbetra.base.models.Community;
import com.pelbetra.base.models.User;
import com.pelbetra.base.views.SettingToggleView;

public interface MobileNotificationsContract {
    interface View {
        void updateSuccess(SettingToggleView toggle, String key, boolean newValue);

        void updateError(SettingToggleView toggle, String key, boolean oldValue);
    }

    interface Presenter {
        void onViewAttached(View view);

        void logEvent(String event);

        Community getCachedCommunity();

        User getCachedUser();

        /**
         * A switch is on when the notification of its "disable_notification_*" key is not
         * disabled in the current user's settings.
         */
        boolean getSettingsValue(String key);

        void updateNotification(SettingToggleView toggle, String key);
    }
}
