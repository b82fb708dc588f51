/*
 * Static text helpers for the app's views: a blank-or-"null" test and a case-insensitive all-equal
 * check built on it, a colored span over part of a string, a bold underlined link-styled resource
 * string, a human-readable byte-size formatter, and a lookup from numeric alert codes to localized
 * alert names. The resource-based methods read strings through UIUtils, so they depend on the
 * context that UIUtils reaches. No method keeps state between calls.
 */
package com.melvidor.gps.util;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.melvidor.gps.R;

import java.text.DecimalFormat;

public class StringUtils {

    /**
     * utf-8编码
     */
    public static final String UTF_8 = "utf-8";

    /**
     * 字符串是否为空
     *
     * @param str
     */
    public static boolean isEmpty(String str) {
        // Trimming before both comparisons means whitespace-only input and padded forms such as "
        // NULL " also count as empty, because the literal text "null" is matched
        // case-insensitively; the null check comes first so trim() is never called on null.
        if (null == str || "".equalsIgnoreCase(str.trim())
                || "null".equalsIgnoreCase(str.trim())) {
            return true;
        }
        return false;
    }

    /**
     * 字符串数组数据比较
     *
     * @param agrs
     */
    public static boolean isEquals(String... agrs) {
        // Holds the previous argument; it is null only before the first element, so the first
        // argument is compared against nothing.
        String last = null;
        for (int i = 0; i < agrs.length; i++) {
            String str = agrs[i];
            // Any blank or "null" argument makes the whole result false, even when all arguments
            // are identical, e.g. isEquals("", "") is false.
            if (isEmpty(str)) {
                return false;
            }
            // Each argument is compared only with its predecessor; case-insensitive equality
            // carries along the chain, so ("Ab", "AB", "ab") returns true.
            if (last != null && !str.equalsIgnoreCase(last)) {
                return false;
            }
            last = str;
        }
        // With no arguments the loop never runs and the result is true; a single non-empty
        // argument is also true. A null array, as opposed to no arguments, throws
        // NullPointerException at agrs.length.
        return true;
    }

