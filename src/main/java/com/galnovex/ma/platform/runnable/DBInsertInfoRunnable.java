/*
 * When run, builds one Info record from device, network, app, corp and view-timing details and
 * stores it with dbOper.insertInfo. The constructor only keeps its arguments, and every lookup
 * happens inside run, on whichever thread executes the runnable. Location is always stored as
 * three blank strings.
 */
package com.galnovex.ma.platform.runnable;

import android.content.Context;

import com.galnovex.ma.platform.common.UtilConstant;
import com.galnovex.ma.platform.db.DBOperator;
import com.galnovex.ma.platform.model.Corp;
import com.galnovex.ma.platform.model.Info;
import com.galnovex.ma.platform.model.ViewAction;
import com.galnovex.ma.platform.timer.MaTimer;

import net.obletor.android.model.App;
import net.obletor.android.model.Device;
import net.obletor.android.model.Loc;
import net.obletor.android.model.Net;

/**
 * 将信息记录到数据库的线程
 * 
 */
public class DBInsertInfoRunnable implements Runnable, UtilConstant{
	
	Context context;
	
	DBOperator dbOper;
	
	MaTimer.Time time;
	
	String viewName;
	String viewAction;
	Corp corp;
	
	public DBInsertInfoRunnable(Context context, DBOperator dbOper,
			MaTimer.Time time, String viewName, String viewAction, Corp corp) {
		super();
		this.context = context;
		this.dbOper = dbOper;
		this.time = time;
		this.viewName = viewName;
		this.viewAction = viewAction;
		this.corp = corp;
	}

	/**
	 * The view record uses the simple class name of context as the page name, so pass the context
	 * being measured. Times are turned into strings by concatenation; for example, a duration of
	 * 1500 becomes "1500".
	 */
	@Override
	public void run() {
		// 1.device
		Device devide = Device.getInstance(context);
		
		// 2.net
		Net net = Net.getInstance(context);
		 
		// 3.loc
		Loc loc = new Loc("", "", "");
		 
		// 4.app
		App app = App.getInstance(context, App.getMetaDataValue(context, "GALNOVEX_APPKEY"), "");
		
		// 5.viewaction
		ViewAction viewaction = new ViewAction(viewAction, context.getClass().getSimpleName(), viewName, time.getStart() + "", time.getStop() + "", time.getDuration() + "");
		
		// info-整合模块
		Info info = new Info();
		info.setDevice(devide);
		info.setNet(net);
		info.setLoc(loc);
		info.setApp(app);
		info.setCorp(corp);
		info.setActionView(viewaction);
		
		// db
		dbOper.insertInfo(info);
	}

}
