/*
 * Room database with the users table as its only entity, at schema version 1, reached through
 * userDao().
 */
package com.pelbetra.base.app;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.pelbetra.base.dao.UsersDao;
import com.pelbetra.base.models.User;

@Database(entities = {User.class}, version = 1, exportSchema = false)
public abstract class HoneycommbDatabase extends RoomDatabase {
    public abstract UsersDao userDao();
}
