/*
 * Fills the shop's comment list. Each row shows the commenter's nickname, the comment text, a
 * shortened creation time and one star per whole score point. It holds whatever list reference the
 * activity gives it, and setData ignores empty lists, so an empty page never clears rows already
 * shown.
 */
package com.bralenix.phone_callprices;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralenix.R;
import com.bralenix.phone_until.Utils;
import com.bralenix.phone_vo.CommentInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class Phone_ShopDetailAdapter extends BaseAdapter {
	Context mContext;
	ArrayList<CommentInfo> list;
	public Phone_ShopDetailAdapter(ArrayList<CommentInfo> list, Context mContext) {
		this.list = list;
		this.mContext = mContext;
	}
	/**
	 * Caches one inflated row per position. getView ignores the recycled convertView, so each
	 * position is inflated once and then reuses its own view.
	 */
	HashMap<Integer, View> lmap = new HashMap<Integer, View>();

	public void setData(ArrayList<CommentInfo> list) {
		if(list.size()>0){
			this.list = list;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position itself, not the CommentInfo.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder mViewHolder;
		convertView = lmap.get(position);
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_phone_shop_detail_layout, null);
			mViewHolder.titleText=(TextView) convertView.findViewById(R.id.title);
			mViewHolder.contentText=(TextView) convertView.findViewById(R.id.content);
			mViewHolder.dateText=(TextView) convertView.findViewById(R.id.date);
			mViewHolder.star_line=(LinearLayout) convertView.findViewById(R.id.star_line);
			lmap.put(position, convertView);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// The cached row keeps the stars from the last bind, so they are cleared first to avoid
		// drawing them twice.
		mViewHolder.star_line.removeAllViews();
		mViewHolder.titleText.setText(list.get(position).getNickName());
		mViewHolder.contentText.setText(list.get(position).getMemo());
		// Drops the last three characters, so a 19-character time string shows its first 16.
		mViewHolder.dateText.setText(list.get(position).getCreateTime().substring(0, list.get(position).getCreateTime().length()-3));
		int starNum = 0;
		try {
			// Only whole-number scores draw stars: "4" gives 4 stars, while "4.5" or null throws,
			// is caught, and leaves 0 stars.
			starNum =Integer.valueOf(list.get(position).getScore());
		} catch (Exception e) {
			e.printStackTrace();
		}
		for (int i = 0; i < starNum; i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					Utils.dip2px(mContext, 17), Utils.dip2px(mContext, 17));
			ImageView imageview =new ImageView(mContext);
			imageview.setImageResource(R.drawable.star_01);
			mViewHolder.star_line.addView(imageview, params);
		}
		return convertView;
		
	}

	class ViewHolder {
		TextView titleText,contentText,dateText;
		LinearLayout star_line;
	}
}
