/*
 * Gives typed access to the info table; DBOperator creates a fresh one for every query, insert or
 * delete.
 */
package com.galnovex.ma.platform.db.dao;

import android.content.Context;

import com.galnovex.ma.platform.db.DBInsideHelper;
import com.galnovex.ma.platform.model.Info;

import net.obletor.android.db.orm.dao.DBDaoImpl;

public class InfoDao extends DBDaoImpl<Info> {

    public InfoDao(Context context) {
        super(new DBInsideHelper(context), Info.class);
    }
}
