/*
 * Checks text against fixed formats (mobile number, e-mail, ID number, name, password), and
 * splits, joins and picks apart strings and URLs. The patterns are compiled once into static
 * fields and shared by every call. Each is* method returns false for null instead of throwing.
 */
package me.taldano.breeze.library.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

/**
 * @描述：字符串处理与格式校验
 */
public class StringUtil {

    /** 11 位手机号，1 开头，第二位 3-9 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    /** 15 位数字，或 17 位数字加一位数字/X */
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[0-9Xx])$");

    /** 汉字、字母、数字，2-16 个字符 */
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9]{2,16}$");

    /** 8-16 个字符，至少含一个字母和一个数字，可含其他字符 */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d).{8,16}$");

    /**
     * \s already covers tab, CR and LF, so the first alternative does all the work. The empty
     * matches it also allows replace nothing.
     */
    private static final Pattern BLANK = Pattern.compile("\\s*|\t|\r|\n");

    public static boolean isMobile(String str) {
        return str != null && MOBILE.matcher(str).matches();
    }

    public static boolean isEmail(String str) {
        return str != null && EMAIL.matcher(str).matches();
    }

    public static boolean isIdCard(String str) {
        return str != null && ID_CARD.matcher(str).matches();
    }

    public static boolean isName(String str) {
        return str != null && NAME.matcher(str).matches();
    }

    public static boolean isPassword(String str) {
        return str != null && PASSWORD.matcher(str).matches();
    }

    /**
     * 是否含有 emoji 等不在基本多文种平面或属于符号区的字符
     */
    public static boolean containsEmoji(String str) {
        // str must not be null. The scan stops at the first matching char, and an empty string
        // gives false.
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Any character outside the basic plane arrives as a surrogate pair, so a single
            // surrogate half is enough to return true.
            if (Character.isSurrogate(c)
                    || (c >= 0x2100 && c <= 0x27BF)
                    || (c >= 0x2B00 && c <= 0x2BFF)
                    || c == 0x3030 || c == 0x303D
                    || (c >= 0xFE00 && c <= 0xFE0F)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 去掉空格、制表符和换行
     */
    public static String replaceBlank(String str) {
        return str == null ? "" : BLANK.matcher(str).replaceAll("");
    }

    /**
     * 按分隔符拆成数组，例如 ("1990-05-20", "-") 为 {"1990", "05", "20"}
     */
    public static String[] convertStrToArray(String str, String separator) {
        if (str == null) {
            return new String[0];
        }
        // Each char of separator is its own delimiter, and empty tokens are dropped. So ("a,,b",
        // ",") gives {"a", "b"}, and "" gives an empty array.
        StringTokenizer tokenizer = new StringTokenizer(str, separator);
        String[] array = new String[tokenizer.countTokens()];
        int i = 0;
        while (tokenizer.hasMoreTokens()) {
            array[i++] = tokenizer.nextToken();
        }
        return array;
    }

    /**
     * 以逗号分隔的字符串转为可修改的列表，例如 "3,5" 为 ["3", "5"]
     */
    public static List<String> String2List(String str) {
        // Copying into an ArrayList gives a list that can grow. Null input gives an empty list.
        List<String> list = new ArrayList<>();
        for (String s : convertStrToArray(str, ",")) {
            list.add(s);
        }
        return list;
    }

    /**
     * 用分隔符连接，例如 (["a", "b"], ",") 为 "a,b"
     */
    public static String listToString(List<String> list, String separator) {
        // list must not be null. A null element is written as "null".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    /**
     * 地址最后一个 "/" 之后的部分，例如 "http://a.com/x/app.apk" 为 "app.apk"
     */
    public static String getFileNameFromURL(String url) {
        if (url == null) {
            return "";
        }
        // With no '/', lastIndexOf gives -1, so the whole url comes back. A trailing '/' gives "".
        // A query is kept, so "x/app.apk?v=1" gives "app.apk?v=1".
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * 地址中 "?" 之前的部分，例如 "http://a.com/goodsinfo?id=1" 为 "http://a.com/goodsinfo"
     */
    public static String getUrlPage(String url) {
        if (url == null) {
            return null;
        }
        int index = url.indexOf('?');
        return index < 0 ? url : url.substring(0, index);
    }

    /**
     * 地址中的查询参数，例如 "...?id=1&t=2" 为 {id=1, t=2}；没有参数时为空表
     */
    public static Map<String, String> getUrlRequest(String url) {
        Map<String, String> request = new HashMap<>();
        if (url == null) {
            return request;
        }
        int index = url.indexOf('?');
        if (index < 0) {
            return request;
        }
        // Values are kept as they stand, without URL decoding. A repeated key keeps its last
        // value, so "a=1&a=2" gives {a=2}. Empty pairs from "&&" are skipped.
        for (String pair : url.substring(index + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                request.put(pair.substring(0, eq), pair.substring(eq + 1));
            } else if (!pair.isEmpty()) {
                request.put(pair, "");
            }
        }
        return request;
    }
}
