/*
 * Binds each ResultInfo to a row showing a logo, the keyword as the title, the memo as the
 * description, a formatted reference price, and a clickable inquiry line. Each row view is
 * inflated once per position and cached in lmap, and convertView is not used. A click on the
 * inquiry line reports the row's position to the PleaseShopCallPriceListener, which the search
 * result activity sets before any rows are shown.
 */
package com.bralenix.phone_callprices;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralenix.R;
import com.bralenix.phone_config.APIConstants;
import com.bralenix.phone_until.PhotoUntil;
import com.bralenix.phone_vo.ResultInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 *	手机询价平台首页搜索结果列表
 */
public class Phone_SearchResultAdapter extends BaseAdapter {

	Context mContext;
	ArrayList<ResultInfo> list;
	PleaseShopCallPriceListener mPleaseShopCallPriceListener;
	/**
	 * Row views keyed by position and never cleared; every field is rebound on each getView, so a
	 * reused view shows the current item.
	 */
	HashMap<Integer, View> lmap = new HashMap<Integer, View>();
	public Phone_SearchResultAdapter(ArrayList<ResultInfo> list,Context mContext) {
		this.list = list;
		this.mContext = mContext;
	}

	public void setData(ArrayList<ResultInfo> list){
		this.list = list;
		notifyDataSetChanged();
	}
	
	public void setPleaseShopCallPriceListener(PleaseShopCallPriceListener mPleaseShopCallPriceListener) {
		this.mPleaseShopCallPriceListener = mPleaseShopCallPriceListener;
	}
	
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index, not the ResultInfo; callers read their own list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder mViewHolder;
		if (lmap.get(position) == null) {
			mViewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.adapter_phone_search_result_layout,null);
			mViewHolder.mImageView = (ImageView) view.findViewById(R.id.imageview);   //品牌图标
			mViewHolder.titleText = (TextView) view.findViewById(R.id.title);         //标题
			mViewHolder.introduceText = (TextView) view.findViewById(R.id.introduce); //商品简介
			mViewHolder.pricesText = (TextView) view.findViewById(R.id.prices);       //参考价
			mViewHolder.pls_shop_call_prices_line = (LinearLayout) view.findViewById(R.id.pls_shop_call_line);
			
			lmap.put(position, view);
			view.setTag(mViewHolder);
		} else {
			view = lmap.get(position);
			mViewHolder = (ViewHolder) view.getTag();
		}
		if(!TextUtils.isEmpty(list.get(position).getLogPath())){
			// The logo URL is the server plus "/" plus the path, so a path "a/b.png" gives Server
			// + "/a/b.png".
			PhotoUntil.imageload(mContext,mViewHolder.mImageView,APIConstants.Server +"/" + list.get(position).getLogPath());
		}else{
			// The default image is set explicitly, because a cached view may still hold the image
			// of an earlier item at this position.
			mViewHolder.mImageView.setImageResource(R.drawable.defaut_small);
		}
		mViewHolder.titleText.setText(list.get(position).getKeyWord());
		mViewHolder.introduceText.setText(list.get(position).getMemo());
		// The price string is parsed as a double and shown with two decimals, for example "1999"
		// gives "参考价：￥1999.00". A price that is missing or not a number shows the label alone.
		try {
			double prices = Double.valueOf(list.get(position).getPrice());
			DecimalFormat df=new DecimalFormat("0.00");  
			mViewHolder.pricesText.setText("参考价：￥" + df.format(prices));
		} catch (Exception e) {
			mViewHolder.pricesText.setText("参考价：");
		}
		// A new listener on each bind captures the current position. That index goes to
		// intentShopCallPrices unshifted, unlike the list's own item click, which subtracts one.
		mViewHolder.pls_shop_call_prices_line.setOnClickListener(new SetAdapterListener(position,mContext));
		return view;
	}


	class ViewHolder {
		public LinearLayout pls_shop_call_prices_line;
		ImageView mImageView;
		TextView titleText;
		TextView introduceText;
		TextView pricesText;
	}
	
	/**
	 * Implemented by the search result activity, which turns the position into a store-price key
	 * request.
	 */
	interface PleaseShopCallPriceListener {
		public void intentShopCallPrices(int position);
	}
	
	class SetAdapterListener implements View.OnClickListener {
		Context mContext;
		int position;
		public SetAdapterListener(int position, Context mContext) {
			this.position = position;
			this.mContext = mContext;
		}
		@Override
		public void onClick(View arg0) {
			if(mPleaseShopCallPriceListener != null){
				mPleaseShopCallPriceListener.intentShopCallPrices(position);
			}
		}
	}
}
