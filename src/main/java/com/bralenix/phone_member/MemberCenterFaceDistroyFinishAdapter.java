/*
 * Builds each finished row with shop name, creation time, logo image, optional phone model, price,
 * remark, evaluation text and a row of star images from the score. Row views are inflated once per
 * position and kept in lmap; convertView is not used. The row button either reports completion
 * (status "3", disabled) or, when enabled, passes the row's position to EvaluationListener. The
 * activity implements that listener to open the evaluation screen.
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
import com.bralenix.phone_until.Utils;
import com.bralenix.phone_view.AppsCustomImageView;
import com.bralenix.phone_vo.FaceDistroyInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows finished rows. Its list is the activity's finishedList, passed by reference and changed in
 * place before setData.
 */
public class MemberCenterFaceDistroyFinishAdapter extends BaseAdapter{

    /**
     * getCount treats a null list as zero rows.
     */
    ArrayList<FaceDistroyInfo> list;
    Context mContext;
    EvaluationListener mEvaluationListener;
    /**
     * Keyed by position. Once a position has a view, that view is reused for the position whatever
     * convertView holds, and its holder sits on the view's tag.
     */
    HashMap<Integer,View> lmap = new HashMap<Integer,View>();
    public MemberCenterFaceDistroyFinishAdapter(ArrayList<FaceDistroyInfo> list, Context mContext ){
        this.list = list;
        this.mContext = mContext;
    }
    /**
     * Stores the given list and redraws; the activity passes the same list object it has already
     * changed.
     */
    public void setData(ArrayList<FaceDistroyInfo> listData){
        this.list = listData;
        notifyDataSetChanged();
    }
    public void setEvaluationListener(EvaluationListener mEvaluationListener) {
        this.mEvaluationListener = mEvaluationListener;
    }

    @Override
    public int getCount() {
        return list == null ? 0 :list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the row.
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
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_face_destroy_finish_layout,null);
            mViewHolder.mImageView = (AppsCustomImageView) view.findViewById(R.id.headImage);
            mViewHolder.pingjiaBtnText = (TextView) view.findViewById(R.id.pingjiaBtn);
            mViewHolder.titleText = (TextView) view.findViewById(R.id.title);
            mViewHolder.dateText = (TextView) view.findViewById(R.id.date);
            mViewHolder.remark = (TextView) view.findViewById(R.id.remark);
            mViewHolder.style = (TextView) view.findViewById(R.id.style);
            mViewHolder.prices = (TextView) view.findViewById(R.id.prices);
            mViewHolder.star_line = ((LinearLayout) view.findViewById(R.id.star_line));
            mViewHolder.star = (LinearLayout) view.findViewById(R.id.star);
            mViewHolder.pingjia = (TextView) view.findViewById(R.id.pingjia);
            lmap.put(position,view);
            view.setTag(mViewHolder);
        }else{
            view =  lmap.get(position);
            mViewHolder = (ViewHolder) view.getTag();
        }
        //设置内容
        mViewHolder.titleText.setText(list.get(position).getShopName());

        // Status "3" shows a disabled "已完成" label; any other status shows an enabled "评价" button.
        if(list.get(position).getStatus().equals("3")){
            mViewHolder.pingjiaBtnText.setText("已完成");
            mViewHolder.pingjiaBtnText.setEnabled(false);
        }else{
            mViewHolder.pingjiaBtnText.setText("评价");
            mViewHolder.pingjiaBtnText.setEnabled(true);
        }
        // An empty detail hides the model line; otherwise the detail is shown trimmed after the
        // phone model label.
        if(!list.get(position).getDetail().equals("")){
            mViewHolder.style.setVisibility(View.VISIBLE);
            mViewHolder.style.setText("手机型号："+ list.get(position).getDetail().trim());
        }else{
            mViewHolder.style.setVisibility(View.GONE);
        }
        // A score that does not parse as an integer is logged and left at 0. For example, "4" adds
        // four 17dp star images, while "0" or bad input hides the star block.
        int star = 0;
        try {
            star =  Integer.valueOf(list.get(position).getScore());
        }catch (Exception e){
            e.printStackTrace();
        }
        if(star != 0){
            mViewHolder.star.setVisibility(View.VISIBLE);
        }else{
            mViewHolder.star.setVisibility(View.GONE);
        }
        // Old stars are removed first because the cached view for this position keeps its earlier
        // children.
        mViewHolder.star_line.removeAllViews();
        for(int i = 0; i < star; i++){
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(Utils.dip2px(mContext, 17), Utils.dip2px(mContext, 17));
            ImageView imageview=new ImageView(mContext);
            imageview.setImageResource(R.drawable.star_01);
            mViewHolder.star_line.addView(imageview,params);

        }
       if(!list.get(position).getRemark().equals("")){

           mViewHolder.remark.setText("备注："+list.get(position).getRemark());
            mViewHolder.remark.setVisibility(View.VISIBLE);
        }else{
            mViewHolder.remark.setVisibility(View.GONE);
       }

        // An empty price clears the text. Otherwise "12.5" shows as "￥12.50". A non-numeric price
        // throws.
        if(!list.get(position).getPrice().equals("")){
            double price = Double.valueOf(list.get(position).getPrice());
            DecimalFormat df=new DecimalFormat("0.00");
            mViewHolder.prices.setText("￥"+df.format(price));
        }else{
            mViewHolder.prices.setText("");
        }
        // A null or empty memo hides the evaluation line.
        if(list.get(position).getMemo() != null && !list.get(position).getMemo().equals("")){
            mViewHolder.pingjia.setVisibility(View.VISIBLE);
            mViewHolder.pingjia.setText("评价："+list.get(position).getMemo().trim());

        }else{
            mViewHolder.pingjia.setVisibility(View.GONE);
        }

        // A new listener on each bind carries this row's position to evaluation, which indexes
        // finishedList.
        mViewHolder.pingjiaBtnText.setOnClickListener(new ImageOnclickListener(position));
        String time = list.get(position).getCreateTime();
        // Drops the last three characters of createTime; a value shorter than three characters
        // throws.
        time = time.substring(0,time.length() - 3);
        mViewHolder.dateText.setText(time);
        // Logo paths beginning with "http" are loaded as they are; other paths are joined to
        // APIConstants.Server with a slash.
        if(list.get(position).getLogPath().startsWith("http")){
            PhotoUntil.imageloadNoScaleType(mContext,mViewHolder.mImageView,list.get(position).getLogPath());
        }else{
            PhotoUntil.imageloadNoScaleType(mContext,mViewHolder.mImageView,APIConstants.Server + "/" +list.get(position).getLogPath());
        }

        return view;
    }
    class ViewHolder{
        AppsCustomImageView mImageView;
        TextView titleText;
        TextView pingjiaBtnText;
        TextView dateText;
        TextView remark;
        TextView style;
        TextView prices;
        TextView pingjia;
        LinearLayout star_line;
        LinearLayout star;
    }
    /**
     * Forwards the captured position to the listener when one is set.
     */
    class ImageOnclickListener implements View.OnClickListener{
        int position;
        public ImageOnclickListener(int position){
            this.position = position;
        }
        @Override
        public void onClick(View v) {

            if(mEvaluationListener!=null){
                mEvaluationListener.evaluation(position);
            }

        }
    }
    /**
     * Implemented by the activity, which opens the evaluation screen for the row at that position.
     */
    interface  EvaluationListener{
        public void evaluation(int position);
    }

}
