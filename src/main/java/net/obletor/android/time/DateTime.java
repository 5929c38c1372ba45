package net.obletor.android.time;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * 对java的日期时间类进一步封装，使日期时间表示方式更加简单方便<br>
 */
public class DateTime extends Timestamp {

	private static final long serialVersionUID = -1356090848890182218L;
	private static Map<String, SimpleDateFormat> formatMap;
	static {
		formatMap = new HashMap<String, SimpleDateFormat>();
	}
	
	private GregorianCalendar calendar = new GregorianCalendar(1970, 1, 1);

	public DateTime(long date) {
		// The calendar field initializer runs only after super() returns, so this explicit setTime
		// is what first brings the calendar in line with the timestamp.
		super(date);
		// keep the calendar in step with the timestamp value
		setTime(date);
	}
	
	public DateTime(String pattern, String source) throws Exception {
		// The current time is only a placeholder until the parsed value replaces it below.
		super(System.currentTimeMillis());
		setTime(getDateFormat(pattern).parse(source).getTime());
	}

	public DateTime(Date src) {
		this(src.getTime());
	}

	public DateTime(java.util.Date src) {
		this(src.getTime());
	}

	public DateTime() {
		this(System.currentTimeMillis());
	}

	public DateTime(int year, int month, int date) {
		this(year, month, date, 0, 0, 0);
	}

	public DateTime(int year, int month, int date, int hrs, int min) {
		this(year, month, date, hrs, min, 0);
	}

	/**
	 * Fields are applied one at a time from the first day of the epoch's local month, year first
	 * and milliseconds last, and each step re-derives the timestamp. Starting on day 1 keeps a
	 * short month from rolling over. Month is 1-based, so (2024, 3, 15) means 15 March.
	 */
	public DateTime(int year, int month, int date, int hrs, int min,
			int sec) {		
		this();
		setTime(0);
		setDate(1);
		setYear(year);
		setMonth(month);
		setDate(date);
		setHours(hrs);
		setMinutes(min);
		setSeconds(sec);
		setMillisecond(0);
	}

	/** 在一般情况下返回年份 */
	@Override
	public int getYear() {
		
		return getCalendarTime(Calendar.YEAR);
	}

	/** 设置年份 */
	@Override
	public void setYear(int year) {
		setCalendarTime(Calendar.YEAR, year);
	}

	/** 取月份，从1开始 */
	@Override
	public int getMonth() {
		// Calendar.MONTH is 0-based, so January is reported as 1.
		return getCalendarTime(Calendar.MONTH) + 1;
	}

	/** 设置月份，从1开始 */
	@Override
	public void setMonth(int month) {
		// The reverse of getMonth: 1 is stored as Calendar.JANUARY (0).
		setCalendarTime(Calendar.MONTH, month - 1);
	}

	/** 取日期 */
	@Override
	public int getDate() {
		return getCalendarTime(Calendar.DAY_OF_MONTH);
	}

	/** 设置日期 */
	@Override
	public void setDate(int date) {
		setCalendarTime(Calendar.DAY_OF_MONTH, date);
	}

	/**
	 * Returns the day of week represented by this date. 0 for sunday,..
	 * 
	 * @return the day of week represented by this date.
	 */
	@Override
	public int getDay() {
		// Calendar.DAY_OF_WEEK runs from Sunday=1, so Sunday is returned as 0 and Saturday as 6.
		return getCalendarTime(Calendar.DAY_OF_WEEK) - 1;
	}

	/**
	 * Returns the hour represented by this date, as an integer (0-23).
	 * 
	 * @return the hour represented by this date, as an integer (0-23).
	 * @see java.util.Date#getHours()
	 */
	@Override
	public int getHours() {
		return getCalendarTime(Calendar.HOUR_OF_DAY);
	}

	/**
	 * Sets the hour represented by this date, as an integer (0-23).
	 * 
	 * @param hours
	 *            the hour that this date represented.
	 * @see java.util.Date#setHours(int)
	 */
	@Override
	public void setHours(int hours) {
		setCalendarTime(Calendar.HOUR_OF_DAY, hours);
	}

	/**
	 * Returns the number of minutes past the hour, as an integer (0-59).
	 * 
	 * @return the number of minutes past the hour, as an integer (0-59).
	 */
	@Override
	public int getMinutes() {
		return getCalendarTime(Calendar.MINUTE);
	}

