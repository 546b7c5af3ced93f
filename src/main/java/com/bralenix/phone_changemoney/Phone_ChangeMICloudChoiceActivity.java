/*
 * Lists the option names the server returns for a single parameter and saves the one the user taps
 * to local config under group change, key change_icloud. onCreate sets up the dialog, the request
 * helper, the views and the listeners. onResume then sends a request only while list is empty;
 * otherwise it redraws. httpRequestDidFinish closes the dialog, copies each returned name into
 * list and notifies the adapter, and httpRequestDidFail only closes the dialog. The buxian view
 * saves an empty string instead of a name. list is the single store that the fetch fills, the
 * adapter displays and the click listener reads.
 */
package com.bralenix.phone_changemoney;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bralenix.R;
import com.bralenix.phone_config.APIConstants;
import com.bralenix.phone_until.AppsHttpRequest;
import com.bralenix.phone_until.AppsHttpRequest.AppsHttpRequestListener;
import com.bralenix.phone_until.AppsLocalConfig;
import com.bralenix.phone_until.Utils;
import com.bralenix.phone_view.CustomProgress;
import com.bralenix.phone_view.CustomProgress.AppsLoadingDialogListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: Phone_ChangeMICloudChoiceActivity
 * @Description:ICloud账号选择参数页面
 *
 */
public class Phone_ChangeMICloudChoiceActivity extends Activity implements
        OnClickListener, AppsHttpRequestListener, AppsLoadingDialogListener {

    ListView mListView;
    TextView backBtn;
    AppsHttpRequest request;
    ArrayList<String> list = new ArrayList<String>();
    CustomProgress dialog;
    Phone_ChangeICloudAdapter adapter;
    private TextView chooseTitleText;
    private TextView buxian;//选项无法满足该说明
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to precede setContentView; a window feature cannot be requested after content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_phone_call_all_choice_layout);
        // Registers this activity as the dialog's listener and makes the dialog available to
        // postData.
        dialog=new CustomProgress(this, R.style.DialogTheme,this);
        request=new AppsHttpRequest(this);
        // initListener uses the view fields that initView assigns, so initView must run first.
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        /**
         * 判断是否缓存
         */
        if(list!=null&&list.size()>0){
            // Options loaded earlier are kept in list, so a later resume just redraws them.
            adapter.setData();
        }else{
            // Runs whenever list is empty on resume, which retries after a failed request.
            postData();//网络数据获取
        }
        super.onResume();
    }

    /**
     * <p>Title: postData</p>
     * <p>Description: 获取ICloud账号选项</p>
     */
    private void postData() {
        String url=APIConstants.Server + APIConstants.SearchParamSecondValidate;
        Map<String ,String> map=new HashMap<String ,String>();
        // This paramName value tells the server which option list to send back.
        map.put("paramName", "ICloud账号是否解除");
        if(dialog!=null){
            dialog.show("加载中");
        }
        // The reply returns through httpRequestDidFinish or httpRequestDidFail, and each first
        // dismisses the dialog shown above.
        request.request(this, url, map);
    }

    /**
     *
     * <p>Title: initListener</p>
     * <p>Description: 初始化监听</p>
     */
    private void initListener() {
        /**
         *返回
         */
        backBtn.setOnClickListener(this);
        buxian.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                // Writes an empty string to change_icloud with the same group and trailing
                // arguments as a row tap, then closes the page.
                AppsLocalConfig.saveConfig(Phone_ChangeMICloudChoiceActivity.this, "change",
                        "change_icloud", "", 5, true);
                finish();
            }
        });
        //列表条目监听
        mListView.setOnItemClickListener(new OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                // getCount returns list.size(), so position is always a list index; tapping the
                // first row saves list.get(0).
                AppsLocalConfig.saveConfig(Phone_ChangeMICloudChoiceActivity.this, "change",
                        "change_icloud", list.get(position), 5, true);
                finish();
            }
        });
    }

    /**
     *
     * <p>Title: initView</p>
     * <p>Description: 初始化页面</p>
     */
    private void initView() {
        backBtn=(TextView)findViewById(R.id.back);
        mListView=(ListView)findViewById(R.id.phone_brand_list);
        chooseTitleText=(TextView)findViewById(R.id.chooseTitleText);
        buxian=(TextView)findViewById(R.id.buxian);
        chooseTitleText.setText("选择ICloud账号能否解除");
        adapter=new Phone_ChangeICloudAdapter();
        mListView.setAdapter(adapter);
    }

    /**
     *取消loading
     */
    public void onCancelLoadingDialog() {
        // Reached from both HTTP callbacks; the dialog was created in onCreate, so the field is
        // set.
        dialog.dismiss();
    }

    /**
     * 网络获取
     */
    public void httpRequestDidFinish(String response) {
        onCancelLoadingDialog();//关闭loading
        if(response!=null&&!response.equals("")){//正常返回
            //将返回字符串转化为json
            JSONObject json=JSON.parseObject(response);
            // Only status 10001 leads to filling the list; anything else leaves it empty for a
            // later retry.
            if(json.getString("status").equals("10001")){
                // The data value is JSON text, so it must be parsed again before info can be read.
                String data=json.getString("data");
                JSONArray info=JSON.parseObject(data).getJSONArray("info");
                for(int i=0;i<info.size();i++){
                    String name=info.getJSONObject(i).getString("name");
                    // Index i equals the current size because fetching only happens while list is
                    // empty; names arrive in server order.
                    list.add(i,name);
                }
                // Makes the ListView re-read getCount and draw the new rows.
                adapter.setData();
            }
        }
    }

    public void httpRequestDidFail(String errorString) {
        // Nothing is added to list, so the next onResume repeats the request.
        onCancelLoadingDialog();
    }

    /**
     *返回按钮点击动作
     */
    public void onClick(View v) {
        Utils.onback(this);
    }

    /**
     *
     * @ClassName: Phone_ChangeICloudAdapter
     * @Description: 选择ICloud账号能否解除
     *
     */
    class Phone_ChangeICloudAdapter extends BaseAdapter {
        /**
         * Holds the one view built for each position; convertView is never used, so cached rows
         * are returned instead.
         */
        HashMap<Integer,View> lmap=new HashMap<Integer, View>();

        public void setData(){
            this.notifyDataSetChanged();
        }

        public int getCount() {
            return list==null?0:list.size();
        }

        public Object getItem(int position) {
            // Yields the position rather than the name; the click listener reads names from list.
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;
            View item;
            // A new position gets an inflated row with a tagged holder, stored in lmap; a known
            // position reuses that stored row.
            if(lmap.get(position)==null){
                mViewHolder=new ViewHolder();
                LayoutInflater inflater=LayoutInflater.from(Phone_ChangeMICloudChoiceActivity.this);
                item=inflater.inflate(R.layout.adapter_singer_layout, null);
                mViewHolder.brandname=(TextView)item.findViewById(R.id.brandname);
                lmap.put(position, item);
                item.setTag(mViewHolder);
            }else{
                item=lmap.get(position);
                mViewHolder=(ViewHolder)item.getTag();
            }
            // Applied even to cached rows, so the text always follows list's entry at this
            // position.
            mViewHolder.brandname.setText(list.get(position));
            return item;
        }
    }

    /**
     * Holds the row TextView on the view's tag, so cached rows skip findViewById.
     */
    class ViewHolder{
        TextView brandname;
    }
}
