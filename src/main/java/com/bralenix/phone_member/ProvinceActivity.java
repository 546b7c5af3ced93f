/*
 * Shows a list of provinces and hands the tapped one on to the next screen. onCreate shows a
 * loading dialog and starts a worker thread that fills mChinaInfo, then posts message 0 to
 * mHandler. On the main thread, the handler keeps re-posting until mChinaInfo is non-null. It then
 * dismisses the dialog and installs a ProvinceAdapter over the parsed provinces. A row tap
 * broadcasts an intent carrying the province name, the row position and the caller's cityCode,
 * opens CityActivity with those same extras and closes this screen.
 */
package com.bralenix.phone_member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralenix.R;
import com.bralenix.phone_until.Utils;
import com.bralenix.phone_view.CustomProgress;
import com.bralenix.phone_vo.ChinaInfo;
import com.bralenix.phone_vo.ProvinceInfo;

import java.util.ArrayList;

/**
 * @function 省份选择界面
 */
public class ProvinceActivity extends Activity implements CustomProgress.AppsLoadingDialogListener {

    ListView mlistview;
    /**
     * Starts empty and is replaced in reFreshUI; the click listener indexes whatever list holds at
     * tap time.
     */
    ArrayList<ProvinceInfo> list = new ArrayList<ProvinceInfo>();
    ProvinceAdapter adapter;

    private TextView backtext;
    CustomProgress dialog;

    private String cityCode;

    ChinaInfo mChinaInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_province_layout);
        backtext = (TextView) this.findViewById(R.id.back);
        dialog = new CustomProgress(ProvinceActivity.this, R.style.DialogTheme, this);
        // The launching intent must carry extras, because getExtras() returns null without them
        // and this call would throw; Phone_RepairActivity passes "1".
        cityCode = this.getIntent().getExtras().getString("cityCode");
        mlistview = (ListView) this.findViewById(R.id.provinceList);
        dialog.show("加载中");
        // Parsing runs off the main thread; mChinaInfo is written here and read only by mHandler
        // on the main thread.
        new Thread() {
            @Override
            public void run() {
                mChinaInfo = Utils.startParse(ProvinceActivity.this);
                mHandler.sendEmptyMessage(0);
            }
        }.start();
        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // One Intent is used twice: first it is broadcast under the action "province",
                // then it is given an explicit class so CityActivity starts with identical extras.
                Intent cityintent = new Intent("province");
                cityintent.putExtra("provinceName", list.get(position).getArea_name());
                // position is the row index in the parsed province list, not an id from the data.
                cityintent.putExtra("position", position);
                cityintent.putExtra("cityCode", cityCode);
                sendBroadcast(cityintent);
                cityintent.setClass(ProvinceActivity.this, CityActivity.class);

                startActivity(cityintent);
                // Finishing here means pressing back in CityActivity skips this screen.
                finish();

            }
        });
        backtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Created as a field while the activity is built on the main thread, so its messages are
     * handled on the main looper and may touch views.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (mChinaInfo == null) {
                // While the worker has not yet stored a result, the message is re-posted so the
                // check repeats on the next loop pass.
                mHandler.sendEmptyMessage(0);
            } else {
                // Drops any queued duplicate so the dialog is dismissed and the list built only
                // once.
                mHandler.removeMessages(0);
                onCancelLoadingDialog();
                reFreshUI();
            }
        }
    };

    private void reFreshUI() {
        // After this, list.get(position) in the click listener reads the parsed provinces instead
        // of the empty initial list.
        list = mChinaInfo.getProvince();
        adapter = new ProvinceAdapter(ProvinceActivity.this, list);
        mlistview.setAdapter(adapter);
    }

    @Override
    public void onCancelLoadingDialog() {
        // Called when parsing completes, and through the AppsLoadingDialogListener callback.
        dialog.dismiss();

    }
}
