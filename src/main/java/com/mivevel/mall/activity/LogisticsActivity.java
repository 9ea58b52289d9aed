/*
 * Shows the shipment trace for one parcel. initView reads the carrier code and tracking number
 * from the launching intent. windowsDidloaded uses those values to request the trace through
 * RequestUtils.transportInfo, so it needs initView to have run first. A successful reply is shown
 * in the list through a new LogisticsAdapter.
 */
package com.mivevel.mall.activity;

import android.widget.ListView;

import butterknife.BindView;

import com.mivevel.mall.R;
import com.mivevel.mall.adapter.LogisticsAdapter;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.bean.TraceBean;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;
import com.mivevel.mall.utils.AbStrUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class LogisticsActivity extends BaseActivity{
    @BindView(R.id.lvTrace)
    ListView lvLogisticsMsg;
    private LogisticsAdapter adapter;
    /**
     * Starts empty and is replaced, not appended to, when a trace arrives.
     */
    private List<TraceBean> traceBeanList = new ArrayList<>();
    private String transportCode;
    private String transportNo;

    @Override
    protected int setLayout() {
        return R.layout.activity_logistics;
    }

    @Override
    protected void initView() {
        enableTitleDelegate();
        getTitleDelegate().setTitle("物流信息");
        transportCode = getIntent().getStringExtra("transportCode");
        transportNo = getIntent().getStringExtra("transportNo");
    }

    @Override
    protected void windowsDidloaded() {
        // If either extra is missing or empty, no request is sent and the list stays empty with no
        // message.
        if (AbStrUtil.isEmpty(transportCode)||AbStrUtil.isEmpty(transportNo)){
            return;
        }
        RequestUtils.transportInfo(transportCode, transportNo, new HttpCallBack<List<TraceBean>>(LogisticsActivity.this){
            @Override
            protected void onSuccess(Call call, Response response, List<TraceBean> traceBeans) {
                // A null reply leaves the list as it was; a non-null reply builds a new adapter
                // over the returned list.
                if(traceBeans!=null){
                    traceBeanList = traceBeans;
                    adapter = new LogisticsAdapter(LogisticsActivity.this,traceBeanList);
                    lvLogisticsMsg.setAdapter(adapter);
                }
            }

            @Override
            protected void onEror(Call call, int statusCode, String message) {
                // Request errors are only shown as a toast, and the list keeps its current
                // contents.
                LogisticsActivity.this.showToast(message);
            }
        });
    }

}
