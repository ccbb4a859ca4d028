/*
 * Drives the direct-message settings for one chat, whose current state comes only from the shared
 * ChatUser.stream. onViewAttached subscribes to that stream before loading the chat for the given
 * participants. The load publishes an UPDATE action, which the subscription stores in chatUser.
 * The toggle and archive calls use that stored chat's id and do nothing while it is null. Their
 * results reach the view on the main thread, and messaging changes and archiving are also
 * published to the stream.
 */
package com.pelbetra.base.presenters;

import com.pelbetra.base.contracts.DirectMessagingSettingsContract;
import com.pelbetra.base.models.ChatUser;
import com.pelbetra.base.models.Community;
import com.pelbetra.base.models.User;
import com.pelbetra.base.rx.Action;
import com.pelbetra.base.services.AnalyticsService;
import com.pelbetra.base.services.CommunitiesService;
import com.pelbetra.base.services.DirectMessagingService;
import com.pelbetra.base.services.UsersService;
import com.pelbetra.base.views.SettingToggleView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class DirectMessagingSettingsPresenter extends BasePresenter<DirectMessagingSettingsContract.View> implements DirectMessagingSettingsContract.Presenter {
  private DirectMessagingService directMessagingService;
  private CommunitiesService communitiesService;
  private UsersService usersService;
  /**
   * Holds the value of the latest action seen on the stream, whatever its key, so an archived chat
   * stays stored after its DESTROY action.
   */
  private ChatUser chatUser;

  @Inject
  public DirectMessagingSettingsPresenter(DirectMessagingService directMessagingService,
                                          CommunitiesService communitiesService,
                                          UsersService usersService,
                                          AnalyticsService analyticsService) {
    this.directMessagingService = directMessagingService;
    this.communitiesService = communitiesService;
    this.usersService = usersService;
    this.analyticsService = analyticsService;
  }

  @Override
  public void onViewAttached(DirectMessagingSettingsContract.View view,
                             List<String> participantIds) {
    super.onViewAttached(view);

    // Receives actions from any publisher on the shared stream, not only from this presenter.
    addDisposable(
      ChatUser.stream
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(chat -> {
          setChatUser(chat);
        })
        .subscribe()
    );

    addDisposable(
      directMessagingService.getDirectMessage(participantIds)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(chat -> {
          ChatUser.stream.onNext(new Action<>(Action.Key.UPDATE, chat));
        })
        .subscribe(
          view::onChatLoaded,
          view::onError
        )
    );
  }

  @Override
  public void toggleMessaging(boolean setting, SettingToggleView settingToggleView) {
    Map<String, String> params = new HashMap<>();
    // Sent as "true" or "false" under a nested form-style key.
    params.put("chat[settings][messaging]", String.valueOf(setting));

    if (getChatUser() != null) {
      // On failure the view gets the opposite of the requested setting, together with the same
      // toggle view.
      addDisposable(
        directMessagingService.updateDirectMessage(getChatUser().getId(), params)
          .observeOn(AndroidSchedulers.mainThread())
          .doOnNext(chat -> {
            ChatUser.stream.onNext(new Action<>(Action.Key.UPDATE, chat));
          })
          .subscribe(
            chat -> view.onToggleSuccess(setting, settingToggleView),
            err -> view.onToggleError(!setting, settingToggleView)
          )
      );
    }
  }

  @Override
  public void toggleNotifications(boolean setting, SettingToggleView settingToggleView) {
    Map<String, String> params = new HashMap<>();
    params.put("chat[settings][notifications]", String.valueOf(setting));

    // Unlike toggleMessaging, the updated chat is not published to ChatUser.stream.
    if (getChatUser() != null) {
      addDisposable(
        directMessagingService.updateDirectMessage(getChatUser().getId(), params)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
            chat -> view.onToggleSuccess(setting, settingToggleView),
            err -> view.onToggleError(!setting, settingToggleView)
          )
      );
    }
  }

  @Override
  public void archiveChat() {
    if (getChatUser() != null) {
      addDisposable(
        directMessagingService.archiveDirectMessage(getChatUser().getId())
          .observeOn(AndroidSchedulers.mainThread())
          .doOnNext(chat -> {
            // Published in doOnNext, so the stream receives the action before onArchived is
            // called.
            ChatUser.stream.onNext(new Action<>(Action.Key.DESTROY, chat));
          })
          .subscribe(
            chat -> view.onArchived(),
            err -> view.onArchivedFailed(err)
          )
      );
    }
  }

  @Override
  public Community getCachedCommunity() {
    return communitiesService.getCurrentCommunityBlocking();
  }

  @Override
  public User getCachedUser() {
    return usersService.getCurrentUserBlocking();
  }

  private void setChatUser(Action<ChatUser> chat) {
    this.chatUser = chat.getVal();
  }

  private ChatUser getChatUser() {
    return chatUser;
  }
}
