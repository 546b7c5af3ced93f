/*
 * Shows a share sheet at the bottom of the screen from the share_dialog layout, with an address
 * line, three share rows and a cancel button, and passes each tap to a ShareDialogListener. Both
 * constructors read the display width before calling initView, because initView sizes the content
 * from that width. initView wires the four clickable views, anchors the window to the bottom with
 * an animation style, and adds the content. showDialog fills the address and shows the sheet, and
 * the sheet stays open until the listener dismisses it.
 */
package com.bralenix.phone_view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralenix.R;
import com.bralenix.phone_until.Utils;

public class ShareFaceTalkDialog extends Dialog implements View.OnClickListener {
    TextView textCancel;
    TextView textSure;
    Context mContext;
    ShareDialogListener mShareDialogListener;
    String addressStr;
    TextView addressText;
    LinearLayout line_daohang;
    private int width;
    private LinearLayout weixin_line;
    private LinearLayout weixin_friend_line;
    private LinearLayout sina_line;


    public ShareFaceTalkDialog(Context context, ShareDialogListener shareDialogListener) {
        super(context);
        this.mContext = context;
        this.mShareDialogListener = shareDialogListener;

        // The width must be read here, before initView, which uses it to size the content.
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();

        initView();
    }

    public ShareFaceTalkDialog(Context context, int theme, ShareDialogListener shareDialogListener) {
        super(context, theme);
        this.mContext = context;
        this.mShareDialogListener = shareDialogListener;
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Same order as the other constructor: width first, then initView.
        width = wm.getDefaultDisplay().getWidth();
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.share_dialog, null);

        textCancel = (TextView) view.findViewById(R.id.cancel);
        addressText = (TextView) view.findViewById(R.id.address);

        weixin_line = (LinearLayout) view.findViewById(R.id.weixin_line);
        weixin_friend_line = (LinearLayout) view.findViewById(R.id.weixin_friend_line);
        sina_line = (LinearLayout) view.findViewById(R.id.sina_line);

        // Four views are clickable: cancel and the three share rows.
        textCancel.setOnClickListener(this);
        weixin_line.setOnClickListener(this);
        weixin_friend_line.setOnClickListener(this);
        sina_line.setOnClickListener(this);

        // Outside touches do not close the sheet; only the listener, or the back key, ends it.
        setCanceledOnTouchOutside(false);
        // FILL_PARENT is overridden a few lines below by an explicit pixel width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = Utils.dip2px(mContext, 8);
        layoutParams.rightMargin = Utils.dip2px(mContext, 8);
        // Subtracting 32px leaves a gap at the sides; on a 1080px display the content is 1048px
        // wide. The field itself is reduced, so width no longer holds the raw display width after
        // this line.
        width = width - 32;
        layoutParams.width = width;
        Window dialogWindow = getWindow();
        // Bottom gravity anchors the window to the bottom edge of the screen instead of the
        // centre.
        dialogWindow.setGravity(Gravity.BOTTOM);
        //修改底部进出动画
        dialogWindow.setWindowAnimations(R.style.AnimBottom);
        addContentView(view, layoutParams);
    }

    /**
     * cancel goes to oncance, weixin_line to onweixin, weixin_friend_line to onweixinfd, and
     * sina_line to onsina; a null listener makes every tap a no-op.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.cancel:
                if (mShareDialogListener != null) {
                    mShareDialogListener.oncance();
                }
                break;
            case R.id.weixin_line:
                if (mShareDialogListener != null) {
                    mShareDialogListener.onweixin();
                }
                break;
            case R.id.weixin_friend_line:
                if (mShareDialogListener != null) {
                    mShareDialogListener.onweixinfd();
                }
                break;
            case R.id.sina_line:
                if (mShareDialogListener != null) {
                    mShareDialogListener.onsina();
                }
                break;
        }
    }

    /**
     * The address text is replaced on each call before the sheet is shown, so one instance can be
     * reused.
     */
    public void showDialog(String address) {
        addressText.setText(address);
        show();
    }


    /**
     * Each method matches one clickable view in the sheet, and none of them receives any data.
     */
    public interface ShareDialogListener {
        void oncance();

        void onweixin();

        void onweixinfd();

        void onsina();
    }

}
