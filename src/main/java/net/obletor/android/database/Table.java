/*
 * Interface with a single method, getTable, returning a raw Class.
 */
package net.obletor.android.database;

public interface Table {
    public Class getTable();

}
