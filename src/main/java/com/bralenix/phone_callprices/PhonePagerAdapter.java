/*
 * Turns a fixed list of ImageViews into an endlessly scrolling ViewPager carousel: each pager
 * position maps to image index position % list size, so one view serves many positions.
 * instantiateItem attaches a view only when it has no parent and gives it a click handler that
 * reports the wrapped index to the listener. destroyItem keeps a view attached while some position
 * in the current offscreen window still maps to it. The listener can be set at any time, because
 * clicks read it when they happen.
 */
package com.bralenix.phone_callprices;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class PhonePagerAdapter extends PagerAdapter {
    List<ImageView> list;
    Context mContext;
    PhonePagerListener mPhonePagerListener;
    public PhonePagerAdapter(List<ImageView> list,Context mContext){
        this.list=list;
        this.mContext=mContext;
    }

   public void setPhonePagerListener(PhonePagerListener mphonePagerListener){ this.mPhonePagerListener=mphonePagerListener;}

    // Effectively endless paging; positions wrap around the image list.
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // With few images a page still in the window (the current one and its neighbours) may
        // share this ImageView; it then stays, and the next layout moves it to that page.
        ViewPager pager = (ViewPager) container;
        int limit = pager.getOffscreenPageLimit();
        for (int i = pager.getCurrentItem() - limit; i <= pager.getCurrentItem() + limit; i++) {
            // Example: with 3 images, current item 10 and limit 1, the window is 9..11; destroying
            // position 12 (index 0) matches 9 (9 % 3 = 0), so the view is kept.
            if (i >= 0 && i % list.size() == position % list.size()) {
                container.requestLayout();
                return;
            }
        }
        ((ViewGroup) container).removeView(list.get(position%list.size()));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // The list must be non-empty: this modulo runs outside the try, so an empty list throws
        // here.
        int currentItem =position%list.size();
        ImageView iv =list.get(currentItem);
        try {
            // A view already attached for another position in the window is returned as is,
            // because adding a view that already has a parent throws.
            if(iv.getParent() == null) {
                ((ViewGroup) container).addView(iv);
            }
            // The handler is replaced on every instantiation and carries the wrapped index, not
            // the raw pager position.
            iv.setOnClickListener(new ViewPagerClick(currentItem,mPhonePagerListener));
        }catch (Exception e){
            e.printStackTrace();
        }
        return iv;
    }

    private class ViewPagerClick implements View.OnClickListener{
        private int position;
        public ViewPagerClick(int position,PhonePagerListener mPhonePagerListener){
            this.position=position;
        }
        @Override
        public void onClick(View v) {
            // Reads the adapter's listener at click time, so a listener set after the page was
            // built still receives the click.
            if(mPhonePagerListener!=null){
                mPhonePagerListener.gotoAdvDetail(position);
            }
        }

    }


    interface PhonePagerListener{
        public void gotoAdvDetail(int position);
    }
}
