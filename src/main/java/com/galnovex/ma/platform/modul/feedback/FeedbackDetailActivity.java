/*
 * Displays one stored feedback. It reads the feedback row whose fbid matches the "fbid" extra and
 * fills the content, time and contact text views. It then reads the FeedData rows with that fbid
 * and shows any image one in the fb_image view. The layout and view ids are looked up by name
 * through Res.
 */
package com.galnovex.ma.platform.modul.feedback;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovex.ma.platform.common.Res;
import com.galnovex.ma.platform.db.dao.FeedDataDao;
import com.galnovex.ma.platform.db.dao.FeedbackDao;
import com.galnovex.ma.platform.model.FeedData;
import com.galnovex.ma.platform.model.Feedback;

import java.util.List;

/**
 * Shows the feedback whose fbid it is given: content, time, contact and its screenshot.
 */
public class FeedbackDetailActivity extends Activity {
    String mPackageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because a window feature cannot be requested once
        // content has been set.
        this.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        mPackageName = this.getApplication().getPackageName();
        setContentView(Res.getCompentID(mPackageName, "layout", "galnovex_ma_feedback_detail"));
        Ma.initTitleBar(this, "反馈详情");

        // Both queries bind this same one-element array, so the feedback and its attachments are
        // matched by the same fbid.
        String[] args = new String[] { getIntent().getStringExtra("fbid") };
        FeedbackDao feedbackDao = new FeedbackDao(this);
        feedbackDao.startReadableDatabase(false);
        List<Feedback> list = feedbackDao.queryList(" fbid=? ", args);
        feedbackDao.closeDatabase(false);
        // With no matching feedback the screen stays as inflated, with empty fields and no image.
        if (list == null || list.size() == 0) {
            return;
        }
        Feedback feedback = list.get(0);
        setText("fb_content", feedback.content);
        setText("fb_time", feedback.fbtime);
        setText("fb_contact", feedback.contact);

        FeedDataDao feedDataDao = new FeedDataDao(this);
        feedDataDao.startReadableDatabase(false);
        List<FeedData> data = feedDataDao.queryList(" fbid=? ", args);
        feedDataDao.closeDatabase(false);
        if (data != null) {
            for (FeedData feedData : data) {
                // Every image attachment writes into the same fb_image view, so when there are
                // several, the last one in the list is the one that shows.
                if (feedData.isImage()) {
                    ImageView image = (ImageView) findViewById(Res.getCompentID(mPackageName, "id", "fb_image"));
                    image.setImageBitmap(BitmapFactory.decodeFile(feedData.filekey));
                    image.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void setText(String id, String text) {
        ((TextView) findViewById(Res.getCompentID(mPackageName, "id", id))).setText(text);
    }
}
