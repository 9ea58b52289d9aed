/*
 * A CouponFragment subclass that adds nothing; both constructors simply defer to CouponFragment's.
 */
package com.mivevel.mall.fragment;

import android.annotation.SuppressLint;

@SuppressLint("ValidFragment")
public class CouponusedFragment extends CouponFragment {

    public CouponusedFragment() {

    }

    public CouponusedFragment(String type) {
        super(type);
    }
}
