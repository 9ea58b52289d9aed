package com.mivevel.mall.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.mivevel.mall.R;
import com.mivevel.mall.adapter.TradingRecordAdapter;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.bean.TradingRecordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：交易记录
 */
public class TradingRecordActivity extends BaseActivity {

    /**
     * Rows come from valueList through TradingRecordAdapter.
     */
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.no_data)
    TextView noDataTV;
    private TradingRecordAdapter tradingRecordAdapter;
    /**
     * Starts empty and is handed to the adapter in initView, so nothing is listed until entries
     * are added.
     */
    private List<TradingRecordBean> valueList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle("交易记录");
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_tradingrecord;
    }

    @Override
    public void initView() {
        // The adapter needs the bound listView, so this runs in initView rather than at field
        // setup.
        tradingRecordAdapter = new TradingRecordAdapter(valueList, this);
        listView.setAdapter(tradingRecordAdapter);
    }

    @Override
    protected void windowsDidloaded() {

    }

}
