package com.wellevel.shang.util;

import java.util.regex.Pattern;

public class ValidateUtil {
    /**
     * True for one or more digits 0-9 and nothing else.
     */
    public static boolean isNumeric1(String str) {
        return Pattern.matches("[0-9]+", str);
    }

    /**
     * True for a mainland mobile number: 11 digits, 1 then 3-9.
     */
    public static boolean isChinaPhoneLegal(String str) {
        return Pattern.matches("^1[3-9]\\d{9}$", str);
    }
}
