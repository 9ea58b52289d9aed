/*
 * Represents a category tree: the root holds top-level categories, and each of those holds
 * second-level categories. Only the second level carries an icon.
 */
package com.mivevel.mall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 分类树：根 - 一级分类 - 二级分类
 */
public class SortBean implements Serializable {

    private List<ChildrenBeanX> children;

    public List<ChildrenBeanX> getChildren() {
        return children;
    }

    /**
     * Top-level category; both levels name their sub-list children, so follow the types rather
     * than the field names.
     */
    public static class ChildrenBeanX implements Serializable {
        private String catId;
        private String catName;
        /**
         * Second-level categories under this one; null if never set.
         */
        private List<ChildrenBean> children;

        public String getCatId() {
            return catId;
        }

        public String getCatName() {
            return catName;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public static class ChildrenBean implements Serializable {
            private String catId;
            private String catName;
            private String catIcon;

            public String getCatId() {
                return catId;
            }

            public String getCatName() {
                return catName;
            }

            public String getCatIcon() {
                return catIcon;
            }
        }
    }
}
