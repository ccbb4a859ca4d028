/*
 * MVP contract for the blocked-users screen. The presenter loads pages of blocked users and
 * unblocks one user, and the results come back through the view's callbacks.
 */
package com.pelbetra.base.contracts;

import com.pelbetra.base.models.Community;
import com.pelbetra.base.models.User;

import java.util.List;

public interface BlocksContract {
    interface View {
        void onLoaded(List<User> users, boolean reset);

        void onError(Throwable throwable);

        void onUnblocked(User user);
    }

    interface Presenter {
        void onViewAttached(View view);

        void loadMore(boolean reset);

        void unblock(User user);

        Community getCachedCommunity();
    }
}
