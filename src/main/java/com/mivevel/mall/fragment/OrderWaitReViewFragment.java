/*
 * Adds no behaviour to OrderFragment; its constructors exist only to forward the order type.
 */
package com.mivevel.mall.fragment;

import android.annotation.SuppressLint;

@SuppressLint("ValidFragment")
public  class OrderWaitReViewFragment extends OrderFragment {
    public OrderWaitReViewFragment(String type) {
        super(type);
    }
    public  OrderWaitReViewFragment(){
    }
}
