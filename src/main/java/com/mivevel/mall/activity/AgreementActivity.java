/*
 * Shows the user agreement: onCreate sets the title through the base activity's title delegate,
 * and initView loads a PDF bundled in the app's assets into the bound PDFView.
 */
package com.mivevel.mall.activity;

import android.os.Bundle;

import butterknife.BindView;

import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnPageChangeListener;
import com.mivevel.mall.R;
import com.mivevel.mall.base.BaseActivity;

/**
 * 用户协议页
 */
public class AgreementActivity extends BaseActivity {

    @BindView(R.id.pdfView)
    PDFView pdfView;

    @Override
    protected int setLayout() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle("用户协议");
    }

    @Override
    public void initView() {

        // The PDF is read from the assets folder by file name, so the asset must ship under
        // exactly this name; page 1 is set as the page shown first.
        pdfView.fromAsset("mall_arguement.pdf")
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
