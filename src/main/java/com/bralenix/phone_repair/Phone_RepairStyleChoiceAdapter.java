/*
 * Adapter for the model choice lists: it shows one row per StyleInfo, with the entry's name.
 * setData swaps in a new list and triggers a redraw. Rows are inflated once per position and kept
 * in lmap.
 */
package com.bralenix.phone_repair;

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

public class Phone_RepairStyleChoiceAdapter extends BaseAdapter {
	List<StyleInfo> list;
	private Context mContext;
	HashMap<Integer, View> lmap = new HashMap<Integer, View>();

	public Phone_RepairStyleChoiceAdapter(Context context,
			List<StyleInfo> slist) {
		// Keeps the caller's list reference, so the activity and the adapter index the same
		// entries.
		this.list = slist;
		this.mContext = context;
	}

	public void setData(List<StyleInfo> slist) {
		this.list = slist;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the StyleInfo, so callers index their own list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View arg1, ViewGroup arg2) {
		View view;
		ViewHolder mViewHolder;
		// Caches by position in lmap rather than recycling arg1. For example, position 3 is
		// inflated on its first call and reused after that.
		if (lmap.get(position) == null) {
			mViewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_singer_layout, null);
			mViewHolder.brandname = (TextView) view
					.findViewById(R.id.brandname);
			lmap.put(position, view);
			view.setTag(mViewHolder);
		} else {
			view = lmap.get(position);
			mViewHolder = (ViewHolder) view.getTag();
		}
		// The name is set on every call, so a cached row shows the entry from the list most
		// recently passed to setData.
		mViewHolder.brandname.setText(list.get(position).getName());
		return view;
	}

	class ViewHolder {
		TextView brandname;
	}

}
