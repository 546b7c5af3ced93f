/*
 * PagerAdapter over a list of ready-made AppsImageView pages. Each page is added to the pager on
 * demand and removed when destroyed, and a tap reports its position to an optional listener.
 */
package com.bralenix.phone_view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 轮播图：每页一个 AppsImageView
 */
public class AppsShowAdapter extends PagerAdapter {
	Context mContext;
	/**
	 * These are the page views themselves, so each one can sit in the pager only once at a time.
	 */
	List<AppsImageView> list;
	AppsShowHomePageAdapterListener mListener;

	public AppsShowAdapter(Context context, List<AppsImageView> list) {
		this.mContext = context;
		this.list = list;
	}

	public void setData(List<AppsImageView> list) {
		// Only replaces the list; the caller still has to call notifyDataSetChanged for the pager
		// to redraw.
		this.list = list;
	}

	public void setAppsShowHomePageAdapterListener(AppsShowHomePageAdapterListener listener) {
		this.mListener = listener;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * 数据换过后所有页都重建
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// The list's own view is used directly, not inflated, so the same object is returned as
		// the page key that isViewFromObject compares.
		View view = list.get(position);
		// The listener is attached on every instantiation and captures this position; mListener is
		// read at click time, so a listener set later still works.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.didClick(v, position);
				}
			}
		});
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes exactly the view added in instantiateItem; a view still attached to a parent
		// cannot be added again.
		container.removeView((View) object);
	}

	public interface AppsShowHomePageAdapterListener {
		void didClick(View view, int position);
	}
}
