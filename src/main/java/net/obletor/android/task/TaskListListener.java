package net.obletor.android.task;

import java.util.List;

/**
 * 钩子方法抽象类
 * <p/>
 * 1.继承 <br>
 * 2.实现 get 耗时的工作 <br>
 * 3.实现 update 更新UI <br>
 *
 */
public abstract class TaskListListener extends TaskListener {
	/**
	 * 返回列表对象
	 *
	 * @return
	 */
	public abstract List<?> getList();

	/**
	 * 完成列表对象
	 */
	public abstract void update(List<?> t);
}
