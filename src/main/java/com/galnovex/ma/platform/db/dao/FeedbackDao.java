/*
 * Gives typed access to the feedback table; each instance builds its own DBInsideHelper, so it
 * reaches the internal database.
 */
package com.galnovex.ma.platform.db.dao;

import android.content.Context;

import com.galnovex.ma.platform.db.DBInsideHelper;
import com.galnovex.ma.platform.model.Feedback;

import net.obletor.android.db.orm.dao.DBDaoImpl;

public class FeedbackDao extends DBDaoImpl<Feedback> {

    public FeedbackDao(Context context) {
        super(new DBInsideHelper(context), Feedback.class);
    }
}
