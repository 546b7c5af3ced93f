/*
 * Supplies the rows of a promotion list, where each SaleInfo becomes a row showing its theme over
 * a background image taken from its log path. Row views are built once per position and kept in
 * lmap. Later calls for that position return the stored view instead of filling the recycled
 * convertView. setData swaps in a new list and asks the list to redraw.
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
import com.bralenix.phone_vo.GroupSaleDataInfo;
import com.bralenix.phone_vo.SaleInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupPromotionAdapter extends BaseAdapter {

	ArrayList<SaleInfo> list;
	private Context mContext;
	GroupSaleDataInfo mGroupSaleDataInfo;
    /**
     * Maps a list position to the row view inflated for it. Entries are only added, in getView.
     */
    HashMap<Integer, View> lmap = new HashMap<Integer, View>();

	public GroupPromotionAdapter(Context c, ArrayList<SaleInfo> list,GroupSaleDataInfo mGroupSaleDataInfo) {
		this.list = list;
		this.mContext = c;
		this.mGroupSaleDataInfo=mGroupSaleDataInfo;
	}
	
	public void setData(ArrayList<SaleInfo> list,GroupSaleDataInfo mGroupSaleDataInfo){
		this.list = list;
		this.mGroupSaleDataInfo=mGroupSaleDataInfo;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested.
		return (list == null) ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the SaleInfo stored at it.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		// On the first request for a position, a row is inflated and its holder is attached as the
		// tag. Every later request for that position reuses the stored row and its tag.
		if (lmap.get(position) == null) {
			mViewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_group_promotion_layout, null);
			mViewHolder.LineAphal=(LinearLayout)convertView.findViewById(R.id.LineAphal);
			mViewHolder.timeText = (TextView) convertView
					.findViewById(R.id.timeText);
			mViewHolder.imageBack = (ImageView) convertView.findViewById(R.id.imageBack);
			lmap.put(position, convertView);
			convertView.setTag(mViewHolder);
		}else{
			convertView = lmap.get(position);
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		
		// An alpha of 80 out of 255 leaves the row's background mostly transparent.
		mViewHolder.LineAphal.getBackground().setAlpha(80);
		//加载进入显示的图片
		if(list.get(position).getLogPath()!=null&&!list.get(position).getLogPath().equals("")){
			// A path starting with "http" is loaded as given; any other path is prefixed with the
			// server base and "/", so "img/a.png" becomes Server + "/img/a.png". A null or empty
			// path shows the default drawable.
			if(list.get(position).getLogPath().startsWith("http")){
				PhotoUntil.imageload(mContext, mViewHolder.imageBack, list.get(position).getLogPath());
			}else{
				PhotoUntil.imageload(mContext, mViewHolder.imageBack, APIConstants.Server+"/"+list.get(position).getLogPath());
			}
		}else{
			mViewHolder.imageBack.setBackgroundResource(R.drawable.defaut_big);
		}

		//设置主题
		mViewHolder.timeText.setText(list.get(position).getTheme());

		return convertView;
	}

	class ViewHolder {
		TextView timeText;
		ImageView imageBack;
		LinearLayout LineAphal;
	}
}
