package com.velriria.accessory.bean;

/**
 * Reply of sendcode_bymobile.
 */
public class SendMessage {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
