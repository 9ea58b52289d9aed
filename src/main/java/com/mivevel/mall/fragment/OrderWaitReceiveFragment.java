/*
 * OrderFragment subclass with no extra code; OrderFragment's constructor stores the type argument.
 */
package com.mivevel.mall.fragment;

import android.annotation.SuppressLint;

@SuppressLint("ValidFragment")
public  class OrderWaitReceiveFragment extends OrderFragment{
    public OrderWaitReceiveFragment(String type) {
        super(type);
    }

    public  OrderWaitReceiveFragment(){
    }
}
