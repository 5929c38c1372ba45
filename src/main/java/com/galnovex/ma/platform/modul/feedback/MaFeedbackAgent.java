/*
 * Entry points of the feedback module. It reads and deletes stored feedback through FeedbackDao
 * and FeedDataDao, and opens FeedbackSaveActivity with an optional screenshot path. It also holds
 * at most one ShakeSensor in the static Shake field. AppKey should be set through setAppKey before
 * FeedbackSaveActivity saves, because each new Feedback is stamped with it.
 */
package com.galnovex.ma.platform.modul.feedback;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import com.galnovex.ma.platform.db.dao.FeedDataDao;
import com.galnovex.ma.platform.db.dao.FeedbackDao;
import com.galnovex.ma.platform.model.Feedback;

import java.util.List;

/**
 * 反馈agent：反馈的读取、删除，打开反馈页面，摇一摇监听
 * 使用方式：MaFeedbackAgent.setAppKey(appkey)
 */
public class MaFeedbackAgent {

    /** 摇一摇截屏的存放路径（后接时间戳作为文件名） */
    public static final String FILE_CACHE_SCREENSHOT = Environment.getExternalStorageDirectory().getPath()
            + "/galnovex/ma/cache/screenshot/";

    /** 传给反馈保存页面的截屏路径 */
    static final String EXTRA_SCREENSHOT = "screenshot";

    /**
     * FeedbackSaveActivity.save reads this; it stays null until setAppKey is called.
     */
    static String AppKey;

    /** 当前在前台的摇一摇监听 */
    static ShakeSensor Shake;

    public static void setAppKey(String appkey) {
        AppKey = appkey;
    }

    /**
     * @return 本地保存的全部反馈
     */
    public static List<Feedback> getFeedbackList(Context context) {
        FeedbackDao feedbackDao = new FeedbackDao(context);
        feedbackDao.startReadableDatabase(false);
        // Null selection and arguments, so every feedback row is returned.
        List<Feedback> list = feedbackDao.queryList(null, null);
        feedbackDao.closeDatabase(false);
        return list;
    }

    /**
     * 删除一条反馈及其附带的截屏记录
     */
    public static void deleteFeedback(Context context, Feedback feedback) {
        // The Feedback rows go first, then their FeedData rows; both deletions bind the same fbid.
        String[] args = new String[] { feedback.fbid };
        FeedbackDao feedbackDao = new FeedbackDao(context);
        feedbackDao.startWritableDatabase(false);
        feedbackDao.delete(" fbid=? ", args);
        feedbackDao.closeDatabase(false);

        FeedDataDao feedDataDao = new FeedDataDao(context);
        feedDataDao.startWritableDatabase(false);
        feedDataDao.delete(" fbid=? ", args);
        feedDataDao.closeDatabase(false);
    }

    /**
     * @param screenshotPath 附带的截屏，没有时为 null
     */
    public static void openFeedbackSaveActivity(Context context, String screenshotPath) {
        Intent intent = new Intent(context, FeedbackSaveActivity.class);
        // A null path is still put as an extra; the save screen then reads null and shows no
        // image.
        intent.putExtra(EXTRA_SCREENSHOT, screenshotPath);
        context.startActivity(intent);
    }

    public static void onShakeResume(Context context) {
        // Releasing the previous sensor first keeps only one registered, so calling this twice in
        // a row does not leave a listener behind.
        onShakePause(context);
        Shake = new ShakeSensor(context);
        Shake.onResume();
    }

    public static void onShakePause(Context context) {
        if (Shake != null) {
            Shake.onPause();
            Shake = null;
        }
    }

    public static void showDialog(Context context, String title, String msg, String okText, String cancelText,
            boolean cancelable, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setCancelable(cancelable)
                .setPositiveButton(okText, okListener).setNegativeButton(cancelText, null).show();
    }
}
