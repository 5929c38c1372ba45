/*
 * Runs each TaskItem's work on a shared fixed-size thread pool and hands the result back through a
 * Handler. A pool job calls getList or getObject, stores the value under item.toString() and posts
 * the item. The handler then calls the matching update and drops the entry.
 */
package net.obletor.android.task;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import net.obletor.android.common.UtilApp;
import net.obletor.android.global.AppData;

public class TaskPool {
	
	private static String TAG = "AbTaskPool";
	
	private static final boolean D = AppData.DEBUG;
	
	/** 把结果交给监听器更新UI */
	private static Handler taskhandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// The listener type is checked again to choose the update that matches what execute
			// stored; a plain TaskListener gets the no-argument update.
			TaskItem item = (TaskItem) msg.obj;
			//列表对象
			if(item.getListener() instanceof TaskListListener){
				((TaskListListener) item.getListener()).update((List<?>)result.get(item.toString()));
			}
				//Object对象
			else if(item.getListener() instanceof TaskObjectListener){
				((TaskObjectListener) item.getListener()).update(result.get(item.toString()));
			}
			else{
				item.getListener().update();
			}
			
			result.remove(item.toString());
		}
	};
	
	/**
	 * Keyed by item.toString(): items with equal strings share one slot, and a later put
	 * overwrites an earlier one. Pool threads write the map, and the handler thread reads and
	 * removes entries, so the map is synchronized.
	 */
	private static Map<String, Object> result;

	/**
	 * Singleton
	 **/
	private static TaskPool abTaskPool = null;
	
	private static int nThreads = 4;
	private static ExecutorService executorService = null;

	// 线程池大小为CPU核数的10倍
	static {
		// Runs after the field initializers above it, including executorService = null, so the
		// pool created here is kept. The handler above is also built during class loading and
		// binds to that thread's Looper. For example, 4 cores give 40 threads.
		nThreads = UtilApp.getNumCores();
		abTaskPool = new TaskPool(nThreads*10);
	}
	
	/**
	 * Replaces the static map and executor, so any further instance switches them for every
	 * caller.
	 */
	protected TaskPool(int MAX) {
		super();
		result = Collections.synchronizedMap(new HashMap<String, Object>());
		executorService = Executors.newFixedThreadPool(MAX);
	}

	/**
	 * 单例获得AbTaskPool对象
	 * 
	 * @return AbTaskPool对象
	 */
	public static TaskPool getInstance() {
		return abTaskPool;
	}

	/**
	 * 通过异步线程池加载，获取到数据后通过Handler 更新UI<br>
	 * 
	 * @param item 任务项
	 */
	public void execute(final TaskItem item) {
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				try {
					if (item.getListener() != null) {
						//列表对象
						if(item.getListener() instanceof TaskListListener)
							result.put(item.toString(), ((TaskListListener) item.getListener()).getList());
						//Object对象
						else if(item.getListener() instanceof TaskObjectListener)
							result.put(item.toString(), ((TaskObjectListener) item.getListener()).getObject());
						else
							result.put(item.toString(), null);
						Message msg = taskhandler.obtainMessage();
						msg.obj = item;
						taskhandler.sendMessage(msg);
					}
				} catch (Exception e) {
					// If getList or getObject throws, nothing is stored and no message is sent, so
					// update never runs for that item.
					e.printStackTrace();
				}
			}
		});
	}
	
	public static ExecutorService getExecutorService(){
		return executorService;
	}
	
	/**
	 * Both shutdown methods block the caller until the pool has terminated; this one also
	 * interrupts running jobs.
	 */
	public void shutdownNow(){
		if(!executorService.isTerminated()){
			executorService.shutdownNow();
			listenShutdown();
		}
	}
	
	public void shutdown(){
		if(!executorService.isTerminated()){
			executorService.shutdown();
			listenShutdown();
		}
	}
	
	public void listenShutdown(){
		try {
			// Polls in 1 ms steps with no upper limit, logging each pending check when debugging
			// is on; an interrupt ends the wait through the catch.
			while (!executorService.awaitTermination(1, TimeUnit.MILLISECONDS)) {		
				if(D){
					Log.d(TAG, "线程池未关闭");
				}
			}
			if(D){
				Log.d(TAG, "线程池已关闭");
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}

}
