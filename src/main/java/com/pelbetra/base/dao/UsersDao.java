/*
 * Room DAO for cached user rows, including the flag that marks the current user. Queries that
 * return a Flowable emit again each time the users table changes.
 */
package com.pelbetra.base.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.pelbetra.base.models.User;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface UsersDao {
    /**
     * REPLACE makes inserting an existing id overwrite that row; the result is the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(User user);

    /**
     * Returns the number of rows deleted, which is 0 for an unknown id.
     */
    @Query("DELETE FROM users WHERE id = :id")
    int delete(String id);

    @Query("SELECT * FROM users WHERE id IN (:ids)")
    Flowable<List<User>> getUsers(List<String> ids);

    @Update
    int update(User user);

    @Query("SELECT * FROM users WHERE current = 1")
    Flowable<List<User>> getCurrentUser();

    /**
     * Clears the flag on every row, so it must run before a new user is marked current, or two
     * rows could be current at once.
     */
    @Query("UPDATE users SET current = 0")
    void clearCurrentUser();

    /**
     * Wrapped in a list so that an absent user emits an empty list; a Room Flowable of a single
     * entity emits nothing for a missing row.
     */
    @Query("SELECT * FROM users WHERE id = :userId")
    Flowable<List<User>> getUserAsList(String userId);

    @Query("SELECT * FROM users WHERE username = :username")
    Flowable<List<User>> getUserWithUsernameAsList(String username);

    /**
     * Blocking query; by default Room refuses to run it on the main thread.
     */
    @Query("SELECT * FROM users WHERE id = :userId")
    User getUser(String userId);
}
