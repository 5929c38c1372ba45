package net.obletor.android.task;

/**
 * 钩子方法抽象类
 * <p/>
 * 1.继承 <br>
 * 2.实现 get 耗时的工作 <br>
 * 3.实现 update 更新UI <br>
 *
 */
public abstract class TaskObjectListener extends TaskListener {
    /**
     * 返回对象
     *
     * @return
     */
    public abstract <T> T getObject();

    /**
     * 完成对象
     */
    public abstract <T> void update(T t);
}
