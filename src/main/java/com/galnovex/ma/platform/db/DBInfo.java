package com.galnovex.ma.platform.db;

import com.galnovex.ma.platform.model.FeedData;
import com.galnovex.ma.platform.model.Feedback;
import com.galnovex.ma.platform.model.Info;

/**
 * data in database
 */
public interface DBInfo {

    /** db name */
    public static final String DB_NAME = "platform";

    /** when save db store location for sdcard, relative path */
    public static final String DB_PATH = "db/db";
    /**
     * Passed to both helpers as the schema version of the platform database.
     */
    public static final int DB_VERSION = 4;

    /** Mapped table */
    public static final Class<?>[] tables = { Info.class, Feedback.class, FeedData.class };
}
