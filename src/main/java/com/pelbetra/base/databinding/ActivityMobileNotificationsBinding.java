/*
 * Gives typed access to the views of the activity_mobile_notifications layout: a ScrollView root,
 * four LinearLayout sections, one TextView header and fourteen SettingToggleView switches. An
 * instance can only be made through the static inflate overloads or bind, and both inflate
 * overloads end by calling bind. bind looks up every view by id under the given root and passes
 * them all to the private constructor. If any lookup fails, it throws a NullPointerException
 * naming the missing id instead of returning a partly filled binding. The fields are final and
 * nothing re-queries the hierarchy, so they stay tied to the views found at bind time.
 */
package com.pelbetra.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbetra.base.R;
import com.pelbetra.base.views.SettingToggleView;

public final class ActivityMobileNotificationsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the same object that was passed to bind, cast to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The four LinearLayout fields are found by the ids activity_mobile_notifications_general,
   * _group_chats, _posts and _profile under the root.
   */
  @NonNull
  public final LinearLayout activityMobileNotificationsGeneral;

  @NonNull
  public final LinearLayout activityMobileNotificationsGroupChats;

  @NonNull
  public final TextView activityMobileNotificationsGroupChatsHeader;

  @NonNull
  public final LinearLayout activityMobileNotificationsPosts;

  @NonNull
  public final LinearLayout activityMobileNotificationsProfile;

  /**
   * Each switch field is filled from the id whose snake_case name matches the field name; for
   * example activityMobileNotificationsSwitchFollowers comes from
   * R.id.activity_mobile_notifications_switch_followers.
   */
  @NonNull
  public final SettingToggleView activityMobileNotificationsSwitchChatActivity;

  @NonNull
  public final SettingToggleView activityMobileNotificationsSwitchChatMention;

  @NonNull
  public final SettingToggleView activityMobileNotificationsSwitchChatVerified;

  @NonNull
  public final SettingToggleView activityMobileNotificationsSwitchCommentFromMember;

  @NonNull
  public final SettingToggleView activityMobileNotificationsSwitchCommentFromVerified;

  @NonNull
  public final SettingToggleView activityMobileNotificationsSwitchFeaturedPost;

  @NonNull
  public final SettingToggleView activityMobileNotificationsSwitchFollowers;

  @NonNull
  public final SettingToggleView activityMobileNotificationsSwitchLikeFromMember;

  @NonNull
  public final SettingToggleView activityMobileNotificationsSwitchLikeFromVerified;

  @NonNull
  public final SettingToggleView activityMobileNotificationsSwitchNewMembers;

  @NonNull
  public final SettingToggleView activityMobileNotificationsSwitchSubscribedPost;

  @NonNull
  public final SettingToggleView activityMobileNotificationsSwitchSubscribedUser;

  @NonNull
  public final SettingToggleView activityMobileNotificationsSwitchUserMentions;

  @NonNull
  public final SettingToggleView activityMobileNotificationsSwitchVerifiedFollowers;

  /**
   * Private, so every instance comes from bind, which has already rejected null views; the
   * arguments are stored without further checks. The argument order must match the call in bind,
   * because fourteen parameters share the SettingToggleView type and a swapped pair would still
   * compile.
   */
  private ActivityMobileNotificationsBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout activityMobileNotificationsGeneral,
      @NonNull LinearLayout activityMobileNotificationsGroupChats,
      @NonNull TextView activityMobileNotificationsGroupChatsHeader,
      @NonNull LinearLayout activityMobileNotificationsPosts,
      @NonNull LinearLayout activityMobileNotificationsProfile,
      @NonNull SettingToggleView activityMobileNotificationsSwitchChatActivity,
      @NonNull SettingToggleView activityMobileNotificationsSwitchChatMention,
      @NonNull SettingToggleView activityMobileNotificationsSwitchChatVerified,
      @NonNull SettingToggleView activityMobileNotificationsSwitchCommentFromMember,
      @NonNull SettingToggleView activityMobileNotificationsSwitchCommentFromVerified,
      @NonNull SettingToggleView activityMobileNotificationsSwitchFeaturedPost,
      @NonNull SettingToggleView activityMobileNotificationsSwitchFollowers,
      @NonNull SettingToggleView activityMobileNotificationsSwitchLikeFromMember,
      @NonNull SettingToggleView activityMobileNotificationsSwitchLikeFromVerified,
      @NonNull SettingToggleView activityMobileNotificationsSwitchNewMembers,
      @NonNull SettingToggleView activityMobileNotificationsSwitchSubscribedPost,
      @NonNull SettingToggleView activityMobileNotificationsSwitchSubscribedUser,
      @NonNull SettingToggleView activityMobileNotificationsSwitchUserMentions,
      @NonNull SettingToggleView activityMobileNotificationsSwitchVerifiedFollowers) {
    this.rootView = rootView;
    this.activityMobileNotificationsGeneral = activityMobileNotificationsGeneral;
    this.activityMobileNotificationsGroupChats = activityMobileNotificationsGroupChats;
    this.activityMobileNotificationsGroupChatsHeader = activityMobileNotificationsGroupChatsHeader;
    this.activityMobileNotificationsPosts = activityMobileNotificationsPosts;
    this.activityMobileNotificationsProfile = activityMobileNotificationsProfile;
    this.activityMobileNotificationsSwitchChatActivity = activityMobileNotificationsSwitchChatActivity;
    this.activityMobileNotificationsSwitchChatMention = activityMobileNotificationsSwitchChatMention;
    this.activityMobileNotificationsSwitchChatVerified = activityMobileNotificationsSwitchChatVerified;
    this.activityMobileNotificationsSwitchCommentFromMember = activityMobileNotificationsSwitchCommentFromMember;
    this.activityMobileNotificationsSwitchCommentFromVerified = activityMobileNotificationsSwitchCommentFromVerified;
    this.activityMobileNotificationsSwitchFeaturedPost = activityMobileNotificationsSwitchFeaturedPost;
    this.activityMobileNotificationsSwitchFollowers = activityMobileNotificationsSwitchFollowers;
    this.activityMobileNotificationsSwitchLikeFromMember = activityMobileNotificationsSwitchLikeFromMember;
    this.activityMobileNotificationsSwitchLikeFromVerified = activityMobileNotificationsSwitchLikeFromVerified;
    this.activityMobileNotificationsSwitchNewMembers = activityMobileNotificationsSwitchNewMembers;
    this.activityMobileNotificationsSwitchSubscribedPost = activityMobileNotificationsSwitchSubscribedPost;
    this.activityMobileNotificationsSwitchSubscribedUser = activityMobileNotificationsSwitchSubscribedUser;
    this.activityMobileNotificationsSwitchUserMentions = activityMobileNotificationsSwitchUserMentions;
    this.activityMobileNotificationsSwitchVerifiedFollowers = activityMobileNotificationsSwitchVerifiedFollowers;
  }

  /**
   * Narrows the View required by ViewBinding to ScrollView, the top of the inflated hierarchy that
   * the caller places on screen.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is attached nowhere; the
   * caller must add getRoot() to the window or a container itself.
   */
  @NonNull
  public static ActivityMobileNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is dereferenced directly.
   */
  @NonNull
  public static ActivityMobileNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent while still returning the layout's own root rather than parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.activity_mobile_notifications, parent, false);
    // The attach happens before bind, so if bind then throws for a missing view, the root stays
    // added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up nineteen ids in the order the fields are declared and stops at the first that is
   * missing. rootView itself must be a ScrollView, otherwise the cast at construction throws
   * ClassCastException.
   */
  @NonNull
  public static ActivityMobileNotificationsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // Success returns from inside the block, so the code after it runs only when a lookup failed,
    // and every failure shares that one error path.
    missingId: {
      // findViewById checks rootView and its descendants and returns null when no view has the id.
      // Its generic type is taken from the local's declared type, so a view of another class under
      // this id fails with ClassCastException rather than null.
      id = R.id.activity_mobile_notifications_general;
      LinearLayout activityMobileNotificationsGeneral = rootView.findViewById(id);
      if (activityMobileNotificationsGeneral == null) {
        break missingId;
      }

      id = R.id.activity_mobile_notifications_group_chats;
      LinearLayout activityMobileNotificationsGroupChats = rootView.findViewById(id);
      if (activityMobileNotificationsGroupChats == null) {
        break missingId;
      }

      id = R.id.activity_mobile_notifications_group_chats_header;
      TextView activityMobileNotificationsGroupChatsHeader = rootView.findViewById(id);
      if (activityMobileNotificationsGroupChatsHeader == null) {
        break missingId;
      }

      id = R.id.activity_mobile_notifications_posts;
      LinearLayout activityMobileNotificationsPosts = rootView.findViewById(id);
      if (activityMobileNotificationsPosts == null) {
        break missingId;
      }

      id = R.id.activity_mobile_notifications_profile;
      LinearLayout activityMobileNotificationsProfile = rootView.findViewById(id);
      if (activityMobileNotificationsProfile == null) {
        break missingId;
      }

      // The fourteen toggle switches follow; each gets the same null check, so the id reported is
      // that of the first missing switch.
      id = R.id.activity_mobile_notifications_switch_chat_activity;
      SettingToggleView activityMobileNotificationsSwitchChatActivity = rootView.findViewById(id);
      if (activityMobileNotificationsSwitchChatActivity == null) {
        break missingId;
      }

      id = R.id.activity_mobile_notifications_switch_chat_mention;
      SettingToggleView activityMobileNotificationsSwitchChatMention = rootView.findViewById(id);
      if (activityMobileNotificationsSwitchChatMention == null) {
        break missingId;
      }

      id = R.id.activity_mobile_notifications_switch_chat_verified;
      SettingToggleView activityMobileNotificationsSwitchChatVerified = rootView.findViewById(id);
      if (activityMobileNotificationsSwitchChatVerified == null) {
        break missingId;
      }

      id = R.id.activity_mobile_notifications_switch_comment_from_member;
      SettingToggleView activityMobileNotificationsSwitchCommentFromMember = rootView.findViewById(id);
      if (activityMobileNotificationsSwitchCommentFromMember == null) {
        break missingId;
      }

      id = R.id.activity_mobile_notifications_switch_comment_from_verified;
      SettingToggleView activityMobileNotificationsSwitchCommentFromVerified = rootView.findViewById(id);
      if (activityMobileNotificationsSwitchCommentFromVerified == null) {
        break missingId;
      }

      id = R.id.activity_mobile_notifications_switch_featured_post;
      SettingToggleView activityMobileNotificationsSwitchFeaturedPost = rootView.findViewById(id);
      if (activityMobileNotificationsSwitchFeaturedPost == null) {
        break missingId;
      }

      id = R.id.activity_mobile_notifications_switch_followers;
      SettingToggleView activityMobileNotificationsSwitchFollowers = rootView.findViewById(id);
      if (activityMobileNotificationsSwitchFollowers == null) {
        break missingId;
      }

      id = R.id.activity_mobile_notifications_switch_like_from_member;
      SettingToggleView activityMobileNotificationsSwitchLikeFromMember = rootView.findViewById(id);
      if (activityMobileNotificationsSwitchLikeFromMember == null) {
        break missingId;
      }

      id = R.id.activity_mobile_notifications_switch_like_from_verified;
      SettingToggleView activityMobileNotificationsSwitchLikeFromVerified = rootView.findViewById(id);
      if (activityMobileNotificationsSwitchLikeFromVerified == null) {
        break missingId;
      }

      id = R.id.activity_mobile_notifications_switch_new_members;
      SettingToggleView activityMobileNotificationsSwitchNewMembers = rootView.findViewById(id);
      if (activityMobileNotificationsSwitchNewMembers == null) {
        break missingId;
      }

      id = R.id.activity_mobile_notifications_switch_subscribed_post;
      SettingToggleView activityMobileNotificationsSwitchSubscribedPost = rootView.findViewById(id);
      if (activityMobileNotificationsSwitchSubscribedPost == null) {
        break missingId;
      }

      id = R.id.activity_mobile_notifications_switch_subscribed_user;
      SettingToggleView activityMobileNotificationsSwitchSubscribedUser = rootView.findViewById(id);
      if (activityMobileNotificationsSwitchSubscribedUser == null) {
        break missingId;
      }

      id = R.id.activity_mobile_notifications_switch_user_mentions;
      SettingToggleView activityMobileNotificationsSwitchUserMentions = rootView.findViewById(id);
      if (activityMobileNotificationsSwitchUserMentions == null) {
        break missingId;
      }

      // This is the last lookup; once it passes, none of the nineteen views handed to the
      // constructor is null.
      id = R.id.activity_mobile_notifications_switch_verified_followers;
      SettingToggleView activityMobileNotificationsSwitchVerifiedFollowers = rootView.findViewById(id);
      if (activityMobileNotificationsSwitchVerifiedFollowers == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a missing id is reported ahead of a
      // wrong root type.
      return new ActivityMobileNotificationsBinding((ScrollView) rootView,
          activityMobileNotificationsGeneral, activityMobileNotificationsGroupChats,
          activityMobileNotificationsGroupChatsHeader, activityMobileNotificationsPosts,
          activityMobileNotificationsProfile, activityMobileNotificationsSwitchChatActivity,
          activityMobileNotificationsSwitchChatMention, activityMobileNotificationsSwitchChatVerified,
          activityMobileNotificationsSwitchCommentFromMember,
          activityMobileNotificationsSwitchCommentFromVerified,
          activityMobileNotificationsSwitchFeaturedPost, activityMobileNotificationsSwitchFollowers,
          activityMobileNotificationsSwitchLikeFromMember,
          activityMobileNotificationsSwitchLikeFromVerified,
          activityMobileNotificationsSwitchNewMembers,
          activityMobileNotificationsSwitchSubscribedPost,
          activityMobileNotificationsSwitchSubscribedUser,
          activityMobileNotificationsSwitchUserMentions,
          activityMobileNotificationsSwitchVerifiedFollowers);
    }
    // Resolves the numeric id to its full name for the message, e.g.
    // "com.pelbetra.base:id/activity_mobile_notifications_posts".
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the resource name resolved from id. Because id is
    // reassigned before each lookup, it always names the view whose check failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
