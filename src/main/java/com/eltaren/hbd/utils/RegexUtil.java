/*
 * Validates phone numbers and web addresses with precompiled patterns. Each check trims the text
 * first and returns false for null or empty input.
 */
package com.eltaren.hbd.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Regular-expression checks on phone numbers and URLs.
 */
public class RegexUtil {

    /** Mainland mobile number: 11 digits starting with 1[3-9]. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** Fixed line with area code, optional dash, and an optional extension; or a 400/800 number. */
    private static final Pattern FIXED_PHONE = Pattern.compile("^(0\\d{2,3}-?\\d{7,8}(-\\d{1,6})?|[48]00-?\\d{3}-?\\d{4})$");
    /** http(s) URL with a host. */
    private static final Pattern URL = Pattern.compile("^(https?)://[\\w.-]+(:\\d+)?(/[^\\s]*)?$", Pattern.CASE_INSENSITIVE);

    private RegexUtil() {
    }

    /**
     * "13812345678" passes. "12812345678" fails on its second digit, and inner spaces or a country
     * prefix make any number fail.
     */
    public static boolean isMobileNumber(String text) {
        return !TextUtils.isEmpty(text) && MOBILE.matcher(text.trim()).matches();
    }

    /**
     * Accepts forms such as "010-12345678", "0571-1234567-88", "4001234567" and "400-123-4567".
     */
    public static boolean isFixedPhone(String text) {
        return !TextUtils.isEmpty(text) && FIXED_PHONE.matcher(text.trim()).matches();
    }

    /**
     * Only http or https is accepted, in any letter case. The host allows letters, digits,
     * underscore, dot and hyphen. Everything after it, up to any whitespace, is taken as the path
     * and query.
     */
    public static boolean isUrl(String text) {
        return !TextUtils.isEmpty(text) && URL.matcher(text.trim()).matches();
    }
}
