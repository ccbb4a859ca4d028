/*
 * One follow relation's id and its two users; only the follower has a getter.
 */
package com.pelbetra.base.models;

public class UserFollow {
    public String id;
    private User follower;
    private User following;

    public User getFollower() {
        return follower;
    }
}
