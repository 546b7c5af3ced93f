/*
 * Binds conversation summaries to rows showing the name, last message, time, avatar and a
 * new-message dot, and reports avatar taps by position through AppsToDetailListener. Rows are
 * cached per position in lmap instead of being recycled through convertView, so each position
 * keeps one view for the adapter's lifetime.
 */
package com.bralenix.phone.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralenix.R;
import com.bralenix.phone_chatvo.MessageListInfo;
import com.bralenix.phone_until.PhotoUntil;
import com.bralenix.phone_view.AppsCustomImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class MessageAdapter extends BaseAdapter {

	/**
	 * Maps each position to its inflated row. It is never cleared, not even by setData, so a
	 * position keeps reusing its row after the list changes.
	 */
	HashMap<Integer, View> lmap=new HashMap<Integer, View>();
	ArrayList<MessageListInfo> list;
	private Context mContext;
	public MessageAdapter(Context mContext,ArrayList<MessageListInfo> list){
		this.list=list;
		this.mContext=mContext;
	}
	AppsToDetailListener mAppsToDetailListener;
	public void setAppsToDetailListener(AppsToDetailListener l){
		this.mAppsToDetailListener=l;
	}
	public interface AppsToDetailListener{
		void noti_head(int position);
	}
	public void setData(ArrayList<MessageListInfo> list){
		this.list=list;
		notifyDataSetChanged();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		// convertView is ignored here; the cached row for this position is used whenever one
		// exists.
		if (lmap.get(position) == null) {
			mViewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_message_layout, null);
			mViewHolder.name=(TextView) convertView.findViewById(R.id.name);
			mViewHolder.content=(TextView) convertView.findViewById(R.id.content);
			mViewHolder.time=(TextView) convertView.findViewById(R.id.time);
			mViewHolder.rednoti=(ImageView) convertView.findViewById(R.id.rednoti);
			mViewHolder.imageview=(AppsCustomImageView) convertView.findViewById(R.id.imageview);
			lmap.put(position, convertView);
			convertView.setTag(mViewHolder);
		} else {
			convertView = lmap.get(position);
			mViewHolder=(ViewHolder) convertView.getTag();
		}
		// Drops the last three characters of the date, so a 19-character value shows its first 16.
		// Time and content are set only when non-empty, so otherwise the row keeps what it showed
		// before.
		if(list.get(position).getLast_chart_date()!=null&&!list.get(position).getLast_chart_date().equals("")){
			String time=list.get(position).getLast_chart_date().substring(0, list.get(position).getLast_chart_date().length()-3);
			mViewHolder.time.setText(time);
		}
		
		if(list.get(position).getLast_chart_msg()!=null&&!list.get(position).getLast_chart_msg().equals("")){
			mViewHolder.content.setText(list.get(position).getLast_chart_msg());
		}
		
		mViewHolder.name.setText(list.get(position).getNick_name());
		// A null or empty log_path falls back to the bundled default avatar.
		if(list.get(position).getLog_path()==null||list.get(position).getLog_path().equals("")){
			mViewHolder.imageview.setImageResource(R.drawable.defaut_small);
		}else{
			PhotoUntil.imageloadNoScaleType(mContext, mViewHolder.imageview, list.get(position).getLog_path());
		}
		
		// Exactly "0" hides the red dot; any other has_new value shows it.
		if(list.get(position).getHas_new().equals("0")){
			mViewHolder.rednoti.setVisibility(View.GONE);
		}else{
			mViewHolder.rednoti.setVisibility(View.VISIBLE);
		}
		// Reattached on every bind so the callback receives this row's position.
		mViewHolder.imageview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mAppsToDetailListener!=null){
					mAppsToDetailListener.noti_head(position);
				}
			}
		});
		return convertView;
	}

	class ViewHolder{
		TextView name,content,time;
		ImageView rednoti;
		AppsCustomImageView imageview;
	}
}
