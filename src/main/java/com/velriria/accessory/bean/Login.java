package com.velriria.accessory.bean;

/**
 * Reply of login: the store's id and photo path.
 */
public class Login {
    private int code;
    private String msg;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String parts_id;
        private String photo;

        public String getParts_id() {
            return parts_id;
        }

        public String getPhoto() {
            return photo;
        }
    }
}
