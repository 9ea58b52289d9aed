/*
 * Shows one image in a ScaleView. initView reads the image location saved in the arguments and
 * loads it through GlideUtil, and any tap on the image finishes the host activity.
 */
package com.mivevel.mall.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.mivevel.mall.R;
import com.mivevel.mall.base.BaseFragment;
import com.mivevel.mall.utils.GlideUtil;
import com.mivevel.mall.view.bigpictrue.ScaleView;

@SuppressLint("ValidFragment")
public class PictrueFragment extends BaseFragment {
    /**
     * Copy of the showimg argument, filled in initView.
     */
    private String showimg;

    @BindView(R.id.scale_pic_item)
    ScaleView imageView;

    public PictrueFragment() {
    }

    /**
     * The image location arrives through this constructor, is kept in the arguments so that a
     * fragment the system recreates shows it too, and is handed to GlideUtil in initView.
     */
    @SuppressLint("ValidFragment")
    public PictrueFragment(String showImage) {
        Bundle bundle = new Bundle();
        bundle.putString("showimg", showImage);
        setArguments(bundle);
    }

    /**
     * Only calls the superclass; binding and image loading happen in initView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_pictrue;
    }

    @Override
    protected void initView(View v) {
        showimg = getArguments().getString("showimg");
        GlideUtil.showImageView(getActivity(), showimg, imageView);
        // The listener finishes the whole activity rather than just this fragment, so a tap leaves
        // the screen that hosts it.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();

            }
        });

    }

    @Override
    protected void windowsDidloaded() {

    }
}
