package com.velriria.accessory.utils;

public class PhoneCheckUtil {

    /**
     * A mainland mobile number: 11 digits, starting with 13 to 19. "13812345678" passes,
     * "12812345678" and "1381234567" do not.
     */
    public static boolean isMobileNo(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }
}
