/*
 * Runs under Robolectric against the analytics database layer. One test opens and pauses a real
 * screen and waits for the page row written off the test thread. Another checks that the operator
 * reads and deletes only unsent rows. The last checks that the external-storage helper creates the
 * same tables in its own file. setUp clears the operator singleton so that each test's new
 * application gets a fresh database.
 */
package com.galnovex.ma.platform.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.galnovex.ma.platform.db.dao.InfoDao;
import com.galnovex.ma.platform.model.Feedback;
import com.galnovex.ma.platform.model.Info;
import com.galnovex.ma.platform.modul.analytics.MaMobclickAgent;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import net.obletor.android.db.orm.dao.DBDaoImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import wa.android.message.activity.MessageSettingActivity;

@RunWith(RobolectricTestRunner.class)
public class PageAnalyticsTest {

	Context app;

	@Before
	public void setUp() {
		// DBOperator keeps the first context it gets; each test has a new application
		DBOperator.mDBOperator = null;
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void openingAndLeavingAScreenOfTheAppStoresOneInfoRow() throws Exception {
		ActivityController<MessageSettingActivity> screen = Robolectric.buildActivity(MessageSettingActivity.class).setup();
		// Pausing at least 30 ms after setup keeps the stored duration measurably positive, as
		// checked below.
		Thread.sleep(30);
		screen.pause();

		List<Info> rows = null;
		// Polls up to 100 times, 50 ms apart (about 5 s), because the row is written off the test
		// thread.
		for (int i = 0; i < 100 && (rows == null || rows.isEmpty()); i++) {
			Thread.sleep(50);
			rows = DBOperator.getInstance(app).queryInfoList();
		}
		assertEquals(1, rows.size());
		Info info = rows.get(0);
		assertEquals("MessageSettingActivity__", info.view_name);
		assertEquals("page", info.action_type);
		assertEquals("MessageSettingActivity", info.view_id);
		long start = Long.parseLong(info.start_time);
		long stop = Long.parseLong(info.stop_time);
		// The duration is stop minus start in milliseconds, and it is stored as text.
		assertTrue(stop - start >= 30);
		assertEquals(String.valueOf(stop - start), info.duration);
		assertEquals("1.13", info.app_version);
		assertEquals("SSMESG120428A", info.app_key);
		assertNotNull(info.model);
		assertNotNull(info.resolution);
		// A fresh row carries sign "0", while the second test marks a sent row with "1".
		assertEquals("0", info.sign);

		// an end without its start stores nothing more
		MaMobclickAgent.onPageEnd(screen.get(), "MessageSettingActivity__");
		// This gives any background write time to land before the rows are counted.
		Thread.sleep(200);
		assertEquals(1, DBOperator.getInstance(app).queryInfoList().size());
	}

	@Test
	public void operatorQueriesAndDeletesOnlyUnsentRows() {
		Info unsent = info("a");
		Info sent = info("b");
		// Marking the row as sent means queryInfoList has to skip it.
		sent.setSign("1");
		DBOperator operator = DBOperator.getInstance(app);
		operator.insertInfoList(Arrays.asList(unsent, sent));

		List<Info> rows = operator.queryInfoList();
		assertEquals(1, rows.size());
		assertEquals("a", rows.get(0).view_name);

		// Only the unsent row is deleted, as the unfiltered DAO query below shows.
		operator.deleteInfoList();
		assertTrue(operator.queryInfoList().isEmpty());
		// A DAO query with no filter sees every row, including sent ones the operator hides.
		InfoDao dao = new InfoDao(app);
		dao.startReadableDatabase(false);
		List<Info> left = dao.queryList(null, null);
		dao.closeDatabase(false);
		assertEquals(1, left.size());
		assertEquals("b", left.get(0).view_name);
	}

	@Test
	public void sdHelperOpensTheSameSchemaOnExternalStorage() {
		// The DAO creates its tables on first open. The empty Feedback query below shows that this
		// table exists as well.
		DBDaoImpl<Info> infoDao = new DBDaoImpl<Info>(new DBSDHelper(app), Info.class);
		infoDao.startWritableDatabase(false);
		infoDao.insert(info("sd"));
		List<Info> rows = infoDao.queryList(" view_name=? ", new String[] { "sd" });
		infoDao.closeDatabase(false);
		assertEquals(1, rows.size());

		DBDaoImpl<Feedback> feedbackDao = new DBDaoImpl<Feedback>(new DBSDHelper(app), Feedback.class);
		feedbackDao.startReadableDatabase(false);
		assertTrue(feedbackDao.queryList(null, null).isEmpty());
		feedbackDao.closeDatabase(false);

		// The SD helper's database file sits at db/db/platform under external storage.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "db/db/platform").isFile());
		// The internal database stays empty, which shows the SD helper writes to a separate file.
		assertTrue(DBOperator.getInstance(app).queryInfoList().isEmpty());
	}

	private static Info info(String viewName) {
		Info info = new Info();
		info.view_name = viewName;
		return info;
	}
}
