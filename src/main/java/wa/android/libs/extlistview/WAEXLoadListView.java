package wa.android.libs.extlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import wa.android.app.message.R;

/**
 * An expandable list that reloads when pulled down at its top and asks for the next page when a
 * scroll ends at its end. The header (loadlistview_header) shows the pull state, the footer
 * (loadlistview_footer) the load state; both come from layouts.
 */
public class WAEXLoadListView extends ExpandableListView implements AbsListView.OnScrollListener {
	/**
	 * Header states: DONE means hidden. The pull states follow the finger, and REFRESHING holds
	 * until onRefreshComplete.
	 */
	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;
	// The header follows the finger at a third of its distance.
	private static final int RATIO = 3;

	private View headerView;
	private ImageView headerArrow;
	private TextView headerStateTextView;
	private TextView headerInfoTextView;
	private int headerHeight;
	private TextView footerStateTextView;

	private int state = DONE;
	/**
	 * startY holds the point a pull is measured from, but only while isRecorded is true.
	 */
	private boolean isRecorded = false;
	private int startY;
	private boolean canLoad = false;
	private boolean isLoading = false;
	private OnRefreshListener onRefreshListener;

	public interface OnRefreshListener {
		void onUpRefresh();

		void onDownRefresh();
	}

	public WAEXLoadListView(Context context) {
		super(context);
		init(context);
	}

	public WAEXLoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		headerView = inflater.inflate(R.layout.loadlistview_header, this, false);
		headerArrow = (ImageView) headerView.findViewById(R.id.loadlistviewheader_arrow);
		headerStateTextView = (TextView) headerView.findViewById(R.id.loadlistviewheader_stateTextView);
		headerInfoTextView = (TextView) headerView.findViewById(R.id.loadlistviewheader_infoTextView);
		// Measured with UNSPECIFIED specs because the header has no height until it has been laid
		// out.
		headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = headerView.getMeasuredHeight();
		// Hidden above the first row until pulled.
		headerView.setPadding(0, -headerHeight, 0, 0);
		// Not selectable and carries no data, so a click on it reaches no item.
		addHeaderView(headerView, null, false);

		View footerView = inflater.inflate(R.layout.loadlistview_footer, this, false);
		footerStateTextView = (TextView) footerView.findViewById(R.id.loadlistviewfooter_stateTextView);
		footerStateTextView.setVisibility(View.GONE);
		addFooterView(footerView, null, false);

		setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	/**
	 * Whether reaching the end asks for another page; the footer shows only while it does.
	 */
	public void setCanLoad(boolean canLoad) {
		this.canLoad = canLoad;
		// Resets the text in case the last load left "Loading" showing.
		footerStateTextView.setText(R.string.ScrollUpToLoadMore);
		footerStateTextView.setVisibility(canLoad ? View.VISIBLE : View.GONE);
	}

	/**
	 * Ends a pull refresh or a page load: hides the header and lets the next load start.
	 */
	public void onRefreshComplete() {
		state = DONE;
		isLoading = false;
		// The time uses the device's default locale and time zone.
		headerInfoTextView.setText(getResources().getString(R.string.LastRefresh)
				+ new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		footerStateTextView.setText(R.string.ScrollUpToLoadMore);
		changeHeaderViewByState();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Once a scroll settles with the footer (the last item) in view, the next page is asked
		// for once. Layouts after data changes don't scroll, so they ask for nothing.
		if (scrollState == SCROLL_STATE_IDLE && canLoad && !isLoading && state != REFRESHING
				&& onRefreshListener != null && getLastVisiblePosition() == getCount() - 1) {
			isLoading = true;
			footerStateTextView.setText(R.string.Loading);
			onRefreshListener.onDownRefresh();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A pull is measured only from where the first row, the header, is in view.
			if (getFirstVisiblePosition() == 0) {
				isRecorded = true;
				startY = (int) event.getY();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int y = (int) event.getY();
			// A drag that began further down starts measuring once the list's top comes into view.
			if (!isRecorded && getFirstVisiblePosition() == 0) {
				isRecorded = true;
				startY = y;
			}
			if (isRecorded && state != REFRESHING && !isLoading) {
				// With a 60 px header, a 90 px drag pulls 30: PULL_TO_REFRESH with top padding
				// -30. A 180 px drag pulls 60: RELEASE_TO_REFRESH with padding 0.
				int pulled = (y - startY) / RATIO;
				if (pulled > 0) {
					state = pulled >= headerHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
					changeHeaderViewByState();
					headerView.setPadding(0, pulled - headerHeight, 0, 0);
				} else if (state != DONE) {
					state = DONE;
					changeHeaderViewByState();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// ACTION_CANCEL counts as a release, so a cancelled gesture past the threshold still
			// refreshes.
			if (state == RELEASE_TO_REFRESH) {
				state = REFRESHING;
				changeHeaderViewByState();
				if (onRefreshListener != null) {
					// The header stays shown until onRefreshComplete.
					onRefreshListener.onUpRefresh();
				}
			} else if (state == PULL_TO_REFRESH) {
				state = DONE;
				changeHeaderViewByState();
			}
			isRecorded = false;
			break;
		}
		// The event is always passed on, so the list itself still scrolls during a pull.
		return super.onTouchEvent(event);
	}

	private void changeHeaderViewByState() {
		switch (state) {
		case PULL_TO_REFRESH:
			headerArrow.setVisibility(View.VISIBLE);
			headerArrow.setImageResource(R.drawable.waexloadlistview_down_arrow);
			headerStateTextView.setText(R.string.PullToRefresh);
			break;
		case RELEASE_TO_REFRESH:
			headerArrow.setVisibility(View.VISIBLE);
			headerArrow.setImageResource(R.drawable.waexloadlistview_up_arrow);
			headerStateTextView.setText(R.string.ReleaseToRefresh);
			break;
		case REFRESHING:
			headerArrow.setVisibility(View.GONE);
			headerStateTextView.setText(R.string.Refreshing);
			// Padding 0 shows the whole header while refreshing.
			headerView.setPadding(0, 0, 0, 0);
			break;
		default:
			headerArrow.setVisibility(View.VISIBLE);
			headerArrow.setImageResource(R.drawable.waexloadlistview_down_arrow);
			headerStateTextView.setText(R.string.PullToRefresh);
			// Negative padding of the full height hides the header above the first row.
			headerView.setPadding(0, -headerHeight, 0, 0);
			break;
		}
	}
}
