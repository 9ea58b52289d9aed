/*
 * Shows the points rules as a PDF read from the app's assets. It reuses the agreement screen's
 * layout, so that layout must contain the pdfView id.
 */
package com.mivevel.mall.activity;

import android.os.Bundle;

import butterknife.BindView;

import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnPageChangeListener;
import com.mivevel.mall.R;
import com.mivevel.mall.base.BaseActivity;

/**
 * 积分规则
 */
public class AwardRuleActivity extends BaseActivity {
    @BindView(R.id.pdfView)
    PDFView pdfView;

    @Override
    protected int setLayout() {
        // Shares activity_agreement with AgreementActivity, so a change to that layout affects
        // both screens.
        return R.layout.activity_agreement;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle("积分规则");
    }

    @Override
    public void initView() {

        // Unlike the agreement screen, pages are swiped vertically; page 1 is set as the page
        // shown first.
        pdfView.fromAsset("award_rule.pdf")
                .swipeVertical(true)
                .defaultPage(1) // 初始化显示哪页
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                    }
                })
                .load();
    }

    @Override
    protected void windowsDidloaded() {

    }


}
