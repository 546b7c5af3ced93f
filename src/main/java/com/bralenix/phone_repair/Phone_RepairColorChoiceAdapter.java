/*
 * Binds a list of ColorInfo to single-line rows that show each color's name. The owning activity
 * hands in its list at construction and again through setData after each fetch. Because the
 * adapter holds that same list reference, the activity's tap positions match the rows.
 */
package com.bralenix.phone_repair;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralenix.R;
import com.bralenix.phone_vo.ColorInfo;

import java.util.HashMap;
import java.util.List;

public class Phone_RepairColorChoiceAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Caches the row inflated for each position, and convertView is not used. Each position keeps
	 * its first view, and only the text is rebound.
	 */
	HashMap<Integer, View> lmap = new HashMap<Integer, View>();

	List<ColorInfo> list;

	public Phone_RepairColorChoiceAdapter(Context mContext,
			List<ColorInfo> list) {
		this.list = list;
		this.mContext = mContext;
	}

	/**
	 * Takes the caller's list reference, not a copy, and redraws. Passing null shows zero rows
	 * through getCount.
	 */
	public void setData(List<ColorInfo> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position, not the ColorInfo. Callers index their own list instead.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {

		View view = null;
		ViewHolder mViewHolder = null;
		if (lmap.get(arg0) == null) {
			mViewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_singer_layout, null);
			mViewHolder.brandname = (TextView) view
					.findViewById(R.id.brandname);
			lmap.put(arg0, view);
			view.setTag(mViewHolder);
		} else {
			view = lmap.get(arg0);
			mViewHolder = (ViewHolder) view.getTag();
		}
		// Rebinds the name on every call, so cached rows reflect the current list after setData.
		mViewHolder.brandname.setText(list.get(arg0).getName());
		return view;
	}

	class ViewHolder {
		TextView brandname;
	}
}
