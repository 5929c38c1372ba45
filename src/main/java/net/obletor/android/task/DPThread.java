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
	 * Each thread's own result: the worker writes it and the handler reads it from the thread
	 * the message carries. The handler binds to the looper of the thread that first loads this
	 * class.
	 */
	private Object result;
	/** 把结果交给监听器更新UI */
	private static Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			DPThread thread = (DPThread) msg.obj;
			TaskItem taskItem = thread.item;

			//列表对象
			if(taskItem.getListener() instanceof TaskListListener)
				((TaskListListener) taskItem.getListener()).update((List<?>)thread.result);
				//Object对象
			else if(taskItem.getListener() instanceof TaskObjectListener)
				((TaskObjectListener) taskItem.getListener()).update(thread.result);
			else{
				taskItem.getListener().update();
			}
			thread.result = null;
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
			msg.obj = this;
			handler.sendMessage(msg);
		}
	}
}
