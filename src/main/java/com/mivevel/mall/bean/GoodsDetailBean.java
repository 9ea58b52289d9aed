/*
 * Holds everything a goods detail page shows: names, images, single and ranged prices, flags,
 * counts, video data, an HTML detail body, and lists of specs, SKUs, coupons, comments and
 * suggested goods. Spec choice works across two lists. skuKey gives each spec name with its
 * values, and sku gives each purchasable combination, whose attrs line up with skuKey by position.
 * The only mutable parts are favStatus, each SkuKeyBean's chooseId, and each value's select and
 * enable flags; everything else stays as loaded.
 */
package com.mivevel.mall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情
 */
public class GoodsDetailBean implements Serializable {

    private String goodsId;
    private String goodsName;
    private String goodsType;
    /**
     * One string holds every image, so callers split it themselves to get separate URLs.
     */
    private String goodsImg;//多张以逗号分隔
    private String jingle;
    private String remark;
    private String slogan;//服务，以;分隔
    /**
     * Single prices are doubles, while the ranged prices below are kept as text and shown as given
     * rather than worked out from sku.
     */
    private double marketPrice;
    private double labelPrice;
    private String sectionMarketPrice;//价格区间
    private String sectionLabelPrice;
    private String sectionScore;
    private boolean bargainStatus;//是否特价
    private boolean favStatus;//是否已收藏
    private int commentNum;
    private int scale;//好评率
    private int commentStar;
    /**
     * Stock for the whole item; each SkuBean also carries its own storageNum.
     */
    private int storageNum;
    private String videoUrl;
    private String fileId;
    private String coverUrl;
    private String goodsQrcodeUrl;
    private DetailBean detail;
    private List<SkuKeyBean> skuKey;
    private List<SkuBean> sku;
    private List<CouponListBean> couponList;
    /**
     * Reuses ReviewListBean's comment item type instead of declaring one here.
     */
    private List<ReviewListBean.CommentListBean> commentList;
    /**
     * likeList and newList share the compact NewListBean card type.
     */
    private List<NewListBean> likeList;
    private List<NewListBean> newList;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public String getJingle() {
        return jingle;
    }

    public String getRemark() {
        return remark;
    }

    public String getSlogan() {
        return slogan;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public double getLabelPrice() {
        return labelPrice;
    }

    public String getSectionMarketPrice() {
        return sectionMarketPrice;
    }

    public String getSectionLabelPrice() {
        return sectionLabelPrice;
    }

    public String getSectionScore() {
        return sectionScore;
    }

    public boolean isBargainStatus() {
        return bargainStatus;
    }

    public boolean isFavStatus() {
        return favStatus;
    }

    /**
     * The only setter on the outer class, so a favourite toggle changes the page state in place.
     */
    public void setFavStatus(boolean favStatus) {
        this.favStatus = favStatus;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getScale() {
        return scale;
    }

    public int getCommentStar() {
        return commentStar;
    }

    public int getStorageNum() {
        return storageNum;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getFileId() {
        return fileId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getGoodsQrcodeUrl() {
        return goodsQrcodeUrl;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public List<SkuKeyBean> getSkuKey() {
        return skuKey;
    }

    public List<SkuBean> getSku() {
        return sku;
    }

    public List<CouponListBean> getCouponList() {
        return couponList;
    }

    public List<ReviewListBean.CommentListBean> getCommentList() {
        return commentList;
    }

    public List<NewListBean> getLikeList() {
        return likeList;
    }

    public List<NewListBean> getNewList() {
        return newList;
    }

    /**
     * Keeps the HTML detail body apart from the rest of the goods fields, paired with the goods
     * id.
     */
    public static class DetailBean implements Serializable {
        private String goodsId;
        private String detail;//图文详情html

        public String getGoodsId() {
            return goodsId;
        }

        public String getDetail() {
            return detail;
        }
    }

    /**
     * 规格名及其可选值
     */
    public static class SkuKeyBean implements Serializable {
        private String skuKeyIdName;
        /**
         * Null until a value is chosen, because nothing here sets a default.
         */
        private String chooseId;//本地选中的值id
        private List<ValueListBean> valueList;

        public String getSkuKeyIdName() {
            return skuKeyIdName;
        }

        public String getChooseId() {
            return chooseId;
        }

        /**
         * Stores only the chosen value id. It does not touch the select flags in valueList, so the
         * two are kept in step separately.
         */
        public void setChooseId(String chooseId) {
            this.chooseId = chooseId;
        }

        public List<ValueListBean> getValueList() {
            return valueList;
        }

        /**
         * One option of a spec. select and enable start false on each object and change only
         * through their setters.
         */
        public static class ValueListBean implements Serializable {
            private String skuValueId;
            private String skuValueName;
            private boolean select;
            private boolean enable;

            public String getSkuValueId() {
                return skuValueId;
            }

            public String getSkuValueName() {
                return skuValueName;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public boolean isEnable() {
                return enable;
            }

            public void setEnable(boolean enable) {
                this.enable = enable;
            }
        }
    }

    public static class SkuBean implements Serializable {
        private String skuId;
        private int storageNum;
        private double marketPrice;
        private double labelPrice;
        private String skuImgUrl;
        /**
         * Entry i refers to skuKey entry i. With skuKey [color, size], attrs [red, M] means color
         * red and size M, so a full choice matches a SKU when each attrs valueId equals the
         * chooseId at the same index.
         */
        private List<AttrsBean> attrs;//与skuKey一一对应

        public String getSkuId() {
            return skuId;
        }

        public int getStorageNum() {
            return storageNum;
        }

        public double getMarketPrice() {
            return marketPrice;
        }

        public double getLabelPrice() {
            return labelPrice;
        }

        public String getSkuImgUrl() {
            return skuImgUrl;
        }

        public List<AttrsBean> getAttrs() {
            return attrs;
        }

        public static class AttrsBean implements Serializable {
            private String valueId;
            private String value;

            public String getValueId() {
                return valueId;
            }

            public String getValue() {
                return value;
            }
        }
    }

    /**
     * A narrower coupon type that holds only the face value and threshold, unlike
     * CouponBean.CouponListBean.
     */
    public static class CouponListBean implements Serializable {
        private double couponDenomination;
        private double fullDenomination;

        public double getCouponDenomination() {
            return couponDenomination;
        }

        public double getFullDenomination() {
            return fullDenomination;
        }
    }

    /**
     * 猜你喜欢、新品
     */
    public static class NewListBean implements Serializable {
        /**
         * A compact goods card used by likeList and newList, with id, name, type, image, jingle,
         * price and hot and bargain flags.
         */
        private String goodsId;
        private String goodsName;
        private String goodsType;
        private String goodsImg;
        private String jingle;
        private double marketPrice;
        private boolean hotStatus;
        private boolean bargainStatus;

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public String getGoodsImg() {
            return goodsImg;
        }

        public String getJingle() {
            return jingle;
        }

        public double getMarketPrice() {
            return marketPrice;
        }

        public boolean isHotStatus() {
            return hotStatus;
        }

        public boolean isBargainStatus() {
            return bargainStatus;
        }
    }
}
