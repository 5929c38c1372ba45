/*
 * Declares an empty public class with no fields or methods.
 */
package com.galnovex.ma.platform.db;

public class DBOperator_bak0918 {

}
