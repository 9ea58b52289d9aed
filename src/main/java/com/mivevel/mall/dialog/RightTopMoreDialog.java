/*
 * Drop-down popup listing the given strings; tapping an item reports it through
 * RightTopMoreInterface and closes the popup. The constructor inflates the layout, configures a
 * focusable popup that also closes on outside touches or the back key, and wires the list. The
 * show methods then reveal one of three marker images before anchoring the popup below a view.
 */
package com.mivevel.mall.dialog;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mivevel.mall.R;
import com.mivevel.mall.adapter.RightTopMoreAdapter;
import com.mivevel.mall.base.Basic;
import com.mivevel.mall.utils.tools;

import java.util.List;

/**
 * 右上角更多
 */
public class RightTopMoreDialog extends Basic {

    private PopupWindow pop;
    private ImageView left;
    private ImageView middle;
    private ImageView right;
    private List<String> valuelist;
    private Activity context;
    private RightTopMoreInterface rightTopMoreInterface;

    public RightTopMoreDialog(Activity context, List<String> valuelist, RightTopMoreInterface rightTopMoreInterface) {
        this.context = context;
        this.rightTopMoreInterface = rightTopMoreInterface;
        this.valuelist = valuelist;
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_right_top_more, null);
        pop = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setFocusable(true);
        pop.setClippingEnabled(false);
        pop.setOutsideTouchable(true);
        // PopupWindow only dismisses on outside touches when it has a background, so a transparent
        // one is supplied here.
        pop.setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.transparent));
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        contentView.setFocusableInTouchMode(true);
        layoutView(contentView);

        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key press is handled, not its release, so one back press dismisses
                // once; other keys return false and pass on.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        pop.dismiss();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private void layoutView(View v) {
        left = v.findViewById(R.id.left);
        middle = v.findViewById(R.id.middle);
        right = v.findViewById(R.id.right);
        ListView listView = v.findViewById(R.id.listView);
        final RightTopMoreAdapter rightTopMoreAdapter = new RightTopMoreAdapter(valuelist, context);
        listView.setAdapter(rightTopMoreAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The choice is reported before dismissing, and a null interface just closes the
                // popup.
                if (rightTopMoreInterface != null) {
                    rightTopMoreInterface.currentSelect(rightTopMoreAdapter.getItem(position));
                }
                pop.dismiss();
            }
        });
    }

    /**
     * Only the middle marker is made visible here; the other methods reveal the left or right one
     * instead, and none of them hides a marker once it is shown.
     */
    public void showIn(View view) {
        middle.setVisibility(View.VISIBLE);
        pop.showAsDropDown(view);
    }

    public void showInLeft(View view) {
        left.setVisibility(View.VISIBLE);
        pop.showAsDropDown(view);
    }

    /**
     * Shifts the popup left by 55 sp converted to pixels, so it sits further left than a plain
     * drop-down; showInRight uses 70.
     */
    public void TitleshowIn(View view) {
        right.setVisibility(View.VISIBLE);
        pop.showAsDropDown(view, tools.sp2px(context, -55.0F), 0);
    }

    public void showInRight(View view) {
        right.setVisibility(View.VISIBLE);
        pop.showAsDropDown(view, tools.sp2px(context, -70.0F), 0);
    }

    public interface RightTopMoreInterface {
        void currentSelect(String selectvalue);
    }
}
