/*
 * Binds a list of OutCheckInfo entries to rows showing a logo, shop name, a price with two
 * decimals and a distance label. Each row is inflated once per position and kept in a
 * position-keyed map rather than reusing convertView, then refilled from the current list on every
 * getView call. setData swaps the list and triggers a redraw, and getCount treats a null list as
 * empty.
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
import com.bralenix.phone_vo.OutCheckInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 邮寄列表
 */
public class Phone_RepairOutCheckAdapter extends BaseAdapter{

	ArrayList<OutCheckInfo> list;
	Context mContext;
	/**
	 * Row cache keyed by list position; entries are never removed, so after setData a position
	 * reuses its old row and only the contents are rebound.
	 */
	HashMap<Integer, View> lmap=new HashMap<Integer, View>();

	public Phone_RepairOutCheckAdapter(ArrayList<OutCheckInfo> list, Context mContext) {
		this.list = list;
		this.mContext = mContext;
	}

	public void setData(ArrayList<OutCheckInfo> list) {
		this.list = list;
		notifyDataSetChanged();
	}


	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the OutCheckInfo, so getItem callers receive an
		// Integer.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		View mView;
		if(lmap.get(position) == null){
			mViewHolder=new ViewHolder();
			mView = LayoutInflater.from(mContext).inflate(R.layout.adapter_phone_repair_out_layout, null);
			mViewHolder.head_imageview = (ImageView) mView.findViewById(R.id.head_imageview);
			mViewHolder.imm_title = (TextView) mView.findViewById(R.id.imm_title);
			mViewHolder.imm_prices = (TextView) mView.findViewById(R.id.imm_prices);
			mViewHolder.imm_distance = (TextView) mView.findViewById(R.id.imm_distance);

			lmap.put(position, mView);
			mView.setTag(mViewHolder);
		}else{

			mView=lmap.get(position);
			mViewHolder=(ViewHolder) mView.getTag();
		}

		//立即修加载照片
		if(list.get(position).getLogPath() != null && !list.get(position).getLogPath().equals("")){
			if (list.get(position).getLogPath().startsWith("http")) {
				PhotoUntil.imageloadNoScaleType(mContext,
						mViewHolder.head_imageview,
						list.get(position).getLogPath());
			}else{
				PhotoUntil.imageloadNoScaleType(mContext,
						mViewHolder.head_imageview,
						APIConstants.Server+ "/" + list.get(position).getLogPath());
			}
		}else{
			mViewHolder.head_imageview.setImageResource(R.drawable.picture_04);
		}

		mViewHolder.imm_title.setText(list.get(position).getShopName());
		DecimalFormat df=new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
		double price=Double.valueOf(list.get(position).getPrice());

		// With the "0.00" pattern a price of 12.5 shows as 报价：￥12.50 and 3 as 报价：￥3.00.
		mViewHolder.imm_prices.setText("报价：￥"+df.format(price));
		mViewHolder.imm_distance.setText(list.get(position).getDistance()+"千米内");

		return mView;
	}

	class ViewHolder {
		ImageView head_imageview;//图像
		TextView imm_title;//标题
		TextView imm_prices;//报价
		TextView imm_distance;//距离


	}
}
