/*
 * Feeds comment rows to a list, showing each comment's nickname in the row's title text. Rows are
 * cached per position in lmap, so each position inflates its row once and later calls return that
 * same view, whatever convertView is passed.
 */
package com.bralenix.phone_repair;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralenix.R;
import com.bralenix.phone_vo.CommentInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class Phone_RepairShopDetailAdapter extends BaseAdapter {

	Context mContext;
	/**
	 * Position-to-row map filled by getView; setData does not clear it.
	 */
	HashMap<Integer, View> lmap = new HashMap<Integer, View>();
	ArrayList<CommentInfo> list;

	public Phone_RepairShopDetailAdapter(ArrayList<CommentInfo> list,
			Context mContext) {
		this.list = list;
		this.mContext = mContext;
	}

	/**
	 * Replaces the list reference only; cached rows keep their views and are re-filled from the
	 * new list on the next getView.
	 */
	public void setData(ArrayList<CommentInfo> list) {
		this.list = list;
	}

	@Override
	public int getCount() {

		// An unset list yields zero rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int arg0) {

		// Returns the position itself rather than the comment at it.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {

		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {

		ViewHolder mViewHolder = null;

		if (lmap.get(position) == null) {
			mViewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_phone_shop_detail_layout, null);
			mViewHolder.titleText = (TextView) convertView
					.findViewById(R.id.title);
			mViewHolder.contentText = (TextView) convertView
					.findViewById(R.id.content);
			mViewHolder.dateText = (TextView) convertView
					.findViewById(R.id.date);
			lmap.put(position, convertView);
			convertView.setTag(mViewHolder);
		} else {
			convertView = lmap.get(position);
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		mViewHolder.titleText.setText(list.get(position).getNickName());
		return convertView;
	}

	class ViewHolder {
		TextView titleText, contentText, dateText;

	}
}
