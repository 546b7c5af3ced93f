/*
 * Signs a member in with a phone number and password and stores the result locally. A click on the
 * login text runs the field checks in onClick, then postLoginData sends the phone, the MD5 hash of
 * the password and fixed type and category values through AppsHttpRequest. The reply comes back in
 * httpRequestDidFinish or httpRequestDidFail, and both dismiss the loading dialog that
 * postLoginData opened. On success the saved member id also makes onResume close this screen
 * whenever it is shown again.
 */
package com.bralenix.phone_member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bralenix.LocationApplication;
import com.bralenix.R;
import com.bralenix.phone_config.APIConstants;
import com.bralenix.phone_until.AppsHttpRequest;
import com.bralenix.phone_until.AppsLocalConfig;
import com.bralenix.phone_until.Utils;
import com.bralenix.phone_view.CustomProgress;
import com.bralenix.phone_vo.MemberInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own click listener, HTTP callback and dialog-cancel listener, so every event
 * from the views, the request and the dialog arrives in this one instance.
 */
public class MemberCenterLoginActivity  extends Activity implements View.OnClickListener, AppsHttpRequest.AppsHttpRequestListener,CustomProgress.AppsLoadingDialogListener{
	private EditText loginNameEdit;
	private EditText loginPassEdit;
	private AppsHttpRequest request;
	private TextView register;
	private TextView backText;
	private TextView loginText;
	private TextView forgetPassText;
	private MemberInfo mMemberInfo; 
	private CustomProgress dialog;
	LocationApplication app;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);   
		// The dialog gets this activity as its cancel listener, so dismissing it routes through
		// onCancelLoadingDialog, which the HTTP callbacks also use.
		dialog = new CustomProgress(this, R.style.LoadingDialog, MemberCenterLoginActivity.this);
		request=new AppsHttpRequest(this);
		app = (LocationApplication) getApplication();
		setContentView(R.layout.activity_member_login_layout);
		initView();
		initListener();
	}
	
	public void destroyLogin(){
		finish();
	}
	
	
	@Override
	protected void onResume() {
		// If a member id is already saved, for example after registration, the screen closes
		// instead of asking for a login again.
		String readMember=String.valueOf(AppsLocalConfig.readConfig(this, "member", "id", "", 5));		
		if (!TextUtils.isEmpty(readMember)) {
			finish();
		}
		super.onResume();
	}

	private void initView(){
		loginNameEdit=(EditText)findViewById(R.id.loginName);
		loginPassEdit=(EditText)findViewById(R.id.loginPass);
		register=(TextView)findViewById(R.id.register);
		backText=(TextView)findViewById(R.id.back);
		loginText=(TextView)findViewById(R.id.login);
		forgetPassText=(TextView)findViewById(R.id.forgetPass);
		
	}
	private void initListener(){
		register.setOnClickListener(this);
		backText.setOnClickListener(this);
		loginText.setOnClickListener(this);
		forgetPassText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			Utils.onback(MemberCenterLoginActivity.this);
			break;
		case R.id.register:
			Intent intent=new Intent();
			intent.setClass(this, MemberCenterRegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.login:
			
			// The checks run in a fixed order: empty phone, phone pattern, an exact length of 11,
			// then empty password. The first failure shows a toast and returns before any request
			// is sent.
			if (TextUtils.isEmpty(loginNameEdit.getText())) {
				Toast.makeText(this,"手机号码不能空", Toast.LENGTH_SHORT).show();
				return;
			}
			
			if (!Utils.isMobileNO(loginNameEdit.getText().toString())) {
				Toast.makeText(this,"手机号码格式不正确", Toast.LENGTH_SHORT).show();
				return;
			}
			
			if (loginNameEdit.getText().toString().length()!=11) {
				Toast.makeText(this,"手机号码格式不正确", Toast.LENGTH_SHORT).show();
				return;
			}
			
			if (TextUtils.isEmpty(loginPassEdit.getText())) {
				Toast.makeText(this,"密码不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			postLoginData(loginNameEdit.getText().toString(), loginPassEdit.getText().toString());
			break;
		case R.id.forgetPass:
				Intent forgetintent=new Intent();
				forgetintent.putExtra("style", "1");
				forgetintent.setClass(this,MemberCenterForgetPassActivity.class);
				startActivity(forgetintent);
			break;

		default:
			break;
		}
	}

	private void postLoginData(String name,String pass){
	    // Only the MD5 hash of the password leaves the device, and the same hash is what gets
	    // stored under "pass" after a successful login.
	    String passMd5=Utils.MD5(pass);
		String loginUrl=APIConstants.Server+APIConstants.Userlogin;
		Map<String, String> params=new HashMap<String, String>();
		params.put("phone", name);
		params.put("password", passMd5);
		params.put("type", "4");
		params.put("category", "1");
		// The dialog opens before the request, so each of the two callbacks must dismiss it.
		if (dialog!=null) {
			dialog.show("登录中");
		}
		request.request(this, loginUrl, params);
	}
	
	@Override
	public void httpRequestDidFinish(String response) {
		// The dialog is dismissed first, so it closes even when the body is null or empty and
		// nothing else happens.
		onCancelLoadingDialog();
		if (response!=null) {
			if (!TextUtils.isEmpty(response)) {
				mMemberInfo=JSON.parseObject(response, MemberInfo.class);
				// Only status "10001" counts as success. Any other status shows the server's
				// message and leaves the screen open for another try.
				if (mMemberInfo.getStatus().equals("10001")) {
					Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
					// The phone and password are read from the fields again at this point, so they
					// must not have been edited while the request was in flight.
					AppsLocalConfig.saveConfig(this, "phoneNum", "phoneNum", loginNameEdit.getText().toString().trim(), 5, true);
					AppsLocalConfig.saveConfig(this, "pass", "pass", Utils.MD5(loginPassEdit.getText().toString()), 5, true);
					AppsLocalConfig.saveConfig(this, "member", "id", mMemberInfo.getData().getInfo().getId(), 5, true);
					AppsLocalConfig.saveConfig(this, "code", "code", "shoujijie"+mMemberInfo.getData().getInfo().getId(),5,true);
					// The push tag is "shoujijie" followed by the member id, the same string saved
					// under "code" just above.
					app.coreService.registUserJpush("shoujijie" + mMemberInfo.getData().getInfo().getId());
					// An intent with action "info" is broadcast before the screen closes, so
					// receivers for that action can react to the login.
					Intent intent=new Intent("info");
					MemberCenterLoginActivity.this.sendBroadcast(intent);
					finish();
				}else {
					Toast.makeText(this, mMemberInfo.getMsg(), Toast.LENGTH_SHORT).show();							
				}
				
			}
		}
	}

	@Override
	public void httpRequestDidFail(String response) {
		onCancelLoadingDialog();
	}

	@Override
	public void onCancelLoadingDialog() {
		dialog.dismiss();
	}

}