	/**
	 * Sets the minutes represented by this date, as an integer (0-59).
	 * 
	 * @param minutes
	 *            the minutes that this date represented.
	 */
	@Override
	public void setMinutes(int minutes) {
		setCalendarTime(Calendar.MINUTE, minutes);
	}

	/**
	 * Returns the number of seconds past the minute, as an integer (0-59).
	 * 
	 * @return the number of seconds past the minute, as an integer (0-59).
	 */
	@Override
	public int getSeconds() {
		return getCalendarTime(Calendar.SECOND);
	}

	/**
	 * Sets the seconds represented by this date, as an integer (0-59).
	 * 
	 * @param seconds
	 *            the seconds that this date represented.
	 */
	@Override
	public void setSeconds(int seconds) {
		setCalendarTime(Calendar.SECOND, seconds);
	}

	/**
	 * Returns the number of milliseconds past the second.
	 * 
	 * @return the number of milliseconds past the second.
	 */
	public int getMillisecond() {
		return getCalendarTime(Calendar.MILLISECOND);
	}

	/**
	 * Set Millisecond
	 * 
	 */
	public void setMillisecond(int millisecond) {
		setCalendarTime(Calendar.MILLISECOND, millisecond);
	}

	/**
	 * date time field setting
	 * 
	 * @param field
	 * @param value
	 */
	public synchronized void setCalendarTime(int field, int value) {
		// The calendar is lenient by default, so out-of-range values carry into larger fields. For
		// example, day 35 of a 31-day month becomes the 4th of the next month.
		calendar.set(field, value);
		long time = calendar.getTime().getTime();
		// The parent's setTime is called directly because the calendar already holds the new
		// value.
		super.setTime(time);
	}
	
	/**
	 * Sets this Date object to represent a point in time that is time
	 * milliseconds after January 1, 1970 00:00:00 GMT.
	 * 
	 * @param time
	 *            the number of milliseconds.
	 * @see #getTime
	 */
	public synchronized void setTime(long time) {
		// Both the timestamp and the calendar must be updated, or the getters read stale fields.
		super.setTime(time);
		calendar.setTimeInMillis(time);
	}
	
	/**
	 * date field time.
	 * 
	 * @param field
	 * @return
	 */
	public synchronized int getCalendarTime(int field) {
		return calendar.get(field);
	}

