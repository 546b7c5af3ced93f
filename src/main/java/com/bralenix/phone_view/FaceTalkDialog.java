/*
 * Shows an address with sure, cancel and a navigation row from the face_dialog layout, and passes
 * each tap to a FaceDialogListener. initView runs from both constructors. It finds the views,
 * makes this dialog the click handler for all three, blocks dismissal by outside touches, and adds
 * the content with 8dp side margins. showDialog sets the address text and then shows the dialog.
 * None of the taps closes it; the listener decides what happens next.
 */
package com.bralenix.phone_view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralenix.R;
import com.bralenix.phone_until.Utils;

public class FaceTalkDialog extends Dialog implements View.OnClickListener {
    TextView textCancel;
    TextView textSure;
    Context mContext;
    FaceDialogListener mFaceDialogListener;
    String addressStr;
    TextView addressText;
    LinearLayout line_daohang;


    public FaceTalkDialog(Context context, FaceDialogListener faceDialogListener) {
        super(context);
        this.mContext = context;
        this.mFaceDialogListener = faceDialogListener;
        initView();
    }

    public FaceTalkDialog(Context context, int theme, FaceDialogListener faceDialogListener) {
        super(context, theme);
        this.mContext = context;
        this.mFaceDialogListener = faceDialogListener;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.face_dialog, null);
        // The whole line_daohang row is clickable and leads to onNavigation.
        line_daohang = (LinearLayout) view.findViewById(R.id.line_daohang);

        addressText = (TextView) view.findViewById(R.id.address);
        textCancel = (TextView) view.findViewById(R.id.cancel);
        textSure = (TextView) view.findViewById(R.id.sure);
        line_daohang.setOnClickListener(this);
        textCancel.setOnClickListener(this);
        textSure.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = Utils.dip2px(mContext, 8);
        layoutParams.rightMargin = Utils.dip2px(mContext, 8);
        addContentView(view, layoutParams);
    }

    /**
     * Three ids are handled: sure goes to onSure, cancel to onCanceDialog, and line_daohang to
     * onNavigation. Any other id, or a null listener, has no effect.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.sure:
                if (mFaceDialogListener != null) {
                    mFaceDialogListener.onSure();
                }
                break;
            case R.id.cancel:
                if (mFaceDialogListener != null) {
                    mFaceDialogListener.onCanceDialog();
                }
                break;
            case R.id.line_daohang:
                if (mFaceDialogListener != null) {
                    mFaceDialogListener.onNavigation();
                }

                break;

        }
    }

    /**
     * Can be called again on the same instance with a new address; the text view is reused and its
     * text overwritten.
     */
    public void showDialog(String address) {
        addressText.setText(address);
        show();
    }

    public interface FaceDialogListener {
        void onCanceDialog();

        void onSure();

        void onNavigation();
    }

}
