/*
 * Draws one group-buy row per BuyInfo: a background image from the item's log path under a
 * translucent overlay, and a countdown text built from the item's remaining milliseconds. The
 * activity calls setData once a second, so getView runs again for every visible row on each tick.
 */
package com.bralenix.phone_groupbuy;

import android.content.Context;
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
import com.bralenix.phone_vo.BuyInfo;
import com.bralenix.phone_vo.GroupBuyDataInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupShopAdapter extends BaseAdapter
{
	private Context mContext;
	ArrayList<BuyInfo> list;
	/**
	 * Keeps one inflated row per position and ignores the convertView the list offers. These rows
	 * stay cached for the adapter's whole life, even after setData changes the list.
	 */
	HashMap<Integer,View> lmap = new HashMap<Integer,View>();
	GroupBuyDataInfo mGroupBuyDataInfo;
	public GroupShopAdapter(Context mContext,ArrayList<BuyInfo> list,GroupBuyDataInfo mGroupBuyDataInfo) 
	{
		this.list=list;
		this.mContext=mContext;
		this.mGroupBuyDataInfo=mGroupBuyDataInfo;
	}
	
	public void setData(ArrayList<BuyInfo> list,GroupBuyDataInfo mGroupBuyDataInfo)
	{
		this.list=list;
		this.mGroupBuyDataInfo=mGroupBuyDataInfo;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() 
	{
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) 
	{
		// Returns the position itself, not the BuyInfo at that position.
		return position;
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder mViewHolder;
		if(lmap.get(position)==null)
		{
			mViewHolder=new ViewHolder();
			convertView=LayoutInflater.from(mContext).inflate(R.layout.adapter_group_shop_layout, null);
			mViewHolder.LineAphal=(LinearLayout) convertView.findViewById(R.id.LineAphal);
			mViewHolder.timeText=(TextView) convertView.findViewById(R.id.timeText);
			mViewHolder.imageBack=(ImageView) convertView.findViewById(R.id.imageBack);
			lmap.put(position, convertView);
			convertView.setTag(mViewHolder);
		}
		else 
		{
			convertView=lmap.get(position);
			mViewHolder=(ViewHolder) convertView.getTag();
		}
		// Alpha 80 out of 255 leaves the overlay mostly transparent.
		mViewHolder.LineAphal.getBackground().setAlpha(80);
		if(list.get(position).getLogPath()==null||list.get(position).getLogPath().equals(""))
		{
			mViewHolder.imageBack.setImageResource(R.drawable.defaut_big);
		}
		else 
		{
			// Paths that do not start with http are treated as relative to the server and joined
			// with "/".
			if(list.get(position).getLogPath().startsWith("http"))
			{
				//加载网络图片
				PhotoUntil.imageload(mContext, mViewHolder.imageBack, list.get(position).getLogPath());
			}
			else 
			{
				PhotoUntil.imageload(mContext, mViewHolder.imageBack, APIConstants.Server+"/"+list.get(position).getLogPath());
			}
		}
		long hour = 0;
		long minute = 0;
		long second = 0;
		long day = 0;
		// The remaining milliseconds split into days, hours, minutes and seconds. For example,
		// 90061000 gives 1 day, a remainder of 3661000, then 1 hour, 1 minute and 1 second.
		day=list.get(position).getTime()/(24*3600*1000);
		hour=list.get(position).getTime()%(24*3600*1000)/(3600*1000);
		minute=list.get(position).getTime()%(3600*1000)/(60*1000);
		second=list.get(position).getTime()%(60*1000)/1000;
		String time="剩"+day+"天"+hour+"时"+minute+"分"+second+"秒";
		mViewHolder.timeText.setText(time);
		return convertView;
	}
	
	class ViewHolder
	{
		ImageView imageBack;
		LinearLayout LineAphal;
		TextView timeText;
	}
}
