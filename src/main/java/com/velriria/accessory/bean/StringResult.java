package com.velriria.accessory.bean;

/**
 * Reply of the calls that only report a code and a message.
 */
public class StringResult {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
