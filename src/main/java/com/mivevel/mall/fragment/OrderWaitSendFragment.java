/*
 * Behaves exactly as OrderFragment; only constructors appear here, forwarding the type unchanged.
 */
package com.mivevel.mall.fragment;

import android.annotation.SuppressLint;

@SuppressLint("ValidFragment")
public  class OrderWaitSendFragment extends OrderFragment {
    public OrderWaitSendFragment(String type) {
        super(type);
    }
    public  OrderWaitSendFragment(){
    }
}
