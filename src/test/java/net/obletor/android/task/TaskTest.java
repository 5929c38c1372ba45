/*
 * Checks TaskPool, DPThread and TaskQueue with listeners that log where they run. Each entry is
 * prefixed "bg " or "main " by comparing the current looper with the main one. Each test submits
 * TaskItems and calls await, which runs the main looper until enough entries exist, then checks
 * the order and thread of gets and updates.
 */
package net.obletor.android.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** TaskPool, DPThread and TaskQueue work off the main thread and update on it. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {

	/**
	 * A copy-on-write list, because background threads and the main thread both append to it.
	 */
	private final List<String> log = new CopyOnWriteArrayList<String>();

	private void log(String s) {
		log.add((Looper.myLooper() == Looper.getMainLooper() ? "main " : "bg ") + s);
	}

	private void await(int count) throws InterruptedException {
		// Polls up to 250 times 20 ms, about 5 s, and returns early once count entries exist.
		for (int i = 0; i < 250 && log.size() < count; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private TaskItem listItem(final String name, final boolean fail) {
		return new TaskItem(new TaskListListener() {
			public List<?> getList() {
				log("get " + name);
				// A failing item throws from getList, and the tests expect no update entry for it.
				if (fail) {
					throw new IllegalStateException(name);
				}
				return Arrays.asList(name, name);
			}

			public void update(List<?> t) {
				log("update " + t);
			}
		});
	}

	private TaskItem objectItem(final String name) {
		return new TaskItem(new TaskObjectListener() {
			@SuppressWarnings("unchecked")
			public <T> T getObject() {
				log("get " + name);
				return (T) name.toUpperCase();
			}

			public <T> void update(T t) {
				log("update " + t);
			}
		});
	}

	@Test
	public void taskPoolHandsListResultsToTheMainThreadAndSkipsAFailedTask() throws Exception {
		TaskPool.getInstance().execute(listItem("x", true));
		// Waiting for x's get before submitting a fixes the order. The failed x logs its get, but
		// only a gets an update.
		await(1);
		TaskPool.getInstance().execute(listItem("a", false));
		await(3);
		assertEquals("[bg get x, bg get a, main update [a, a]]", log.toString());
	}

	@Test
	public void dpThreadHandsAnObjectResultToTheMainThread() throws Exception {
		new DPThread().execute(objectItem("b"));
		await(2);
		assertEquals("[bg get b, main update B]", log.toString());
	}

	@Test
	public void dpThreadsRunTogetherEachHandTheirOwnResult() throws Exception {
		DPThread b = new DPThread(), c = new DPThread();
		b.execute(objectItem("b"));
		c.execute(objectItem("c"));
		// join waits until both background gets are done. await then runs the two posted updates,
		// whose order is not asserted because the threads race.
		b.join();
		c.join();
		await(4);
		assertTrue(log.toString(), log.contains("main update B") && log.contains("main update C"));
	}

	@Test
	public void taskQueueRunsItemsInOrderIncludingPlainListeners() throws Exception {
		TaskQueue queue = TaskQueue.getInstance();
		queue.execute(objectItem("c"));
		queue.execute(new TaskItem(new TaskListener() {
			public void get() {
				log("get plain");
			}

			public void update() {
				log("update plain");
			}
		}));
		queue.execute(listItem("d", false));
		await(6);
		StringBuilder bg = new StringBuilder(), main = new StringBuilder();
		// Splits the log by its prefix and strips it up to the first space. The order within each
		// part shows that the queue ran gets and updates in submission order.
		for (String s : log) {
			(s.startsWith("bg") ? bg : main).append(s.substring(s.indexOf(' '))).append(';');
		}
		assertEquals(" get c; get plain; get d;", bg.toString());
		assertEquals(" update C; update plain; update [d, d];", main.toString());
	}
}
