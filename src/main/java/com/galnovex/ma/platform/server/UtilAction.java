/*
 * Interface fields are implicitly public static final, so these String values are compile-time
 * constants copied into every class that uses them; callers must be recompiled after a change.
 */
package com.galnovex.ma.platform.server;

public interface UtilAction {
	public static final String BAIDUMAP_KEY = "";
	
    public static final String HOST_SERVICE_IP = "service.example";
    public static final String HOST_SERVICE_NAME = "/map";
    
    public static final String HOST_SERVICE_ACTION_submitInfo = "/map/app/submitInfo";
    public static final String HOST_SERVICE_ACTION_getVersions = "/map/app/getVersions";
    public static final String HOST_SERVICE_ACTION_getVersion = "/map/app/getVersion";
    
    //密钥
    public static final String KEY = "CHANGEME";
}
