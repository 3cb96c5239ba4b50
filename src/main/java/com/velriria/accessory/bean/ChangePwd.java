package com.velriria.accessory.bean;

/**
 * Reply of change_pwd.
 */
public class ChangePwd {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
