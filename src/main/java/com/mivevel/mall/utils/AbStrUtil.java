/*
 * Static helpers with no state: blank checks, number and date formatting, splitting, regex-based
 * input validation, an EditText length counter, bitmap rotation and URL rewriting.
 */
package com.mivevel.mall.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 字符串处理工具
 */
public class AbStrUtil {

    /**
     * null或去掉空格后为空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 去掉多余的0，最多两位小数，如100.0为"100"，59.50为"59.5"
     */
    public static String formatDoubleToString(double d) {
        // The pattern 0.## keeps at most two decimals and drops trailing zeros. HALF_UP rounds
        // ties upward; for example, 0.125 gives "0.13".
        DecimalFormat format = new DecimalFormat("0.##");
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(d);
    }

    /**
     * 按","拆分
     */
    public static List<String> getSplitList(String str) {
        return getSplitList(str, ",");
    }

    /**
     * 按split拆分，空字符串返回null
     */
    public static List<String> getSplitList(String str, String split) {
        // Blank input, including whitespace only, yields null rather than an empty list, so
        // callers must null-check.
        if (isEmpty(str)) {
            return null;
        }
        // split takes a regular expression, so separators such as . or | need escaping. Trailing
        // empty items are dropped, so "a,b,," gives [a, b]. Copying into an ArrayList makes the
        // list resizable.
        return new ArrayList<>(Arrays.asList(str.split(split)));
    }

    /**
     * "yyyy-MM-dd HH:mm:ss"转成"yyyy-MM-dd HH:mm"
     */
    public static String convertTimeToString(String time) throws ParseException {
        // Throws ParseException unless the text begins with the full input pattern; seconds are
        // dropped, not rounded.
        SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(in.parse(time));
    }

    /**
     * Accepts anything Double.parseDouble does, including surrounding whitespace, exponents, NaN
     * and Infinity. A null argument throws NullPointerException instead of returning false.
     */
    public static boolean isDouble(String str) {
        try {
            Double.parseDouble(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 手机号：1开头11位数字
     */
    public static boolean isMobileNo(String str) {
        // The second digit must be 3 to 9, so 11 digits starting with 12 are rejected.
        return str != null && str.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 8-20位数字、字母或符号，不能全是数字或全是字母
     */
    public static boolean isPassword(String str) {
        // The lookaheads reject strings that are all digits or all letters. Allowed characters are
        // printable ASCII from ! to ~, so spaces and non-ASCII characters fail.
        return str != null && str.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[\\x21-\\x7e]{8,20}$");
    }

    /**
     * 银行卡号：16-19位数字
     */
    public static boolean isBankCard(String str) {
        return str != null && str.matches("^\\d{16,19}$");
    }

    /**
     * 限制输入长度，tvSum显示"已输入/max"
     */
    public static void limitEditLength(EditText editText, final TextView tvSum, final int max) {
        // setFilters replaces any filters already on the EditText. The count is shown once now and
        // again after every change.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        tvSum.setText(editText.length() + "/" + max);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvSum.setText(s.length() + "/" + max);
            }
        });
    }

    /**
     * 旋转图片
     */
    public static Bitmap rotate(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Passing true smooths the result, and the returned bitmap grows to the bounding box for
        // rotations that are not multiples of 90 degrees.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 上传返回的临时地址转成正式地址（去掉/temp/）
     */
    public static String tempUrlConvert(String url) {
        // Replaces every occurrence of /temp/, not only the first.
        return url.replace("/temp/", "/");
    }
}
