/*
 * Backs the notification settings screen. A switch reads as on unless the cached user's settings
 * hold Boolean true under its key. Flipping a switch sends an updateUser call, and the answer sets
 * the switch. The call runs on the io scheduler, results come back on the main thread, and the
 * subscription is kept so that detaching the view ends it.
 */
package com.pelbetra.base.presenters;

import com.pelbetra.base.contracts.MobileNotificationsContract;
import com.pelbetra.base.models.Community;
import com.pelbetra.base.models.User;
import com.pelbetra.base.services.CommunitiesService;
import com.pelbetra.base.services.UsersService;
import com.pelbetra.base.views.SettingToggleView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Reads and saves the current user's notification settings, one "disable_notification_*" key per
 * switch.
 */
public class MobileNotificationsPresenter extends BasePresenter<MobileNotificationsContract.View>
        implements MobileNotificationsContract.Presenter {
    private final UsersService usersService;
    private final CommunitiesService communitiesService;

    @Inject
    public MobileNotificationsPresenter(UsersService usersService, CommunitiesService communitiesService) {
        this.usersService = usersService;
        this.communitiesService = communitiesService;
    }

    @Override
    public Community getCachedCommunity() {
        return communitiesService.getCachedCommunity();
    }

    @Override
    public User getCachedUser() {
        return usersService.getCachedUser();
    }

    @Override
    public boolean getSettingsValue(String key) {
        return isOn(getCachedUser(), key);
    }

    /**
     * The switch was flipped from the stored value: the opposite is saved, and the value the server
     * keeps is confirmed.
     */
    @Override
    public void updateNotification(SettingToggleView toggle, String key) {
        // This is the value shown before the flip. Sending it as the disable flag turns an on
        // switch off and an off switch on. For example, a switch that is on gives oldValue true,
        // so the settings map sent is the key mapped to true, which disables that notification.
        boolean oldValue = getSettingsValue(key);
        Map<String, Object> params = new HashMap<>();
        params.put("settings", Collections.singletonMap(key, oldValue));
        // On success the view gets the value read back from the returned user. On failure it gets
        // oldValue, so it can put the switch back.
        addDisposable(usersService.updateUser(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> view.updateSuccess(toggle, key, isOn(user, key)),
                        e -> view.updateError(toggle, key, oldValue)));
    }

    private static boolean isOn(User user, String key) {
        // A missing settings map, a missing key, false, or a value that isn't a Boolean all read
        // as on; only Boolean true reads as off.
        return user.getSettings() == null || !Boolean.TRUE.equals(user.getSettings().get(key));
    }
}
