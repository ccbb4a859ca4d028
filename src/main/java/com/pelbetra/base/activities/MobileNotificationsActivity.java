/*
 * Shows a screen of notification switches, each tied to one settings key, and keeps each switch in
 * step with the presenter. onCreate binds the views and attaches the presenter. It then labels the
 * switches with community-specific wording, loads each switch's stored value and hides switches
 * for features the community has turned off. A change on a switch disables it and hands it, with
 * its key, to presenter.updateNotification. The updateSuccess and updateError callbacks set its
 * checked state and enable it again; the error path also restores the old value and shows a toast.
 */
package com.pelbetra.base.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelbetra.base.R;
import com.pelbetra.base.contracts.MobileNotificationsContract;
import com.pelbetra.base.modals.Modal;
import com.pelbetra.base.models.Community;
import com.pelbetra.base.rx.BaseObserver;
import com.pelbetra.base.utils.AndroidUtils;
import com.pelbetra.base.views.HoneyToast;
import com.pelbetra.base.views.SettingToggleView;

import java.util.Collections;
import java.util.List;

public class MobileNotificationsActivity extends InjectedActivity<MobileNotificationsContract.Presenter>
        implements MobileNotificationsContract.View {

    /**
     * Settings keys read through presenter.getSettingsValue and sent with
     * presenter.updateNotification. Each key is paired with exactly one toggle in setUpToggles, so
     * adding a switch needs a key here and a matching call there.
     */
    private static final String KEY_NOTIFICATION_NEW_MEMBERS = "disable_notification_new_user";
    private static final String KEY_NOTIFICATION_SUBSCRIBED_POST = "disable_notification_subscribed_post";
    private static final String KEY_NOTIFICATION_SUBSCRIBED_USER = "disable_notification_subscribed_user";
    private static final String KEY_NOTIFICATION_FOLLOW = "disable_notification_follow";
    private static final String KEY_NOTIFICATION_FOLLOW_VERIFIED = "disable_notification_follow_verified";
    private static final String KEY_NOTIFICATION_MENTION = "disable_notification_mention";
    private static final String KEY_NOTIFICATION_LIKE = "disable_notification_like";
    private static final String KEY_NOTIFICATION_LIKE_VERIFIED = "disable_notification_like_verified";
    private static final String KEY_NOTIFICATION_COMMENT = "disable_notification_comment";
    private static final String KEY_NOTIFICATION_COMMENT_VERIFIED = "disable_notification_comment_verified";
    private static final String KEY_NOTIFICATION_POST_FEATURED = "disable_notification_post_featured";
    private static final String KEY_NOTIFICATION_CHAT_ACTIVITY = "disable_notification_chat_activity";
    private static final String KEY_NOTIFICATION_CHAT_VERIFIED = "disable_notification_verified_chat_message";
    private static final String KEY_NOTIFICATION_CHAT_MENTION = "disable_notification_chat_mention";

    /**
     * View fields are assigned by the ButterKnife binding in onCreate, so they must stay
     * non-private for the generated binding class to set them.
     */
    @BindView(R.id.activity_mobile_notifications_general)
    protected LinearLayout sectionGeneral;

    @BindView(R.id.activity_mobile_notifications_switch_new_members)
    protected SettingToggleView toggleNewMembers;

    @BindView(R.id.activity_mobile_notifications_switch_subscribed_post)
    protected SettingToggleView toggleConversationPost;

    @BindView(R.id.activity_mobile_notifications_switch_subscribed_user)
    protected SettingToggleView toggleConversationUser;

    @BindView(R.id.activity_mobile_notifications_profile)
    protected LinearLayout sectionProfile;

    @BindView(R.id.activity_mobile_notifications_switch_followers)
    protected SettingToggleView toggleFollowers;

    @BindView(R.id.activity_mobile_notifications_switch_verified_followers)
    protected SettingToggleView toggleFollowersVerified;

    @BindView(R.id.activity_mobile_notifications_switch_user_mentions)
    protected SettingToggleView toggleMention;

    @BindView(R.id.activity_mobile_notifications_posts)
    protected LinearLayout sectionPosts;

    @BindView(R.id.activity_mobile_notifications_switch_like_from_member)
    protected SettingToggleView toggleLike;

    @BindView(R.id.activity_mobile_notifications_switch_like_from_verified)
    protected SettingToggleView toggleLikeVerified;

    @BindView(R.id.activity_mobile_notifications_switch_comment_from_member)
    protected SettingToggleView toggleComment;

    @BindView(R.id.activity_mobile_notifications_switch_comment_from_verified)
    protected SettingToggleView toggleCommentVerified;

    @BindView(R.id.activity_mobile_notifications_switch_featured_post)
    protected SettingToggleView toggleFeatured;

    @BindView(R.id.activity_mobile_notifications_group_chats)
    protected LinearLayout sectionGroupChats;

    @BindView(R.id.activity_mobile_notifications_group_chats_header)
    protected TextView headerGroupChats;

    @BindView(R.id.activity_mobile_notifications_switch_chat_activity)
    protected SettingToggleView toggleChatActivity;

    @BindView(R.id.activity_mobile_notifications_switch_chat_verified)
    protected SettingToggleView toggleChatVerified;

    @BindView(R.id.activity_mobile_notifications_switch_chat_mention)
    protected SettingToggleView toggleChatMentions;

    // –––––––––––––––––––––––––––––––––––––––––––––––––– //
    // Life-cycle
    // –––––––––––––––––––––––––––––––––––––––––––––––––– //

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, which looks views up in it. Injection
        // must run before presenter is used below.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mobile_notifications);
        getViewComponent().inject(this);
        ButterKnife.bind(this);

        // The presenter is attached before the setup helpers, which all read the cached community,
        // cached user and stored settings through it.
        presenter.onViewAttached(this);
        presenter.logEvent("mobile_notifications_viewed");

        setUpTranslations();
        setUpToggles();
        setUpVisibility();

        setDisplayHomeAsUp();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Treats the action-bar up arrow like the back button and consumes it. Other items fall
        // through to the base class.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // –––––––––––––––––––––––––––––––––––––––––––––––––– //
    // Contract
    // –––––––––––––––––––––––––––––––––––––––––––––––––– //

    @Override
    public List<Modal> getModals() {
        // This screen offers no modals.
        return Collections.emptyList();
    }

    @Override
    public void updateSuccess(SettingToggleView toggle, String key, boolean newValue) {
        // Commits the saved value and re-enables the toggle that setUpToggleForKey disabled while
        // the update was pending. The key argument is not used here.
        toggle.setChecked(newValue);
        toggle.setEnabled(true);
    }

    @Override
    public void updateError(SettingToggleView toggle, String key, boolean oldValue) {
        // Reverts the toggle to oldValue so the switch shows the unchanged setting, then
        // re-enables it and tells the user through a toast.
        toggle.setChecked(oldValue);
        toggle.setEnabled(true);

        HoneyToast.makeText(this, R.string.error_notification_preference).show();
    }

    // –––––––––––––––––––––––––––––––––––––––––––––––––– //
    // Helpers
    // –––––––––––––––––––––––––––––––––––––––––––––––––– //

    private void setUpTranslations() {
        // Each label fills a format placeholder with the community's own wording. The app's
        // strings for verified, members and groups serve as lookup keys into the community
        // translations for the current locale.
        String translationVerified = presenter.getCachedCommunity().getTranslation(getString(R.string.verified),
                AndroidUtils.getLocale(this));
        String translationMembers = presenter.getCachedCommunity().getTranslation(getString(R.string.members),
                AndroidUtils.getLocale(this));
        String translationGroups = presenter.getCachedCommunity().getTranslation(getString(R.string.groups),
                AndroidUtils.getLocale(this));
        // The mention label includes the signed-in user's display name, taken from the cached
        // user.
        String usernameDisplay = presenter.getCachedUser().getUsernameDisplay();

        headerGroupChats.setText(getString(R.string.activity_mobile_notifications_group_chat, translationGroups));

        toggleNewMembers.setLabel(getString(R.string.activity_mobile_notifications_new_members, translationMembers));
        toggleFollowers.setLabel(getString(R.string.activity_mobile_notifications_new_followers));
        toggleFollowersVerified.setLabel(getString(R.string.activity_mobile_notifications_new_verified_followers,
                translationVerified));
        toggleMention.setLabel(getString(R.string.activity_mobile_notifications_user_mentions, usernameDisplay));
        toggleLike.setLabel(getString(R.string.activity_mobile_notifications_new_like_from_member, translationMembers));
        toggleLikeVerified.setLabel(getString(R.string.activity_mobile_notifications_new_like_from_verified,
                translationVerified));
        toggleComment.setLabel(getString(R.string.activity_mobile_notifications_new_comment_from_member,
                translationMembers));
        toggleCommentVerified.setLabel(getString(R.string.activity_mobile_notifications_new_comment_from_verified,
                translationVerified));
        toggleFeatured.setLabel(getString(R.string.activity_mobile_notifications_post_featured));
        toggleChatActivity.setLabel(getString(R.string.activity_mobile_notifications_group_chat_activity));
        toggleChatVerified.setLabel(getString(R.string.activity_mobile_notifications_group_chat_verified,
                translationVerified));
    }

    /**
     * Fourteen toggle-key pairs. The key a toggle gets here is the one used both to read its
     * starting value and to send its changes.
     */
    private void setUpToggles() {
        setUpToggleForKey(toggleNewMembers, KEY_NOTIFICATION_NEW_MEMBERS);
        setUpToggleForKey(toggleConversationPost, KEY_NOTIFICATION_SUBSCRIBED_POST);
        setUpToggleForKey(toggleConversationUser, KEY_NOTIFICATION_SUBSCRIBED_USER);
        setUpToggleForKey(toggleFollowers, KEY_NOTIFICATION_FOLLOW);
        setUpToggleForKey(toggleFollowersVerified, KEY_NOTIFICATION_FOLLOW_VERIFIED);
        setUpToggleForKey(toggleMention, KEY_NOTIFICATION_MENTION);
        setUpToggleForKey(toggleLike, KEY_NOTIFICATION_LIKE);
        setUpToggleForKey(toggleLikeVerified, KEY_NOTIFICATION_LIKE_VERIFIED);
        setUpToggleForKey(toggleComment, KEY_NOTIFICATION_COMMENT);
        setUpToggleForKey(toggleCommentVerified, KEY_NOTIFICATION_COMMENT_VERIFIED);
        setUpToggleForKey(toggleFeatured, KEY_NOTIFICATION_POST_FEATURED);
        setUpToggleForKey(toggleChatActivity, KEY_NOTIFICATION_CHAT_ACTIVITY);
        setUpToggleForKey(toggleChatVerified, KEY_NOTIFICATION_CHAT_VERIFIED);
        setUpToggleForKey(toggleChatMentions, KEY_NOTIFICATION_CHAT_MENTION);
    }

    private void setUpToggleForKey(final SettingToggleView toggle, String key) {
        // Shows the stored value first, then subscribes to the states the toggle emits.
        toggle.setState(presenter.getSettingsValue(key));
        toggle.subscribeToSubject(new BaseObserver<Boolean>() {

            @Override
            public void onNext(Boolean state) {
                // The toggle is disabled before the request, so a second tap cannot start an
                // overlapping update for the same key until updateSuccess or updateError
                // re-enables it.
                toggle.setEnabled(false);
                presenter.updateNotification(toggle, key);
            }
        });
    }

    /**
     * Hides switches for features the community has turned off; GONE also removes their space from
     * the layout. For example, a community with getAllowVerifiedUsers false shows none of the four
     * verified-user switches, while the member and mention switches stay visible.
     */
    private void setUpVisibility() {
        Community community = presenter.getCachedCommunity();
        boolean enableNewUser = community.getNewMemberNotifications();
        boolean enableVerified = community.getAllowVerifiedUsers();

        toggleNewMembers.setVisibility(enableNewUser ? View.VISIBLE : View.GONE);

        toggleFollowersVerified.setVisibility(enableVerified ? View.VISIBLE : View.GONE);
        toggleLikeVerified.setVisibility(enableVerified ? View.VISIBLE : View.GONE);
        toggleCommentVerified.setVisibility(enableVerified ? View.VISIBLE : View.GONE);
        toggleChatVerified.setVisibility(enableVerified ? View.VISIBLE : View.GONE);
    }
}
