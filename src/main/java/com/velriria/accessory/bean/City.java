package com.velriria.accessory.bean;

import java.util.List;

/**
 * Reply of city_list: the cities of one province.
 */
public class City {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String city;

            public String getCity() {
                return city;
            }
        }
    }
}
