/*
 * Tests the attachment rows in the detail of message M001. Before each test, it logs in, opens the
 * message and collects every WARowAttachment in its content in tree order. Each test sets the
 * external storage state, and the free space where needed, through Robolectric shadows, then
 * clicks rows. It checks what is downloaded under the storage directory, which viewer intent is
 * started, and when a size confirmation dialog or a no-storage toast appears.
 */
package wa.android.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import testsupport.LoggedIn;
import wa.android.libs.groupview.WARowAttachment;
import wa.android.message.R;

/** A message's attachments (M001 has a 300 KB pdf, a small txt and a 1.5 MB zip): listed, downloaded, opened. */
@RunWith(RobolectricTestRunner.class)
public class MessageAttachmentTest {
	/**
	 * Detail screen opened before each test, used to read which activity it starts.
	 */
	private MessageDetailActivity detail;
	/**
	 * Filled by find in depth-first order, so indices 0, 1 and 2 are the pdf, txt and zip rows.
	 */
	private List<WARowAttachment> rows = new ArrayList<WARowAttachment>();

	@Before
	public void openMessage() throws Exception {
		LoggedIn.login();
		// The detail content must be built before find walks it.
		detail = MessageDetailTest.open("M001");
		find(MessageDetailTest.content(detail));
	}

	@Test
	public void smallOneOpensAtOnceLargeOneAfterConfirm() throws Exception {
		// Storage must be mounted and report free space: 100000 total, free and available blocks,
		// so the space check passes.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File sd = Environment.getExternalStorageDirectory();
		ShadowStatFs.registerStats(sd, 100000, 100000, 100000);
		// Each row shows the file name and its size with a unit; small sizes are shown in KB.
		assertEquals(Arrays.asList("磁盘使用报告.pdf", "300KB"), LoggedIn.texts(rows.get(0)));
		assertEquals(Arrays.asList("处理说明.txt", "1KB"), LoggedIn.texts(rows.get(1)));

		// The small txt downloads at once, without asking.
		rows.get(1).performClick();
		LoggedIn.awaitAnswer();
		// The file is saved under this subdirectory of external storage, and its content is
		// checked byte for byte as UTF-8.
		File txt = new File(sd, "com/examplevendor/处理说明.txt");
		assertEquals("1. 清理 /data/logs 下30天前的日志\n2. 如仍超过80%，申请扩容\n",
				new String(Files.readAllBytes(txt.toPath()), StandardCharsets.UTF_8));
		// started returns the intent the detail screen started next: ACTION_VIEW on the saved
		// file's path.
		Intent view = LoggedIn.started(detail);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(txt.getPath(), view.getData().getPath());

		// The 300 KB pdf first shows the BigSize dialog and starts nothing until it is confirmed.
		rows.get(0).performClick();
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.BigSize),
				((ShadowAlertDialog) org.robolectric.shadow.api.Shadow.extract(ask)).getMessage().toString());
		assertNull(LoggedIn.started(detail));
		// The neutral button confirms the download.
		ask.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		LoggedIn.awaitAnswer();
		// 307200 bytes is 300 × 1024, matching the 300KB label.
		assertEquals(307200, new File(sd, "com/examplevendor/磁盘使用报告.pdf").length());
		// The viewer intent for the pdf carries the pdf MIME type.
		assertEquals("application/pdf", LoggedIn.started(detail).getType());
	}

	@Test
	public void sizeInMegabytesAsksBeforeDownloading() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		// A size of 1.5 MB is shown with the MB unit.
		assertEquals(Arrays.asList("服务器日志.zip", "1.5MB"), LoggedIn.texts(rows.get(2)));
		rows.get(2).performClick();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.BigSize),
				shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
		assertNull(LoggedIn.started(detail));
	}

	@Test
	public void noExternalStorageToasts() throws Exception {
		// With storage removed, clicking even the small file only toasts nosdtopc and starts
		// nothing.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		rows.get(1).performClick();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.nosdtopc), ShadowToast.getTextOfLatestToast());
		assertNull(LoggedIn.started(detail));
	}

	/**
	 * Walks the view tree recursively and does not descend into a matched attachment row.
	 */
	private void find(View view) {
		if (view instanceof WARowAttachment) {
			rows.add((WARowAttachment) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				find(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
