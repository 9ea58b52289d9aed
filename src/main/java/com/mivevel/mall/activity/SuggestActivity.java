/*
 * Feedback form. initView enables the title bar and passes the text box, the tvSum counter view
 * and 500 to AbStrUtil.limitEditLength. Tapping tvAdd rejects empty text with a toast. Otherwise
 * it sends the text, with the stored token and user id, through RequestUtils.addFeedback. On
 * success a toast shows and the screen closes; on error the server message is shown and the typed
 * text stays for another try.
 */
package com.mivevel.mall.activity;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivevel.mall.R;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.helper.PreferencesHelper;
import com.mivevel.mall.http.HttpCallBack;
import com.mivevel.mall.http.RequestUtils;
import com.mivevel.mall.utils.AbStrUtil;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 功能描述：意见反馈
 */
public class SuggestActivity extends BaseActivity {

    @BindView(R.id.etSuggest)
    EditText etSuggest;
    @BindView(R.id.tvSum)
    TextView tvSum;

    @Override
    protected int setLayout() {
        return R.layout.activity_suggest;
    }

    @Override
    protected void initView() {
        enableTitleDelegate();
        getTitleDelegate().setTitle("意见反馈");
        AbStrUtil.limitEditLength(etSuggest, tvSum, 500);
    }

    @Override
    protected void windowsDidloaded() {

    }

    @OnClick(R.id.tvAdd)
    public void onViewClicked() {
        if (AbStrUtil.isEmpty(etSuggest.getText().toString())){
            showToast("请输入反馈内容");
            return;
        }
        // The token goes first and the user id second, which is the opposite of the order
        // TradingRecordActivity passes to queryTrans.
        RequestUtils.addFeedback(PreferencesHelper.find("token", null), PreferencesHelper.find("userid", null),
                etSuggest.getText().toString(), new HttpCallBack<String>(mContext) {
                    @Override
                    protected void onSuccess(Call call, Response response, String result) {
                        showToast("反馈意见成功，谢谢您");
                        finish();
                    }

                    @Override
                    protected void onEror(Call call, int statusCode, String message) {
                        // The screen stays open on error, so the user can resend the same text.
                        showToast(message);
                    }
                });
    }
}
