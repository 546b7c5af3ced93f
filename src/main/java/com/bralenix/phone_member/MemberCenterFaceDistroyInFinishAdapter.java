/*
 * Builds each pending row with shop name, formatted price, optional phone model, remark, shortened
 * creation time and logo, and attaches a finish action. Row views are made once per position and
 * reused from lmap. Tapping a row's finish text passes its position to FinishListener. The
 * activity implements that listener as wancheng, which sends the completion update.
 */
package com.bralenix.phone_member;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralenix.R;
import com.bralenix.phone_config.APIConstants;
import com.bralenix.phone_until.PhotoUntil;
import com.bralenix.phone_view.AppsCustomImageView;
import com.bralenix.phone_vo.FaceDistroyInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows pending rows backed by the activity's pendingList. Each row offers a completion action
 * through FinishListener.
 */
public class MemberCenterFaceDistroyInFinishAdapter extends BaseAdapter{

    ArrayList<FaceDistroyInfo> list;
    Context mContext;
    FinishListener mFinishListener;
    /**
     * Holds one inflated view per position, reused for that position on later binds; convertView
     * is ignored.
     */
    HashMap<Integer,View> lmap = new HashMap<Integer,View>();
    public MemberCenterFaceDistroyInFinishAdapter(ArrayList<FaceDistroyInfo> list, Context mContext ){
        this.list = list;
        this.mContext = mContext;
    }
    /**
     * Replaces the list and redraws; the activity calls it after each page is merged into
     * pendingList.
     */
    public void setData(ArrayList<FaceDistroyInfo> listData){
        this.list = listData;
        notifyDataSetChanged();
    }
    public void setOnClickFinishListener(FinishListener mFinishListener) {
        this.mFinishListener = mFinishListener;
    }

    @Override
    public int getCount() {
        return list == null ? 0 :list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the row object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        View view;
        if(lmap.get(position) == null){
            mViewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_face_destroy_infinish_layout,null);
            mViewHolder.mImageView = (AppsCustomImageView) view.findViewById(R.id.headImage);
            mViewHolder.finishText = (TextView) view.findViewById(R.id.finishText);
            mViewHolder.titleText = (TextView) view.findViewById(R.id.title);
            mViewHolder.dateText = (TextView) view.findViewById(R.id.date);
            mViewHolder.remark = (TextView) view.findViewById(R.id.remark);
            mViewHolder.prices = (TextView) view.findViewById(R.id.prices);
            mViewHolder.style = (TextView) view.findViewById(R.id.style);
            lmap.put(position,view);
            view.setTag(mViewHolder);
        }else{
            view =  lmap.get(position);
            mViewHolder = (ViewHolder) view.getTag();
        }
        // An empty price clears the text. "8" shows as "￥8.00". A non-numeric price throws.
        if(!list.get(position).getPrice().equals("")){
            double price = Double.valueOf(list.get(position).getPrice());
            DecimalFormat df=new DecimalFormat("0.00");
            mViewHolder.prices.setText("￥"+df.format(price));
        }else{
            mViewHolder.prices.setText("");
        }
        //设置内容
        mViewHolder.titleText.setText(list.get(position).getShopName());
        // A null or empty detail hides the phone model line.
        if(list.get(position).getDetail()!=null
                && !list.get(position).getDetail().equals("")){
            mViewHolder.style.setVisibility(View.VISIBLE);
            mViewHolder.style.setText("手机型号："+ list.get(position).getDetail().trim());
        }else{
            mViewHolder.style.setVisibility(View.GONE);
        }
        // The remark line is always shown, even when the remark is empty, unlike in the finished
        // row.
        mViewHolder.remark.setText("备注："+list.get(position).getRemark());
        String time = list.get(position).getCreateTime();
        // Drops the last three characters of createTime; a value under three characters throws.
        time = time.substring(0,time.length() - 3);
        mViewHolder.dateText.setText(time);
        // Paths starting with "http" load directly; others are prefixed with APIConstants.Server
        // and a slash.
        if(list.get(position).getLogPath().startsWith("http")){
            PhotoUntil.imageloadNoScaleType(mContext,mViewHolder.mImageView,list.get(position).getLogPath());
        }else{
           PhotoUntil.imageloadNoScaleType(mContext,mViewHolder.mImageView,APIConstants.Server + "/" +list.get(position).getLogPath());
        }
        // The position captured here is what wancheng later uses to index pendingList.
        mViewHolder.finishText.setOnClickListener(new OnClickFinishListener(position));
        return view;
    }
    class ViewHolder{
        AppsCustomImageView mImageView;
        TextView finishText;
        TextView titleText;
        TextView dateText;
        TextView remark;
        TextView prices;
        TextView style;

    }
    /**
     * Holds the row position from bind time and hands it to wancheng when a listener is set.
     */
    class OnClickFinishListener implements View.OnClickListener{
        int position;
        public OnClickFinishListener(int position){
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            if(mFinishListener!=null){
                mFinishListener.wancheng(position);
            }

        }
    }
    /**
     * Implemented by the activity, where wancheng sends the update for the pendingList row at that
     * position.
     */
    interface  FinishListener{
        public void wancheng(int position);
    }

}
