/*
 * Loading dialog with one message line. Pages open it with show(message) and close it with
 * dismiss, and a user cancel is reported back through AppsLoadingDialogListener.
 */
package com.bralenix.phone_view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.bralenix.R;

/**
 * 加载中对话框：转圈和一行文字
 */
public class CustomProgress extends Dialog {
	private AppsLoadingDialogListener mListener;

	public CustomProgress(Context context, int theme, AppsLoadingDialogListener listener) {
		super(context, theme);
		this.mListener = listener;
		// The layout is set in the constructor, so the tip view already exists when show(String)
		// looks it up.
		setContentView(R.layout.dialoglayout);
		// 用户取消（返回键）时通知页面
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (mListener != null) {
					mListener.onCancelLoadingDialog();
				}
			}
		});
	}

	/**
	 * Sets the text first, then shows the dialog.
	 */
	public void show(String message) {
		((TextView) findViewById(R.id.tip)).setText(message);
		show();
	}

	public interface AppsLoadingDialogListener {
		void onCancelLoadingDialog();
	}
}
