/*
 * Binds InCheckInfo entries to rows that show a shop name, a logo and a distance. Rows are
 * inflated once per position and cached in lmap, then rebound from the current list on every
 * getView. The logo goes through PhotoUntil, using either the stored path or one built from
 * APIConstants.Server, with defaut_small shown when the path is empty.
 */
package com.bralenix.phone_repair;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralenix.R;
import com.bralenix.phone_config.APIConstants;
import com.bralenix.phone_until.PhotoUntil;
import com.bralenix.phone_vo.InCheckInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class Phone_RepairInCheckAdapter extends BaseAdapter {
	/**
	 * One cached row view per position. convertView is ignored, so a position reuses the same view
	 * for the adapter's lifetime.
	 */
	HashMap<Integer, View> lmap = new HashMap<Integer, View>();

	ArrayList<InCheckInfo> list;

	Context mContext;

	public Phone_RepairInCheckAdapter(ArrayList<InCheckInfo> list,
			Context mContext) {
		this.list = list;
		this.mContext = mContext;
	}

	/**
	 * Stores the caller's list reference and redraws. A null list yields zero rows.
	 */
	public void setData(ArrayList<InCheckInfo> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Gives back the position, not the InCheckInfo.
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
					R.layout.adapter_phone_repair_in_layout, null);
			mViewHolder.head_imageview = (ImageView) view
					.findViewById(R.id.head_imageview);
			mViewHolder.imm_title = (TextView) view
					.findViewById(R.id.imm_title);
			mViewHolder.imm_prices = (TextView) view
					.findViewById(R.id.imm_prices);
			mViewHolder.imm_distance = (TextView) view
					.findViewById(R.id.imm_distance);
			lmap.put(arg0, view);
			view.setTag(mViewHolder);
		} else {
			view = lmap.get(arg0);
			mViewHolder = (ViewHolder) view.getTag();
		}
		// Shop name, logo and distance are set on every call, so a cached row shows the current
		// entry after setData.
		mViewHolder.imm_title.setText(list.get(arg0).getShopName());
		
		// A null or empty logo path shows defaut_small. A path starting with "http", including
		// "https", is loaded as given. Any other path gets APIConstants.Server + "/" prefixed, so
		// "img/a.png" becomes Server + "/img/a.png".
		if (list.get(arg0).getLogPath() == null || list.get(arg0).getLogPath().equals("")) {
			mViewHolder.head_imageview.setImageResource(R.drawable.defaut_small);
		} else {
			if (list.get(arg0).getLogPath().startsWith("http")) {
				PhotoUntil.imageloadNoScaleType(mContext,
						mViewHolder.head_imageview, list.get(arg0).getLogPath());
			} else {
				PhotoUntil.imageloadNoScaleType(mContext,
						mViewHolder.head_imageview,
						APIConstants.Server + "/" + list.get(arg0).getLogPath());
			}
		}
		
		// The distance value is concatenated with the fixed suffix 千米内. A null distance would
		// appear as the text "null".
		mViewHolder.imm_distance.setText(list.get(arg0).getDistance() + "千米内");
		return view;
	}

	class ViewHolder {
		/**
		 * Filled once when a row is inflated and reused through the view's tag for later binds of
		 * that position.
		 */
		ImageView head_imageview;
		TextView imm_title;
		TextView imm_prices;
		TextView imm_distance;
	}
}
