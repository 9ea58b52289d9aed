/*
 * Models the full view of one order: contact address, courier details, a timestamp for each
 * lifecycle step, and its goods lines, each of which lists the refund records raised against it.
 * Unlike OrderBean's lines, each line here carries its own id and skuId. Each refund here carries
 * its type, reason, images, merchant remark, return tracking number and a receiving address. Every
 * level offers getters only, so values are filled from outside the class, and any unset one stays
 * null, 0 or false.
 */
package com.mivevel.mall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailBean implements Serializable {

    private String orderId;
    private String orderTitle;
    private String orderStatus;
    private String goodsType;
    /**
     * Boolean order-level flag; the line-level refundStatus is a string.
     */
    private boolean refundStatus;//是否在退款
    /**
     * payTotal and transportPrice are doubles; nothing here checks payTotal against the line
     * prices.
     */
    private double payTotal;
    private double transportPrice;
    private String contactName;
    private String contactPhone;
    private String provinceName;
    private String cityName;
    private String countryName;
    private String address;
    /**
     * Courier display name, kept alongside the transport code and number; OrderBean has no such
     * field.
     */
    private String transportName;
    private String transportCode;
    private String transportNo;
    /**
     * Lifecycle times are raw strings; a step that was never set stays null, so check each one
     * before formatting.
     */
    private String createTime;
    private String payTime;
    private String shipTime;
    private String recvGoodsTime;
    private String applyRefundTime;
    private String succeedRefundTime;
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

    public double getPayTotal() {
        return payTotal;
    }

    public double getTransportPrice() {
        return transportPrice;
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

    public String getTransportName() {
        return transportName;
    }

    public String getTransportCode() {
        return transportCode;
    }

    public String getTransportNo() {
        return transportNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getShipTime() {
        return shipTime;
    }

    public String getRecvGoodsTime() {
        return recvGoodsTime;
    }

    public String getApplyRefundTime() {
        return applyRefundTime;
    }

    public String getSucceedRefundTime() {
        return succeedRefundTime;
    }

    public List<DetailListBean> getDetailList() {
        return detailList;
    }

    /**
     * 订单商品
     */
    public static class DetailListBean implements Serializable {
        /**
         * ReviewBean.CustomCommentListBean has fields for this line-level id (orderDetailId),
         * goodsId, skuId and skuKeyValue, so one line here can fill one comment entry.
         */
        private String id;//订单明细id
        private String goodsId;
        /**
         * skuId appears on these lines only, not on OrderBean's lines.
         */
        private String skuId;
        private String goodsName;
        private String goodsImg;
        private String jingle;
        private String skuKeyValue;
        /**
         * Prices are doubles; for example, 0.1 * 3 evaluates to 0.30000000000000004, so round
         * before showing a line total.
         */
        private double goodsPrice;
        private double labelPrice;
        private int goodsNum;
        /**
         * String status code for this line, unlike the order's boolean refundStatus.
         */
        private String refundStatus;
        /**
         * One line can have several refund records, each with its own refundId.
         */
        private List<RefundOrderListBean> refundOrderList;

        public String getId() {
            return id;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getSkuId() {
            return skuId;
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
         * 退款单，退货时带商家收货地址
         */
        public static class RefundOrderListBean implements Serializable {
            private String refundId;
            private String refundType;//REFUND、GOODS_RETURN
            private String refundReason;
            private String refundImg;//多张以逗号分隔
            private String merchantRemark;//拒绝原因
            /**
             * Raw timestamp string of the refund's last change.
             */
            private String updateTime;
            /**
             * transNo and the contact and address fields that follow have no link in code to
             * refundType, so check refundType before relying on them.
             */
            private String transNo;
            /**
             * These are separate from the order's own contact fields, which sit on OrderDetailBean
             * itself.
             */
            private String contactName;
            private String contactMobile;
            private String provinceName;
            private String cityName;
            private String countryName;
            private String address;

            public String getRefundId() {
                return refundId;
            }

            public String getRefundType() {
                return refundType;
            }

            public String getRefundReason() {
                return refundReason;
            }

            public String getRefundImg() {
                return refundImg;
            }

            public String getMerchantRemark() {
                return merchantRemark;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getTransNo() {
                return transNo;
            }

            public String getContactName() {
                return contactName;
            }

            public String getContactMobile() {
                return contactMobile;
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
        }
    }
}
