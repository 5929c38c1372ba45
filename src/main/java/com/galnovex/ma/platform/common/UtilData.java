/*
 * Declares an empty public class with no fields or methods.
 */
package com.galnovex.ma.platform.common;

public class UtilData {

}
