/*
 * Shows a picture with sure and cancel buttons from the pictrue_dialog layout and passes each
 * button press to a PicDialogListener. Both constructors run initView, which finds the image and
 * button views, wires the two buttons, turns off dismissal by outside touches, and adds the
 * content with 8dp side margins. showDialog puts the given bitmap into the image view and then
 * shows the dialog. Neither button closes the dialog, so the listener is responsible for
 * dismissing it.
 */
package com.bralenix.phone_view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralenix.R;
import com.bralenix.phone_until.Utils;

import java.lang.ref.SoftReference;

public class PictrueDialog extends Dialog implements View.OnClickListener {
    TextView textCancel;
    TextView textSure;
    Context mContext;
    PicDialogListener mPicDialogListener;
    String addressStr;
    TextView addressText;
    LinearLayout line_daohang;
    private LinearLayout line_pic;
    private ImageView image;

    public PictrueDialog(Context context, PicDialogListener picDialogListener) {
        super(context);
        this.mContext = context;
        this.mPicDialogListener = picDialogListener;
        initView();
    }

    public PictrueDialog(Context context, int theme, PicDialogListener picDialogListener) {
        super(context, theme);
        this.mContext = context;
        this.mPicDialogListener = picDialogListener;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pictrue_dialog, null);
        line_pic = (LinearLayout) view.findViewById(R.id.line_pic);
        // The bitmap is put into this view by showDialog.
        image = (ImageView) view.findViewById(R.id.image);

        textCancel = (TextView) view.findViewById(R.id.cancel);
        textSure = (TextView) view.findViewById(R.id.sure);
        textCancel.setOnClickListener(this);
        textSure.setOnClickListener(this);
        // Outside touches do not close the dialog, so the user has to answer through a button or
        // the back key.
        setCanceledOnTouchOutside(false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = Utils.dip2px(mContext, 8);
        layoutParams.rightMargin = Utils.dip2px(mContext, 8);
        addContentView(view, layoutParams);
    }

    /**
     * Sure maps to onSure_pic and cancel maps to onCanceDialog_pic; nothing happens while the
     * listener is null.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.sure:
                if (mPicDialogListener != null) {
                    mPicDialogListener.onSure_pic();
                }
                break;
            case R.id.cancel:
                if (mPicDialogListener != null) {
                    mPicDialogListener.onCanceDialog_pic();
                }
                break;
        }
    }

    /**
     * get() returns the same bitmap here, because the bitmap parameter still holds a strong
     * reference during the call. The bitmap becomes the image view's background rather than its
     * image source, so it is stretched to the view's size.
     */
    public void showDialog(Bitmap bitmap) {
        SoftReference<Bitmap> bitmapRef = new SoftReference<Bitmap>(bitmap);
        image.setBackgroundDrawable(new BitmapDrawable(bitmapRef.get()));
        show();
    }


    /**
     * Each callback carries a _pic suffix, so one class can implement this together with the other
     * dialog listeners without a name clash.
     */
    public interface PicDialogListener {
        void onCanceDialog_pic();

        void onSure_pic();
    }

}
