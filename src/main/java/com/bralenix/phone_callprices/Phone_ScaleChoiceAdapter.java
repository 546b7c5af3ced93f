/*
 * Shows each ScaleInfo's range as one text row for the screen-size choice list. It inflates one
 * view per position and caches it in lmap instead of reusing convertView. On later calls for that
 * position it only resets the text.
 */
package com.bralenix.phone_callprices;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralenix.R;
import com.bralenix.phone_vo.ScaleInfo;

import java.util.HashMap;
import java.util.List;

/**
 *	手机屏幕尺寸条件选择
 */
public class Phone_ScaleChoiceAdapter extends BaseAdapter {

	// Context
	private Context mContext;
	
	// 数据变量
	List<ScaleInfo> list;
	
	// Map集合
	HashMap<Integer,View> lmap = new HashMap<Integer,View>();
	
	// 构造方法
	public Phone_ScaleChoiceAdapter(Context mContext, List<ScaleInfo> list) {
		this.list = list;
		this.mContext = mContext;
	}
	
	
	/**
	 * This swaps the list reference only. Cached row views stay keyed by position and get the new
	 * text on the next getView.
	 */
	public void setData(List<ScaleInfo> list){
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list ==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem returns the index, not the ScaleInfo, so callers such as the choice activity
		// read their own list by position.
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
		
		
		// The cache is never cleared, so each position keeps the same view while the adapter
		// lives. A longer list inflates views only for the new positions.
		if (lmap.get(position) == null) {
			mViewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.adapter_singer_layout,null);
			mViewHolder.brandname = (TextView) view.findViewById(R.id.brandname);
			
			lmap.put(position, view);

			view.setTag(mViewHolder);
		} else {
			view = lmap.get(position);
			mViewHolder = (ViewHolder) view.getTag();
		}
		mViewHolder.brandname.setText(list.get(position).getRange());
		return view;
	}

	
	class ViewHolder {
		TextView brandname;
	}

}
