/*
 * Runs tasks one at a time on a single background thread, in the order they are submitted, then
 * posts each result to the main thread. The listener's type picks the work: getList for
 * TaskListListener, getObject for TaskObjectListener, or plain get, and the matching update is
 * called on the main thread.
 */
package net.obletor.android.task;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 任务队列：按加入顺序在一个后台线程中逐个执行，结果交给主线程的监听器
 */
public class TaskQueue {

	private static TaskQueue taskQueue = null;

	private ExecutorService executorService = Executors.newSingleThreadExecutor();

	/** 把结果交给监听器更新UI */
	private Handler handler = new Handler(Looper.getMainLooper());

	private TaskQueue() {
	}

	public static synchronized TaskQueue getInstance() {
		if (taskQueue == null) {
			taskQueue = new TaskQueue();
		}
		return taskQueue;
	}

	/**
	 * 加入队列
	 * 
	 * @param item 任务项
	 */
	public void execute(final TaskItem item) {
		executorService.execute(new Runnable() {
			@Override
			public void run() {
				final TaskListener listener = item.getListener();
				// An item without a listener is dropped without running anything.
				if (listener == null) {
					return;
				}
				// Declared final so the main-thread Runnable can capture it.
				final Object result;
				// An exception ends only this task; the next queued task still runs.
				try {
					//列表对象
					if (listener instanceof TaskListListener) {
						result = ((TaskListListener) listener).getList();
					}
					//Object对象
					else if (listener instanceof TaskObjectListener) {
						result = ((TaskObjectListener) listener).getObject();
					} else {
						listener.get();
						result = null;
					}
				} catch (Exception e) {
					// 与TaskPool一致：出错时打印，不回调
					e.printStackTrace();
					return;
				}
				// Posting lets the queue thread go on to the next task while this update waits on
				// the main thread.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (listener instanceof TaskListListener) {
							((TaskListListener) listener).update((List<?>) result);
						} else if (listener instanceof TaskObjectListener) {
							((TaskObjectListener) listener).update(result);
						} else {
							listener.update();
						}
					}
				});
			}
		});
	}
}
