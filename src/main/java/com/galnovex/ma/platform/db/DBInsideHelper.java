/*
 * Opens the internal platform database at DB_VERSION, mapping every class listed in DBInfo.tables.
 */
package com.galnovex.ma.platform.db;

import android.content.Context;

import net.obletor.android.db.orm.DBHelper;

public class DBInsideHelper extends DBHelper implements DBInfo {

    public DBInsideHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION, tables);
    }
}
