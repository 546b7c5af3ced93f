/*
 * Registers a new member in two server round trips, one to get a verification code and one to
 * register. Both requests share one AppsHttpRequest, and the UrlStyle field records which endpoint
 * was called last, so httpRequestDidFinish knows how to parse the reply. After a code request
 * succeeds, the handler runs a 60-second countdown that locks the code button. After registration
 * succeeds, the phone, the hashed password and the member id are saved, and the member-information
 * screen opens. postLoginData, started through mHandler, can sign in again with the saved phone
 * and hash and then also opens that screen.
 */
package com.bralenix.phone_member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.bralenix.phone_vo.CheckCodeInfo;
import com.bralenix.phone_vo.MemberInfo;
import com.bralenix.phone_vo.RegisterInfo;
import com.bralenix.phone_vo.RegisterdataInfo;

import java.util.HashMap;
import java.util.Map;

public class MemberCenterRegisterActivity extends Activity implements View.OnClickListener,AppsHttpRequest.AppsHttpRequestListener, CustomProgress.AppsLoadingDialogListener {
	private TextView backText;
	private EditText register_numEdit;
	private EditText vCodeEdit;
	private EditText setPassEdit;
	private EditText realPassEdit;
	private TextView member_registerText;
	private TextView getCode;
	private TextView chooseText;
	
	/**
	 * This holds the endpoint constant of the last request sent. Every reply is parsed by this
	 * value, so setting it before request.request is what routes the reply correctly.
	 */
	private String UrlStyle;
	/**
	 * The hashed password is kept here because the registration reply handler saves it after the
	 * request returns.
	 */
	private String resultpass;
	private AppsHttpRequest request;
	/**
	 * CODE tags the countdown messages. time is the remaining milliseconds, starting at 60000 and
	 * set back to it when a countdown ends.
	 */
	private int CODE = 0x0001;
	private int time = 60000;
	/**
	 * These two flags always hold opposite values. Only agreeInfo blocks registration, and it
	 * starts as true.
	 */
	boolean agreeUnchecked = false;
	boolean agreeInfo = true;
	LocationApplication app;
	CheckCodeInfo  mCheckCodeInfo ;
	RegisterInfo  mRegisterInfo ;
	MemberInfo mMemberInfo;
	
