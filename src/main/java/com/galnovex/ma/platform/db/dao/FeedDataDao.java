/*
 * Gives typed access to the feeddata table; each instance builds its own DBInsideHelper, so it
 * reaches the internal database.
 */
package com.galnovex.ma.platform.db.dao;

import android.content.Context;

import com.galnovex.ma.platform.db.DBInsideHelper;
import com.galnovex.ma.platform.model.FeedData;

import net.obletor.android.db.orm.dao.DBDaoImpl;

public class FeedDataDao extends DBDaoImpl<FeedData> {

    public FeedDataDao(Context context) {
        super(new DBInsideHelper(context), FeedData.class);
    }
}
