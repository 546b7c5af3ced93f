/*
 * Binds a list of StyleInfo names to rows built from one layout. setData swaps the list reference
 * and notifies the ListView. getView keeps one inflated row per position in lmap and reuses it by
 * position, rewriting the text each call, rather than using the convertView the ListView passes
 * in.
 */
package com.bralenix.phone_callprices;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralenix.R;
import com.bralenix.phone_vo.StyleInfo;

import java.util.HashMap;
import java.util.List;

/**
 * @Description:型号列表适配器
 */
public class Phone_StyleChoiceAdapter extends BaseAdapter {

	/**
	 * Position to row view, filled the first time a position is requested and never cleared here.
	 * A row built for position 3 is reused after setData for whatever item is then at 3.
	 */
	HashMap<Integer, View> lmap = new HashMap<Integer, View>();

	List<StyleInfo> list;
	private Context mContext;

	public Phone_StyleChoiceAdapter(Context mContext, List<StyleInfo> list) {
		super();
		this.list = list;
		this.mContext = mContext;
	}

	public void setData(List<StyleInfo> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list, which a reply without info can produce, shows zero rows instead of failing.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself; the activity reads items from its own blist instead.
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
		// Text is set on every call, so a cached row shows the current list's name at this
		// position.
		mViewHolder.brandname.setText(list.get(position).getName());
		return convertView;
	}

	class ViewHolder {
		TextView brandname;
	}

}
