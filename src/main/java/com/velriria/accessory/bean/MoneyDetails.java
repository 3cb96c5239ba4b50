package com.velriria.accessory.bean;

import java.util.List;

/**
 * Reply of detaileds: one page of income (sign 1) or withdrawal (state 0 waiting, 1 paid, 2 refused) records.
 */
public class MoneyDetails {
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
            private String r_name;
            private String describe;
            private String picturs;
            private String money;
            private int sign;
            private int state;
            private String content;
            private String create_time;

            public String getR_name() {
                return r_name;
            }

            public String getDescribe() {
                return describe;
            }

            public String getPicturs() {
                return picturs;
            }

            public String getMoney() {
                return money;
            }

            public int getSign() {
                return sign;
            }

            public int getState() {
                return state;
            }

            public String getContent() {
                return content;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
