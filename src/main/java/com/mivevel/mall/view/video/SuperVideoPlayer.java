/*
 * Black frame holding a full-size centred hint text, with a MediaController at the bottom. The
 * controller's three buttons forward to the matching VideoPlayCallbackImpl methods, and tapping
 * the frame toggles the controller while autoHideController is on. loadAndPlay shows the given
 * address in the hint. playFileID stores an auth builder whose file id a later loadVideo shows,
 * and onDestroy clears both.
 */
package com.mivevel.mall.view.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.rtmp.TXPlayerAuthBuilder;

/**
 * 视频播放器占位控件：记下要播放的地址或文件id并显示占位文字，不做真实解码播放
 */
public class SuperVideoPlayer extends FrameLayout {

    private final TextView tvHint;
    private final MediaController mediaController;
    /**
     * May be null; each button handler checks it, so clicks before setVideoPlayCallback do
     * nothing.
     */
    private VideoPlayCallbackImpl videoPlayCallback;
    private TXPlayerAuthBuilder authBuilder;
    /**
     * When false, taps on the frame leave the controller as it is.
     */
    private boolean autoHideController = true;

    public SuperVideoPlayer(Context context) {
        this(context, null);
    }

    public SuperVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        tvHint = new TextView(context);
        tvHint.setTextColor(Color.WHITE);
        tvHint.setGravity(Gravity.CENTER);
        addView(tvHint, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mediaController = new MediaController(context);
        addView(mediaController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mediaController.tvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoPlayCallback != null) videoPlayCallback.onBack();
            }
        });
        mediaController.tvSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoPlayCallback != null) videoPlayCallback.onSwitchPageType();
            }
        });
        mediaController.tvClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoPlayCallback != null) videoPlayCallback.onCloseVideo();
            }
        });
        // 点击画面显示/隐藏控制条
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only VISIBLE and GONE are used, so each tap flips between the two states.
                if (autoHideController) {
                    mediaController.setVisibility(mediaController.getVisibility() == VISIBLE ? GONE : VISIBLE);
                }
            }
        });
    }

    public void setVideoPlayCallback(VideoPlayCallbackImpl videoPlayCallback) {
        this.videoPlayCallback = videoPlayCallback;
    }

    public void setAutoHideController(boolean autoHideController) {
        this.autoHideController = autoHideController;
        // Changing the mode always shows the controller first, so turning auto-hide off cannot
        // leave it hidden.
        mediaController.setVisibility(VISIBLE);
    }

    public void loadAndPlay(String url, int seekTime) {
        tvHint.setText("视频：" + url);
    }

    /**
     * Must be called before loadVideo; loadVideo with no stored builder leaves the hint unchanged.
     */
    public void playFileID(TXPlayerAuthBuilder authBuilder) {
        this.authBuilder = authBuilder;
    }

    public void loadVideo() {
        if (authBuilder != null) {
            tvHint.setText("视频：" + authBuilder.getFileId());
        }
    }

    public void setPageType(MediaController.PageType pageType) {
        mediaController.setPageType(pageType);
    }

    public void onPause() {
    }

    public void onDestroy() {
        // After this, loadVideo does nothing until playFileID is called again.
        authBuilder = null;
        tvHint.setText("");
    }

    public interface VideoPlayCallbackImpl {
        void onCloseVideo();

        void onSwitchPageType();

        void onPlayFinish();

        void onBack();
    }
}
