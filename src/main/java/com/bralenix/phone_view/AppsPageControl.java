/*
 * Draws a row of small dot buttons, one per carousel page, with one dot in a selected image and
 * the rest in a normal image. initViews decodes the two dot bitmaps once from raw resources.
 * setPageSize must run first to build the buttons, because setCurrentPage only repaints buttons
 * already in the list. The button list and the child views are filled in the same order, so a list
 * index equals a page index.
 */
package com.bralenix.phone_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.bralenix.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图小圆点控制条 类似 ！ ！ ！ ！ ！ 点一点的这种
 */
@SuppressLint("NewApi")
public class AppsPageControl extends LinearLayout {

    private Context context;
    private int pageSize = 0;
    private int currentPage = 0;
    /**
     * Index 0 is the normal dot and index 1 is the selected dot, and topPageControlBitmap is
     * filled in the same order.
     */
    private int[] pageControlBgids = {R.drawable.lunbo_01, R.drawable.lunbo_02};
    //上方LinearLayout 正常状态的 背景图片
    //上方LinearLayout 选中状态的背景图片
    private Bitmap[] topPageControlBitmap = new Bitmap[2];

    /**
     * Holds the dot buttons in page order; setPageSize clears and refills it, and setCurrentPage
     * reads it.
     */
    private List<ImageButton> ButtonsList = new ArrayList<ImageButton>();

    public AppsPageControl(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public AppsPageControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public AppsPageControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {
        setGravity(Gravity.CENTER);
        InputStream normalDotStream = context.getResources().openRawResource(pageControlBgids[0]);
        topPageControlBitmap[0] = BitmapFactory.decodeStream(normalDotStream);
        InputStream selectedDotStream = context.getResources().openRawResource(pageControlBgids[1]);
        topPageControlBitmap[1] = BitmapFactory.decodeStream(selectedDotStream);
    }

    /**
     * 设置小圆点控制条的按钮数量
     */
    public void setPageSize(int pageSize) {
        // Clearing both the child views and the list keeps the two in step when the size changes;
        // a size of 0 or less leaves an empty bar.
        this.pageSize = pageSize;
        removeAllViews();
        ButtonsList.clear();
        for (int i = 0; i < this.pageSize; i++) {
            ImageButton imageBtn = new ImageButton(context);
            //设置每个小圆点距离左边的间距为4px
            LayoutParams params = new LayoutParams(30, 30);
            params.leftMargin = 4;

            imageBtn.setBackground(null);
            // Each new dot decodes its own bitmap from the normal dot resource instead of reusing
            // topPageControlBitmap[0], so every dot starts unselected until setCurrentPage runs.
            InputStream normalDotStream = context.getResources().openRawResource(R.drawable.lunbo_01);
            imageBtn.setImageBitmap(BitmapFactory.decodeStream(normalDotStream));

            ButtonsList.add(imageBtn);
            addView(imageBtn, params);
        }
    }

    /**
     * 设置当小圆点控制条的当前选中项
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        // Every dot is repainted. With 4 dots and currentPage 2, dot 2 gets the selected bitmap
        // and dots 0, 1 and 3 get the normal one. An index outside 0..size-1 leaves every dot
        // normal.
        for (int i = 0; i < ButtonsList.size(); i++) {
            ImageButton imageBtn = ButtonsList.get(i);
            if (i == this.currentPage) {
                //设置选中图片
                imageBtn.setImageBitmap(topPageControlBitmap[1]);
            } else {
                imageBtn.setImageBitmap(topPageControlBitmap[0]);
            }
        }
    }
}
