/*
 * Fills a list of shops and their quoted prices. Each row shows the shop logo, the name, a
 * two-decimal price and the distance. Rows are inflated once per position and cached in lmap.
 * setData replaces the list and refreshes on every call, even for an empty or null list, which
 * getCount turns into zero rows.
 */
package com.bralenix.phone_callprices;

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
import com.bralenix.phone_vo.ImmediateInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class Phone_ShopImmediateCallPricesAdapter extends BaseAdapter {
	Context mContext;
	ArrayList<ImmediateInfo> list;
	public Phone_ShopImmediateCallPricesAdapter(ArrayList<ImmediateInfo> list, Context mContext) {
		this.list = list;
		this.mContext = mContext;
	}
	HashMap<Integer, View> lmap = new HashMap<Integer, View>();

	public void setData(ArrayList<ImmediateInfo> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder mViewHolder;
		// The row for a position comes from lmap, not from convertView. It is inflated and cached
		// only on the first request for that position.
		convertView = lmap.get(position);
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_phone_shop_immediate_callprices_layout, null);
			mViewHolder.head_imageview=(ImageView) convertView.findViewById(R.id.head_imageview);
			mViewHolder.imm_title=(TextView) convertView.findViewById(R.id.imm_title);
			mViewHolder.imm_prices=(TextView) convertView.findViewById(R.id.imm_prices);
			mViewHolder.imm_distance=(TextView) convertView.findViewById(R.id.imm_distance);
			lmap.put(position, convertView);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// A null or empty logo path shows the default image. A path starting with "http" is loaded
		// as it is, and any other path gets the server address and a "/" in front.
		if(list.get(position).getLogPath()!=null&&!list.get(position).getLogPath().equals("")){
			if(list.get(position).getLogPath().startsWith("http")){
				PhotoUntil.imageloadNoScaleType(mContext, mViewHolder.head_imageview,list.get(position).getLogPath());
			}else{
				PhotoUntil.imageloadNoScaleType(mContext, mViewHolder.head_imageview, APIConstants.Server+"/"+list.get(position).getLogPath());
			}
		}else{
			mViewHolder.head_imageview.setImageResource(R.drawable.defaut_big);
		}
		mViewHolder.imm_title.setText(list.get(position).getShopName());
		DecimalFormat df = new DecimalFormat("0.00");
		// The price is shown with two decimals after a fixed prefix, for example "99" is shown as
		// 99.00. A price that is not a number throws NumberFormatException here.
		double price = Double.valueOf(list.get(position).getPrice());
		mViewHolder.imm_prices.setText("报价：￥"+df.format(price));
		// The distance string is shown as the server sent it, followed by a fixed unit suffix. It
		// is not converted or rounded.
		mViewHolder.imm_distance.setText(list.get(position).getDistance()+"千米内");
		return convertView;
	}

	class ViewHolder {
		ImageView head_imageview;
		TextView imm_title,imm_prices,imm_distance;
	}
}