    /**
     * 某段文字高亮
     */
    public static CharSequence getHighLightText(String content, int color,
                                                int start, int end) {
        // TextUtils.isEmpty treats only null or zero length as empty, so unlike isEmpty above, a
        // whitespace-only or "null" string is still spanned.
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        // Clamping keeps both bounds inside the text, e.g. content "abc" with start -2 and end 10
        // colors all of "abc"; the caller must still give start no greater than end, since that is
        // not adjusted here and SpannableString rejects such a range.
        if (start < 0) {// 可能造成下标越界
            start = 0;
        }
        if (end > content.length()) {// 可能造成下标越界
            end = content.length();
        }
        // With SPAN_EXCLUSIVE_EXCLUSIVE, text later inserted at either edge of the range does not
        // take the color.
        SpannableString span = new SpannableString(content);
        // 关键字高亮
        span.setSpan(new ForegroundColorSpan(color), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * 返回改颜色并且加下划线
     *
     * @param id
     */
    public static Spanned getHtmlStyleString(int id) {
        StringBuilder builder = new StringBuilder();
        // The anchor has an empty href, so Html.fromHtml wraps the text in a link with no target,
        // while <u> and <b> add underline and bold. The space before </b> adds one bold,
        // underlined trailing space after the resource text.
        builder.append("<a href=\"\">");
        builder.append("<u><b>");
        builder.append(UIUtils.getString(id));
        builder.append(" </b></u>");
        builder.append("</a>");
        return Html.fromHtml(builder.toString());
    }

    /**
     * 返回文件的格式大小
     *
     * @param fileS 单位为byte
     */
    public static String formatFileSize(long fileS) {
        // Delegates with isKeepTwoPoint false, so values from 1 MB to under 100 MB are printed
        // with String.valueOf rather than a fixed decimal pattern.
        return formatFileSize(fileS, false);
    }

    /**
     * 返回文件的格式大小
     *
     * @param fileS          单位为byte
     * @param isKeepTwoPoint 是否保留两位小数
     */
    public static String formatFileSize(long fileS, boolean isKeepTwoPoint) {
        // "#.00" always prints two decimals and "#.0" one, so exactly 1048576 bytes gives "1.00MB"
        // through df but "1.0MB" through String.valueOf; DecimalFormat also uses the default
        // locale's decimal separator, unlike String.valueOf.
        DecimalFormat df = new DecimalFormat("#.00");
        DecimalFormat df1 = new DecimalFormat("#.0");
        // Negative sizes also land in this branch and print as e.g. "-5B".
        if (fileS < 1024) {
            return String.valueOf(fileS + "B");
        } else if (fileS < 10 * 1024) {
            // Multiplying by 100 before the integer division keeps two decimals and truncates
            // instead of rounding: 5000 bytes gives 500000/1024 = 488, then 4.88KB; 1535 bytes
            // gives 1.49KB though the true value is about 1.499.
            return String.valueOf((fileS * 100 / 1024) / 100f) + "KB";
        } else if (fileS < 100 * 1024) {
            // From 10 KB only one decimal is kept: 50000 bytes gives 500000/1024 = 488, then
            // 48.8KB.
            return String.valueOf((fileS * 10 / 1024) / 10f) + "KB";
        } else if (fileS < 1024 * 1024) {
            // From 100 KB only whole kilobytes, truncated: 500000 bytes gives 488KB.
            return String.valueOf(fileS / 1024) + "KB";
        } else if (fileS < 10 * 1024 * 1024) {
            if (isKeepTwoPoint) {
                // Two decimals below 10 MB: 5000000 bytes gives 500000000/1024/1024 = 476, then
                // 4.76MB.
                return df.format((fileS * 100 / 1024 / 1024) / 100f) + "MB";
            } else {
                return String.valueOf((fileS * 100 / 1024 / 1024) / 100f)
                        + "MB";
            }
        } else if (fileS < 100 * 1024 * 1024) {
            if (isKeepTwoPoint) {
                // From 10 MB to under 100 MB one decimal is kept, formatted through df1 when the
                // flag is set.
                return df1.format((fileS * 10 / 1024 / 1024) / 10f) + "MB";
            } else {
                return String.valueOf((fileS * 10 / 1024 / 1024) / 10f) + "MB";
            }
        } else if (fileS < 1024 * 1024 * 1024) {
            // Whole megabytes only, from 100 MB up to just below 1 GiB; the thresholds still fit
            // in an int, since 1024*1024*1024 is 1073741824.
            return String.valueOf(fileS / 1024 / 1024) + "MB";
        } else {
            // Everything from 1 GiB up is shown in GB with two truncated decimals: 1610612736
            // bytes gives 150, then 1.5GB.
            return String.valueOf((fileS * 100 / 1024 / 1024 / 1024) / 100f)
                    + "GB";
        }
    }

    /**
     * 根据不同的type获取不通的警报信息
     *
     * @param type
     */
    public static String AlertMsg(String type) {
        // Switching on a String calls hashCode on it, so a null type throws NullPointerException.
        // Codes "1" to "80" map to R.string.alert_type_N and must match exactly, so " 5" or "05"
        // do not match.
        switch (type) {
            case "1":
                type = UIUtils.getString(R.string.alert_type_1);
                break;
            case "2":
                type = UIUtils.getString(R.string.alert_type_2);
                break;
            case "3":
                type = UIUtils.getString(R.string.alert_type_3);
                break;
            case "4":
                type = UIUtils.getString(R.string.alert_type_4);
                break;
            case "5":
                type = UIUtils.getString(R.string.alert_type_5);
                break;
            case "6":
                type = UIUtils.getString(R.string.alert_type_6);
                break;
            case "7":
                type = UIUtils.getString(R.string.alert_type_7);
                break;
            case "8":
                type = UIUtils.getString(R.string.alert_type_8);
                break;
            case "9":
                type = UIUtils.getString(R.string.alert_type_9);
                break;
            case "10":
                type = UIUtils.getString(R.string.alert_type_10);
                break;
            case "11":
                type = UIUtils.getString(R.string.alert_type_11);
                break;
            case "12":
                type = UIUtils.getString(R.string.alert_type_12);
                break;
            case "13":
                type = UIUtils.getString(R.string.alert_type_13);
                break;
            case "14":
                type = UIUtils.getString(R.string.alert_type_14);
                break;
            case "15":
                type = UIUtils.getString(R.string.alert_type_15);
                break;
            case "16":
                type = UIUtils.getString(R.string.alert_type_16);
                break;
            case "17":
                type = UIUtils.getString(R.string.alert_type_17);
                break;
            case "18":
                type = UIUtils.getString(R.string.alert_type_18);
                break;
            case "19":
                type = UIUtils.getString(R.string.alert_type_19);
                break;
            case "20":
                type = UIUtils.getString(R.string.alert_type_20);
                break;
            case "21":
                type = UIUtils.getString(R.string.alert_type_21);
                break;
            case "22":
                type = UIUtils.getString(R.string.alert_type_22);
                break;
            case "23":
                type = UIUtils.getString(R.string.alert_type_23);
                break;
            case "24":
                type = UIUtils.getString(R.string.alert_type_24);
                break;
            case "25":
                type = UIUtils.getString(R.string.alert_type_25);
                break;
            case "26":
                type = UIUtils.getString(R.string.alert_type_26);
                break;
            case "27":
                type = UIUtils.getString(R.string.alert_type_27);
                break;
            case "28":
                type = UIUtils.getString(R.string.alert_type_28);
                break;
            case "29":
                type = UIUtils.getString(R.string.alert_type_29);
                break;
            case "30":
                type = UIUtils.getString(R.string.alert_type_30);
                break;
            case "31":
                type = UIUtils.getString(R.string.alert_type_31);
                break;
            case "32":
                type = UIUtils.getString(R.string.alert_type_32);
                break;
            case "33":
                type = UIUtils.getString(R.string.alert_type_33);
                break;
            case "34":
                type = UIUtils.getString(R.string.alert_type_34);
                break;
            case "35":
                type = UIUtils.getString(R.string.alert_type_35);
                break;
            case "36":
                type = UIUtils.getString(R.string.alert_type_36);
                break;
            case "37":
                type = UIUtils.getString(R.string.alert_type_37);
                break;
            case "38":
                type = UIUtils.getString(R.string.alert_type_38);
                break;
            case "39":
                type = UIUtils.getString(R.string.alert_type_39);
                break;
            case "40":
                type = UIUtils.getString(R.string.alert_type_40);
                break;
            case "41":
                type = UIUtils.getString(R.string.alert_type_41);
                break;
            case "42":
                type = UIUtils.getString(R.string.alert_type_42);
                break;
            case "43":
                type = UIUtils.getString(R.string.alert_type_43);
                break;
            case "44":
                type = UIUtils.getString(R.string.alert_type_44);
                break;
            case "45":
                type = UIUtils.getString(R.string.alert_type_45);
                break;
            case "46":
                type = UIUtils.getString(R.string.alert_type_46);
                break;
            case "47":
                type = UIUtils.getString(R.string.alert_type_47);
                break;
            case "48":
                type = UIUtils.getString(R.string.alert_type_48);
                break;
            case "49":
                type = UIUtils.getString(R.string.alert_type_49);
                break;
            case "50":
                type = UIUtils.getString(R.string.alert_type_50);
                break;
            case "51":
                type = UIUtils.getString(R.string.alert_type_51);
                break;
            case "52":
                type = UIUtils.getString(R.string.alert_type_52);
                break;
            case "53":
                type = UIUtils.getString(R.string.alert_type_53);
                break;
            case "54":
                type = UIUtils.getString(R.string.alert_type_54);
                break;
            case "55":
                type = UIUtils.getString(R.string.alert_type_55);
                break;
            case "56":
                type = UIUtils.getString(R.string.alert_type_56);
                break;
            case "57":
                type = UIUtils.getString(R.string.alert_type_57);
                break;
            case "58":
                type = UIUtils.getString(R.string.alert_type_58);
                break;
            case "59":
                type = UIUtils.getString(R.string.alert_type_59);
                break;
            case "60":
                type = UIUtils.getString(R.string.alert_type_60);
                break;
            case "61":
                type = UIUtils.getString(R.string.alert_type_61);
                break;
            case "62":
                type = UIUtils.getString(R.string.alert_type_62);
                break;
            case "63":
                type = UIUtils.getString(R.string.alert_type_63);
                break;
            case "64":
                type = UIUtils.getString(R.string.alert_type_64);
                break;
            case "65":
                type = UIUtils.getString(R.string.alert_type_65);
                break;
            case "66":
                type = UIUtils.getString(R.string.alert_type_66);
                break;
            case "67":
                type = UIUtils.getString(R.string.alert_type_67);
                break;
            case "68":
                type = UIUtils.getString(R.string.alert_type_68);
                break;
            case "69":
                type = UIUtils.getString(R.string.alert_type_69);
                break;
            case "70":
                type = UIUtils.getString(R.string.alert_type_70);
                break;
            case "71":
                type = UIUtils.getString(R.string.alert_type_71);
                break;
            case "72":
                type = UIUtils.getString(R.string.alert_type_72);
                break;
            case "73":
                type = UIUtils.getString(R.string.alert_type_73);
                break;
            case "74":
                type = UIUtils.getString(R.string.alert_type_74);
                break;
            case "75":
                type = UIUtils.getString(R.string.alert_type_75);
                break;
            case "76":
                type = UIUtils.getString(R.string.alert_type_76);
                break;
            case "77":
                type = UIUtils.getString(R.string.alert_type_77);
                break;
            case "78":
                type = UIUtils.getString(R.string.alert_type_78);
                break;
            case "79":
                type = UIUtils.getString(R.string.alert_type_79);
                break;
            case "80":
                type = UIUtils.getString(R.string.alert_type_80);
                break;
        }
        // The parameter doubles as the result: a matched code is replaced by its localized text,
        // and any unmatched value is returned unchanged.
        return type;
    }

}
