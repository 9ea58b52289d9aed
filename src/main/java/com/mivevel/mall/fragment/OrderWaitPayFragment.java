/*
 * Subclass of OrderFragment adding nothing; the constructor passes the order type straight
 * through.
 */
package com.mivevel.mall.fragment;

import android.annotation.SuppressLint;

@SuppressLint("ValidFragment")
public  class OrderWaitPayFragment extends OrderFragment{
    public OrderWaitPayFragment(String type) {
        super(type);
    }
    public  OrderWaitPayFragment(){
    }
}
