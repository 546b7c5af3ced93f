/*
 * Stacks a hidden progress spinner and a full-size image view inside a relative layout so that a
 * remote picture can be shown in place with Picasso. Every constructor runs initView, which builds
 * both children once. The spinner sits in a centred, transparent linear layout that is added
 * first, so the image view added after it draws on top. Callers load a picture through
 * startLoadImageBYUrl, set default content through setImageViewBackgroundDrawable, and toggle the
 * spinner through stopLoading.
 */
package com.bralenix.phone_view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;

public class AppsImageView extends RelativeLayout {

    private Context context;

    private ProgressBar progressBar;
    private LinearLayout imageViewLayout;
    /**
     * Public, so callers can change the image view beyond what the helper methods offer.
     */
    public ImageView imageView;

    public AppsImageView(Context context) {
        super(context);
        initView(context);
    }

    public AppsImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AppsImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        // This wrapper fills the parent so that its CENTER gravity can place the 100x100 spinner
        // in the middle of this view.
        LinearLayout progressBarLinearLayout = new LinearLayout(this.context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        addView(progressBarLinearLayout, layoutParams);
        progressBarLinearLayout.setGravity(Gravity.CENTER);

        progressBar = new ProgressBar(this.context);
        progressBar.setScrollBarStyle(android.R.attr.progressBarStyleSmall);
        RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(
                100,
                100
        );
        progressBarLinearLayout.addView(progressBar, linearLayoutParams);
        // The spinner stays hidden until stopLoading(false) is called.
        progressBar.setVisibility(View.GONE);

        imageView = new ImageView(context);
        RelativeLayout.LayoutParams imageViewLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        addView(imageView, imageViewLayoutParams);
        // CENTER shows the drawable at its own size without scaling it; fit() in
        // startLoadImageBYUrl has already resized the loaded picture to the view's bounds.
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        progressBarLinearLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * 设置背景，可以改变图片默认进入的时候显示的内容。
     *
     * @param drawable
     */
    public void setImageViewBackgroundDrawable(Drawable drawable) {
        imageView.setBackgroundDrawable(drawable);
    }

    /**
     * 通过url显示图片，自动处理缓存（类似ImageLoader）
     *
     * @param url
     */
    public void startLoadImageBYUrl(String url) {
        // Passing false makes the spinner visible before the request starts, and Picasso then sets
        // the image view's drawable when the load completes.
        stopLoading(false);
        Picasso.with(context).load(url).fit().into(imageView);
    }

    /**
     * 控制显示或消失加载图标（图片更新中）
     *
     * @param stopLoading
     */
    public void stopLoading(boolean stopLoading) {
        // The flag is inverted against the visibility it sets: true hides the spinner with GONE,
        // so it takes no space, and false shows it.
        progressBar.setVisibility(stopLoading ? View.GONE : View.VISIBLE);
    }
}