	/**
	 * 输出标准日期时间格式字符串
	 * 
	 * @return 字符串日期
	 */
	@Override
	public String toString() {
		return this.format("yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 输出日期字符串
	 * 
	 * @return 标准字符串日期
	 */
	public String toDate() {
		return this.format("yyyy-MM-dd");
	}

	/**
	 * 输出日期SQL格式
	 * 
	 * @return 格式化为SQL的日期
	 */
	public Date toSqlDate() {
		return new Date(this.getTime());
	}

	/**
	 * 输出日期毫秒
	 * 
	 * @return 格式化为毫秒
	 */
	public long getDateTimeMillis() {
		// Formatting to a date string and parsing it back drops the time of day. The result is
		// local midnight of the same day.
		return parseDate(this.toDate()).getTime();
	}

	/**
	 * 输出时间字符串
	 * 
	 * @return 标准字符串时间
	 */
	public String toTime() {
		return this.format("HH:mm:ss");
	}

	/**
	 * 输出时间SQL格式
	 * 
	 * @return 格式化为SQL的时间
	 */
	public Time toSqlTime() {
		return new Time(this.getTime());
	}

	/**
	 * 输出星期字符串
	 * @return 文本星期字符串
	 */
	public String toWeek() {
		return this.format("EE");
	}

	/**
	 * 输出包含毫秒的标准日期时间格式字符串
	 * 
	 * @return 包含毫秒的标准格式的字符串日期时间
	 */
	public String toMillisecond() {
		// SSSS zero-pads milliseconds to four digits, so 5 ms prints as "0005".
		return this.format("yyyy-MM-dd HH:mm:ss:SSSS");
	}

	/**
	 * 输出时间SQL格式
	 * 
	 * @return 格式化为SQL的时间
	 */
	public Timestamp toTimestamp() {
		return new Timestamp(this.getTime());
	}

	/**
	 * 按照指定的格式输出日期时间
	 * 
	 * @param pattern
	 *            格式字符串
	 * @return 输出日期字符串
	 */
	public synchronized String format(String pattern) {

		return getDateFormat(pattern).format(this);
	}

	/**
	 * 分析标准日期时间格式的字符串，生成日期时间
	 * 
	 * @param source
	 * @return
	 */
	public static DateTime parseDateTime(String source) {
		return parseDateTime("yyyy-MM-dd HH:mm:ss", source, null);
	}

	/**
	 * 分析标准日期格式的字符串，生成日期对象
	 * 
	 * @param source
	 * @return
	 */
	public static DateTime parseDate(String source) {
		return parseDateTime("yyyy-MM-dd", source, null);
	}

	/**
	 * 分析标准时间格式的字符串，生成日期对象
	 * 
	 * @param source
	 * @return DateTime time object
	 */
	public static DateTime parseTime(String source) {
		return parseDateTime("HH:mm:ss", source, null);
	}

	/**
	 * 分析日期时间，格式不对将返回null
	 * 
	 * @param pattern
	 * @param source
	 * @return
	 */
	public static DateTime parseDateTime(String pattern, String source) {
		return parseDateTime(pattern, source, null);
	}

	/**
	 * 分析日期时间，格式不对不会产生异常，而将返回默认值
	 * 
	 * @param pattern
	 * @param source
	 * @param defaultValue
	 * @return
	 */
	public static DateTime parseDateTime(String pattern, String source, DateTime defaultValue) {

		DateTime time;
		try {
			time = new DateTime(pattern, source);
		} catch (Exception e) {
			// Any parse or pattern failure yields defaultValue, which is null in the shorter
			// overloads, instead of throwing.
			time = defaultValue;
			e.printStackTrace();
		}

		return time;
	}
	
	private static SimpleDateFormat getDateFormat(String pattern) {
		// One formatter is created per distinct pattern and shared by every instance for the life
		// of the class; it follows the current default time zone, which each new calendar takes too.
		SimpleDateFormat df = formatMap.get(pattern);
		if (df == null) {
			df = new SimpleDateFormat(pattern);
			formatMap.put(pattern, df);
		}
		df.setTimeZone(TimeZone.getDefault());
		return df;
	}

	/**
	 * get interval days.
	 * @param startDay
	 * @param endDay
	 * @return days 间隔天数
	 */
	public static int getIntervalDays(DateTime startDay, DateTime endDay) {
		long startMillis = startDay.getDateTimeMillis();
		long endMillis = endDay.getDateTimeMillis();
		long intervalMillis = endMillis - startMillis;

		// Both ends are first cut to midnight, so only calendar days count. For example, 01-01
		// 23:00 to 01-03 01:00 gives 2. An end before the start gives -1, not a negative count.
		// 86400 * 1000 = 86,400,000 ms per day; rounding keeps a day that a daylight-saving change
		// made an hour shorter or longer.
		return (intervalMillis < 0L) ? -1 : (int) Math.round(intervalMillis / (86400 * 1000.0));
	}

	/**
	 * get interval second
	 * @param startDay
	 * @param endDay
	 * @return long second 间隔秒数
	 */
	public static long getIntervalSecond(DateTime startDay, DateTime endDay) {
		long startMillis = startDay.getTime();
		long endMillis = endDay.getTime();
		long intervalMillis = endMillis - startMillis;

		// Partial seconds are truncated, and an end before the start gives -1.
		return (intervalMillis < 0L) ? -1L : intervalMillis / 1000;
	}

	/**
	 * 根据指定的天数，得到某日之后的日期
	 * 
	 * @param days
	 * @return
	 */
	public DateTime getAfterDate(int days) {
		DateTime dst = new DateTime(this.getTime());
		// A new instance is changed, so this one stays untouched. Lenient rollover handles month
		// and year boundaries.
		dst.setDate(this.getDate() + days);
		return dst;
	}

	/**
	 * 根据指定的天数，得到某日之前的日期
	 * 
	 * @param days
	 * @return DateTime
	 */
	public DateTime getBeforeDate(int days) {
		DateTime dst = new DateTime(this.getTime());
		// Going below day 1 rolls back into the previous month. For example, the 3rd minus 5 days
		// lands on the 29th of a 31-day month.
		dst.setDate(this.getDate() - days);
		return dst;
	}
	
}
