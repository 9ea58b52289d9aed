package com.mivevel.mall.bean;

import java.io.Serializable;

/**
 * 取消订单结果
 */
public class OrderCancelBean implements Serializable {
}
