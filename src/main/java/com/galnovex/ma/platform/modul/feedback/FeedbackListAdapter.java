/*
 * Adapts a list of Feedback to rows inflated from a layout id the caller supplies. Each row's
 * fb_content and fb_time views are found by name through Res and get the item's content and
 * fbtime.
 */
package com.galnovex.ma.platform.modul.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnovex.ma.platform.common.Res;
import com.galnovex.ma.platform.model.Feedback;

import java.util.List;

/**
 * One row per feedback: its content and time. The list is kept by reference, so changes to it show
 * after notifyDataSetChanged.
 */
public class FeedbackListAdapter extends BaseAdapter {
    Context mContext;
    int mLayoutId;
    List<Feedback> mList;

    public FeedbackListAdapter(Context context, int layoutId, List<Feedback> list) {
        mContext = context;
        mLayoutId = layoutId;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and only its two text views are overwritten, so the
        // layout passed in must contain both of those ids.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        }
        String packageName = mContext.getPackageName();
        Feedback feedback = mList.get(position);
        ((TextView) convertView.findViewById(Res.getCompentID(packageName, "id", "fb_content"))).setText(feedback.content);
        ((TextView) convertView.findViewById(Res.getCompentID(packageName, "id", "fb_time"))).setText(feedback.fbtime);
        return convertView;
    }
}
