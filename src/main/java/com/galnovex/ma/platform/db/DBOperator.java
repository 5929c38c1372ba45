/*
 * Serializes access to the info table through one lazily created instance. Each public method is
 * synchronized and hands off to a private helper. The helper builds a new InfoDao, opens the
 * database (readable for queries, writable otherwise), runs one query, insert or delete, and
 * closes it before returning. Queries and deletes both filter on sign = "0", which matches the
 * default sign of a new Info.
 */
package com.galnovex.ma.platform.db;

import android.content.Context;

import com.galnovex.ma.platform.db.dao.InfoDao;
import com.galnovex.ma.platform.model.Info;

import java.util.List;

/*
 * Single instance access to the info table.
 */
public class DBOperator implements DBInfo {

    Context mContext;

    /**
     * Kept in a static field, so every caller of getInstance shares the same object.
     */
    static DBOperator mDBOperator;

    private DBOperator(Context c) {
        mContext = c;
    }

    public void close() {
    }

    /**
     * Only the first call's Context is stored; later Context arguments are ignored once the
     * instance exists.
     */
    public static DBOperator getInstance(Context c) {
        if (mDBOperator == null) {
            mDBOperator = new DBOperator(c);
        }
        return mDBOperator;
    }

    public synchronized List<Info> queryInfoList() {
        return dbQuery();
    }

    public synchronized long insertInfoList(List<Info> info_list) {
        return dbInsertList(info_list);
    }

    public synchronized long insertInfo(Info info) {
        return dbInsert(info);
    }

    public synchronized void deleteInfoList() {
        dbDelete();
    }

    private void dbDelete() {
        InfoDao infoDao = new InfoDao(mContext);
        infoDao.startWritableDatabase(false);

        infoDao.delete(" sign=? ", new String[] { "0" });

        infoDao.closeDatabase(false);
    }

    private long dbInsertList(List<Info> info_list) {
        InfoDao infoDao = new InfoDao(mContext);
        infoDao.startWritableDatabase(false);

        long rs = infoDao.insertList(info_list);

        infoDao.closeDatabase(false);
        return rs;
    }

    private long dbInsert(Info info) {
        InfoDao infoDao = new InfoDao(mContext);
        infoDao.startWritableDatabase(false);

        long rs = infoDao.insert(info);

        infoDao.closeDatabase(false);
        return rs;
    }

    private List<Info> dbQuery() {
        InfoDao infoDao = new InfoDao(mContext);
        infoDao.startReadableDatabase(false);

        // Uses the same sign filter as dbDelete, so the rows returned here are the rows
        // deleteInfoList removes.
        List<Info> info_list = infoDao.queryList(" sign=? ", new String[] { "0" });

        infoDao.closeDatabase(false);

        return info_list;
    }

}