	RegisterdataInfo  mRegisterdataInfo ;
	CustomProgress dialog;
	private LinearLayout check_agreeLine;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);   
		request=new AppsHttpRequest(this);
		dialog = new CustomProgress(this, R.style.LoadingDialog, MemberCenterRegisterActivity.this);
		setContentView(R.layout.activity_phone_member_register_layout);
		
		app = (LocationApplication) getApplication();
		
		initView();
		initListener();
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
	}

	private void initView(){
		backText=(TextView)findViewById(R.id.back);
		register_numEdit=(EditText)findViewById(R.id.register_num);
		vCodeEdit=(EditText)findViewById(R.id.vCode);
		setPassEdit=(EditText)findViewById(R.id.setpass);
		realPassEdit=(EditText)findViewById(R.id.real_pass);
		member_registerText=(TextView)findViewById(R.id.member_register);
		getCode=(TextView)findViewById(R.id.get);
		chooseText=(TextView)findViewById(R.id.choose);
		check_agreeLine=(LinearLayout)findViewById(R.id.check_agree);
		
	}
	

	
	private void initListener(){
		backText.setOnClickListener(this);
		member_registerText.setOnClickListener(this);
		getCode.setOnClickListener(this);
		chooseText.setOnClickListener(this);
		check_agreeLine.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			Utils.onback(MemberCenterRegisterActivity.this);
			break;
		case R.id.get:
			// The code button checks the phone in order: empty, pattern, then exact length 11. It
			// sends nothing until all three pass.
			if (TextUtils.isEmpty(register_numEdit.getText().toString())) {
				Toast.makeText(this, "手机号码不能为空!", Toast.LENGTH_SHORT).show();
				return;
			}
			
			if (!Utils.isMobileNO(register_numEdit.getText().toString())) {
				Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
				return;
			}
			if (register_numEdit.getText().toString().length()!=11) {
				Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
				return;
			}
			// The fixed type "1" is sent with the phone to the code endpoint.
			getCodePostData(register_numEdit.getText().toString(),"1");
			break;
			case R.id.choose:
				// Each tap flips both flags together and swaps the checkbox drawable, choose_02
				// for declined and choose_01 for agreed.
				if (!agreeUnchecked) {
					chooseText.setBackgroundResource(R.drawable.choose_02);
					agreeUnchecked = true;
					agreeInfo = false ;
				}else {
					chooseText.setBackgroundResource(R.drawable.choose_01);
					agreeInfo = true ;
					agreeUnchecked = false;
				}
				break;
			case R.id.check_agree:
				Intent intent = new Intent(); 
				intent.setClass(MemberCenterRegisterActivity.this, MemberCenterAgreeActivity.class);
				startActivity(intent);
				break;
		case R.id.member_register:
			
			if (TextUtils.isEmpty(register_numEdit.getText().toString())) {
				Toast.makeText(this, "手机号码不能为空!", Toast.LENGTH_SHORT).show();
				return;
			}
			
			if (!Utils.isMobileNO(register_numEdit.getText().toString())) {
				Toast.makeText(this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
				return;
			}
			
			if (TextUtils.isEmpty(vCodeEdit.getText().toString())) {
				Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(setPassEdit.getText().toString())) {
				Toast.makeText(this, "密码不能为空!", Toast.LENGTH_SHORT).show();
				return;
			}
			
			// The length check uses the trimmed password. For example, "  abc12  " trims to 5
			// characters and is rejected.
			if (setPassEdit.getText().toString().trim().length()<6 || setPassEdit.getText().toString().trim().length()>20) {
				Toast.makeText(this, "请输入6-20位数字或字母", Toast.LENGTH_SHORT).show();
				return;
			}
			
			
			if (TextUtils.isEmpty(realPassEdit.getText().toString())) {
				Toast.makeText(this, "确认密码不能空!", Toast.LENGTH_SHORT).show();
				return;
			}
			// The confirmation must equal the untrimmed password exactly, so a stray space in only
			// one field fails here.
			if (!realPassEdit.getText().toString().equals(setPassEdit.getText().toString())) {
				Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!agreeInfo) {
				Toast.makeText(this, "请勾选协议!", Toast.LENGTH_SHORT).show();
				return;
			}
			
			registerPostData(register_numEdit.getText().toString(), vCodeEdit.getText().toString(), setPassEdit.getText().toString());
			break;
		default:
			break;
		}
	}
	


	private void registerPostData(String phone,String code,String pass){
		// The hash goes into resultpass, not a local variable, so it survives until the reply
		// arrives and can be saved.
		resultpass=Utils.MD5(pass);
		UrlStyle=APIConstants.UserRegiste;
		String registerUrl=APIConstants.Server+APIConstants.UserRegiste;
		Map<String, String> params=new HashMap<String, String>();
		params.put("phone", phone);
		params.put("password", resultpass);
		params.put("validCode", code);
		params.put("category", "1");
		if (dialog!=null) {
			dialog.show("注册中");
		}
		request.request(this, registerUrl, params);
	}
	

	private void getCodePostData(String phone,String type){
		// The code request shows no loading dialog, though the reply handler still calls dismiss
		// on it.
		UrlStyle=APIConstants.GetvCode;
		String getCodeUrl=APIConstants.Server+APIConstants.GetvCode;
		Map<String, String> params=new HashMap<String, String>();
		params.put("phone", phone);
		params.put("type", type);
		request.request(this, getCodeUrl, params);
	}

	@Override
	public void onCancelLoadingDialog() {
		dialog.dismiss();
	}

	// Counts down once a second while the verification code button is locked
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			getCode.setText(time / 1000 + "秒");
			getCode.setEnabled(false);
			getCode.setClickable(false);
			time -= 1000;
			handler.sendEmptyMessageDelayed(CODE, 1000);
			if (time < 0) {
				handler.removeMessages(CODE);
				getCode.setText("重新获取");
				time = 60000;
				getCode.setEnabled(true);
				getCode.setClickable(true);
			}
		};
	};

	/**
	 * Any message sent to this handler starts a re-login with the stored credentials.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			postLoginData();
		}
	};
	
	@Override
	public void httpRequestDidFinish(String response) {
		onCancelLoadingDialog();
		if (response!=null) {
			if (!response.equals("")) {
				// Each endpoint is compared in turn, so the reply is parsed by whichever request
				// most recently set UrlStyle.
				if (UrlStyle.equals(APIConstants.GetvCode)) {
					mCheckCodeInfo = JSON.parseObject(response, CheckCodeInfo.class);
					if (mCheckCodeInfo.getStatus().equals("10001")) {
						// Only status "10001" starts the countdown. Any other status shows the
						// server's message, and the button stays enabled.
						handler.sendEmptyMessage(CODE);
					}else {
						Toast.makeText(this, mCheckCodeInfo.getMsg(), Toast.LENGTH_SHORT).show();
					}
				}
				if (UrlStyle.equals(APIConstants.UserRegiste)) {
					mRegisterInfo = JSON.parseObject(response, RegisterInfo.class);
					if (mRegisterInfo.getStatus().equals("10001")) {
						Toast.makeText(this, "注册成功", Toast.LENGTH_SHORT).show();
						AppsLocalConfig.saveConfig(this, "phoneNum", "phoneNum", register_numEdit.getText().toString(), 5, true);
						AppsLocalConfig.saveConfig(this, "pass", "pass", resultpass, 5, true);
						AppsLocalConfig.saveConfig(this, "member", "id", mRegisterInfo.getData().getId(), 5, true);
                        // finish() only schedules the close, so the startActivity call and push
                        // registration below still run.
                        finish();
                        Intent intent = new Intent();
            		    intent.putExtra("memberid", mRegisterInfo.getData().getId());
            		    intent.setClass(this, MemberCenterWhiterInformationActivity.class);
            		    startActivity(intent);
						app.coreService.registUserJpush("shoujijie" + mRegisterInfo.getData().getId());

					}else {
						Toast.makeText(this, mRegisterInfo.getMsg(), Toast.LENGTH_SHORT).show();
					}
				}
				
				// This branch reads the id without checking the status, saves it with the
				// "shoujijie" code, registers push and opens the information screen.
				if (UrlStyle.equals(APIConstants.Userlogin)) {
					mMemberInfo=JSON.parseObject(response, MemberInfo.class);
					String id=mMemberInfo.getData().getInfo().getId();
					AppsLocalConfig.saveConfig(this, "member", "id", id, 5, true);
					AppsLocalConfig.saveConfig(this, "code", "code", "shoujijie"+id,5,true);
					app.coreService.registUserJpush("shoujijie" + id);
					Intent intent = new Intent();
                    intent.putExtra("memberid", id);
                    intent.setClass(this, MemberCenterWhiterInformationActivity.class);
                    startActivity(intent);

				}

			}
		}
	
	}
	
	
	private void postLoginData(){
		UrlStyle=APIConstants.Userlogin;
		String loginUrl=APIConstants.Server+APIConstants.Userlogin;
		// These read the phone and the already hashed password saved at registration. The hash is
		// sent as-is, matching what the login screen sends after hashing the raw input.
		String phone=String.valueOf(AppsLocalConfig.readConfig(this, "phoneNum", "phoneNum", "", 5));
		String pass=String.valueOf(AppsLocalConfig.readConfig(this, "pass", "pass", "", 5));
		Map<String, String> params=new HashMap<String, String>();
		params.put("phone", phone);
		params.put("password", pass);
		params.put("type", "3");
		if (dialog!=null) {
			dialog.show("处理中");
		}
		request.request(this, loginUrl, params);
	}
	

	@Override
	public void httpRequestDidFail(String response) {
		onCancelLoadingDialog();
		}
}
