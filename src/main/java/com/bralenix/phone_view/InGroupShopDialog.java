/*
 * Shows a message with sure, cancel and a line_daohang row from the ingroupshop_dialog layout, and
 * passes each tap to an InGroupShopDialogListener. initView runs from both constructors, finds the
 * four views, wires the three clickable ones, and turns off dismissal by outside touches. mShow
 * fills the info text and then shows the dialog. The dialog never closes itself on a tap, so the
 * listener must call dismiss when it wants the dialog gone.
 */
package com.bralenix.phone_view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralenix.R;

public class InGroupShopDialog extends Dialog implements View.OnClickListener {
    TextView textCancel;
    TextView textSure;
    Context mContext;
    InGroupShopDialogListener mInGroupShopDialogListener;
    LinearLayout line_daohang;
    private TextView info;


    public InGroupShopDialog(Context context, InGroupShopDialogListener inGroupShopDialogListener) {
        super(context);
        this.mContext = context;
        this.mInGroupShopDialogListener = inGroupShopDialogListener;
        initView();
    }

    public InGroupShopDialog(Context context, int theme, InGroupShopDialogListener inGroupShopDialogListener) {
        super(context, theme);
        this.mContext = context;
        this.mInGroupShopDialogListener = inGroupShopDialogListener;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ingroupshop_dialog, null);
        line_daohang = (LinearLayout) view.findViewById(R.id.line_daohang);
        textCancel = (TextView) view.findViewById(R.id.cancel);
        textSure = (TextView) view.findViewById(R.id.sure);
        info = (TextView) view.findViewById(R.id.info);
        textSure.setOnClickListener(this);
        textCancel.setOnClickListener(this);
        line_daohang.setOnClickListener(this);
        // With outside touches ignored, the dialog stays up until a button or the back key ends
        // it.
        setCanceledOnTouchOutside(false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // The content is added at wrap-content size with no side margins.
        addContentView(view, layoutParams);
    }

    /**
     * Sets the message before showing, so one instance can be shown again with different text.
     */
    public void mShow(String text) {
        info.setText(text);
        show();
    }


    /**
     * Sure goes to onSure, cancel to onCanceDialog, and line_daohang to onNavigation; a null
     * listener turns every tap into a no-op.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.sure:
                if (mInGroupShopDialogListener != null) {
                    mInGroupShopDialogListener.onSure();
                }
                break;
            case R.id.cancel:
                if (mInGroupShopDialogListener != null) {
                    mInGroupShopDialogListener.onCanceDialog();
                }
                break;
            case R.id.line_daohang:
                if (mInGroupShopDialogListener != null) {
                    mInGroupShopDialogListener.onNavigation();
                }

                break;

        }
    }


    /**
     * The callback order here does not match the button order; the ids in onClick decide which
     * callback runs.
     */
    public interface InGroupShopDialogListener {
        void onCanceDialog();

        void onSure();

        void onNavigation();
    }

}
