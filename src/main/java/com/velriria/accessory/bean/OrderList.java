package com.velriria.accessory.bean;

import java.util.List;

/**
 * Reply of order_list: one page of orders.
 */
public class OrderList {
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
            private int order_id;
            private String goods_name;
            private String goods_picture;
            private String sku_name;
            private String price;
            private int num;
            private String total_price;
            private int refund_status;
            private String repair_id;
            private String repair_name;
            private String r_portrait;

            public int getOrder_id() {
                return order_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_picture() {
                return goods_picture;
            }

            public String getSku_name() {
                return sku_name;
            }

            public String getPrice() {
                return price;
            }

            public int getNum() {
                return num;
            }

            public String getTotal_price() {
                return total_price;
            }

            public int getRefund_status() {
                return refund_status;
            }

            public String getRepair_id() {
                return repair_id;
            }

            public String getRepair_name() {
                return repair_name;
            }

            public String getR_portrait() {
                return r_portrait;
            }
        }
    }
}
