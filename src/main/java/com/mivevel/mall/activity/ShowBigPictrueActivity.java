/*
 * Full-screen image viewer. The intent supplies a list of image URLs and a start position, and a
 * paging adapter builds one PictrueFragment per URL. Two text views show the current page, counted
 * from 1, and the total. The save button reads the pager's current item, loads that URL as a
 * bitmap through Glide and writes it to the device media store.
 */
package com.mivevel.mall.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.mivevel.mall.R;
import com.mivevel.mall.base.BaseActivity;
import com.mivevel.mall.fragment.PictrueFragment;
import com.mivevel.mall.view.bigpictrue.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图：左右滑动切换，显示当前第几张/共几张，可保存当前图片到相册
 */
public class ShowBigPictrueActivity extends BaseActivity {

    @BindView(R.id.viewPager_show_bigPic)
    HackyViewPager viewPager;
    @BindView(R.id.current_position_tv)
    TextView currentPositionTV;
    @BindView(R.id.pic_counts_tv)
    TextView picCountsTV;

    private List<String> valueList;

    @Override
    protected int setLayout() {
        return R.layout.activity_show_big_pictrue;
    }

    @Override
    protected void initView() {
        int position = getIntent().getIntExtra("position", 0);
        valueList = (List<String>) getIntent().getSerializableExtra("valueList");
        // A missing extra becomes an empty list, so the adapter count, the total text and the save
        // check all work with zero images.
        if (valueList == null) {
            valueList = new ArrayList<>();
        }
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                // A state pager adapter makes a fresh fragment for each page and can release pages
                // that are off screen, which suits long image lists.
                return new PictrueFragment(valueList.get(i));
            }

            @Override
            public int getCount() {
                return valueList.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                currentPositionTV.setText(String.valueOf(i + 1));
            }
        });
        picCountsTV.setText(String.valueOf(valueList.size()));
        // The text is set directly because setCurrentItem reports no page selection when the page
        // does not change, as with position 0.
        currentPositionTV.setText(String.valueOf(position + 1));
        viewPager.setCurrentItem(position);
    }

    @Override
    protected void windowsDidloaded() {

    }

    /**
     * 保存当前图片到相册
     */
    @OnClick(R.id.ivSave)
    public void onViewClicked() {
        // With no images there is no current item to read, so the click does nothing.
        if (valueList.isEmpty()) {
            return;
        }
        Glide.with(this).load(valueList.get(viewPager.getCurrentItem())).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                // insertImage returns null when the write fails, which selects the failure toast.
                // The image title is mall_ followed by the current time in milliseconds.
                String uri = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "mall_" + System.currentTimeMillis(), null);
                showToast(uri != null ? "已保存到相册" : "保存失败");
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                showToast("保存失败");
            }
        });
    }
}
