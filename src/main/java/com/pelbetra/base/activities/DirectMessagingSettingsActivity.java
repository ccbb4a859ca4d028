package com.pelbetra.base.activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pelbetra.base.R;
import com.pelbetra.base.contracts.DirectMessagingSettingsContract;
import com.pelbetra.base.modals.Modal;
import com.pelbetra.base.models.ChatUser;
import com.pelbetra.base.rx.BaseObserver;
import com.pelbetra.base.utils.NetworkUtils;
import com.pelbetra.base.views.SettingToggleView;

import java.util.Collections;
import java.util.List;

/**
 * Settings of the direct-message chat between the participants given in the intent: messaging
 * and notification switches, and archive.
 */
public class DirectMessagingSettingsActivity extends InjectedActivity<DirectMessagingSettingsContract.Presenter>
        implements DirectMessagingSettingsContract.View {
    public static final String EXTRA_PARTICIPANT_IDS = "DirectMessagingSettingsActivity.extra_participant_ids";

    protected SettingToggleView toggleMessaging;
    protected SettingToggleView toggleNotifications;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        toggleMessaging = addToggle(content, R.string.activity_direct_messaging_settings_messaging);
        toggleNotifications = addToggle(content, R.string.activity_direct_messaging_settings_notifications);
        Button archive = new Button(this);
        archive.setText(R.string.activity_direct_messaging_settings_archive);
        archive.setOnClickListener(v -> presenter.archiveChat());
        content.addView(archive);
        setContentView(content);
        getViewComponent().inject(this);
        setDisplayHomeAsUp();

        toggleMessaging.subscribeToSubject(new BaseObserver<Boolean>() {
            @Override
            public void onNext(Boolean state) {
                toggleMessaging.setEnabled(false);
                presenter.toggleMessaging(state, toggleMessaging);
            }
        });
        toggleNotifications.subscribeToSubject(new BaseObserver<Boolean>() {
            @Override
            public void onNext(Boolean state) {
                toggleNotifications.setEnabled(false);
                presenter.toggleNotifications(state, toggleNotifications);
            }
        });
        presenter.onViewAttached(this, getIntent().getStringArrayListExtra(EXTRA_PARTICIPANT_IDS));
    }

    @Override
    public List<Modal> getModals() {
        return Collections.emptyList();
    }

    @Override
    public void onChatLoaded(ChatUser chat) {
        toggleMessaging.setState(chat.getSetting("messaging"));
        toggleNotifications.setState(chat.getSetting("notifications"));
    }

    @Override
    public void onError(Throwable throwable) {
        Toast.makeText(this, NetworkUtils.getErrorMessage(throwable), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onToggleSuccess(boolean setting, SettingToggleView toggle) {
        toggle.setChecked(setting);
        toggle.setEnabled(true);
    }

    /**
     * Puts the switch back to the value it had before the change.
     */
    @Override
    public void onToggleError(boolean setting, SettingToggleView toggle) {
        toggle.setChecked(setting);
        toggle.setEnabled(true);
        Toast.makeText(this, R.string.activity_direct_messaging_settings_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onArchived() {
        finish();
    }

    @Override
    public void onArchivedFailed(Throwable throwable) {
        onError(throwable);
    }

    private SettingToggleView addToggle(LinearLayout content, int label) {
        SettingToggleView toggle = new SettingToggleView(this);
        toggle.setLabel(getString(label));
        content.addView(toggle);
        return toggle;
    }
}
