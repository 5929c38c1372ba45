/*
 * Opens the platform database under the relative path DB_PATH, mapping the same tables at
 * DB_VERSION.
 */
package com.galnovex.ma.platform.db;

import android.content.Context;

import net.obletor.android.db.orm.SDDBHelper;

public class DBSDHelper extends SDDBHelper implements DBInfo {

    public DBSDHelper(Context context) {
        super(context, DB_PATH, DB_NAME, null, DB_VERSION, tables);
    }
}
