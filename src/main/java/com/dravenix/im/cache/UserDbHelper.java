package com.dravenix.im.cache;

import android.content.Context;

import com.dravenix.im.dao.DaoMaster;

/**
 * Opens the IM database of one user: each user id has its own file.
 */
abstract class UserDbHelper extends DaoMaster.DevOpenHelper {

    UserDbHelper(Context context, long userId) {
        super(context, "im_" + userId + ".db");
    }
}
