/*
 * Subclass of OrderFragment with no behaviour of its own; both constructors only forward.
 */
package com.mivevel.mall.fragment;

import android.annotation.SuppressLint;

@SuppressLint("ValidFragment")
public  class OrderPayCancelFragment extends OrderFragment {
    public OrderPayCancelFragment(String type) {
        super(type);
    }
    public  OrderPayCancelFragment(){
    }
}
