package com.galnovex.ma.platform.common;

import android.content.Context;

/**
 * Looks resources up by name, so the SDK needs no R class of the host app.
 */
public class Res {

    /**
     * @return the id of resource name of the given type ("layout", "id", "drawable" ...) in
     *         packageName, 0 when there is none
     */
    public static int getCompentID(String packageName, String type, String name) {
        return getContext().getResources().getIdentifier(name, type, packageName);
    }

    /**
     * The running application, as the process's ActivityThread knows it.
     */
    private static Context getContext() {
        try {
            // ActivityThread is not public API, so it is reached by reflection. Any failure
            // becomes an IllegalStateException, never a null Context.
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
