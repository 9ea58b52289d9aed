/*
 * Edits the invoice details for an order: personal or company type, a title, and for a company a
 * taxpayer number. Stored values are read from preferences in initView, and a separate title is
 * kept for each type so switching between them restores what was typed for the other. The Save
 * button in the title bar checks the fields, returns type, title and number to the caller as a
 * RESULT_OK intent, and writes them back to preferences.
 */
package com.mivevel.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivevel.mall.R;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.config.Constant;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.utils.AbStrUtil;

public class InvoiceActivity extends BaseActivity {

    @BindView(R.id.ivPersonal)
    ImageView ivPersonal;
    @BindView(R.id.ivCompany)
    ImageView ivCompany;
    @BindView(R.id.etInvoiceType)
    EditText etInvoiceType;
    @BindView(R.id.etInvoiceNum)
    EditText etInvoiceNum;
    @BindView(R.id.rlytInvoiceNum)
    LinearLayout rlytInvoiceNum;
    /**
     * Either "PERSON" or "COMPANY"; isCompany treats any value other than "COMPANY" as personal.
     */
    private String invoiceType = "";
    private String invoiceNo = "";
    /**
     * Personal and company titles are held apart so the single title field can show whichever
     * belongs to the selected type.
     */
    private String personInvoiceTitle = "";
    private String companyInvoiceTitle = "";

    @Override
    protected int setLayout() {
        return R.layout.activity_invoice;
    }

    @Override
    protected void initView() {
        enableTitleDelegate();
        getTitleDelegate().setTitle("发票信息");
        getTitleDelegate().setRightText("保存");
        invoiceType = PreferencesHelper.find(Constant.INVOICE_TYPE, "");
        companyInvoiceTitle =PreferencesHelper.find(Constant.INVOICE_COMPANY_TITLE, "");
        personInvoiceTitle =PreferencesHelper.find(Constant.INVOICE_PERSON_TITLE, "");
        invoiceNo =PreferencesHelper.find(Constant.INVOICE_COMPANY_NO, "");
        // With no stored type the screen opens as personal with the title "个人", e.g. on a first
        // visit, replacing any personal title read above.
        if (AbStrUtil.isEmpty(invoiceType)) {
            invoiceType = "PERSON";
            personInvoiceTitle = "个人";
        }
        if (isCompany()) {
            ivCompany.setImageResource(R.drawable.icon_select);
            ivPersonal.setImageResource(R.drawable.icon_unselect);
            etInvoiceNum.setText(invoiceNo);
            etInvoiceType.setText(companyInvoiceTitle);
            rlytInvoiceNum.setVisibility(View.VISIBLE);
        } else {
            ivPersonal.setImageResource(R.drawable.icon_select);
            ivCompany.setImageResource(R.drawable.icon_unselect);
            rlytInvoiceNum.setVisibility(View.GONE);
            etInvoiceType.setText(personInvoiceTitle);
        }

        getTitleDelegate().setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty title blocks saving for both types, and a company invoice also needs a
                // taxpayer number; either failure shows a toast and leaves the screen open.
                if (AbStrUtil.isEmpty(etInvoiceType.getText().toString())) {
                    showToast("请输入抬头");
                    return;
                }
                if("COMPANY".equals(invoiceType)) {
                    if (AbStrUtil.isEmpty(etInvoiceNum.getText().toString())) {
                        showToast("请输入纳税人识别号");
                        return;
                    }
                    companyInvoiceTitle=etInvoiceType.getText().toString();
                }else{
                    personInvoiceTitle=etInvoiceType.getText().toString();
                }
                Intent intent = new Intent();
                intent.putExtra(Constant.INVOICE_TYPE, invoiceType);
                intent.putExtra("invoiceTitle", etInvoiceType.getText().toString());
                // The number field's text is returned and later saved for both types, so a
                // personal save still carries whatever company number the field holds.
                intent.putExtra(Constant.INVOICE_COMPANY_NO, etInvoiceNum.getText().toString());
                setResult(Activity.RESULT_OK, intent);
                finish();
                // finish only schedules the close, so these preference writes still run in this
                // click; all four keys are rewritten, keeping the other type's title for the next
                // visit.
                PreferencesHelper.save(Constant.INVOICE_TYPE,invoiceType);
                PreferencesHelper.save(Constant.INVOICE_COMPANY_TITLE ,companyInvoiceTitle);
                PreferencesHelper.save(Constant.INVOICE_PERSON_TITLE ,personInvoiceTitle);
                PreferencesHelper.save(Constant.INVOICE_COMPANY_NO,etInvoiceNum.getText().toString());
            }
        });
    }

    @Override
    protected void windowsDidloaded() {

    }

    @OnClick({R.id.ivPersonal, R.id.ivCompany})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivPersonal:
                // A tap on the type already selected changes nothing.
                if (!isCompany()) {
                    break;
                }
                // Leaving company mode first stores the company title and number from the fields
                // so a later switch back can restore them.
                companyInvoiceTitle=etInvoiceType.getText().toString();
                invoiceNo=etInvoiceNum.getText().toString();
                etInvoiceType.setText(personInvoiceTitle);
                ivPersonal.setImageResource(R.drawable.icon_select);
                ivCompany.setImageResource(R.drawable.icon_unselect);
                invoiceType = "PERSON";
                rlytInvoiceNum.setVisibility(View.GONE);
                personInvoiceTitle=etInvoiceType.getText().toString();
                break;
            case R.id.ivCompany:
                if (isCompany()) {
                    break;
                }
                // Entering company mode keeps the personal title, then refills both fields with
                // the saved company values and shows the number row.
                personInvoiceTitle =etInvoiceType.getText().toString();
                etInvoiceType.setText(companyInvoiceTitle);
                etInvoiceNum.setText(invoiceNo);
                ivCompany.setImageResource(R.drawable.icon_select);
                ivPersonal.setImageResource(R.drawable.icon_unselect);
                invoiceType = "COMPANY";
                rlytInvoiceNum.setVisibility(View.VISIBLE);
                companyInvoiceTitle=etInvoiceType.getText().toString();
                invoiceNo=etInvoiceNum.getText().toString();
                break;

        }
    }

    private boolean isCompany() {
        if ("COMPANY".equals(invoiceType)) {
            return true;
        }
        return false;
    }
}
