/*
 * Models one page of orders as a three-level tree: the page holds orders, each order holds its
 * goods lines, and each line holds the refund records raised against it. Every level exposes
 * getters only, so fields keep Java defaults (null, 0, false) unless they are filled from outside
 * the class. Getters return the stored lists themselves, so changes made through a returned list
 * show up in the bean.
 */
package com.mivevel.mall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单分页列表
 */
public class OrderBean implements Serializable {

    private List<OrderListBean> orderList;

    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    /**
     * Summary of a single order as shown in a list; OrderDetailBean repeats these fields except
     * orderGoodsNum, and adds a transport name and timestamps.
     */
    public static class OrderListBean implements Serializable {
        private String orderId;
        private String orderTitle;
        private String orderStatus;//见Constant.ORDER_*
        private String goodsType;
        /**
         * Order-level flag is a boolean, whereas DetailListBean.refundStatus is a string code;
         * keep the two apart.
         */
        private boolean refundStatus;//是否在退款
        /**
         * Goods count as reported; nothing here checks it against the sum of goodsNum over
         * detailList.
         */
        private int orderGoodsNum;
        /**
         * Money is held as double: for example, 0.1 + 0.2 gives 0.30000000000000004, so round
         * before display or comparison.
         */
        private double payTotal;
        private double transportPrice;
        private String transportCode;
        private String transportNo;
        private String contactName;
        private String contactPhone;
        /**
         * The address is stored as separate parts from province down to street, with no combined
         * field.
         */
        private String provinceName;
        private String cityName;
        private String countryName;
        private String address;
        /**
         * Goods lines of this order; null if never set.
         */
        private List<DetailListBean> detailList;

        public String getOrderId() {
            return orderId;
        }

        public String getOrderTitle() {
            return orderTitle;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public boolean isRefundStatus() {
            return refundStatus;
        }

        public int getOrderGoodsNum() {
            return orderGoodsNum;
        }

        public double getPayTotal() {
            return payTotal;
        }

        public double getTransportPrice() {
            return transportPrice;
        }

        public String getTransportCode() {
            return transportCode;
        }

        public String getTransportNo() {
            return transportNo;
        }

        public String getContactName() {
            return contactName;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCountryName() {
            return countryName;
        }

        public String getAddress() {
            return address;
        }

        public List<DetailListBean> getDetailList() {
            return detailList;
        }

        /**
         * 订单商品
         */
        public static class DetailListBean implements Serializable {
            private String goodsId;
            private String goodsName;
            private String goodsImg;
            private String jingle;
            /**
             * The chosen specification arrives as one preformatted string, not as KeyValueBean
             * pairs.
             */
            private String skuKeyValue;
            private double goodsPrice;
            private double labelPrice;
            private int goodsNum;
            /**
             * Line-level status is a string, unlike the order's boolean refundStatus.
             */
            private String refundStatus;//见Constant退款状态
            /**
             * Each refund here carries only its id;
             * OrderDetailBean.DetailListBean.RefundOrderListBean holds the full refund record.
             */
            private List<RefundOrderListBean> refundOrderList;

            public String getGoodsId() {
                return goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsImg() {
                return goodsImg;
            }

            public String getJingle() {
                return jingle;
            }

            public String getSkuKeyValue() {
                return skuKeyValue;
            }

            public double getGoodsPrice() {
                return goodsPrice;
            }

            public double getLabelPrice() {
                return labelPrice;
            }

            public int getGoodsNum() {
                return goodsNum;
            }

            public String getRefundStatus() {
                return refundStatus;
            }

            public List<RefundOrderListBean> getRefundOrderList() {
                return refundOrderList;
            }

            /**
             * Shares its name with the fuller class in OrderDetailBean but holds only refundId, so
             * check which one is imported.
             */
            public static class RefundOrderListBean implements Serializable {
                private String refundId;

                public String getRefundId() {
                    return refundId;
                }
            }
        }
    }
}
