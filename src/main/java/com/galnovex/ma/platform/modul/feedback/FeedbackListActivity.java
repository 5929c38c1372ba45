/*
 * Shows the feedback entries returned by MaFeedbackAgent.getFeedbackList in a ListView. Tapping an
 * entry opens its detail screen, and a long press asks before deleting it. onCreate builds the
 * views and title bar once. onResume rebinds the list, tip and checkbox views and reloads the data
 * every time the screen comes forward, so entries added or deleted elsewhere show up on return.
 * getListNet refills the one mListData list in place, and refreshListView either builds the
 * adapter on that list or notifies it. The shake checkbox and the MaFeedbackAgent shake
 * resume/pause calls follow the activity lifecycle.
 */
package com.galnovex.ma.platform.modul.feedback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovex.ma.platform.common.Res;
import com.galnovex.ma.platform.model.Feedback;

import java.util.ArrayList;
import java.util.List;

import net.obletor.android.task.TaskQueue;

public class FeedbackListActivity extends Activity {
    private final static String TAG = "SearchResultFragment";
    String mPackageName;
    TextView mEmTip;
    ListView mListView;
    CheckBox mShake;
    Context mContext;

    Handler mHandler;
    Application mApp;
    View.OnClickListener onClickListener;

    FeedbackListAdapter mListAdapter;
    /**
     * Refilled in place rather than reassigned, because this same list object is the one passed to
     * the adapter constructor.
     */
    List<Feedback> mListData;

    TaskQueue mTaskQueue = TaskQueue.getInstance();
    boolean isJump;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to come first.
        this.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        mPackageName = this.getApplication().getPackageName();
        // The layout is looked up at runtime by type and name against the host package name, so
        // mPackageName must already be set.
        setContentView(Res.getCompentID(mPackageName, "layout", "galnovex_ma_feedback_list"));
        mContext = this;

        // initData must run before anything calls getListNet, which clears mListData and would
        // fail on a null list.
        initData();
        initView();
        initTitleBar();

        // 摇一摇
        isJump = this.getIntent().getBooleanExtra("isJump", false);
        // When launched with isJump true and there is no stored feedback (null or size 0), the
        // save screen opens straight away on top of this list.
        if (isJump) {
            List<Feedback> data = MaFeedbackAgent.getFeedbackList(mContext);
            if (data == null || data.size() == 0) {
                MaFeedbackAgent.openFeedbackSaveActivity(mContext, null);
            }
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, not just once. It re-finds the views, replaces their listeners,
        // resets the checkbox from Ma.readShake and then reloads the list.
        initView();
        getListNet();

        // Paired with onShakePause in onPause, so the shake handling is active only while this
        // screen is in the foreground.
        MaFeedbackAgent.onShakeResume(mContext);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MaFeedbackAgent.onShakePause(mContext);
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        mListData = new ArrayList<Feedback>();
    }

    @SuppressLint("NewApi")
    private void initView() {
        mListView = (ListView) findViewById(Res.getCompentID(mPackageName, "id", "listview"));

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entry is read through the adapter by its position, and only its fbid is
                // passed to the detail screen.
                String fbid = ((Feedback) parent.getAdapter().getItem(position)).getFbid();
                Intent intent = new Intent();
                intent.setClass(mContext, FeedbackDetailActivity.class);
                intent.putExtra("fbid", fbid);
                startActivity(intent);
            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final Feedback feedback = (Feedback) parent.getAdapter().getItem(position);

                DialogInterface.OnClickListener okOnClickListener = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // After the delete, the list is reloaded from the agent so the removed
                        // entry disappears and the empty tip updates.
                        MaFeedbackAgent.deleteFeedback(mContext, feedback);
                        getListNet();
                    }
                };
                MaFeedbackAgent.showDialog(mContext, "删除", "确定删除  \" " + feedback.content + "\" 么？", "删除", "取消", true,
                        okOnClickListener);
                // Returning true consumes the long press, so the normal item click does not also
                // open the detail screen.
                return true;
            }
        });

        mEmTip = (TextView) findViewById(Res.getCompentID(mPackageName, "id", "emtip"));
        // Tapping the empty tip retries the load.
        mEmTip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getListNet();
            }
        });

        mShake = (CheckBox) this.findViewById(Res.getCompentID(mPackageName, "id", "shake"));
        mShake.setChecked(Ma.readShake(mContext));
        mShake.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                boolean isShake = mShake.isChecked();
                // Turning shake on goes through Ma.openSureDialog, which gets the checkbox itself.
                // Turning it off calls Ma.writeShake with false right away.
                if (isShake) {
                    Ma.openSureDialog(mContext, true, mShake);
                } else {
                    Ma.writeShake(mContext, false);
                }
            }
        });
    }

    private void initTitleBar() {
        TextView title_left = (TextView) findViewById(Res.getCompentID(mPackageName, "id", "left"));
        title_left.setVisibility(View.VISIBLE);
        title_left.setBackgroundResource(Res.getCompentID(mPackageName, "drawable", "galnovex_ma_title_back"));
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button only finishes this activity.
                FeedbackListActivity.this.finish();
            }
        });

        View title = findViewById(Res.getCompentID(mPackageName, "id", "titlelayout"));
        title.setBackgroundResource(Res.getCompentID(mPackageName, "drawable", "galnovex_ma_title_bg"));

        TextView title_c = (TextView) findViewById(Res.getCompentID(mPackageName, "id", "center"));
        title_c.setText("反馈信息");

        TextView title_right = (TextView) findViewById(Res.getCompentID(mPackageName, "id", "right"));
        title_right.setVisibility(View.VISIBLE);
        title_right.setBackgroundResource(Res.getCompentID(mPackageName, "drawable", "galnovex_ma_btn_add"));
        title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the save screen. The new entry appears when onResume reloads the list on
                // return.
                Intent intent = new Intent(mContext, FeedbackSaveActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initToolBar() {
    }

    private void initTitleRightLayout() {
    }

    private void refreshView() {
        refreshListView();
    }

    private void refreshListView() {
        // The adapter is created on the first refresh only. Later refreshes just notify it,
        // because it was built on the same mListData.
        if (mListAdapter == null) {
            mListAdapter = new FeedbackListAdapter(mContext, Res.getCompentID(mPackageName, "layout",
                    "galnovex_ma_feedback_list_item"), mListData);
            mListView.setAdapter(mListAdapter);
        } else
            mListAdapter.notifyDataSetChanged();
        // The tip is shown when there are zero items, for example after a delete removes the last
        // entry.
        if (mListData == null || mListData.size() == 0) {
            mEmTip.setVisibility(View.VISIBLE);
        } else {
            mEmTip.setVisibility(View.GONE);
        }
    }

    private void getListNet() {
        // Clears first, so a null or empty result from the agent leaves the list empty and shows
        // the tip instead of stale rows.
        mListData.clear();
        List<Feedback> data = MaFeedbackAgent.getFeedbackList(mContext);
        if (data != null && data.size() > 0)
            mListData.addAll(data);
        refreshView();
    }

    private void log(String msg) {
        // Writes at info level under TAG.
        Log.i(TAG, msg);
    }

}
