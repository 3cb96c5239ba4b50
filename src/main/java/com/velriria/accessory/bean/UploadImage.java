package com.velriria.accessory.bean;

/**
 * Reply of upload: data is the stored picture's path under Common.URL_Root.
 */
public class UploadImage {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String data;

        public String getData() {
            return data;
        }
    }
}
