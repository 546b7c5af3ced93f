/*
 * Builds a phone repair request form and opens the next screen once a brand and a model are
 * chosen. Picker screens keep their choices in AppsLocalConfig under "phone" keys. onResume copies
 * those values into the labels through initGetLocation, and onDestroy clears them all. The title
 * shows a manually chosen city, or otherwise the located city; the located city is polled through
 * handler when no choice exists. A notice for this screen is fetched on create and shown in noti.
 * activityInfo decides which fields the check button validates and which screen it opens.
 */
package com.bralenix.phone_repair;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bralenix.R;
import com.bralenix.phone_config.APIConstants;
import com.bralenix.phone_member.MemberCenterActivity;
import com.bralenix.phone_member.ProvinceActivity;
import com.bralenix.phone_until.AppsHttpRequest;
import com.bralenix.phone_until.AppsLocalConfig;
import com.bralenix.phone_view.CustomProgress;
import com.bralenix.phone_view.InRepairDialog;
import com.bralenix.phone_view.ReFlashListView;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * @function 手机维修
 */
@SuppressLint("HandlerLeak")
public class Phone_RepairActivity extends Activity implements ReFlashListView.IReflashListener,
		ReFlashListView.ILoadListener, View.OnClickListener, CustomProgress.AppsLoadingDialogListener,
		AppsHttpRequest.AppsHttpRequestListener, InRepairDialog.InrepairDialogListener {

	private LinearLayout city_line;
	private TextView title;

	private ImageView repairIn;
	private ImageView repairOut;
	private TextView check_repairBtnorNext;

	private RelativeLayout repair_brand_rela;
	private RelativeLayout repair_style_rela;
	private RelativeLayout out_brand_choose_rela;
	private RelativeLayout out_style_choose_rela;
	private RelativeLayout out_color_choose_rela;

	private LinearLayout repairIn_Line;
	private LinearLayout repairOut_Line;

	private TextView choose_brand;
	private TextView choose_style;

	private TextView out_brand_choose;
	private TextView out_style_choose;
	private TextView out_color_choose;
	private TextView noti;

	private EditText remark;

	private String locationStr;
	private TextView member_center;

	/**
	 * "1" validates choose_brand/choose_style and opens Phone_RepairInCheckActivity; "2" validates
	 * the out_* fields and opens Phone_SelectFaultActivity. The shown code only ever assigns "2".
	 */
	private String activityInfo = "2";

	AppsHttpRequest request;

	/**
	 * Shown by the repairIn click; onSure dismisses it.
	 */
	InRepairDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_phone_repair_layout);
		request = new AppsHttpRequest(this);
		dialog = new InRepairDialog(this, R.style.DialogTheme, this);
		initView();
		initOnlistener();
		locationStr = (String) AppsLocalConfig.readConfig(Phone_RepairActivity.this, "choosecity", "choosecity", "", 5);
		// An empty "choosecity" means no city was picked by hand, so polling for the located city
		// starts.
		if (locationStr.equals("")) {
			handler.sendEmptyMessage(0);
		}
		// The notice request is sent whether or not a city is known.
		postNotidata();
	}

	private void postNotidata() {
		String url = APIConstants.Server + APIConstants.FindNotic;
		Map<String, String> params = new HashMap<String, String>();
		params.put("title", "手机维修");
		request.request(new AppsHttpRequest.AppsHttpRequestListener() {

			@Override
			public void httpRequestDidFinish(String response) {
				final JSONObject object = JSON.parseObject(response);
				// The status "10001" is the success path; its "data" field is itself a JSON
				// string, parsed a second time to read "info". Any other status shows the server's
				// "msg" as a toast.
				if (object.getString("status").equals("10001")) {
					String dataStr = object.getString("data");
					JSONObject dataObject = JSON.parseObject(dataStr);
					noti.setText(dataObject.getString("info"));
				} else {
					Toast.makeText(Phone_RepairActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void httpRequestDidFail(String response) {

			}
		}, url, params);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return from a picker screen, so newly saved brand, model, colour and city
		// values appear.
		initGetLocation();
	}

	/**
	 * Re-reads the located city on each message. When it is empty, the handler reposts immediately
	 * and keeps polling until a value is saved or the screen is destroyed.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			locationStr = (String) AppsLocalConfig.readConfig(Phone_RepairActivity.this, "location", "city", "", 5);
			if (!locationStr.equals("")) {
				// Keeps the first two characters, e.g. "ABCD" becomes "AB"; a value of one
				// character would throw StringIndexOutOfBoundsException.
				locationStr = locationStr.substring(0, 2);
				handler.removeMessages(0);
				title.setText(locationStr);
			} else {
				handler.sendEmptyMessage(0);
			}
		};
	};

	// 初始化控件
	private void initView() {
		member_center = (TextView) this.findViewById(R.id.member_center);
		check_repairBtnorNext = (TextView) this.findViewById(R.id.check_repairBtn);

		repairIn = (ImageView) this.findViewById(R.id.repairIn);
		repairOut = (ImageView) this.findViewById(R.id.repairOut);

		repairIn_Line = (LinearLayout) this.findViewById(R.id.repairIn_Line);
		repairOut_Line = (LinearLayout) this.findViewById(R.id.repairOut_Line);

		check_repairBtnorNext = (TextView) this.findViewById(R.id.check_repairBtn);
		repair_brand_rela = (RelativeLayout) this.findViewById(R.id.repair_brand_rela);
		repair_style_rela = (RelativeLayout) this.findViewById(R.id.repair_style_rela);

		out_brand_choose_rela = (RelativeLayout) this.findViewById(R.id.out_brand_choose_rela);
		out_style_choose_rela = (RelativeLayout) this.findViewById(R.id.out_style_choose_rela);
		out_color_choose_rela = (RelativeLayout) this.findViewById(R.id.out_color_choose_rela);

		title = (TextView) this.findViewById(R.id.title);

		city_line = (LinearLayout) this.findViewById(R.id.city_line);

		choose_brand = (TextView) this.findViewById(R.id.choose_brand);
		choose_style = (TextView) this.findViewById(R.id.choose_style);

		out_brand_choose = (TextView) this.findViewById(R.id.out_brand_choose);
		out_style_choose = (TextView) this.findViewById(R.id.out_style_choose);
		out_color_choose = (TextView) this.findViewById(R.id.out_color_choose);

		noti = (TextView) this.findViewById(R.id.noti);

		remark = (EditText) this.findViewById(R.id.remark);

	}

	// 初始化监听器
	private void initOnlistener() {
		// Every listed view is routed to the single onClick switch below.
		member_center.setOnClickListener(this);
		check_repairBtnorNext.setOnClickListener(this);
		repairIn.setOnClickListener(this);
		repairOut.setOnClickListener(this);
		city_line.setOnClickListener(this);
		repair_brand_rela.setOnClickListener(this);
		repair_style_rela.setOnClickListener(this);

		out_brand_choose_rela.setOnClickListener(this);
		out_style_choose_rela.setOnClickListener(this);
		out_color_choose_rela.setOnClickListener(this);
	}

	// 初始化点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.member_center:
			Intent member_intent = new Intent();
			member_intent.setClass(Phone_RepairActivity.this, MemberCenterActivity.class);
			startActivity(member_intent);
			break;
		case R.id.city_line:
			Intent cityintent = new Intent();
			// ProvinceActivity forwards this code to CityActivity unchanged.
			cityintent.putExtra("cityCode", "1");
			cityintent.setClass(Phone_RepairActivity.this, ProvinceActivity.class);
			startActivity(cityintent);
			break;
		// 切换维修类型
		case R.id.repairIn:
			// This case only shows InRepairDialog; it changes neither activityInfo nor the visible
			// section.
			dialog.show();
			break;
		case R.id.repairOut:
			// Swapping the two backgrounds marks out-repair as selected; the in-repair section is
			// hidden and the out-repair section shown.
			repairIn.setBackgroundResource(R.drawable.choose_02);
			repairOut.setBackgroundResource(R.drawable.choose_01);
			activityInfo = "2";
			repairIn_Line.setVisibility(View.GONE);
			repairOut_Line.setVisibility(View.VISIBLE);
			check_repairBtnorNext.setText("下一步");
			break;

		// 品牌 型号
		case R.id.repair_brand_rela:
			Intent brandintent = new Intent();
			brandintent.setClass(Phone_RepairActivity.this, Phone_RepairBrandInChoiceActivity.class);
			startActivity(brandintent);
			// A model belongs to a brand, so reopening the brand picker clears the stored model
			// and its label, leaving no model from the previous brand in place.
			AppsLocalConfig.saveConfig(Phone_RepairActivity.this, "phone", "repair_style", "", 5, true);
			choose_style.setText("");
			break;
		case R.id.repair_style_rela:
			// The brand is checked through its label, and trimming makes a whitespace-only label
			// count as unset.
			if (choose_brand.getText().toString().trim().equals("")) {
				Toast.makeText(Phone_RepairActivity.this, "请先选择手机品牌", Toast.LENGTH_SHORT).show();
			} else {
				Intent styleintent = new Intent();
				styleintent.setClass(Phone_RepairActivity.this, Phone_RepairStyleChoiceActivity.class);
				startActivity(styleintent);
			}
			break;
		case R.id.out_brand_choose_rela:
			Intent outbrandintent = new Intent();
			outbrandintent.setClass(Phone_RepairActivity.this, Phone_RepairBrandOutChoiceActivity.class);
			startActivity(outbrandintent);
			// A new out-repair brand makes both the stored model and the stored colour stale, so
			// both are cleared.
			AppsLocalConfig.saveConfig(Phone_RepairActivity.this, "phone", "repair_out_style", "", 5, true);
			AppsLocalConfig.saveConfig(Phone_RepairActivity.this, "phone", "repair_out_color", "", 5, true);

			out_style_choose.setText("");
			out_color_choose.setText("");
			break;
		case R.id.out_style_choose_rela:
			if (out_brand_choose.getText().toString().trim().equals("")) {
				Toast.makeText(Phone_RepairActivity.this, "请先选择手机品牌", Toast.LENGTH_SHORT).show();
			} else {
				Intent outstyleintent = new Intent();
				outstyleintent.setClass(Phone_RepairActivity.this, Phone_RepairStyleOutChoiceActivity.class);
				startActivity(outstyleintent);

				// Choosing a model again clears the colour, which depends on the model.
				AppsLocalConfig.saveConfig(Phone_RepairActivity.this, "phone", "repair_out_color", "", 5, true);
				out_color_choose.setText("");
			}
			break;
		case R.id.out_color_choose_rela:
			// The colour picker opens without a prior check for brand or model.
			Intent outcolorintent = new Intent();
			outcolorintent.setClass(Phone_RepairActivity.this, Phone_RepairColorChoiceActivity.class);
			startActivity(outcolorintent);
			break;
		case R.id.check_repairBtn:
			// On a validation failure, each break leaves the switch before startActivity, so
			// nothing is launched.
			Intent intent = new Intent();
			if (activityInfo.equals("1")) {
				// The brand is compared untrimmed while the model is trimmed, so a whitespace-only
				// brand passes here.
				if (choose_brand.getText().toString().equals("")) {
					Toast.makeText(Phone_RepairActivity.this, "请选择手机品牌", Toast.LENGTH_SHORT).show();
					break;
				} else if (choose_style.getText().toString().trim().equals("")) {
					Toast.makeText(Phone_RepairActivity.this, "请选择手机型号", Toast.LENGTH_SHORT).show();
					break;
				} else {
					intent.putExtra("repair_brand", choose_brand.getText().toString());
					intent.putExtra("remark", remark.getText().toString().trim());
					intent.setClass(Phone_RepairActivity.this, Phone_RepairInCheckActivity.class);
				}
			} else if (activityInfo.equals("2")) {
				if (out_brand_choose.getText().toString().equals("")) {
					Toast.makeText(Phone_RepairActivity.this, "请选择手机品牌", Toast.LENGTH_SHORT).show();
					break;
				} else if (out_style_choose.getText().toString().trim().equals("")) {
					Toast.makeText(Phone_RepairActivity.this, "请选择手机型号", Toast.LENGTH_SHORT).show();
					break;
				} else {
					// The colour is passed even when empty, because it is not validated.
					intent.putExtra("out_brand_choose", out_brand_choose.getText().toString());
					intent.putExtra("out_style_choose", out_style_choose.getText().toString());
					intent.putExtra("out_color_choose", out_color_choose.getText().toString());
					intent.setClass(Phone_RepairActivity.this, Phone_SelectFaultActivity.class);
				}
			}

			startActivity(intent);
			break;
		}
	}

	// 读取已选品牌型号及当前位置信息
	@SuppressWarnings("static-access")
	private void initGetLocation() {
		// Because of the ||, any non-null value, empty included, is copied into the label, so a
		// value cleared elsewhere also clears the text shown here. The same pattern repeats for
		// the four keys below.
		if ((AppsLocalConfig.readConfig(Phone_RepairActivity.this, "phone", "repair_brand", "", 5) != null)
				|| (!AppsLocalConfig.readConfig(Phone_RepairActivity.this, "phone", "repair_brand", "", 5).equals(""))) {

			choose_brand.setText(AppsLocalConfig
					.readConfig(Phone_RepairActivity.this, "phone", "repair_brand", "", 5).toString());
		}

		if ((AppsLocalConfig.readConfig(Phone_RepairActivity.this, "phone", "repair_style", "", 5) != null)
				|| (!AppsLocalConfig.readConfig(Phone_RepairActivity.this, "phone", "repair_style", "", 5).equals(""))) {

			choose_style.setText(AppsLocalConfig.readConfig(Phone_RepairActivity.this, "phone", "repair_style", "", 5)
					.toString());
		}

		if ((AppsLocalConfig.readConfig(Phone_RepairActivity.this, "phone", "repair_out_brand", "", 5) != null)
				|| (!AppsLocalConfig.readConfig(Phone_RepairActivity.this, "phone", "repair_out_brand", "", 5).equals(""))) {

			out_brand_choose.setText(AppsLocalConfig.readConfig(Phone_RepairActivity.this, "phone", "repair_out_brand",
					"", 5).toString());
		}

		if ((AppsLocalConfig.readConfig(Phone_RepairActivity.this, "phone", "repair_out_style", "", 5) != null)
				|| (!AppsLocalConfig.readConfig(Phone_RepairActivity.this, "phone", "repair_out_style", "", 5)
						.equals(""))) {

			out_style_choose.setText(AppsLocalConfig.readConfig(Phone_RepairActivity.this, "phone", "repair_out_style",
					"", 5).toString());
		}
		if ((AppsLocalConfig.readConfig(Phone_RepairActivity.this, "phone", "repair_out_color", "", 5) != null)
				|| (!AppsLocalConfig.readConfig(Phone_RepairActivity.this, "phone", "repair_out_color", "", 5)
						.equals(""))) {

			out_color_choose.setText(AppsLocalConfig.readConfig(Phone_RepairActivity.this, "phone", "repair_out_color",
					"", 5).toString());
		}

		// An empty "choosecity" falls back to the located city; otherwise the manual choice is
		// shown. Unlike in handler, neither value is cut to two characters here.
		if ((AppsLocalConfig.readConfig(Phone_RepairActivity.this, "choosecity", "choosecity", "", 5).equals(""))
				|| (AppsLocalConfig.readConfig(Phone_RepairActivity.this, "choosecity", "choosecity", "", 5) == null)) {
			locationStr = (String) AppsLocalConfig.readConfig(Phone_RepairActivity.this, "location", "city", "", 5);
			title.setText(locationStr);
		} else {
			locationStr = (String) AppsLocalConfig.readConfig(Phone_RepairActivity.this, "choosecity", "choosecity", "", 5);
			title.setText(locationStr);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the polling handler so it no longer re-posts or touches title after the screen is
		// gone.
		handler.removeCallbacksAndMessages(null);
		// Clearing all five "phone" keys makes the next visit to this form start with blank
		// selections.
		AppsLocalConfig.saveConfig(this, "phone", "repair_out_brand", "", 5, true);
		AppsLocalConfig.saveConfig(this, "phone", "repair_out_style", "", 5, true);
		AppsLocalConfig.saveConfig(this, "phone", "repair_out_color", "", 5, true);
		AppsLocalConfig.saveConfig(this, "phone", "repair_brand", "", 5, true);
		AppsLocalConfig.saveConfig(this, "phone", "repair_style", "", 5, true);
	}

	/**
	 * The notice request uses its own anonymous listener, so this interface callback and the ones
	 * below stay empty.
	 */
	@Override
	public void httpRequestDidFinish(String response) {

	}

	@Override
	public void httpRequestDidFail(String response) {

	}

	@Override
	public void onReflash() {

	}

	@Override
	public void onLoad() {

	}

	@Override
	public void onCancelLoadingDialog() {
		
	}

	@Override
	public void onSure() {
		// The only handling of the dialog's confirm; activityInfo and the visible section stay as
		// they were.
		dialog.dismiss();
	}
}
