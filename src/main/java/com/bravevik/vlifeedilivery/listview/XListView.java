/*
 * A ListView whose header grows on a pull-down at the top and whose footer grows on a pull-up at
 * the bottom, calling IXListViewListener on release past a threshold. dispatchTouchEvent records
 * where each gesture starts, onTouchEvent turns drags into tip heights and a release into
 * startRefresh or startLoadMore, and onScrollStateChanged also loads when scrolling stops at the
 * bottom. The owner must call stopRefresh or stopLoadMore when its work ends.
 */
package com.bravevik.vlifeedilivery.listview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的ListView
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * 刷新、加载更多的回调
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final int PULL_NONE = 0, PULL_DOWN = 1, PULL_UP = 2;
	//拖动距离按一半计算，显得有阻力
	private static final float OFFSET_RADIO = 2f;

	private IXListViewListener mListener;
	private TextView mHeaderView, mFooterView;
	private int mThreshold;		//超过此高度松开即刷新/加载
	private int mFooterHeight;
	private float mDownY;
	private int mPullState = PULL_NONE;
	private boolean mPullLoadEnable;
	private boolean mScroll = true;	//滚动到底部时是否自动加载更多
	private boolean mRefreshing, mLoading;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		mThreshold = (int) (60 * density);
		mFooterHeight = (int) (50 * density);
		mHeaderView = createTipView(context, "下拉刷新");
		// Layout params must exist before setTipHeight, which reads and changes them.
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		setTipHeight(mHeaderView, 0);
		// Added as the first header, so adapter position 0 is this view, which isAtTop relies on;
		// false keeps it unselectable.
		addHeaderView(mHeaderView, null, false);
		mFooterView = createTipView(context, "加载更多");
		mFooterView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		setTipHeight(mFooterView, 0);
		addFooterView(mFooterView, null, false);
		// ListView keeps a single scroll listener, so a caller's setOnScrollListener replaces this
		// one and ends scroll-to-bottom loading.
		super.setOnScrollListener(this);
	}

	private TextView createTipView(Context context, String text) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(Color.GRAY);
		view.setTextSize(14);
		view.setText(text);
		return view;
	}

	private void setTipHeight(TextView view, int height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.height = Math.max(0, height);
		view.setLayoutParams(params);
		// 高度为0时不显示提示文字
		view.setVisibility(params.height > 0 ? View.VISIBLE : View.INVISIBLE);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	/**
	 * 是否允许上拉加载更多
	 */
	public void setPullLoadEnable(boolean enable) {
		// When disabled the footer collapses to 0 and startLoadMore also refuses, so neither a
		// click nor a scroll loads.
		mPullLoadEnable = enable;
		mFooterView.setText("加载更多");
		mFooterView.setClickable(enable);
		setTipHeight(mFooterView, enable ? mFooterHeight : 0);
	}

	/**
	 * false：只在上拉手势时加载更多，滚动到底部不加载
	 */
	public void setScroll(boolean scroll) {
		mScroll = scroll;
	}

	/**
	 * Until this runs, mRefreshing blocks every pull-down.
	 */
	public void stopRefresh() {
		mRefreshing = false;
		mHeaderView.setText("下拉刷新");
		setTipHeight(mHeaderView, 0);
	}

	public void stopLoadMore() {
		mLoading = false;
		mFooterView.setText("加载更多");
		setTipHeight(mFooterView, mPullLoadEnable ? mFooterHeight : 0);
	}

	/**
	 * Holds the header open at threshold height while refreshing; the state changes even with no
	 * listener set.
	 */
	private void startRefresh() {
		mRefreshing = true;
		mHeaderView.setText("正在刷新...");
		setTipHeight(mHeaderView, mThreshold);
		if (mListener != null) {
			mListener.onRefresh();
		}
	}

	private void startLoadMore() {
		if (!mPullLoadEnable || mLoading) {
			return;
		}
		mLoading = true;
		mFooterView.setText("正在加载...");
		setTipHeight(mFooterView, mFooterHeight);
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	/**
	 * Position 0 is the header row; with no children this is true.
	 */
	private boolean isAtTop() {
		return getFirstVisiblePosition() == 0
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}

	/**
	 * getCount includes header and footer rows; a list whose rows all fit on screen is always at
	 * bottom.
	 */
	private boolean isAtBottom() {
		return getLastVisiblePosition() >= getCount() - 1;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 按下可能落在子项上，ListView拦截后才收到移动事件，所以在这里记录起点
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
			mPullState = PULL_NONE;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				if (mPullState == PULL_NONE && !isAtTop() && !isAtBottom()) {
					// 列表中间滚动时，拖动距离从到达顶部或底部时算起
					mDownY = ev.getY();
				}
				// Halved drag: a 240px finger move gives distance 120, which with density 2
				// reaches the 120px threshold.
				int distance = (int) ((ev.getY() - mDownY) / OFFSET_RADIO);
				// Pull-down starts only at the top and not during a refresh; once PULL_DOWN is set
				// it persists away from the top, and returning true keeps ListView from scrolling.
				if (mPullState != PULL_UP && !mRefreshing && distance > 0 && (mPullState == PULL_DOWN || isAtTop())) {
					mPullState = PULL_DOWN;
					setTipHeight(mHeaderView, distance);
					mHeaderView.setText(distance >= mThreshold ? "松开刷新" : "下拉刷新");
					return true;
				}
				if (mPullState != PULL_DOWN && mPullLoadEnable && !mLoading && distance < 0 && (mPullState == PULL_UP || isAtBottom())) {
					mPullState = PULL_UP;
					// distance is negative here, so the footer grows past its resting height: with
					// density 2, a 160px upward move gives distance -80 and a 180px footer.
					setTipHeight(mFooterView, mFooterHeight - distance);
					mFooterView.setText(-distance >= mThreshold ? "松开加载更多" : "加载更多");
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mPullState != PULL_NONE) {
					int pulled = (int) Math.abs((ev.getY() - mDownY) / OFFSET_RADIO);
					// ACTION_CANCEL only collapses the tip and never starts loading; pulled uses
					// the same halved distance as the move case.
					boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP && pulled >= mThreshold;
					if (mPullState == PULL_DOWN) {
						if (release) {
							startRefresh();
						} else {
							stopRefresh();
						}
					} else if (release) {
						startLoadMore();
					} else {
						stopLoadMore();
					}
					mPullState = PULL_NONE;
					// 拖动已被消费，结束ListView自身的触摸处理，避免当成点击
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancel);
					cancel.recycle();
					return true;
				}
				break;
			default:
				break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * A first visible position above 0 means the header row has scrolled off, so a list short
	 * enough to fit on screen does not load on every idle scroll.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 允许滚动加载时，滚动停止在最后一项即加载更多
		if (mScroll && scrollState == SCROLL_STATE_IDLE && getFirstVisiblePosition() > 0 && isAtBottom()) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
