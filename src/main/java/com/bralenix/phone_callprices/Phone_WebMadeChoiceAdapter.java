/*
 * Adapts a list of WebMadeInfo entries to a ListView showing each name. The list starts as the
 * activity's blist and is replaced through setData, which notifies the view. getView inflates a
 * row once per position, caches it in lmap and returns the cached row afterwards, updating its
 * name text each time.
 */
package com.bralenix.phone_callprices;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralenix.R;
import com.bralenix.phone_vo.WebMadeInfo;

import java.util.HashMap;
import java.util.List;

/**
 * @Description:网络制式列表适配器
 */
public class Phone_WebMadeChoiceAdapter extends BaseAdapter {

	/**
	 * Grows by one entry per distinct position ever shown; nothing in this class removes entries.
	 */
	HashMap<Integer, View> lmap = new HashMap<Integer, View>();

	List<WebMadeInfo> list;
	private Context mContext;

	public Phone_WebMadeChoiceAdapter(Context mContext, List<WebMadeInfo> list) {
		super();
		this.list = list;
		this.mContext = mContext;
	}

	public void setData(List<WebMadeInfo> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Null-safe, so a reply with no info list yields an empty ListView.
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

		ViewHolder mViewHolder;
		// The ListView's convertView argument is overwritten in both branches, so reuse is keyed
		// only by position.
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
		// Rebinding on every call keeps cached rows correct after setData changes the list.
		mViewHolder.brandname.setText(list.get(position).getName());
		return convertView;
	}

	class ViewHolder {
		TextView brandname;
	}

}
