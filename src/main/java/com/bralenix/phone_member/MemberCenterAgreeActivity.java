/*
 * Loads the agreement page from the server into a WebView; the back control finishes the activity.
 */
package com.bralenix.phone_member;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.bralenix.R;
import com.bralenix.phone_config.APIConstants;
import com.bralenix.phone_until.Utils;

/**
 * 用户协议
 */
public class MemberCenterAgreeActivity extends Activity implements View.OnClickListener {
	WebView webView;
	TextView backText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_phone_member_agree_layout);
		webView = (WebView) findViewById(R.id.webView);
		backText = (TextView) findViewById(R.id.back);
		backText.setOnClickListener(this);
		// Sets the encoding used for pages that do not declare one, so UTF-8 text decodes
		// correctly.
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		// The page path is appended to APIConstants.Server, so the page follows whichever server
		// that constant names.
		webView.loadUrl(APIConstants.Server + "/public/agreement.html");
	}

	@Override
	public void onClick(View v) {
		// Only back is wired to this listener, so any click here closes the screen.
		Utils.onback(this);
	}
}
