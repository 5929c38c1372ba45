/*
 * Times page visits: onPageStart starts a MaTimer span under the page name, and onPageEnd stops it
 * and queues a DBInsertInfoRunnable that stores the span with action type "page". The two calls
 * pair only by name through MaTimer's shared map, so a start and its end must pass the same
 * viewName, and a second start under that name before the end restarts the span.
 */
package com.galnovex.ma.platform.modul.analytics;

import android.content.Context;

import com.galnovex.ma.platform.common.UtilConstant;
import com.galnovex.ma.platform.db.DBOperator;
import com.galnovex.ma.platform.model.Corp;
import com.galnovex.ma.platform.runnable.DBInsertInfoRunnable;
import com.galnovex.ma.platform.timer.MaTimer;

import net.obletor.android.model.App;
import net.obletor.android.task.TaskItem;
import net.obletor.android.task.TaskListener;
import net.obletor.android.task.TaskQueue;

/**
 * 页面统计agent
 * 使用方式：页面 onResume 里 MaMobclickAgent.onPageStart(this, 页面名)，
 * onPause 里 MaMobclickAgent.onPageEnd(this, 页面名)
 * 
 */
public class MaMobclickAgent implements UtilConstant {

	/** 页面访问的行为类型 */
	static final String ACTION_PAGE = "page";

	public static void onPageStart(Context context, String viewName) {
		MaTimer.start(viewName);
	}

	/**
	 * 结束计时，并在后台线程把这次访问记成一条 Info
	 */
	public static void onPageEnd(Context context, String viewName) {
		MaTimer.Time time = MaTimer.stop(viewName);
		// An end without a matching start, or a second end for the same name, gets null from
		// MaTimer.stop, and nothing is recorded.
		if (time == null) {
			return;
		}
		Corp corp = Corp.getInstance(context, App.getMetaDataValue(context, METADATA_CORP_KEY), "", "", "", "");
		final DBInsertInfoRunnable runnable = new DBInsertInfoRunnable(context,
				DBOperator.getInstance(context.getApplicationContext()), time, viewName, ACTION_PAGE, corp);
		// 后台队列按结束顺序逐条写入
		TaskQueue.getInstance().execute(new TaskItem(new TaskListener() {
			@Override
			public void get() {
				runnable.run();
			}
		}));
	}
}
