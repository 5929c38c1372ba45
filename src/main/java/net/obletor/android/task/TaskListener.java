package net.obletor.android.task;

/**
 * 
 * 钩子方法抽象类
 * 
 * 1.继承 <br>
 * 2.实现 get 耗时的工作 <br>
 * 3.实现 update 更新UI <br>
 * 
 */
public class TaskListener {

	/** 耗时的工作 */
	public void get() {

	}

	/**
	 * 完成后更新UI
	 */
	public void update() {

	}

	/**
	 * 进度感知
	 * 
	 * @param Ints
	 */
	public void onProgressUpdate(Integer... Ints) {

	}
}
