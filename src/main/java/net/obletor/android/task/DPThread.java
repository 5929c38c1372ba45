package net.obletor.android.task;

import android.os.Handler;
import android.os.Message;

import java.util.List;

/**
 * new DPThread().execute(taskItem);
 *
 */
public class DPThread extends Thread {
	public TaskItem item = null;

	public DPThread() {
	}

	/**
	 * A Thread can be started only once, so calling execute a second time on the same object
	 * throws IllegalThreadStateException.
	 */
	public void execute(TaskItem taskItem){
		this.item = taskItem;
		this.start();
	}

	/**
	 * Static and shared by all instances: the worker writes it and the handler reads it. The
	 * handler binds to the looper of the thread that first loads this class.
	 */
	private static Object result;
	/** 把结果交给监听器更新UI */
	private static Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			TaskItem taskItem = (TaskItem) msg.obj;

			//列表对象
			if(taskItem.getListener() instanceof TaskListListener)
				((TaskListListener) taskItem.getListener()).update((List<?>)result);
				//Object对象
			else if(taskItem.getListener() instanceof TaskObjectListener)
				((TaskObjectListener) taskItem.getListener()).update(result);
			else{
				taskItem.getListener().update();
			}
			result = null;
		}
	};

	@Override
	public void run() {

		// With no item or no listener, nothing is computed and no message is sent.
		if (item != null && item.getListener() != null) {
			//列表对象
			if(item.getListener() instanceof TaskListListener)
				result = ((TaskListListener) item.getListener()).getList();
				//Object对象
			else if(item.getListener() instanceof TaskObjectListener)
				result = ((TaskObjectListener) item.getListener()).getObject();
			else
				result = null;

			Message msg = handler.obtainMessage();
			msg.obj = item;
			handler.sendMessage(msg);
		}
	}
}
