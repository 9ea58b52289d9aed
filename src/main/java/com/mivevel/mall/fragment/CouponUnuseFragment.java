/*
 * A CouponFragment subclass with no behaviour of its own; its constructors only forward type.
 */
package com.mivevel.mall.fragment;

import android.annotation.SuppressLint;

@SuppressLint("ValidFragment")
public class CouponUnuseFragment extends CouponFragment {

    public CouponUnuseFragment() {
    }

    public CouponUnuseFragment(String type) {
        super(type);
    }

}
