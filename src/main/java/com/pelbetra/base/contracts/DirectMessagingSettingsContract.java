/*
 * MVP contract for a direct-message chat's settings. Once attached with the participant ids, the
 * presenter loads the chat, switches messaging or notifications on and off, and archives the chat.
 * Each step reports back through a success or failure callback; the toggle callbacks pass back the
 * requested value and the same switch.
 */
package com.pelbetra.base.contracts;

import com.pelbetra.base.models.ChatUser;
import com.pelbetra.base.models.Community;
import com.pelbetra.base.models.User;
import com.pelbetra.base.views.SettingToggleView;

import java.util.List;

public interface DirectMessagingSettingsContract {
    interface View {
        void onChatLoaded(ChatUser chat);

        void onError(Throwable throwable);

        void onToggleSuccess(boolean setting, SettingToggleView toggle);

        void onToggleError(boolean setting, SettingToggleView toggle);

        void onArchived();

        void onArchivedFailed(Throwable throwable);
    }

    interface Presenter {
        void onViewAttached(View view, List<String> participantIds);

        void toggleMessaging(boolean setting, SettingToggleView toggle);

        void toggleNotifications(boolean setting, SettingToggleView toggle);

        void archiveChat();

        Community getCachedCommunity();

        User getCachedUser();
    }
}
