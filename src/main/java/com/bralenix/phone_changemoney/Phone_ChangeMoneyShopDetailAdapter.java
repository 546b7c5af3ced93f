/*
 * Shows a list of strings, one per row, each in the title field of an inflated shop detail row.
 * The list is taken only in the constructor and there is no setter, so every row comes from that
 * one list object.
 */
package com.bralenix.phone_changemoney;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralenix.R;

import java.util.HashMap;
import java.util.List;

public class Phone_ChangeMoneyShopDetailAdapter extends BaseAdapter {
	/**
	 * Keeps the row inflated for each position and reuses it on later calls instead of
	 * convertView, so the views stay alive as long as the adapter.
	 */
	HashMap<Integer, View> lmap = new HashMap<Integer, View>();
	Context mContext;
	List<String> list = null;
	public Phone_ChangeMoneyShopDetailAdapter(List<String> list,Context mContext) {
		this.list = list;
		this.mContext=mContext;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder mViewHolder = null;
		if (lmap.get(position) == null) {
			mViewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.adapter_phone_shop_detail_layout, null);
			mViewHolder.titleText = (TextView) view.findViewById(R.id.title);
			mViewHolder.contentText = (TextView) view.findViewById(R.id.content);
			mViewHolder.dateText = (TextView) view.findViewById(R.id.date);
			lmap.put(position, view);
			view.setTag(mViewHolder);
		} else {
			view = lmap.get(position);
			mViewHolder = (ViewHolder) view.getTag();
		}
		// Only the title view is written here, with the string at the same position; it is set on
		// every call, so cached rows stay current.
		mViewHolder.titleText.setText(list.get(position));
		return view;
	}

	class ViewHolder {
		TextView titleText;
		TextView contentText;
		TextView dateText;
	}
}
