/*
 * Turns numbers and amount strings into display text with half-up BigDecimal rounding. US symbols
 * are always used, so the decimal point and grouping comma do not follow the device locale.
 */
package com.eltaren.hbd.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Amount formatting (BigDecimal, half-up rounding).
 */
public class ArithUtils {

    private ArithUtils() {
    }

    /**
     * @param scale    digits after the point
     * @param grouping true: thousands separated by commas
     */
    public static String formatNumber(double number, int scale, boolean grouping) {
        // Pattern example: scale 2 with grouping builds "#,##0.00"; a scale of 0 or less gives no
        // decimal part.
        StringBuilder pattern = new StringBuilder(grouping ? "#,##0" : "0");
        if (scale > 0) {
            pattern.append('.');
            for (int i = 0; i < scale; i++) {
                pattern.append('0');
            }
        }
        DecimalFormat format = new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        // String.valueOf builds the BigDecimal from the double's shortest decimal text. So
        // 1234.565 with scale 2 and grouping gives "1,234.57" instead of rounding the binary value
        // down.
        return format.format(new BigDecimal(String.valueOf(number)));
    }

    /**
     * An amount as the server sends it, shown with two decimals; empty or unreadable is "0.00".
     */
    public static String formatMoney(String money) {
        if (TextUtils.isEmpty(money)) {
            return "0.00";
        }
        try {
            // Commas and surrounding spaces are removed first, so " 1,234.5" gives "1234.50".
            // toPlainString shows exponent input such as "1E+3" as "1000.00".
            return new BigDecimal(money.trim().replace(",", "")).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return "0.00";
        }
    }

    /**
     * @param prefix true: "¥" before the amount; false: "元" after it
     */
    public static String withYuanSign(String money, boolean prefix) {
        // The amount is used as given, with no formatting.
        return prefix ? "¥" + money : money + "元";
    }
}
