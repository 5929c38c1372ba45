/*
 * Collects a new feedback. onCreate inflates the form, shows the screenshot whose path came in the
 * EXTRA_SCREENSHOT extra, and wires the fb_save button to save. save writes a Feedback row keyed
 * by a fresh UUID. When there is a screenshot, it also writes a FeedData row with the same fbid,
 * then finishes.
 */
package com.galnovex.ma.platform.modul.feedback;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.galnovex.ma.platform.common.Res;
import com.galnovex.ma.platform.db.dao.FeedDataDao;
import com.galnovex.ma.platform.db.dao.FeedbackDao;
import com.galnovex.ma.platform.model.FeedData;
import com.galnovex.ma.platform.model.Feedback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import net.obletor.android.model.Device;

/**
 * Writes a new feedback (content and contact), with the screenshot it was opened with, if any.
 */
public class FeedbackSaveActivity extends Activity {
    String mPackageName;
    EditText mContent;
    EditText mContact;
    /**
     * This is the attached screenshot's path, or null when the screen was opened without one; save
     * reads it again to decide whether to write a FeedData row.
     */
    String mScreenshotPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        mPackageName = this.getApplication().getPackageName();
        setContentView(Res.getCompentID(mPackageName, "layout", "galnovex_ma_feedback_save"));

        Ma.initTitleBar(this, "意见反馈");
        mContent = (EditText) findViewById(Res.getCompentID(mPackageName, "id", "fb_content"));
        mContact = (EditText) findViewById(Res.getCompentID(mPackageName, "id", "fb_contact"));

        mScreenshotPath = getIntent().getStringExtra(MaFeedbackAgent.EXTRA_SCREENSHOT);
        if (mScreenshotPath != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(mScreenshotPath);
            ImageView image = (ImageView) findViewById(Res.getCompentID(mPackageName, "id", "fb_image"));
            image.setImageBitmap(bitmap);
            image.setVisibility(View.VISIBLE);
        }

        findViewById(Res.getCompentID(mPackageName, "id", "fb_save")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * Stores the feedback, and a FeedData row for the screenshot, then closes.
     */
    private void save() {
        String content = mContent.getText().toString().trim();
        // The content is trimmed first, so input of only spaces counts as empty and nothing is
        // stored; the contact field may be empty.
        if (content.length() == 0) {
            Toast.makeText(this, "请填写反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // One Date feeds both formats, so fbtime (yyyy-MM-dd HH:mm:ss) and the userkey suffix
        // (yyyyMMddHHmmss) name the same second; Locale.US keeps the digits ASCII whatever the
        // device locale.
        Date now = new Date();
        String fbtime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now);
        // This random UUID links the Feedback row to its FeedData row, and it is the key
        // FeedbackDetailActivity and deleteFeedback query by.
        String fbid = UUID.randomUUID().toString();
        String userkey = Device.getInstance(this).device_key + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(now);
        Feedback feedback = new Feedback(MaFeedbackAgent.AppKey, fbid, null, userkey, "android", "", content,
                mContact.getText().toString().trim(), fbtime);

        FeedbackDao feedbackDao = new FeedbackDao(this);
        feedbackDao.startWritableDatabase(false);
        feedbackDao.insert(feedback);
        feedbackDao.closeDatabase(false);

        // Only the screenshot's path and file name are recorded; the image file itself is not
        // copied.
        if (mScreenshotPath != null) {
            FeedDataDao feedDataDao = new FeedDataDao(this);
            feedDataDao.startWritableDatabase(false);
            feedDataDao.insert(new FeedData(fbid, content, fbtime, mScreenshotPath, new File(mScreenshotPath).getName(), "0"));
            feedDataDao.closeDatabase(false);
        }
        Toast.makeText(this, "反馈已保存", Toast.LENGTH_SHORT).show();
        finish();
    }
}
