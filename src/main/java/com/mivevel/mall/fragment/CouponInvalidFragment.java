/*
 * A CouponFragment subclass that adds no behaviour; its constructors only pass type along.
 */
package com.mivevel.mall.fragment;

import android.annotation.SuppressLint;

@SuppressLint("ValidFragment")
public class CouponInvalidFragment extends CouponFragment {

    public CouponInvalidFragment() {
    }

    public CouponInvalidFragment(String type) {
        super(type);
    }
}
