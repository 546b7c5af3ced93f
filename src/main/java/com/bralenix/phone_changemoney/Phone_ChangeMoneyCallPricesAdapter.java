/*
 * Renders shop quote rows from a list of CMCallPricesInfo, each showing a logo, shop name,
 * distance and a price with two decimals. The caller passes the list and context at construction
 * and can swap the list later through setData, which triggers a redraw. Row views are cached per
 * position in lmap and are refilled with the current item on every getView call.
 */
package com.bralenix.phone_changemoney;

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
import com.bralenix.phone_vo.CMCallPricesInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class Phone_ChangeMoneyCallPricesAdapter extends BaseAdapter {
	HashMap<Integer, View> lmap = new HashMap<Integer, View>();
	Context mContext;
	ArrayList<CMCallPricesInfo> list = null;

	public Phone_ChangeMoneyCallPricesAdapter(ArrayList<CMCallPricesInfo> list, Context mContext) {
		this.list = list;
		this.mContext = mContext;
	}

	/**
	 * Cached rows keep their positions after a swap; getView refills them from the new list, so
	 * they show the new data.
	 */
	public void setData(ArrayList<CMCallPricesInfo> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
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
		View view;
		ViewHolder mViewHolder = null;
		if (lmap.get(position) == null) {
			mViewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.adapter_phone_shop_immediate_callprices_layout,
					null);
			mViewHolder.head_imageview = (ImageView) view.findViewById(R.id.head_imageview);
			mViewHolder.imm_title = (TextView) view.findViewById(R.id.imm_title);
			mViewHolder.imm_prices = (TextView) view.findViewById(R.id.imm_prices);
			mViewHolder.imm_distance = (TextView) view.findViewById(R.id.imm_distance);
			view.findViewById(R.id.imm_distance);
			lmap.put(position, view);
			view.setTag(mViewHolder);
		} else {
			view = lmap.get(position);
			mViewHolder = (ViewHolder) view.getTag();
		}

		// A path starting with http, which also matches https, is loaded as is. Any other
		// non-empty path is taken as relative to the server: upload/a.png becomes Server +
		// "/upload/a.png". A null or empty path shows the bundled placeholder.
		if (list.get(position).getLogPath() != null && !list.get(position).getLogPath().equals("")) {
			if (list.get(position).getLogPath().startsWith("http")) {
				PhotoUntil.imageloadNoScaleType(mContext, mViewHolder.head_imageview, list.get(position).getLogPath());
			} else {
				PhotoUntil.imageloadNoScaleType(mContext, mViewHolder.head_imageview, APIConstants.Server + "/"
						+ list.get(position).getLogPath());
			}
		} else {
			mViewHolder.head_imageview.setImageResource(R.drawable.picture_04);
		}

		mViewHolder.imm_distance.setText(list.get(position).getDistance() + "千米内");
		mViewHolder.imm_title.setText(list.get(position).getShopName());
		// The pattern always prints two decimals and at least one integer digit: 1299.5 shows as
		// 1299.50 and 0.456 as 0.46.
		DecimalFormat df = new DecimalFormat("0.00");
		double price = Double.valueOf(list.get(position).getPrice());
		mViewHolder.imm_prices.setText("报价：￥" + df.format(price));
		return view;
	}

	class ViewHolder {
		ImageView head_imageview;
		TextView imm_title;
		TextView imm_prices;
		TextView imm_distance;
	}
}
