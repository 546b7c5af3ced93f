/*
 * Collects a 1-to-5 star score and a text comment and submits them to the server. The launching
 * intent supplies the "id", "userId" and "shopId" extras, which are sent unchanged with the
 * evaluation. onClick handles the stars, the back button and the submit button. Submit sends the
 * request through AppsHttpRequest, which calls back httpRequestDidFinish or httpRequestDidFail,
 * and both close the progress dialog first. A success status closes the screen; any other status
 * leaves it open with a message.
 */
package com.bralenix.phone_member;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bralenix.R;
import com.bralenix.phone_config.APIConstants;
import com.bralenix.phone_until.AppsHttpRequest;
import com.bralenix.phone_until.Utils;
import com.bralenix.phone_view.CustomProgress;

import java.util.HashMap;
import java.util.Map;

public class EvaluationActivity extends Activity implements View.OnClickListener,
		AppsHttpRequest.AppsHttpRequestListener, CustomProgress.AppsLoadingDialogListener {
	private String id;
	private String userId;
	private TextView star1, star2, star3, star4, star5;
	/**
	 * Zero means no star has been chosen yet. Submit is refused until a star click sets this to a
	 * value from 1 to 5.
	 */
	private int score = 0;
	private TextView backText;
	private EditText content;
	private TextView sure;
	private String shopId;
	private AppsHttpRequest request;
	private CustomProgress dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_evaluation_layout);
		id = getIntent().getExtras().getString("id");
		userId = getIntent().getExtras().getString("userId");
		shopId = getIntent().getExtras().getString("shopId");
		dialog = new CustomProgress(this, R.style.DialogTheme, this);
		request = new AppsHttpRequest(this);
		initView();
		initListener();
	}

	private void initView() {
		backText = (TextView) findViewById(R.id.back);
		star1 = (TextView) findViewById(R.id.star1);
		star2 = (TextView) findViewById(R.id.star2);
		star3 = (TextView) findViewById(R.id.star3);
		star4 = (TextView) findViewById(R.id.star4);
		star5 = (TextView) findViewById(R.id.star5);
		content = (EditText) findViewById(R.id.content);
		sure = (TextView) findViewById(R.id.sure);
	}

	private void initListener() {
		star1.setOnClickListener(this);
		star2.setOnClickListener(this);
		star3.setOnClickListener(this);
		star4.setOnClickListener(this);
		star5.setOnClickListener(this);
		sure.setOnClickListener(this);
		backText.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			Utils.onback(this);
			break;
		// Each star case sets score to its own number and lights that star and every star before
		// it. For example, star 3 shows stars 1 to 3 lit and stars 4 and 5 unlit.
		case R.id.star1:
			score = 1;
			star1.setBackgroundResource(R.drawable.star_52_on);
			star2.setBackgroundResource(R.drawable.star_52);
			star3.setBackgroundResource(R.drawable.star_52);
			star4.setBackgroundResource(R.drawable.star_52);
			star5.setBackgroundResource(R.drawable.star_52);
			break;
		case R.id.star2:
			score = 2;
			star1.setBackgroundResource(R.drawable.star_52_on);
			star2.setBackgroundResource(R.drawable.star_52_on);
			star3.setBackgroundResource(R.drawable.star_52);
			star4.setBackgroundResource(R.drawable.star_52);
			star5.setBackgroundResource(R.drawable.star_52);
			break;
		case R.id.star3:
			score = 3;
			star1.setBackgroundResource(R.drawable.star_52_on);
			star2.setBackgroundResource(R.drawable.star_52_on);
			star3.setBackgroundResource(R.drawable.star_52_on);
			star4.setBackgroundResource(R.drawable.star_52);
			star5.setBackgroundResource(R.drawable.star_52);
			break;
		case R.id.star4:
			score = 4;
			star1.setBackgroundResource(R.drawable.star_52_on);
			star2.setBackgroundResource(R.drawable.star_52_on);
			star3.setBackgroundResource(R.drawable.star_52_on);
			star4.setBackgroundResource(R.drawable.star_52_on);
			star5.setBackgroundResource(R.drawable.star_52);
			break;
		case R.id.star5:
			score = 5;
			star1.setBackgroundResource(R.drawable.star_52_on);
			star2.setBackgroundResource(R.drawable.star_52_on);
			star3.setBackgroundResource(R.drawable.star_52_on);
			star4.setBackgroundResource(R.drawable.star_52_on);
			star5.setBackgroundResource(R.drawable.star_52_on);
			break;
		case R.id.sure:
			// The checks run in order: a missing score is reported before an empty comment, and
			// either one stops the request.
			if(score == 0){
				Toast.makeText(this, "请先评分", Toast.LENGTH_SHORT).show();
				break;
			}else if(TextUtils.isEmpty(content.getText().toString())){
				Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
				break;
			}
			String evalUrl = APIConstants.Server
					+ APIConstants.SaveEvaluateValidate;
			Map<String, String> params = new HashMap<String, String>();
			params.put("id", id);
			params.put("userId", userId);
			params.put("shopId", shopId);
			// status is always sent as "2", and score is sent as its decimal string, for example
			// "4" after tapping the fourth star.
			params.put("status", "2");
			params.put("score", String.valueOf(score));
			params.put("memo", content.getText().toString());
			if (dialog != null) {// 显示进度条对话框
				dialog.show("提交中");
			}
			// The dialog shown above stays up until one of the two callbacks dismisses it.
			request.request(this, evalUrl, params);
			break;
		default:
			break;
		}

	}

	@Override
	public void onCancelLoadingDialog() {
		dialog.dismiss();
	}

	@Override
	public void httpRequestDidFinish(String response) {
		onCancelLoadingDialog();
		// A null or empty response only closes the dialog and gives the user no message.
		if (response != null && !response.equals("")) {
			JSONObject json = JSON.parseObject(response);
			// Only the status "10001" counts as success and closes the screen. Every other status
			// shows the already-evaluated message and keeps the screen open.
			if(json.getString("status").equals("10001")){
				Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
				finish();
			}else{
				Toast.makeText(this, "您已评价，不能再评价了！！亲", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void httpRequestDidFail(String response) {
		// A failed request only closes the dialog. The chosen score and typed text stay in place,
		// so the user can press submit again.
		onCancelLoadingDialog();
	}
}
