package com.pelbelia.common.utils;

public class ValidatePhoneUtil {

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean validateMobileNumber(String mobile) {
        return mobile.matches("1[3-9]\\d{9}");
    }
}
