/*
 * Splash screen with an optional image from the intent. It opens the main tabs after 3 seconds
 * unless the user leaves first. A Timer ticks every second after a one-second delay and updates
 * the skip label on the UI thread. A Handler posts the navigation to run at 3000 ms. Tapping the
 * label skips ahead and removes the pending navigation. Tapping the image follows its configured
 * action. onDestroy removes the posted runnable.
 */
package com.mivevel.mall.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivevel.mall.R;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.bean.SplashBean;
import com.mivevel.mall.config.Constant;
import com.mivevel.mall.helper.NavigationHelper;
import com.mivevel.mall.utils.AbStrUtil;
import com.mivevel.mall.utils.GlideUtil;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.ivSplash)
    ImageView ivSplash;
    private Handler handler;
    private Runnable runnable;
    /**
     * Countdown value, decremented before it is shown. The ticks at 1, 2 and 3 s show 2, 1 and 0.
     * The fourth tick takes it to -1, cancels the timer and hides the label.
     */
    private int recLen = 3;
    Timer timer = new Timer();
    private SplashBean splashBean;

    @Override
    protected int setLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        splashBean = (SplashBean) getIntent().getSerializableExtra("splashBean");
        if (splashBean!=null){
            GlideUtil.showImageView(this,R.drawable.ic_placeholder,splashBean.getSplashImg(),ivSplash);
        }
        // Schedules task, which is declared further down as a field, so it already exists when
        // initView runs.
        timer.schedule(task, 1000, 1000);
        handler = new Handler();
        // The runnable is stored so the skip tap and onDestroy can remove it from the handler.
        handler.postDelayed(runnable = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(
                        SplashActivity.this,
                        MaintabActivity.class);
                startActivity(intent);
                finish();
            }
        }, 3000);
    }

    @Override
    protected void windowsDidloaded() {
    }
    TimerTask task = new TimerTask() {
        @Override
        public void run() {

            // The timer thread cannot touch views, so each tick is moved onto the UI thread.
            runOnUiThread(new Runnable() {      // UI thread
                @Override
                public void run() {
                    recLen--;
                    tvTime.setText(String.format("%d跳过 ", recLen));
                    if (recLen < 0) {
                        timer.cancel();
                        tvTime.setVisibility(View.GONE);
                    }
                }
            });
        }
    };

    @OnClick({R.id.tvTime, R.id.ivSplash})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvTime:
                NavigationHelper.getInstance().startMaintabActivity();
                finish();
                // Removing the pending runnable stops the delayed navigation from opening the main
                // tabs a second time.
                if (runnable != null) {
                    handler.removeCallbacks(runnable);
                }
                break;
            case R.id.ivSplash:
                // An image tap does anything only when both the action type and the action value
                // are non-empty.
                if (splashBean!=null&&!AbStrUtil.isEmpty(splashBean.getActionType())&&!AbStrUtil.isEmpty(splashBean.getActionValue())){
                    jump(splashBean.getActionType(),splashBean.getActionValue());
                }
                break;
        }
    }

    private void jump(String actionType, String actionValue) {
        // Each branch compares the type with one constant. A match starts that screen, passing the
        // value and true, then finishes the splash.
        if(actionType.equals(Constant.ACTION_TYPE_TAGID)){
            NavigationHelper.getInstance().startSortListActivity(actionValue,true);
            finish();
        }
        if (actionType.equals(Constant.ACTION_TYPE_GOODSID)){
            NavigationHelper.getInstance().startGoodDetailActivity(actionValue,true);
            finish();
        }
        if (actionType.equals(Constant.ACTION_TYPE_URL)){
            // An address that is not opened leaves the splash running into the main tabs.
            if (startWebActivity(actionValue)) {
                finish();
            }
        }
    }

    /**
     * Returns true only when a browser intent was started for the address.
     */
    public boolean startWebActivity(String url) {
        if (!AbStrUtil.isEmpty(url)) {
            // Only addresses starting with "http" or "www" are opened. Anything else is ignored,
            // and false is returned.
            if (url.startsWith("http") || url.startsWith("www")) {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                // a scheme-less address cannot be resolved by a browser
                Uri content_url = Uri.parse(url.startsWith("www") ? "http://" + url : url);
                i.setData(content_url);
                startActivity(i);
                return true;
            }
        }
        return false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the delayed navigation so it cannot start the main tabs after the splash is
        // destroyed.
        handler.removeCallbacks(runnable);
        handler=null;
        runnable=null;
    }
}
