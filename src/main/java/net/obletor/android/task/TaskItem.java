/*
 * Wraps one TaskListener so that TaskQueue can reach it through getListener.
 */
package net.obletor.android.task;

/**
 * 任务项：交给TaskPool、TaskQueue或DPThread执行的监听器
 */
public class TaskItem {

	private TaskListener listener;

	public TaskItem(TaskListener listener) {
		this.listener = listener;
	}

	public TaskListener getListener() {
		return listener;
	}
}
