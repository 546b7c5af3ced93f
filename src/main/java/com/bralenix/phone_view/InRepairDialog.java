/*
 * Shows a notice with a single button from the dialog_inrepair_view layout and reports the press
 * to an InrepairDialogListener. Both constructors run initView, which wires only the queding
 * button and adds the content with 8dp side margins. Dismissal by outside touches is left to the
 * dialog's theme default, and the button itself does not close the dialog.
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

public class InRepairDialog extends Dialog implements View.OnClickListener {
    TextView textCancel;
    TextView textSure;
    Context mContext;
    InrepairDialogListener mInRepairDialogListener;
    String addressStr;
    TextView addressText;
    LinearLayout line_daohang;
    private View queding;

    public InRepairDialog(Context context, InrepairDialogListener inRepairDialogListener) {
        super(context);
        this.mContext = context;
        this.mInRepairDialogListener = inRepairDialogListener;
        initView();
    }

    public InRepairDialog(Context context, int theme, InrepairDialogListener inRepairDialogListener) {
        super(context, theme);
        this.mContext = context;
        this.mInRepairDialogListener = inRepairDialogListener;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_inrepair_view, null);
        queding = view.findViewById(R.id.queding);
        queding.setOnClickListener(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = Utils.dip2px(mContext, 8);
        layoutParams.rightMargin = Utils.dip2px(mContext, 8);
        addContentView(view, layoutParams);
    }

    /**
     * Only queding is handled; any other id does nothing, and so does a press when the listener is
     * null.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.queding:
                if (mInRepairDialogListener != null) {
                    mInRepairDialogListener.onSure();
                }
                break;
        }
    }


    /**
     * onSure is the only callback, and the queding button fires it.
     */
    public interface InrepairDialogListener {
        void onSure();
    }

}
