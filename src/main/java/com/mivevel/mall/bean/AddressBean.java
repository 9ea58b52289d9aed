/*
 * Wraps the list of saved shipping addresses. Each one holds the contact's name and mobile, the
 * province, city and district names with their numeric ids, the street address and a default flag.
 * Fields have getters only, so Java code reads these objects but does not change them.
 */
package com.mivevel.mall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址列表
 */
public class AddressBean implements Serializable {

    private List<AddressListBean> addressList;

    public List<AddressListBean> getAddressList() {
        return addressList;
    }

    public static class AddressListBean implements Serializable {
        private String addressId;
        private String contactname;
        private String contactmobile;
        /**
         * Each area level is stored as both a numeric id and a display name.
         */
        private int provinceid;
        private int cityid;
        private int countryid;
        private String province;
        private String city;
        private String country;
        private String address;
        /**
         * Only the value 1 marks the default; any other value means not default.
         */
        private int isdefault;//1为默认地址

        public String getAddressId() {
            return addressId;
        }

        public String getContactname() {
            return contactname;
        }

        public String getContactmobile() {
            return contactmobile;
        }

        public int getProvinceid() {
            return provinceid;
        }

        public int getCityid() {
            return cityid;
        }

        public int getCountryid() {
            return countryid;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getCountry() {
            return country;
        }

        public String getAddress() {
            return address;
        }

        public int getIsdefault() {
            return isdefault;
        }
    }
}
