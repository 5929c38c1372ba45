/*
 * Describes a database by its name, version number and the row classes of its tables.
 */
package net.obletor.android.database;

/**
 * 数据库描述：名称、版本和表（Row的子类）
 */
public interface DB {
	public String getName();

	public int getVersion();

	public Class<?>[] getTables();
}
