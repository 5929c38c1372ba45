/*
 * Declares an empty public generic class with one type parameter T.
 */
package com.galnovex.ma.platform.model;

public class Info_bak0918<T> {

}
