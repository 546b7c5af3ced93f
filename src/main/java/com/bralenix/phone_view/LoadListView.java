/*
 * ListView that watches scrolling; when the list comes to rest with its last row, the footer, in
 * view, it shows the footer and asks the listener for more rows once. isLoading blocks further
 * requests until loadComplete hides the footer again.
 */
package com.bralenix.phone_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.bralenix.R;

/**
 * 滑到底部时加载更多的 ListView
 */
public class LoadListView extends ListView implements AbsListView.OnScrollListener {
	View footer;
	int firstVisibleItem;
	int lastVisibleItem;
	int totalItemCount;
	/**
	 * 为 true 时不再触发加载
	 */
	public boolean isLoading;
	ILoadListener iLoadListener;

	public LoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The footer is added once in the constructor and stays; only its load_layout part is
		// shown or hidden.
		footer = LayoutInflater.from(context).inflate(R.layout.footer_layout, null);
		footer.findViewById(R.id.load_layout).setVisibility(View.GONE);
		addFooterView(footer);
		setOnScrollListener(this);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		// This is the index just past the last visible row: first 10 with 5 visible gives 15,
		// which equals a totalItemCount of 15 when the footer is on screen.
		this.lastVisibleItem = firstVisibleItem + visibleItemCount;
		this.totalItemCount = totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires only when scrolling settles at the bottom, not on every scroll frame.
		if (lastVisibleItem == totalItemCount && scrollState == SCROLL_STATE_IDLE && !isLoading
				&& iLoadListener != null) {
			// Set before onLoad is called, so another idle event during the load is ignored.
			isLoading = true;
			footer.findViewById(R.id.load_layout).setVisibility(View.VISIBLE);
			iLoadListener.onLoad();
		}
	}

	/**
	 * Must be called after each load ends, whether it succeeded or not, or no later load will
	 * start.
	 */
	public void loadComplete() {
		isLoading = false;
		footer.findViewById(R.id.load_layout).setVisibility(View.GONE);
	}

	public void setInterface(ILoadListener iLoadListener) {
		this.iLoadListener = iLoadListener;
	}

	public interface ILoadListener {
		void onLoad();
	}
}
