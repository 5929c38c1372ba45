package com.galnovex.ma.platform.common;

/**
 * constants
 */
public interface UtilConstant {
    
    /** meta data: app key */
    public static final String METADATA_APP_KEY = "GALNOVEX_APPKEY";
    
    /** meta data: corp key */
    public static final String METADATA_CORP_KEY = "GALNOVEX_CORPKEY";
    
    /** meta data: device key */
    public static final String METADATA_DEVICE_KEY = "GALNOVEX_DEVICEKEY";
}
