package com.lanvano.credmex.utils;

public class PhoneUtil {

    /**
     * A Mexican mobile number as typed in the phone fields: ten digits.
     */
    public static boolean isValidPhoneNumber(String phone) {
        return phone != null && phone.matches("\\d{10}");
    }
}
