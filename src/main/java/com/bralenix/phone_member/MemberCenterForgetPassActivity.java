/*
 * Collects a phone number, an SMS verification code and a new password typed twice, checks them on
 * the device, and sends them through one shared AppsHttpRequest whose callbacks return to this
 * activity. Both requests use the same request object, so the UrlStyle field records which one was
 * sent last, and httpRequestDidFinish uses it to decide how to handle the reply it parses as
 * CheckCodeInfo. A successful code request starts the handler countdown, which locks the get-code
 * button for about a minute. A successful reset shows a toast and closes the screen.
 */
package com.bralenix.phone_member;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bralenix.R;
import com.bralenix.phone_config.APIConstants;
import com.bralenix.phone_until.AppsHttpRequest;
import com.bralenix.phone_until.Utils;
import com.bralenix.phone_view.CustomProgress;
import com.bralenix.phone_vo.CheckCodeInfo;

import java.util.HashMap;
import java.util.Map;

public class MemberCenterForgetPassActivity extends Activity implements
		View.OnClickListener, AppsHttpRequest.AppsHttpRequestListener,
		CustomProgress.AppsLoadingDialogListener {
	/**
	 * 已注册用户的注册账号
	 */
	private EditText register_numEdit;
	/**
	 * 验证码
	 */
	private EditText vCodeEdit;
	/**
	 * 设置密码
	 */
	private EditText setPassEdit;

	/**
	 * 确认密码
	 */
	private EditText realPassEdit;
	/**
	 * 返回
	 */
	private TextView backText;
	/**
	 * 修改密码
	 */
	private TextView member_changeText;
	/**
	 * 获取验证码
	 */
	private TextView getCode;

	/**
	 * Holds the most recently parsed reply; each response overwrites it.
	 */
	private CheckCodeInfo mCheckCodeInfo;
	private AppsHttpRequest request;

	/**
	 * Set just before each request to the endpoint constant that identifies it, so a reply is
	 * always treated as belonging to the last request sent.
	 */
	private String UrlStyle;

	/**
	 * Message code used for every countdown tick, both when sending and when removing.
	 */
	private int CODE = 1;

	/**
	 * Remaining countdown in milliseconds; it is set back to 60000 each time the countdown ends.
	 */
	private int time = 1000 * 60;

	/**
	 * Read from the launching intent's "style" extra.
	 */
	String style;

	CustomProgress dialog;

	boolean agreeUnchecked = false;

	boolean agreeInfo = true;

	/**
	 * Each tick shows the remaining seconds, disables the button, takes one second off and queues
	 * the next tick. Starting at 60000, the labels run from 60秒 down to 0秒, which is 61 ticks.
	 * After the 0秒 tick, time is -1000, so the tick just queued is removed, the label becomes 重新获取
	 * and time is set back to 60000.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			getCode.setText(time / 1000 + "秒");
			getCode.setEnabled(false);
			getCode.setClickable(false);
			time = time - 1000;

			// The next tick is queued before the check, so in the last tick removeMessages cancels
			// the tick that was just queued.
			handler.sendEmptyMessageDelayed(CODE, 1000);
			if (time < 0) {
				handler.removeMessages(CODE);
				getCode.setText("重新获取");
				time = 1000 * 60;
				getCode.setEnabled(true);
				getCode.setClickable(true);
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		request = new AppsHttpRequest(this);
		dialog = new CustomProgress(this, R.style.LoadingDialog, this);
		setContentView(R.layout.activity_phone_member_forget_pass_layout);
		// The launching intent must carry extras, or getExtras() returns null here.
		style = getIntent().getExtras().getString("style");
		initView();
		initListener();
	}

	/**
	 * 进行监听
	 */
	private void initListener() {
		backText.setOnClickListener(this);
		member_changeText.setOnClickListener(this);
		getCode.setOnClickListener(this);
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		backText = (TextView) findViewById(R.id.back);
		register_numEdit = (EditText) findViewById(R.id.register_num);
		vCodeEdit = (EditText) findViewById(R.id.vCode);
		setPassEdit = (EditText) findViewById(R.id.setpass);
		realPassEdit = (EditText) findViewById(R.id.real_pass);
		member_changeText = (TextView) findViewById(R.id.member_change);
		getCode = (TextView) findViewById(R.id.get);

	}

	@Override
	public void onCancelLoadingDialog() {
		dialog.dismiss();

	}

	@Override
	public void httpRequestDidFinish(String response) {
		// Dismisses the dialog after either request, including the code request, which never shows
		// it.
		onCancelLoadingDialog();
		if (UrlStyle.equals(APIConstants.GetvCode)) {
			// 获取短信校验码
			mCheckCodeInfo = JSON.parseObject(response, CheckCodeInfo.class);
			// A status of "10001" counts as success; any other status shows the server's message
			// instead.
			if (mCheckCodeInfo.getStatus().equals("10001")) {
				// The countdown starts only after the server accepts the code request, so a
				// rejected request leaves the button usable.
				handler.sendEmptyMessage(CODE);
			} else {
				Toast.makeText(MemberCenterForgetPassActivity.this,
						mCheckCodeInfo.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}
		if (UrlStyle.equals(APIConstants.UserResetPassword)) {
			mCheckCodeInfo = JSON.parseObject(response, CheckCodeInfo.class);
			if (mCheckCodeInfo.getStatus().equals("10001")) {
				Toast.makeText(MemberCenterForgetPassActivity.this, "设置成功",
						Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(MemberCenterForgetPassActivity.this,
						mCheckCodeInfo.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}

	}

	@Override
	public void httpRequestDidFail(String response) {
		onCancelLoadingDialog();
		// Only a "404" failure is shown to the user; any other failure just closes the dialog.
		if (response.equals("404")) {
			Toast.makeText(MemberCenterForgetPassActivity.this, response,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			Utils.onback(this);
			break;
		case R.id.get:
			// 获取验证码
			if (TextUtils.isEmpty(register_numEdit.getText().toString())) {
				Toast.makeText(MemberCenterForgetPassActivity.this, "手机号码不能为空!!",
						Toast.LENGTH_SHORT).show();
			} else {
				if (Utils.isMobileNO(register_numEdit.getText().toString())) {
					if (register_numEdit.getText().toString().length() != 11) {
						Toast.makeText(MemberCenterForgetPassActivity.this,
								"手机格式不正确", Toast.LENGTH_SHORT).show();
					} else {
						// The code request always sends "2" as its type.
						getCodePostData(register_numEdit.getText().toString(),
								"2");
					}

				} else {
					Toast.makeText(MemberCenterForgetPassActivity.this,
							"手机格式不正确", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.member_change:
			// 修改密码
			if (TextUtils.isEmpty(register_numEdit.getText().toString())) {
				Toast.makeText(MemberCenterForgetPassActivity.this, "手机号码不能为空！",
						Toast.LENGTH_SHORT).show();
			} else if (!Utils.isMobileNO(register_numEdit.getText().toString())) {
				Toast.makeText(MemberCenterForgetPassActivity.this,
						"手机号码格式不正确!", Toast.LENGTH_SHORT).show();
			} else if (register_numEdit.getText().toString().length() != 11) {
				Toast.makeText(MemberCenterForgetPassActivity.this, "手机号码格式不正确",
						Toast.LENGTH_SHORT).show();
			} else {
				if (TextUtils.isEmpty(vCodeEdit.getText().toString())) {
					Toast.makeText(MemberCenterForgetPassActivity.this,
							"验证码不能为空!", Toast.LENGTH_SHORT).show();
				} else {
					if (TextUtils.isEmpty(setPassEdit.getText().toString())) {
						Toast.makeText(MemberCenterForgetPassActivity.this,
								"新密码不能空!", Toast.LENGTH_SHORT).show();
					} else if (setPassEdit.getText().toString().trim()
							.length() < 6
							|| setPassEdit.getText().toString().trim()
									.length() > 20) {
						Toast.makeText(MemberCenterForgetPassActivity.this,
								"请输入6-20位数字或字母", Toast.LENGTH_SHORT).show();
					} else {
						if (TextUtils.isEmpty(realPassEdit.getText()
								.toString())) {
							Toast.makeText(MemberCenterForgetPassActivity.this,
									"确认密码不能为空！", Toast.LENGTH_SHORT).show();
						} else if (!realPassEdit.getText().toString()
								.equals(setPassEdit.getText().toString())) {
							Toast.makeText(MemberCenterForgetPassActivity.this,
									"两次密码不一致", Toast.LENGTH_SHORT).show();
						} else {
							reSetPassPostData(register_numEdit.getText()
									.toString(), vCodeEdit.getText().toString(),
									setPassEdit.getText().toString());
						}
					}
				}
			}
			break;
		}

	}

	/**
	 * 获取验证码
	 */
	private void getCodePostData(String phone, String type) {
		// The code request sets UrlStyle but shows no loading dialog.
		UrlStyle = APIConstants.GetvCode;
		String getCodeUrl = APIConstants.Server + APIConstants.GetvCode;
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("type", type);
		request.request(MemberCenterForgetPassActivity.this, getCodeUrl,
				params);
	}

	/**
	 * 重置密码
	 */
	private void reSetPassPostData(String phone, String code, String pass) {
		// Only the Utils.MD5 result of the password goes into the params.
		String resultpass = Utils.MD5(pass);
		// UrlStyle is set to UserResetPassword, but the URL uses ResetPasswordValidate, so replies
		// are matched by the UrlStyle value, not by the path.
		UrlStyle = APIConstants.UserResetPassword;
		String resetUrl = APIConstants.Server
				+ APIConstants.ResetPasswordValidate;
		Map<String, String> params = new HashMap<String, String>();
		style.equals("2");
		params.put("phone", phone);
		params.put("newPassword", resultpass);
		// The type is always "1" here, whatever style holds.
		params.put("type", "1");
		params.put("validCode", code);
		if (dialog != null) {
			dialog.show("提交中");
		}
		request.request(MemberCenterForgetPassActivity.this, resetUrl, params);
	}
}
