/*
 * Both methods copy the input and sort the copy, so the caller's list keeps its order. The
 * comparator parses each date into epoch milliseconds and puts the largest first.
 */
package wa.android.message.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Sorts dates and messages newest first. Dates are "yyyy-MM-dd HH:mm:ss"; one that is not (or
 * missing) counts as oldest. Equal dates keep their
 * order.
 */
public class ParseListSort {

	private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

	public static List<String> ParseList(List<String> dates) {
		List<String> sorted = new ArrayList<String>(dates);
		Collections.sort(sorted, new Comparator<String>() {
			@Override
			public int compare(String a, String b) {
				// Long.compare is used rather than subtraction, so the MIN_VALUE of a bad date
				// cannot overflow. Comparing b before a gives newest first.
				return Long.compare(time(b), time(a));
			}
		});
		return sorted;
	}

	public static List<Map<String, String>> ParseSubList(List<Map<String, String>> messages) {
		List<Map<String, String>> sorted = new ArrayList<Map<String, String>>(messages);
		Collections.sort(sorted, new Comparator<Map<String, String>>() {
			@Override
			public int compare(Map<String, String> a, Map<String, String> b) {
				return Long.compare(time(b.get("date")), time(a.get("date")));
			}
		});
		return sorted;
	}

	private static long time(String date) {
		try {
			// A new formatter is made on every call, and it uses the default time zone. trim lets
			// surrounding spaces parse, and a null date throws here and is caught.
			return new SimpleDateFormat(PATTERN).parse(date.trim()).getTime();
		} catch (Exception e) {
			// The smallest long makes every null or unparsable date sort after all valid ones.
			return Long.MIN_VALUE;
		}
	}
}
