package net.obletor.android.common;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期和时间
 */
public class AppDateTime {
	 /**
	  * One shared formatter serves every call; SimpleDateFormat keeps mutable state, so calls
	  * from several threads take turns on it.
	  */
	 static SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * 返回标准型式的时间格式
	 * @return yyyy-MM-dd HH:mm:ss 时间格式
	 */
  	public static synchronized String getDateStr() {
		// Uses the device's default time zone and locale, with 24-hour hours, e.g. "2020-01-05
		// 14:03:09".
		return sf.format(new Date());
	}

}
