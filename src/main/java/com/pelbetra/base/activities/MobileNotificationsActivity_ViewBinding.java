/*
 * Binds each view field of MobileNotificationsActivity to its layout view, and releases those
 * references again, in the form ButterKnife uses for its generated bindings. The constructor looks
 * up every field by id under a source view and assigns it straight into the activity's fields,
 * which is why those fields are not private. unbind nulls the same fields and can run only once
 * per binding.
 */
package com.pelbetra.base.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbetra.base.R;
import com.pelbetra.base.views.SettingToggleView;

public class MobileNotificationsActivity_ViewBinding implements Unbinder {

  /**
   * The activity being bound. unbind clears it, and null afterwards marks the binding as already
   * released.
   */
  private MobileNotificationsActivity target;

  /**
   * Convenience form that searches the whole window through the decor view, so setContentView must
   * have run before this is built.
   */
  public MobileNotificationsActivity_ViewBinding(MobileNotificationsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MobileNotificationsActivity_ViewBinding(MobileNotificationsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // and names the field in the message. A layout change that drops or retypes one of these views
    // therefore fails at bind time rather than later, when the field is used.
    target.sectionGeneral = Utils.findRequiredViewAsType(source, R.id.activity_mobile_notifications_general, "field 'sectionGeneral'", LinearLayout.class);
    target.toggleNewMembers = Utils.findRequiredViewAsType(source, R.id.activity_mobile_notifications_switch_new_members, "field 'toggleNewMembers'", SettingToggleView.class);
    target.toggleConversationPost = Utils.findRequiredViewAsType(source, R.id.activity_mobile_notifications_switch_subscribed_post, "field 'toggleConversationPost'", SettingToggleView.class);
    target.toggleConversationUser = Utils.findRequiredViewAsType(source, R.id.activity_mobile_notifications_switch_subscribed_user, "field 'toggleConversationUser'", SettingToggleView.class);
    target.sectionProfile = Utils.findRequiredViewAsType(source, R.id.activity_mobile_notifications_profile, "field 'sectionProfile'", LinearLayout.class);
    target.toggleFollowers = Utils.findRequiredViewAsType(source, R.id.activity_mobile_notifications_switch_followers, "field 'toggleFollowers'", SettingToggleView.class);
    target.toggleFollowersVerified = Utils.findRequiredViewAsType(source, R.id.activity_mobile_notifications_switch_verified_followers, "field 'toggleFollowersVerified'", SettingToggleView.class);
    target.toggleMention = Utils.findRequiredViewAsType(source, R.id.activity_mobile_notifications_switch_user_mentions, "field 'toggleMention'", SettingToggleView.class);
    target.sectionPosts = Utils.findRequiredViewAsType(source, R.id.activity_mobile_notifications_posts, "field 'sectionPosts'", LinearLayout.class);
    target.toggleLike = Utils.findRequiredViewAsType(source, R.id.activity_mobile_notifications_switch_like_from_member, "field 'toggleLike'", SettingToggleView.class);
    target.toggleLikeVerified = Utils.findRequiredViewAsType(source, R.id.activity_mobile_notifications_switch_like_from_verified, "field 'toggleLikeVerified'", SettingToggleView.class);
    target.toggleComment = Utils.findRequiredViewAsType(source, R.id.activity_mobile_notifications_switch_comment_from_member, "field 'toggleComment'", SettingToggleView.class);
    target.toggleCommentVerified = Utils.findRequiredViewAsType(source, R.id.activity_mobile_notifications_switch_comment_from_verified, "field 'toggleCommentVerified'", SettingToggleView.class);
    target.toggleFeatured = Utils.findRequiredViewAsType(source, R.id.activity_mobile_notifications_switch_featured_post, "field 'toggleFeatured'", SettingToggleView.class);
    target.sectionGroupChats = Utils.findRequiredViewAsType(source, R.id.activity_mobile_notifications_group_chats, "field 'sectionGroupChats'", LinearLayout.class);
    target.headerGroupChats = Utils.findRequiredViewAsType(source, R.id.activity_mobile_notifications_group_chats_header, "field 'headerGroupChats'", TextView.class);
    target.toggleChatActivity = Utils.findRequiredViewAsType(source, R.id.activity_mobile_notifications_switch_chat_activity, "field 'toggleChatActivity'", SettingToggleView.class);
    target.toggleChatVerified = Utils.findRequiredViewAsType(source, R.id.activity_mobile_notifications_switch_chat_verified, "field 'toggleChatVerified'", SettingToggleView.class);
    target.toggleChatMentions = Utils.findRequiredViewAsType(source, R.id.activity_mobile_notifications_switch_chat_mention, "field 'toggleChatMentions'", SettingToggleView.class);
  }

  @Override
  public void unbind() {
    MobileNotificationsActivity target = this.target;
    // A second call to unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference so the activity no longer holds its views. Any field added to the
    // constructor above needs a matching line here.
    target.sectionGeneral = null;
    target.toggleNewMembers = null;
    target.toggleConversationPost = null;
    target.toggleConversationUser = null;
    target.sectionProfile = null;
    target.toggleFollowers = null;
    target.toggleFollowersVerified = null;
    target.toggleMention = null;
    target.sectionPosts = null;
    target.toggleLike = null;
    target.toggleLikeVerified = null;
    target.toggleComment = null;
    target.toggleCommentVerified = null;
    target.toggleFeatured = null;
    target.sectionGroupChats = null;
    target.headerGroupChats = null;
    target.toggleChatActivity = null;
    target.toggleChatVerified = null;
    target.toggleChatMentions = null;
  }
}
