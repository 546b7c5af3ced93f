/*
 * Shows a user's records in two tabs, finished (status "2") and pending (status "1"), each a
 * pull-to-refresh, load-more list. Every list fetch goes through postFachfinish with the current
 * status and page. httpRequestDidFinish then clears that tab's list on page 1, or appends to it on
 * later pages, and hands the list to the tab's adapter. Marking a pending row done goes through
 * wancheng to a separate update endpoint, and a "10001" reply fetches page 1 of the current tab
 * again. Both request kinds share one AppsHttpRequest and its callbacks, so Urlstyle, set just
 * before each request, decides how the reply is handled.
 */
package com.bralenix.phone_member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bralenix.R;
import com.bralenix.phone_config.APIConstants;
import com.bralenix.phone_until.AppsHttpRequest;
import com.bralenix.phone_until.Utils;
import com.bralenix.phone_view.CustomProgress;
import com.bralenix.phone_view.ReFlashListView;
import com.bralenix.phone_vo.FaceDistroyInfo;
import com.bralenix.phone_vo.MemberFaceDistroyInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 面销
 */

public class MemberCenterFaceDistroyActivity extends Activity implements View.OnClickListener, MemberCenterFaceDistroyInFinishAdapter.FinishListener, MemberCenterFaceDistroyFinishAdapter.EvaluationListener, ReFlashListView.IReflashListener,ReFlashListView.ILoadListener,AppsHttpRequest.AppsHttpRequestListener, CustomProgress.AppsLoadingDialogListener {


