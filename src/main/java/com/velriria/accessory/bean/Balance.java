package com.velriria.accessory.bean;

/**
 * Reply of my_waller: the store's balance.
 */
public class Balance {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String balance;

        public String getBalance() {
            return balance;
        }
    }
}
