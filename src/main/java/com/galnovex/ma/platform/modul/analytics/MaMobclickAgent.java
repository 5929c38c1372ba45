package com.galnovex.ma.platform.modul.analytics;

import android.content.Context;

import com.galnovex.ma.platform.common.UtilConstant;
import com.galnovex.ma.platform.db.DBOperator;
import com.galnovex.ma.platform.model.Corp;
import com.galnovex.ma.platform.runnable.DBInsertInfoRunnable;
import com.galnovex.ma.platform.timer.MaTimer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.obletor.android.model.App;

/**
 * 页面统计agent
 * 使用方式：页面 onResume 里 MaMobclickAgent.onPageStart(this, 页面名)，
 * onPause 里 MaMobclickAgent.onPageEnd(this, 页面名)
 * 
 */
public class MaMobclickAgent implements UtilConstant {

	/** 页面访问的行为类型 */
	static final String ACTION_PAGE = "page";

	/** 记录入库的线程，按结束顺序逐条写入 */
	static ExecutorService DBExecutor = Executors.newSingleThreadExecutor();

	public static void onPageStart(Context context, String viewName) {
		MaTimer.start(viewName);
	}

	/**
	 * 结束计时，并在后台线程把这次访问记成一条 Info
	 */
	public static void onPageEnd(Context context, String viewName) {
		MaTimer.Time time = MaTimer.stop(viewName);
		if (time == null) {
			return;
		}
		Corp corp = Corp.getInstance(context, App.getMetaDataValue(context, METADATA_CORP_KEY), "", "", "", "");
		DBExecutor.execute(new DBInsertInfoRunnable(context, DBOperator.getInstance(context.getApplicationContext()),
				time, viewName, ACTION_PAGE, corp));
	}
}
