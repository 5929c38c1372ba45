/*
 * Feeds a list of MsgGroupVO into an ExpandableListView, with one header row per group and one
 * message row per item. Group headers are built fresh on each call, while child rows reuse the
 * recycled view through a ChildViewHolder stored in its tag. Ids are plain positions, and the
 * adapter reports them as not stable.
 */
package wa.android.message.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import wa.android.message.R;
import wa.android.message.vo.MsgGroupVO;

public class MsgListAdapter extends BaseExpandableListAdapter {

	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * Held by reference, so counts and rows always reflect the caller's list; changes still need
	 * notifyDataSetChanged before the view redraws.
	 */
	private List<MsgGroupVO> messageGroupList;
	private int paddingLeft;
	private int groupNameFontSize;
	
	public MsgListAdapter(Context context, List<MsgGroupVO> messageGroupList) {
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
		this.messageGroupList = messageGroupList;
		
		paddingLeft = context.getResources().getDimensionPixelSize(R.dimen.commonPadding);
	}

	@Override
	public int getGroupCount() {
		return messageGroupList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return messageGroupList.get(groupPosition).getItemsSize();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Returns the group's name rather than the MsgGroupVO itself.
		return messageGroupList.get(groupPosition).getGroupName();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return messageGroupList.get(groupPosition).getItem(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The child id is only its position within its group, so children in different groups
		// share ids; this agrees with hasStableIds returning false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// convertView is ignored, so each header is a fresh TextView that is 24dp tall with 16dp
		// of left padding.
		TextView groupNameTextView=new TextView(context);
		groupNameTextView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, dp2Px(24)));
		groupNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		groupNameTextView.setGravity(Gravity.CENTER_VERTICAL);
		groupNameTextView.setTextColor(Color.rgb(104, 143, 223));
		groupNameTextView.setBackgroundResource(R.drawable.cell_header_bg_plain);
		groupNameTextView.setPadding(dp2Px(16), 0, 0, 0);
		groupNameTextView.setText(messageGroupList.get(groupPosition).getGroupName());
		return groupNameTextView;
	}
	/**
	 * dp to px的转换
	 * @param dp
	 * @return
	 */
	public int dp2Px(float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel: 24dp at density 1.33 gives 31.92 + 0.5 = 32.42,
		// which becomes 32, where plain truncation would give 31.
		return (int)(dp * scale + 0.5f);
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		MsgGroupVO groupData = messageGroupList.get(groupPosition);

		ChildViewHolder viewHolder=null;
		// Lookups run only when a new row is inflated; a recycled row takes its cached views from
		// the tag.
		if (convertView == null) {
			viewHolder = new ChildViewHolder();
			convertView = layoutInflater.inflate(R.layout.messagemainlist_item, null);
			viewHolder.priorityImageView = (ImageView) convertView.findViewById(R.id.messagemainlist_item_priorityImageView);
			viewHolder.titleTextView = (TextView) convertView.findViewById(R.id.messagemainlist_item_titleTextView);
			viewHolder.senderNameTextView = (TextView) convertView.findViewById(R.id.messagemainlist_item_nameTextView);
			viewHolder.dateTextView = (TextView) convertView.findViewById(R.id.messagemianlist_item_datetimeTextView);
			viewHolder.typeTextView = (TextView) convertView.findViewById(R.id.messagemainlist_item_typeTextView);
			viewHolder.panel = convertView.findViewById(R.id.messagemainlist_item_panel);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ChildViewHolder) convertView.getTag();
		}
		// Row values are looked up by string key for this child's position.
		String isread= groupData.getItemValue(childPosition, "isread");
		String priority= groupData.getItemValue(childPosition, "priority");

		//for data display
		int dawResId;
		//说明是高优先级的消息
		if("9".equals(priority)){
			//加急的
			if("N".equals(isread)){
				dawResId = R.drawable.unread;
			}else{
				dawResId = R.drawable.readed;
			}
		}else{
			if("N".equals(isread)){
				dawResId = R.drawable.unread;
			}else{
				dawResId = R.drawable.readed;
			}
		}
		viewHolder.priorityImageView.setImageResource(dawResId);
		// Every text field is set on each call, because a recycled row still shows the previous
		// message's values.
		viewHolder.titleTextView.setText(groupData.getItemValue(childPosition, "title"));
		viewHolder.senderNameTextView.setText(groupData.getItemValue(childPosition, "sendername"));
		viewHolder.dateTextView.setText(groupData.getItemValue(childPosition, "date"));
		viewHolder.typeTextView.setText(groupData.getItemValue(childPosition, "type"));
		return convertView;
	}

	private class ChildViewHolder{
		ImageView priorityImageView;
		TextView titleTextView;
		TextView senderNameTextView;
		TextView dateTextView;
		TextView typeTextView;
		View panel;
	}

}
