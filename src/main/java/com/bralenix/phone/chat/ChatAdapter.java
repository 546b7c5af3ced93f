/*
 * Binds a chat message list to rows that each hold both a left and a right bubble and show only
 * one of them. getView compares each message's sender with userId: the user's own messages go on
 * the right with the mCs_UserInfo avatar, and all others go on the left with the mShop_UserInfo
 * avatar. setData swaps every input at once and redraws. Taps on message images are forwarded by
 * position to an optional AppsImageOnclickListener.
 */
package com.bralenix.phone.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralenix.R;
import com.bralenix.phone_chatvo.Cs_UserInfo;
import com.bralenix.phone_chatvo.Msg_ListInfo;
import com.bralenix.phone_chatvo.Shop_UserInfo;
import com.bralenix.phone_until.PhotoUntil;
import com.bralenix.phone_view.AppsCustomImageView;

import java.util.ArrayList;

public class ChatAdapter extends BaseAdapter{
	Context context;
	ArrayList<Msg_ListInfo> data;
	Cs_UserInfo mCs_UserInfo;
	Shop_UserInfo mShop_UserInfo;
	String userId;
	
	public ChatAdapter(String userId,Context context,ArrayList<Msg_ListInfo> data,Cs_UserInfo mCs_UserInfo, Shop_UserInfo mShop_UserInfo){
		super();
		this.context=context;
		this.data=data;
		this.mCs_UserInfo=mCs_UserInfo;
		this.mShop_UserInfo=mShop_UserInfo;
		this.userId=userId;
	}
	
	/**
	 * Replaces all four inputs together so the sender id and both avatars always match the list
	 * being shown, then asks the list view to rebind.
	 */
	public void setData(String userId,ArrayList<Msg_ListInfo> data,Cs_UserInfo mCs_UserInfo, Shop_UserInfo mShop_UserInfo){
		this.userId=userId;
		this.data=data;
		this.mCs_UserInfo=mCs_UserInfo;
		this.mShop_UserInfo=mShop_UserInfo;
		notifyDataSetChanged();
	}

	AppsImageOnclickListener mAppsImageOnclickListener;
	public void setAppsImageOnclickListener(AppsImageOnclickListener l){
		this.mAppsImageOnclickListener=l;
	}
	/**
	 * Receives the row position of a tapped message image on the left or right side; that position
	 * indexes the data list the adapter held when the row was bound.
	 */
	interface AppsImageOnclickListener{
		
		void leftImage(int position);
		void rightImage(int position);
	}
	
	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the message, so code that needs the message must
		// read data directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			// One layout serves both sides; the visibility calls below choose the side every time
			// a row is bound.
			convertView=LayoutInflater.from(context).inflate(
					R.layout.chat_item_msg_left, null);
			mViewHolder.left_rela=(RelativeLayout) convertView.findViewById(R.id.left_rela);
			mViewHolder.right_rela=(RelativeLayout) convertView.findViewById(R.id.right_rela);
			
			mViewHolder.leftHeadImage=(AppsCustomImageView) convertView.findViewById(R.id.left_headimage);
			mViewHolder.rightHeadImage=(AppsCustomImageView) convertView.findViewById(R.id.right_headimage);
			
			mViewHolder.leftImage=(ImageView) convertView.findViewById(R.id.left_image);
			mViewHolder.rightImage=(ImageView) convertView.findViewById(R.id.right_image);
			mViewHolder.leftText=(TextView) convertView.findViewById(R.id.leftcontent);
			mViewHolder.rightText=(TextView) convertView.findViewById(R.id.rightcontent);
			
			mViewHolder.timeTV=(TextView) convertView.findViewById(R.id.chat_msg_time);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder=(ViewHolder)convertView.getTag();
		}
		// Every message must have a non-null from_user_id and type. The user info for the chosen
		// side must have a non-null head_show, because equals is called on each of them.
		if(data.get(position).getFrom_user_id().equals(userId)){
			mViewHolder.left_rela.setVisibility(View.GONE);
			mViewHolder.right_rela.setVisibility(View.VISIBLE);
			// Type "1" puts the content in the text bubble; any other type passes the content to
			// the image loader. Both views are set visible or gone on every bind, because a
			// recycled row may still show the other kind.
			if(data.get(position).getType().equals("1")){
				mViewHolder.rightText.setVisibility(View.VISIBLE);
				mViewHolder.rightText.setText(data.get(position).getContent());
				mViewHolder.rightImage.setVisibility(View.GONE);
			}else{
				mViewHolder.rightImage.setVisibility(View.VISIBLE);
				PhotoUntil.imageload(context, mViewHolder.rightImage, data.get(position).getContent());//加载大图
				mViewHolder.rightText.setVisibility(View.GONE);
			}
			
			// An empty head_show falls back to a bundled default avatar; otherwise the avatar is
			// loaded without changing its scale type.
			if(mCs_UserInfo.getHead_show().equals("")){
				
				mViewHolder.rightHeadImage.setImageResource(R.drawable.defaut_small);//加载小头像
			}else{
				PhotoUntil.imageloadNoScaleType(context, mViewHolder.rightHeadImage, mCs_UserInfo.getHead_show());
			}
		}else{
			mViewHolder.left_rela.setVisibility(View.VISIBLE);
			mViewHolder.right_rela.setVisibility(View.GONE);
			if(data.get(position).getType().equals("1")){
				mViewHolder.leftText.setVisibility(View.VISIBLE);
				mViewHolder.leftText.setText(data.get(position).getContent());
				mViewHolder.leftImage.setVisibility(View.GONE);
			}else{
				mViewHolder.leftImage.setVisibility(View.VISIBLE);
				PhotoUntil.imageload(context, mViewHolder.leftImage, data.get(position).getContent());
				mViewHolder.leftText.setVisibility(View.GONE);
			}
			//加载头像
			if(mShop_UserInfo.getHead_show().equals("")){
				
				mViewHolder.leftHeadImage.setImageResource(R.drawable.man_default);
			}else{
				PhotoUntil.imageloadNoScaleType(context, mViewHolder.leftHeadImage, mShop_UserInfo.getHead_show());
			}
		}
		
		// Drops the first two and the last three characters of the time string, so a 19-character
		// value shows characters 2 through 15. A value shorter than five characters throws.
		String time=data.get(position).getTime().substring(2, data.get(position).getTime().length()-3);
		mViewHolder.timeTV.setText(time);
		// Listeners are reattached on every bind so a recycled row reports its current position,
		// not the one it was created for.
		mViewHolder.leftImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mAppsImageOnclickListener!=null){
					mAppsImageOnclickListener.leftImage(position);
				}
			}
		});
		mViewHolder.rightImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mAppsImageOnclickListener!=null){
					mAppsImageOnclickListener.rightImage(position);
				}
			}
		});
		return convertView;
	}
	
	class ViewHolder{
		AppsCustomImageView leftHeadImage,rightHeadImage;
		TextView rightText,leftText;
		RelativeLayout left_rela,right_rela;
		AppsCustomImageView userAvatar;
		ImageView photo,leftImage,rightImage;
		TextView  timeTV;
	}
}
