/*
 * Presents a message with sure and cancel buttons from the daohang_dialog layout and reports the
 * choice to a DaoHangDialogListener. Both constructors run initView, which looks up the three text
 * views and attaches this dialog as the click handler. Callers show the dialog with mShow, which
 * sets the message text first. Button presses do not close the dialog, so the listener has to
 * dismiss it.
 */
package com.bralenix.phone_view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralenix.R;

public class DaoHangDialog extends Dialog implements View.OnClickListener {
    TextView textCancel;
    TextView textSure;
    Context mContext;
    DaoHangDialogListener mDaoHangDialogListener;
    private TextView info;
    LinearLayout line_daohang;


    public DaoHangDialog(Context context, DaoHangDialogListener daoHangDialogListener) {
        super(context);
        this.mContext = context;
        this.mDaoHangDialogListener = daoHangDialogListener;
        initView();
    }

    public DaoHangDialog(Context context, int theme, DaoHangDialogListener daoHangDialogListener) {
        super(context, theme);
        this.mContext = context;
        this.mDaoHangDialogListener = daoHangDialogListener;
        initView();
    }

    private void initView() {

        View view = LayoutInflater.from(mContext).inflate(R.layout.daohang_dialog, null);

        textCancel = (TextView) view.findViewById(R.id.cancel);
        textSure = (TextView) view.findViewById(R.id.sure);
        info = (TextView) view.findViewById(R.id.info);

        textCancel.setOnClickListener(this);
        textSure.setOnClickListener(this);

        // Touches outside the window do not close the dialog, so the user has to pick a button or
        // press back.
        setCanceledOnTouchOutside(false);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addContentView(view, layoutParams);

    }


    /**
     * The text is set before show(), so the dialog is already showing the message when it appears;
     * info is ready because every constructor runs initView.
     */
    public void mShow(String text) {
        info.setText(text);
        show();
    }


    /**
     * Sure maps to onSure_navi and cancel maps to onCanceDialog_navi; with a null listener,
     * presses are ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.sure:
                if (mDaoHangDialogListener != null) {
                    mDaoHangDialogListener.onSure_navi();
                }
                break;

            case R.id.cancel:
                if (mDaoHangDialogListener != null) {
                    mDaoHangDialogListener.onCanceDialog_navi();
                }
                break;


        }
    }


    public interface DaoHangDialogListener {
        void onCanceDialog_navi();

        void onSure_navi();
    }

}
