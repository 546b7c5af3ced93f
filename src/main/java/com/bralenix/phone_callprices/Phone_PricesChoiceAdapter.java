/*
 * Backs a ListView with PricesInfo rows, showing each row's range text in a layout inflated from
 * adapter_singer_layout. setData replaces the list and redraws. getView builds a row once per
 * position and reuses it on later calls.
 */
package com.bralenix.phone_callprices;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralenix.R;
import com.bralenix.phone_vo.PricesInfo;

import java.util.HashMap;
import java.util.List;

public class Phone_PricesChoiceAdapter extends BaseAdapter {
	/**
	 * Cached row views by position; entries are added in getView and are never removed.
	 */
	HashMap<Integer, View> lmap = new HashMap<Integer, View>();
	private Context mContext;
	List<PricesInfo> list;

	public Phone_PricesChoiceAdapter(Context context, List<PricesInfo> list) {
		this.list = list;
		this.mContext = context;
	}
	
	public void setData(List<PricesInfo> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Gives back the position, not the PricesInfo element.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@SuppressWarnings("static-access")
	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		ViewHolder mViewHolder = null;
		View view = null;
		// arg1 is ignored; a known position returns its stored view, and the range is set again
		// below so the text follows the current list.
		if (lmap.get(arg0) == null) {
			mViewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_singer_layout, null);
			mViewHolder.brandname = (TextView) view.findViewById(R.id.brandname);
			lmap.put(arg0, view);
			view.setTag(mViewHolder);
		} else {
			view = lmap.get(arg0);
			mViewHolder = (ViewHolder) view.getTag();
		}
		// Displays getRange, the same value the prices screen saves when this row is tapped.
		mViewHolder.brandname.setText(list.get(arg0).getRange());

		return view;
	}
	class ViewHolder {
		TextView brandname;
	}

}
