package com.pelbetra.base.services;

import com.pelbetra.base.models.User;
import com.pelbetra.base.models.UserFollow;
import com.pelbetra.base.network.apis.FollowsApi;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

/**
 * The current user's blocks.
 */
public class FollowsService {
    private final FollowsApi followsApi;

    public FollowsService(FollowsApi followsApi) {
        this.followsApi = followsApi;
    }

    /**
     * A page of blocks, the blocked user as each entry's follower.
     */
    public Observable<List<UserFollow>> blocks(String maxId, String minId) {
        return followsApi.blocks(maxId, minId);
    }

    public Completable unblock(User user) {
        return followsApi.unblock(user.getId());
    }
}
