/*
 * Feeds SystemInfo names into a ListView, one row per entry. The activity hands in its own blist
 * at construction, and the new list after each reply through setData, which calls
 * notifyDataSetChanged. Rows are inflated once per position, stored in lmap with a ViewHolder tag,
 * and looked up by position on later calls.
 */
package com.bralenix.phone_callprices;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralenix.R;
import com.bralenix.phone_vo.SystemInfo;

import java.util.HashMap;
import java.util.List;

/**
 * @Description:内存列表适配器
 */
public class Phone_SystemChoiceAdapter extends BaseAdapter {

	/**
	 * Cache of row views by position. setData does not clear it, so rows outlive list changes.
	 */
	HashMap<Integer, View> lmap = new HashMap<Integer, View>();

	List<SystemInfo> list;
	private Context mContext;

	public Phone_SystemChoiceAdapter(Context mContext, List<SystemInfo> list) {
		super();
		this.list = list;
		this.mContext = mContext;
	}

	public void setData(List<SystemInfo> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Zero rows for a null list, which the activity can pass after a reply without info.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Gives back the index, not the SystemInfo; the activity reads entries from its blist.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder mViewHolder;
		if (lmap.get(position) == null) {
			mViewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_singer_layout, null);
			mViewHolder.brandname = (TextView) convertView.findViewById(R.id.brandname);
			lmap.put(position, convertView);
			convertView.setTag(mViewHolder);
		} else {
			convertView = lmap.get(position);
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// Set on each call, whether the row is new or cached, so the shown name follows the
		// current list.
		mViewHolder.brandname.setText(list.get(position).getName());
		return convertView;
	}

	class ViewHolder {
		TextView brandname;
	}

}
