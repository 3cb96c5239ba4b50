package com.velriria.accessory.bean;

/**
 * Reply of sendcode_bymobile.
 */
public class SendMessage {
    private int code;

    public int getCode() {
        return code;
    }

}
