/*
 * Shows a confirm/cancel dialog from the dialog_back_view layout and passes each button press to a
 * BackDialogListener. Both constructors run initView, which inflates the layout, makes this dialog
 * the click handler for the two buttons, and adds the view with an 8dp margin on each side.
 * Neither button closes the dialog; dismissing it is left to the listener.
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

public class BackDialog extends Dialog implements View.OnClickListener {
    TextView textCancel;
    TextView textSure;
    Context mContext;
    BackDialogListener mBackDialogListener;
    String addressStr;
    TextView addressText;
    LinearLayout line_daohang;
    private View queding;
    private View cancel;

    public BackDialog(Context context, BackDialogListener backDialogListener) {
        super(context);
        this.mContext = context;
        this.mBackDialogListener = backDialogListener;
        initView();
    }

    public BackDialog(Context context, int theme, BackDialogListener backDialogListener) {
        super(context, theme);
        this.mContext = context;
        this.mBackDialogListener = backDialogListener;
        initView();
    }

    private void initView() {
        // The view is inflated with a null parent, so the layout params built below decide the
        // content size.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_back_view, null);
        queding = view.findViewById(R.id.queding);
        cancel = view.findViewById(R.id.cancel);
        queding.setOnClickListener(this);
        cancel.setOnClickListener(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = Utils.dip2px(mContext, 8);
        layoutParams.rightMargin = Utils.dip2px(mContext, 8);
        addContentView(view, layoutParams);
    }

    /**
     * Dispatches by view id; when the listener is null, a press does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.queding:
                if (mBackDialogListener != null) {
                    mBackDialogListener.onSure();
                }
                break;
            case R.id.cancel:
                if (mBackDialogListener != null) {
                    mBackDialogListener.oncancel();
                }
                break;
        }
    }


    /**
     * onSure runs for the queding button and oncancel runs for the cancel button.
     */
    public interface BackDialogListener {
        void onSure();

        void oncancel();
    }

}