    private TextView backText;
    /**
     * Read from the launching intent's "userId" extra in onCreate. It is sent with every list
     * request and passed on to EvaluationActivity.
     */
    private String userId;
    /**
     * The pending list is backed by pendingList and the finished list by finishedList. Only one of the
     * two is visible at a time.
     */
    ReFlashListView face_destroyunfinishList;//待完成
    ReFlashListView face_destroyfinishList;//已完成
    /**
     * Holds the last parsed list response; only its data info list is read.
     */
    MemberFaceDistroyInfo mMemberFaceDistroyInfo;
    MemberCenterFaceDistroyFinishAdapter mMemberCenterFaceDestroyFinishAdapter;
    MemberCenterFaceDistroyInFinishAdapter mMemberCenterFaceDestroyInFinishAdapter;
    TextView finishText;
    TextView infinishText;
    AppsHttpRequest request;
    CustomProgress dialog;
    /**
     * Holds the rows of the most recent list response, replaced on each one and then appended to
     * finishedList or pendingList.
     */
    ArrayList<FaceDistroyInfo> pageList;
    ArrayList<FaceDistroyInfo> finishedList;
    ArrayList<FaceDistroyInfo> pendingList;
    /**
     * Selects the tab: "2" is finished and "1" is pending. It is sent as the status parameter of
     * list requests and read again when the response arrives to pick which list gets the rows.
     */
    String status = "2";
    /**
     * The 1-based page of the current tab: reset to 1 on refresh, resume and tab switch, raised by
     * onLoad and lowered again by a failed later page.
     */
    int page = 1;
    /**
     * The kind of request in flight: "1" is a list fetch and "2" is a completion update. The
     * shared response callbacks branch on it.
     */
    String Urlstyle = "1";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_member_content_face_destroy_layout);
        // The lists are created before initView because the adapters are built around finishedList
        // and pendingList.
        pageList = new ArrayList<FaceDistroyInfo> ();
        finishedList = new ArrayList<FaceDistroyInfo> ();
        pendingList = new ArrayList<FaceDistroyInfo> ();
        // The launching intent must carry extras; without them getExtras returns null and this
        // line throws.
        userId = getIntent().getExtras().getString("userId");
        dialog = new CustomProgress(this, R.style.DialogTheme, this);
        request = new AppsHttpRequest(this);
        // initView must run before initListener, which registers listeners on the views and
        // adapters initView creates.
        initView();
        initListener();
        postFachfinish(page);
    }
    /**
     * Resets Urlstyle to "1" so the response is parsed as a list page for the tab selected by
     * status.
     */
    private void postFachfinish(int page){
        Urlstyle = "1";
        String listUrl = APIConstants.Server + APIConstants.SearchInterviewValidate;
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("status",status);
        params.put("page",String.valueOf(page));
        // The dialog is closed by onCancelLoadingDialog from either response callback.
        if (dialog != null) {
            dialog.show("加载中");
        }
        request.request(this,listUrl,params);

    }

    @Override
    protected void onResume() {
        // Runs on every return to the foreground, including right after onCreate, so the current
        // tab is fetched again from page 1 each time.
        page = 1;
        postFachfinish(page);
        super.onResume();
    }

    private void initListener() {
        finishText.setOnClickListener(this);
        infinishText.setOnClickListener(this);
        face_destroyfinishList.setInterfaceRefresh(this);
        face_destroyfinishList.setInterfaceLoad(this);
        face_destroyunfinishList.setInterfaceRefresh(this);
        face_destroyunfinishList.setInterfaceLoad(this);
        mMemberCenterFaceDestroyFinishAdapter.setEvaluationListener(this);
        mMemberCenterFaceDestroyInFinishAdapter.setOnClickFinishListener(this);
        backText.setOnClickListener(this);

    }

    private void initView() {
        backText = (TextView) findViewById(R.id.back);
        //listview
        face_destroyfinishList = (ReFlashListView) findViewById(R.id.face_destroyfinishList);
        face_destroyunfinishList = (ReFlashListView) findViewById(R.id.face_destroyunfinishList);
        finishText = (TextView) findViewById(R.id.finish);
        infinishText = (TextView) findViewById(R.id.infinish);
        //已经完成的adapter
        mMemberCenterFaceDestroyFinishAdapter = new MemberCenterFaceDistroyFinishAdapter(finishedList,this);
        //待完成的adpater
        mMemberCenterFaceDestroyInFinishAdapter = new MemberCenterFaceDistroyInFinishAdapter(pendingList,this);
        face_destroyfinishList.setAdapter(mMemberCenterFaceDestroyFinishAdapter);
        face_destroyunfinishList.setAdapter(mMemberCenterFaceDestroyInFinishAdapter);


    }

    @Override
    public void onClick(View v) {
        // Switching tabs sets status, resets page to 1 and fetches that tab again, then shows its
        // list, hides the other and highlights the chosen label in white.
        switch (v.getId()){
            case R.id.back:
                Utils.onback(this);
                break;
            case R.id.finish:
                status = "2";
               // When finished rows exist they are handed to the adapter again before the fetch;
               // both branches still reload page 1.
               if(finishedList.size()>0){
                   mMemberCenterFaceDestroyFinishAdapter.setData(finishedList);
                   page = 1;
                   postFachfinish(page);
               }else{
                   page = 1;
                   postFachfinish(page);
               }

                face_destroyunfinishList.setVisibility(View.GONE);
                face_destroyfinishList.setVisibility(View.VISIBLE);
                finishText.setTextColor(getResources().getColor(R.color.phone_detail_choice_white));
                infinishText.setTextColor(getResources().getColor(R.color.phone_detail_choice_gray));
                break;
            case R.id.infinish:
                status = "1";
                // Both branches do the same thing: reload page 1 of the pending tab.
                if(pendingList.size()>0){
                    page = 1;
                    postFachfinish(page);
                }else{
                    page = 1;
                    postFachfinish(page);
                }

                face_destroyunfinishList.setVisibility(View.VISIBLE);
                face_destroyfinishList.setVisibility(View.GONE);
                finishText.setTextColor(getResources().getColor(R.color.phone_detail_choice_gray));
                infinishText.setTextColor(getResources().getColor(R.color.phone_detail_choice_white));
                break;

        }

    }

    @Override
    public void evaluation(int position) {
        // position indexes finishedList, the same list the finished adapter displays.
        String id = finishedList.get(position).getId();
        String shopId = finishedList.get(position).getShopId();
        Intent evaluaIntent = new Intent();
        evaluaIntent.putExtra("id", id);
        evaluaIntent.putExtra("userId", userId);
        evaluaIntent.putExtra("shopId",shopId);
        // EvaluationActivity receives the row's id and shopId plus userId.
        evaluaIntent.setClass(this,EvaluationActivity.class);
        startActivity(evaluaIntent);



    }

    @Override
    public void onLoad() {
        // Asks for the next page, e.g. 1 becomes 2. The new rows are appended to the current tab's
        // list when they arrive.
        page++;
        postFachfinish(page);
    }

    @Override
    public void onReflash() {
        // Refresh restarts at page 1, so the response clears the current tab's list before adding
        // rows.
        page = 1;
        postFachfinish(page);
        // Both lists stay flagged as loading until a list response or failure clears the flags in
        // httpRequestDidFinish or httpRequestDidFail.
        face_destroyfinishList.isLoading = true;
        face_destroyunfinishList.isLoading = true;

    }

    @Override
    public void wancheng(int position) {
        // Marks the next response as an update reply, so httpRequestDidFinish reads it as a status
        // and msg object rather than a list page.
        Urlstyle = "2";
        String finishUrl = APIConstants.Server + APIConstants.UpdateInterviewValidate;
        String id = pendingList.get(position).getId();
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        // Sends the row id with status "1" to the update endpoint.
        params.put("status","1");
        // A fresh dialog replaces the field, so onCancelLoadingDialog dismisses this one.
        dialog = new CustomProgress(this, R.style.DialogTheme,this);
        if (dialog != null) {
            dialog.show("确认中");
        }
        request.request(this,finishUrl,params);
    }

    @Override
    public void httpRequestDidFail(String error) {
        onCancelLoadingDialog();
        // A failed update request only closes the dialog; a failed list request also ends refresh
        // and load state on both lists.
        if(Urlstyle.equals("1")){
            face_destroyfinishList.reflashComplete();
            face_destroyfinishList.loadComplete();
            face_destroyunfinishList.reflashComplete();
            face_destroyunfinishList.loadComplete();
            // A failed later page is asked for again by the next load.
            if(page > 1){
                page--;
            }
        }
    }

    @Override
    public void onCancelLoadingDialog() {
        // Dismisses whichever dialog is currently held in the field.
        dialog.dismiss();
    }


    @Override
    public void httpRequestDidFinish(String response) {
        onCancelLoadingDialog();
        // A null or empty reply only closes the dialog.
        if (response != null && !response.equals("")) {
            if(Urlstyle.equals("1")){
                // Both lists are reset whichever tab made the request.
                face_destroyfinishList.isLoading = false;
                face_destroyunfinishList.isLoading = false;
                face_destroyfinishList.reflashComplete();
                face_destroyfinishList.loadComplete();
                face_destroyunfinishList.reflashComplete();
                face_destroyunfinishList.loadComplete();
                // The reply must have data.info holding the page's rows.
                mMemberFaceDistroyInfo = JSON.parseObject(response, MemberFaceDistroyInfo.class);
                pageList = mMemberFaceDistroyInfo.getData().getInfo();
                // status is read when the reply arrives, so the rows go to the tab selected at
                // that moment.
                if (status.equals("2")) {
                    // Page 1 replaces the list and later pages append to it: e.g. 10 rows on page
                    // 1 then 10 on page 2 gives 20.
                    if(page == 1){
                        finishedList.clear();
                    }
                    finishedList.addAll(pageList);
                    mMemberCenterFaceDestroyFinishAdapter.setData(finishedList);
                }else{
                    if(page == 1){
                        pendingList.clear();
                    }
                    pendingList.addAll(pageList);
                    mMemberCenterFaceDestroyInFinishAdapter.setData(pendingList);
                }

            }
            if(Urlstyle.equals("2")){
                JSONObject json = JSON.parseObject(response);
                // Status "10001" reloads page 1 of the current tab, which sets Urlstyle back to
                // "1". Any other status only shows msg.
                if(json.getString("status").equals("10001")){
                    Toast.makeText(this,json.getString("msg"),Toast.LENGTH_SHORT).show();
                    page = 1;
                    postFachfinish(page);
                }else{
                    Toast.makeText(this,json.getString("msg"),Toast.LENGTH_SHORT).show();
                }
            }

            }
        }
    }
