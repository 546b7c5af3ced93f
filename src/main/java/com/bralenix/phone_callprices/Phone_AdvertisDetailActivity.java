/*
 * Shows a detail page for one item in a WebView: onCreate reads the "id" extra, appends it as a
 * query parameter to a server URL, and loads that URL with JavaScript enabled. The activity is
 * also the HTTP listener: it renders any non-empty response body as UTF-8 HTML in the same WebView
 * and dismisses the loading dialog on either outcome. The back label leaves through the shared
 * back helper.
 */
package com.bralenix.phone_callprices;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.bralenix.R;
import com.bralenix.phone_config.APIConstants;
import com.bralenix.phone_until.AppsHttpRequest;
import com.bralenix.phone_until.Utils;
import com.bralenix.phone_view.CustomProgress;

public class Phone_AdvertisDetailActivity extends Activity implements View.OnClickListener,AppsHttpRequest.AppsHttpRequestListener,CustomProgress.AppsLoadingDialogListener {
    WebView webview_adv;
    TextView backText;
    AppsHttpRequest request;
    CustomProgress dialog;
    String id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_phone_advertis_detail_layout);
        dialog = new CustomProgress(this, R.style.DialogTheme, this);
        request = new AppsHttpRequest(this);
        Bundle b=getIntent().getExtras();
        // getExtras returns null when the intent has no extras, so this activity must be started
        // with an "id" extra.
        id=b.getString("id");
        initView();
        initListener();
        // Example: id 42 gives Server + SearchDetailValidate + "?id=42"; the id is appended as is,
        // with no URL encoding.
        String url= APIConstants.Server+APIConstants.SearchDetailValidate+"?"+"id="+id;
        webview_adv.getSettings().setDefaultTextEncodingName("UTF-8");
        webview_adv.getSettings().setJavaScriptEnabled(true);
        webview_adv.loadUrl(url);
    }

    private void initListener(){
        backText.setOnClickListener(this);
    }
    private void initView() {
        webview_adv=(WebView) findViewById(R.id.webview_adv);
        backText=(TextView) findViewById(R.id.back);
    }

    @Override
    public void onCancelLoadingDialog() {
        dialog.dismiss();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void httpRequestDidFinish(String response) {
        onCancelLoadingDialog();
        // A null or empty body leaves whatever page is already shown.
        if(response==null||response.equals("")){

        }else{
            webview_adv.getSettings().setDefaultTextEncodingName("UTF-8");
            webview_adv.getSettings().setJavaScriptEnabled(true);
            // The body is rendered directly as HTML rather than fetched, with the same encoding
            // and JavaScript settings as the URL load.
            webview_adv.loadDataWithBaseURL("", response, "text/html", "UTF-8",null);
        }
    }

    @Override
    public void httpRequestDidFail(String response) {
        onCancelLoadingDialog();
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        switch (id){
            case R.id.back:
                Utils.onback(Phone_AdvertisDetailActivity.this);
                break;
        }
    }
}
