/*
 * Shows group-buy history entries as rows, each with a logo image loaded from the server and a
 * shortened creation time. Row views are cached by position in lmap instead of reusing
 * convertView. Each position is inflated once, and its image and time text are set again on every
 * getView call. The activity passes in the list it keeps filling and calls setData to redraw.
 */
package com.bralenix.phone_member;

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
import com.bralenix.phone_vo.DistroyInfo;
import com.bralenix.phone_vo.GroupBuyDataInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class MemberCenterGroupShopDistroyAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Maps each position to the row view made for it; entries are never removed, so the map grows
	 * to the largest list size seen.
	 */
	HashMap<Integer, View> lmap = new HashMap<Integer, View>();
	ArrayList<DistroyInfo> list;
	GroupBuyDataInfo mGroupBuyDataInfo;

	public MemberCenterGroupShopDistroyAdapter(Context mContext,
			ArrayList<DistroyInfo> list) {
		this.list = list;
		this.mContext = mContext;
	}

	/**
	 * 设置数据
	 * 
	 * @param list
	 */
	public void setData(ArrayList<DistroyInfo> list) {
		// Replaces the held list reference and asks the list view to redraw.
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();

	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position itself, not the DistroyInfo; callers read entries from the list
		// they hold.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder mViewHolder;
		View view;
		// 每个位置的视图按位置缓存
		if (lmap.get(position) == null) {
			mViewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_group_shop_distroy_layout, null);
			mViewHolder.LineAphal = (LinearLayout) view
					.findViewById(R.id.LineAphal);
			mViewHolder.timeText = (TextView) view.findViewById(R.id.timeText);
			mViewHolder.imageBack = (ImageView) view
					.findViewById(R.id.imageBack);
			lmap.put(position, view);
			view.setTag(mViewHolder);
		} else {
			view = lmap.get(position);
			mViewHolder = (ViewHolder) view.getTag();
		}
		// The image URL is the server base, then a slash, then the entry's log path.
		PhotoUntil.imageload(mContext, mViewHolder.imageBack,
				APIConstants.Server + "/" + list.get(position).getLogPath());
		// Cuts off the last three characters of the creation time, so a 19-character value shows
		// its first 16; the value needs at least three characters.
		String time = list
				.get(position)
				.getCreateTime()
				.substring(
						0,
						list.get(position).getCreateTime().length() - 3);
		mViewHolder.timeText.setText("团购时间：" + time);

		return view;
	}

	class ViewHolder {
		LinearLayout LineAphal;
		ImageView imageBack;
		TextView timeText;
	}

}
