/*
 * Adapts a list of districts to a ListView, with one text row per district showing its area name.
 * getView inflates a row the first time a position is shown and keeps it in lmap, keyed by
 * position. Later calls for the same position return that same view and only reset its text.
 */
package com.bralenix.phone_member;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralenix.R;
import com.bralenix.phone_vo.DistinctListInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class AreaAdapter extends BaseAdapter {
	/**
	 * Holds one inflated row per position for the life of the adapter, so the convertView passed
	 * in by the ListView is not reused.
	 */
	HashMap<Integer, View> lmap = new HashMap<Integer, View>();
	private Context mContext;
	ArrayList<DistinctListInfo> list;

	public AreaAdapter(Context mContext,ArrayList<DistinctListInfo> list) {
		super();
		this.mContext = mContext;
		this.list = list;
	}

	public void setData(ArrayList<DistinctListInfo> list){
		 this.list=list;
		 notifyDataSetChanged();
	}

	public int getCount() {
		// A null list counts as empty, so the ListView shows no rows instead of failing.
		return list == null ? 0: list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		if (lmap.get(position) == null) {
			mViewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_singer_layout, null);
			mViewHolder.brandname = (TextView) convertView
					.findViewById(R.id.brandname);
			lmap.put(position, convertView);
			convertView.setTag(mViewHolder);
		} else {
			convertView = lmap.get(position);
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// Text is set on every call, so a cached row still shows the current list's name if
		// setData has replaced the list.
		mViewHolder.brandname.setText(list.get(position).getArea_name());
		return convertView;
	}

	class ViewHolder {
		TextView brandname;
	}
}
