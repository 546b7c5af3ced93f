/*
 * A ViewPager whose height is forced to half the screen width, which gives a 2:1 banner shape.
 */
package com.bralenix.phone_view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    /**
     * The screen width in pixels and half of it, both set by the attribute constructor, which is
     * the one used when the pager is inflated from XML.
     */
    int width;
    int height;

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);

        width = wm.getDefaultDisplay().getWidth();
        height = width / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // EXACTLY makes the pager ignore the height its parent offered, so on a 1080px-wide screen
        // it is 540px tall; the width spec passes through unchanged.
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height,
                View.MeasureSpec.EXACTLY);
        Log.d("ddd", width + "");
        Log.d("ddd", heightMeasureSpec + "");
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
