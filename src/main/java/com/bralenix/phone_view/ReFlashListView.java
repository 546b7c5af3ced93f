/*
 * Adds pull-to-refresh on top of LoadListView. A header starts hidden behind a negative top
 * padding equal to its height, and dragging down from the top reduces that padding. The drag
 * distance moves state between NONE, PULL and RELEASE. Letting go in RELEASE switches to
 * REFLASHING, pins the header open and calls the listener, and the header stays open until
 * reflashComplete hides it again.
 */
package com.bralenix.phone_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bralenix.R;

/**
 * 下拉刷新、滑到底部加载更多的 ListView；头部占第 0 行
 */
public class ReFlashListView extends LoadListView {
	static final int NONE = 0;
	static final int PULL = 1;
	static final int RELEASE = 2;
	static final int REFLASHING = 3;
	View header;
	int headerHeight;
	int startY = -1;
	int state;
	IReflashListener iReflashListener;

	public ReFlashListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = LayoutInflater.from(context).inflate(R.layout.header_layout, null);
		// measure(0, 0) passes unspecified specs, so the header reports its natural height before
		// any layout.
		header.measure(0, 0);
		headerHeight = header.getMeasuredHeight();
		setTopPadding(-headerHeight);
		addHeaderView(header);
	}

	private void setTopPadding(int top) {
		header.setPadding(header.getPaddingLeft(), top, header.getPaddingRight(), header.getPaddingBottom());
	}

	private void reflashViewByState() {
		header.findViewById(R.id.progress).setVisibility(state == REFLASHING ? View.VISIBLE : View.GONE);
		((TextView) header.findViewById(R.id.tip)).setText(
				state == REFLASHING ? "正在刷新..." : state == RELEASE ? "松开可以刷新" : "下拉可以刷新");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 只有在顶部按下才能下拉
			startY = firstVisibleItem == 0 ? (int) ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			// A startY of -1 means the press was not at the top, so the move is ignored; moves
			// during a refresh are ignored as well.
			if (startY >= 0 && state != REFLASHING) {
				int space = (int) ev.getY() - startY;
				// With a headerHeight of 80, a drag of 30 gives padding -50, a drag of 100 gives
				// 20, and an upward drag stays at -80.
				setTopPadding(Math.max(space, 0) - headerHeight);
				// A drag longer than the header height means RELEASE, any drag above 0 means PULL,
				// and anything else means NONE.
				state = space > headerHeight ? RELEASE : space > 0 ? PULL : NONE;
				reflashViewByState();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (state == RELEASE) {
				state = REFLASHING;
				setTopPadding(0);
				reflashViewByState();
				if (iReflashListener != null) {
					iReflashListener.onReflash();
				}
			} else if (state == PULL) {
				// A short pull snaps back closed; NONE needs no reset because the padding is
				// already at -headerHeight.
				state = NONE;
				setTopPadding(-headerHeight);
			}
			break;
		}
		// The event is always passed on, so normal list scrolling still happens alongside the
		// pull.
		return super.onTouchEvent(ev);
	}

	/**
	 * Must be called when the refresh ends; until then state stays REFLASHING and new pulls are
	 * ignored.
	 */
	public void reflashComplete() {
		state = NONE;
		setTopPadding(-headerHeight);
		reflashViewByState();
	}

	public void setInterfaceRefresh(IReflashListener iReflashListener) {
		this.iReflashListener = iReflashListener;
	}

	/**
	 * Forwards to setInterface, so both listeners can be set through methods on this class.
	 */
	public void setInterfaceLoad(ILoadListener iLoadListener) {
		setInterface(iLoadListener);
	}

	public interface IReflashListener {
		void onReflash();
	}
}
