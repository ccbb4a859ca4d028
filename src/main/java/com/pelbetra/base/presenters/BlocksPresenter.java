/*
 * Lists blocked users page by page and unblocks them, reporting results to the attached view on
 * the main thread. Network calls run on the io scheduler. The paging state in maxId, canLoadMore
 * and loading is read and written on the main thread. The last follow id of each page becomes the
 * cursor for the next request.
 */
package com.pelbetra.base.presenters;

import com.pelbetra.base.contracts.BlocksContract;
import com.pelbetra.base.models.Community;
import com.pelbetra.base.models.User;
import com.pelbetra.base.models.UserFollow;
import com.pelbetra.base.services.AnalyticsService;
import com.pelbetra.base.services.CommunitiesService;
import com.pelbetra.base.services.FollowsService;
import com.pelbetra.base.utils.ListUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BlocksPresenter extends BasePresenter<BlocksContract.View> implements BlocksContract.Presenter {
  private FollowsService followsService;
  private CommunitiesService communitiesService;

  /**
   * "" asks for the first page; null after an empty page.
   */
  private String maxId;
  private boolean canLoadMore;
  private boolean loading;

  @Inject
  public BlocksPresenter(FollowsService followsService,
                         CommunitiesService communitiesService,
                         AnalyticsService analyticsService) {
    this.followsService = followsService;
    this.communitiesService = communitiesService;
    this.analyticsService = analyticsService;
  }

  @Override
  public void onViewAttached(BlocksContract.View view) {
    super.onViewAttached(view);

    maxId = "";
    canLoadMore = true;
  }

  @Override
  public void loadMore(boolean reset) {
    if (reset) {
      maxId = "";
      canLoadMore = true;
    }

    // Set false by setMaxId after an empty page or a repeated last id. Only reset clears it.
    // While a page is on its way, its cursor is not yet known, so no other page is asked for.
    if (!canLoadMore || loading) {
      return;
    }
    // Cleared in doFinally, so it resets after success, error or disposal.
    loading = true;

    // setMaxId runs in doOnNext before map, so the cursor comes from the raw follows, including
    // those with no follower.
    addDisposable(followsService.blocks(maxId, null)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally(() -> loading = false)
      .doOnNext(this::setMaxId)
      .map((follows) -> {
        List<User> users = new ArrayList<>();

        for (UserFollow follow : follows) {
          // Follows without a follower are dropped, so a page may reach the view with fewer users
          // than were fetched, or none.
          if (follow.getFollower() != null) {
            users.add(follow.getFollower());
          }
        }

        return users;
      })
      .subscribe(
        users -> view.onLoaded(users, reset),
        error -> view.onError(error)
      )
    );
  }

  @Override
  public void unblock(User unblockUser) {
    addDisposable(followsService.unblock(unblockUser)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(
        () -> view.onUnblocked(unblockUser),
        ex -> view.onError(ex)
      )
    );
  }

  @Override
  public Community getCachedCommunity() {
    return communitiesService.getCachedCommunity();
  }

  /**
   * Example: a page ending with id "42" stores "42"; if the next page also ends with "42", paging
   * stops instead of asking for it again.
   */
  private void setMaxId(List<UserFollow> follows) {
    canLoadMore = ListUtils.notEmpty(follows);

    if (canLoadMore) {
      UserFollow lastFollow = ListUtils.last(follows);

      if (lastFollow.id.equals(maxId)) {
        canLoadMore = false;
      } else {
        maxId = lastFollow.id;
      }
    } else {
      maxId = null;
    }
  }
}
