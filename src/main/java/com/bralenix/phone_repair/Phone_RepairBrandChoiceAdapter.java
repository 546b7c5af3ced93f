/*
 * Binds a list of BrandInfo to rows showing each brand's name in the brandname text view. getView
 * keeps one inflated row per position in lmap and ignores convertView, so each position is
 * inflated once and its text reset on every call. getItem and getItemId both return the position
 * itself, so a click handler gets back the index and must look the BrandInfo up in its own list.
 * setData swaps the list and asks the attached view to redraw.
 */
package com.bralenix.phone_repair;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralenix.R;
import com.bralenix.phone_vo.BrandInfo;

import java.util.HashMap;
import java.util.List;

/**
 *
 * @function 品牌选择adapter
 */
public class Phone_RepairBrandChoiceAdapter extends BaseAdapter {

	private Context mContext;
	List<BrandInfo> list;
	/**
	 * One row view per position, kept for the adapter's lifetime; setData does not clear it.
	 */
	HashMap<Integer, View> lmap = new HashMap<Integer, View>();

	public Phone_RepairBrandChoiceAdapter(Context mContext, List<BrandInfo> list) {
		super();
		this.list = list;
		this.mContext = mContext;
	}

	public void setData(List<BrandInfo> list) {
		// Rows already cached are reused for the new list, and their text is rebound when next
		// drawn.
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list gives zero rows rather than throwing.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// The item is the position boxed as an Integer, not the BrandInfo at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		View itemView;
		// Keyed by position, so a position shown before gets back the same view, whatever
		// convertView holds.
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
		// The name is rebound on every call, so a cached row follows the current list content.
		mViewHolder.brandname.setText(list.get(position).getName());
		return itemView;
	}

	class ViewHolder {
		TextView brandname;
	}

}
