/*
 * Checks DateTime's constructors, field getters, formatting, parsing and day and second
 * arithmetic, and also AppDateTime's current-time string. Some checks temporarily switch the
 * default time zone to UTC or America/New_York and restore it in a finally block.
 */
package net.obletor.android.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.TimeZone;

import net.obletor.android.common.AppDateTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** DateTime and AppDateTime. */
@RunWith(RobolectricTestRunner.class)
public class DateTimeTest {

	@Test
	public void constructorsFieldsAndFormats() {
		DateTime t = new DateTime(2024, 3, 15, 9, 5, 7);
		assertEquals("2024-03-15 09:05:07", t.toString());
		assertEquals(2024, t.getYear());
		assertEquals(3, t.getMonth());
		assertEquals(15, t.getDate());
		// getDay is expected to be a weekday index, separate from getDate's day of the month.
		assertEquals(5, t.getDay());
		assertEquals(9, t.getHours());
		assertEquals(5, t.getMinutes());
		assertEquals(7, t.getSeconds());
		assertEquals("2024-03-15", t.toDate());
		assertEquals("09:05:07", t.toTime());
		assertEquals("15/03/2024", t.format("dd/MM/yyyy"));
		t.setMillisecond(5);
		// Milliseconds are padded to four digits, so 5 prints as "0005".
		assertEquals("2024-03-15 09:05:07:0005", t.toMillisecond());
		// Building a DateTime from the epoch millis, a java.util.Date or a java.sql.Date all keep
		// the same time.
		assertEquals(t.getTime(), new DateTime(t.getTime()).getTime());
		assertEquals(t.getTime(), new DateTime(new java.util.Date(t.getTime())).getTime());
		assertEquals(t.getTime(), new DateTime(new java.sql.Date(t.getTime())).getTime());
		assertEquals("2024-03-15 00:00:00", new DateTime(2024, 3, 15).toString());
		assertEquals("2024-03-15 09:05:00", new DateTime(2024, 3, 15, 9, 5).toString());
		assertEquals(t.toDate(), new DateTime(t.getDateTimeMillis()).toString().substring(0, 10));
	}

	@Test
	public void parsingAndDateArithmetic() {
		DateTime t = DateTime.parseDateTime("2024-03-15 09:05:07");
		assertEquals(new DateTime(2024, 3, 15, 9, 5, 7).getTime(), t.getTime());
		assertEquals("2024-03-15 00:00:00", DateTime.parseDate("2024-03-15").toString());
		assertEquals("09:05:07", DateTime.parseTime("09:05:07").toTime());
		// A string in another format gives null from the one-argument parse.
		assertNull(DateTime.parseDateTime("15.03.2024"));
		DateTime fallback = new DateTime();
		// On a mismatch the three-argument parse returns the given fallback object itself.
		assertSame(fallback, DateTime.parseDateTime("yyyy", "x", fallback));

		// March 15 plus 20 days: 16 days reach March 31, and 4 more give April 4. Minus 15 days
		// lands on February 29, because 2024 is a leap year.
		assertEquals("2024-04-04", t.getAfterDate(20).toDate());
		assertEquals("2024-02-29", t.getBeforeDate(15).toDate());
		// t is unchanged, so the date arithmetic returns new objects.
		assertEquals("2024-03-15 09:05:07", t.toString());
		// These times are only 26 hours apart yet count as 2 days, so calendar days are counted,
		// not 24-hour spans.
		assertEquals(2, DateTime.getIntervalDays(DateTime.parseDateTime("2024-01-01 23:00:00"),
				DateTime.parseDateTime("2024-01-03 01:00:00")));
		assertEquals(-1, DateTime.getIntervalDays(t, t.getBeforeDate(1)));
		assertEquals(90, DateTime.getIntervalSecond(t, DateTime.parseDateTime("2024-03-15 09:06:37")));
		// When the second time is a day earlier, the expected result is -1 rather than a negative
		// count of seconds.
		assertEquals(-1L, DateTime.getIntervalSecond(t, t.getBeforeDate(1)));
	}

	@Test
	public void shortMonthsAndDaylightSavingDaysWestOfUtc() {
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		try {
			assertEquals("2024-03-15 00:00:00", new DateTime(2024, 3, 15).toString());
			TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
			DateTime feb = new DateTime(2024, 2, 15, 9, 5, 7);
			assertEquals(2, feb.getMonth());
			assertEquals("2024-02-15 09:05:07", feb.toString());
			assertEquals(4, new DateTime(2024, 4, 30).getMonth());
			// In this zone the range crosses the spring-forward change, so only 47 hours pass, yet
			// 2 days are expected.
			assertEquals(2, DateTime.getIntervalDays(DateTime.parseDate("2024-03-09"),
					DateTime.parseDate("2024-03-11")));
		} finally {
			// Restores the zone so that later tests in the JVM see the original default.
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void appDateTimeGivesNowInStandardForm() {
		// Truncated to whole seconds, because the string carries no milliseconds.
		long before = System.currentTimeMillis() / 1000 * 1000;
		String now = AppDateTime.getDateStr();
		assertTrue(now.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		long parsed = DateTime.parseDateTime(now).getTime();
		assertTrue(parsed >= before && parsed <= System.currentTimeMillis());
	}
}
