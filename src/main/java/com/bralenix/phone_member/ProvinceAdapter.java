/*
 * Binds a list of ProvinceInfo to rows, each showing its area name in the brandname text view.
 * getView keeps one inflated row per position in lmap and ignores convertView, so each position is
 * inflated once and rebound with fresh text on every call. getItem returns null and getItemId
 * returns 0, so callers such as ProvinceActivity read the row's data by indexing their own list
 * with the clicked position.
 */
package com.bralenix.phone_member;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralenix.R;
import com.bralenix.phone_vo.ProvinceInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *
 * @function 省份adapter
 */
public class ProvinceAdapter extends BaseAdapter {

	private Context mContext;
	ArrayList<ProvinceInfo> list;
	/**
	 * Maps a position to its row view; entries are never removed, even when setData swaps the
	 * list.
	 */
	HashMap<Integer, View> lmap = new HashMap<Integer, View>();

	public ProvinceAdapter(Context mContext, ArrayList<ProvinceInfo> list) {
		super();
		this.mContext = mContext;
		this.list = list;
	}

	/**
	 * Replacing the list keeps the cached rows in lmap, and their text is reset on the next
	 * getView call.
	 */
	public void setData(ArrayList<ProvinceInfo> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can exist before data arrives.
		return list == null ? 0 : list.size();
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
		View itemView;
		// The cache is keyed by position rather than by convertView, so a position seen before
		// gets back the exact view built for it.
		if (lmap.get(position) == null) {
			mViewHolder = new ViewHolder();
			itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_singer_layout, null);
			mViewHolder.brandname = (TextView) itemView.findViewById(R.id.brandname);
			lmap.put(position, itemView);
			itemView.setTag(mViewHolder);
		} else {
			itemView = lmap.get(position);
			mViewHolder = (ViewHolder) itemView.getTag();
		}
		// Text is set on every call, so a cached row shows the current list entry at that
		// position.
		mViewHolder.brandname.setText(list.get(position).getArea_name());
		return itemView;
	}

	class ViewHolder {
		TextView brandname;
	}

}
