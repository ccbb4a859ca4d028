package com.pelbetra.base.operator;

import com.pelbetra.base.app.HoneycommbDatabase;
import com.pelbetra.base.dao.UsersDao;
import com.pelbetra.base.models.User;

public class UserOperator implements BaseOperator<User> {
    private final UsersDao usersDao;

    public UserOperator(HoneycommbDatabase database) {
        this.usersDao = database.userDao();
    }

    /**
     * A user fetched from a plain user endpoint stays the current user if its row is.
     */
    @Override
    public void save(User user) {
        User stored = usersDao.getUser(user.id);
        if (stored != null && stored.current) {
            user.setCurrent(true);
        }
        usersDao.insert(user);
    }
}
