/*
 * Measures named spans. start records the current time in milliseconds under a name in the shared
 * Starts map. stop removes that entry and returns a Time from it to now, so a name can be stopped
 * only once per start.
 */
package com.galnovex.ma.platform.timer;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面计时：按名称记下开始时间，结束时得到这一段的 Time
 * 
 */
public class MaTimer {

	/** 名称 -> 开始时间(毫秒) */
	static Map<String, Long> Starts = new HashMap<String, Long>();

	public static synchronized void start(String name) {
		Starts.put(name, System.currentTimeMillis());
	}

	/**
	 * @return 这一段的 Time；没有对应的 start 时为 null
	 */
	public static synchronized Time stop(String name) {
		Long start = Starts.remove(name);
		if (start == null) {
			return null;
		}
		return new Time(start, System.currentTimeMillis());
	}

	/**
	 * 一段时间，单位毫秒
	 */
	public static class Time {
		long start;
		long stop;

		Time(long start, long stop) {
			this.start = start;
			this.stop = stop;
		}

		public long getStart() {
			return start;
		}

		public long getStop() {
			return stop;
		}

		public long getDuration() {
			// For example, a start of 1000 and a stop of 3500 give 2500 ms.
			return stop - start;
		}
	}
}
