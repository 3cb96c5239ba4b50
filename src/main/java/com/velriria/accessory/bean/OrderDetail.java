package com.velriria.accessory.bean;

import java.io.Serializable;

/**
 * Reply of order_details: one order. InfoBean is handed to the shipping and refund screens.
 */
public class OrderDetail {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean implements Serializable {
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
            private String order_number;
            private String shipping_money;
            private String receiver_name;
            private String receiver_mobile;
            private String receiver_address;
            private String buyer_message;
            private int payment_type;
            private String pay_time;
            private String finish_time;
            private String refund_time;
            private String refund_apply;
            private String refund_apply_content;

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

            public String getOrder_number() {
                return order_number;
            }

            public String getShipping_money() {
                return shipping_money;
            }

            public String getReceiver_name() {
                return receiver_name;
            }

            public String getReceiver_mobile() {
                return receiver_mobile;
            }

            public String getReceiver_address() {
                return receiver_address;
            }

            public String getBuyer_message() {
                return buyer_message;
            }

            public int getPayment_type() {
                return payment_type;
            }

            public String getPay_time() {
                return pay_time;
            }

            public String getFinish_time() {
                return finish_time;
            }

            public String getRefund_time() {
                return refund_time;
            }

            public String getRefund_apply() {
                return refund_apply;
            }

            public String getRefund_apply_content() {
                return refund_apply_content;
            }
        }
    }
}
