/*
 * Validates an identity number and returns a message for the first check that fails, or an empty
 * string when every check passes. IDCardValidate checks, in order, the length, the digits, the
 * birth date and the two-digit province prefix. For 18 characters only, it also checks the check
 * digit. A 15-character number is first widened to the same 17-digit body, so the later steps need
 * only one layout.
 */
package cn.zendatra.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 身份证号码校验
 *
 * Accepts the 18-digit number (ISO 7064 MOD 11-2 check digit, last character 0-9 or X) and the old
 * 15-digit form (two-digit year, no check digit).
 */
public class IdCard {

    /**
     * 加权因子（第 1 至 17 位）
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /**
     * 校验码：加权和对 11 取余后的对应字符
     */
    private static final String CHECK_CODES = "10X98765432";

    /**
     * 省级行政区代码（前两位）
     */
    private static final String[] AREA_CODES = {"11", "12", "13", "14", "15", "21", "22", "23", "31", "32",
            "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61",
            "62", "63", "64", "65", "71", "81", "82", "91"};

    /**
     * 校验身份证号码
     *
     * @param idCard 身份证号码
     * @return 空字符串表示有效，否则为错误提示
     * @throws ParseException 出生日期无法解析时
     */
    public static String IDCardValidate(String idCard) throws ParseException {
        // 号码长度
        if (idCard == null || (idCard.length() != 15 && idCard.length() != 18)) {
            return "身份证号码长度应该为15位或18位";
        }
        // 15 位号码补全为 17 位本体（年份前加 19）
        String body = idCard.length() == 18 ? idCard.substring(0, 17) : idCard.substring(0, 6) + "19" + idCard.substring(6);
        // For 18 characters the body excludes the final character, so an X there never fails this
        // test. A 15-digit number with year 49 becomes a body whose year reads 1949.
        if (!isDigits(body)) {
            return "身份证15位号码都应为数字；18位号码除最后一位外，都应为数字";
        }

        // 出生日期
        String year = body.substring(6, 10);
        String month = body.substring(10, 12);
        String day = body.substring(12, 14);
        // Month and day get range checks with their own messages first. Any other invalid date,
        // such as day 31 in a 30-day month, makes the non-lenient parse below throw ParseException
        // instead of returning a message.
        int m = Integer.parseInt(month);
        if (m < 1 || m > 12) {
            return "身份证月份无效";
        }
        int d = Integer.parseInt(day);
        if (d < 1 || d > 31) {
            return "身份证日期无效";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        Date birthday = format.parse(year + month + day);
        Calendar now = Calendar.getInstance();
        Calendar min = Calendar.getInstance();
        // Birthdays are accepted from exactly 150 years before the current moment up to now; a
        // future date or anything older is rejected.
        min.add(Calendar.YEAR, -150);
        if (birthday.after(now.getTime()) || birthday.before(min.getTime())) {
            return "身份证生日不在有效范围";
        }

        // 地区编码
        boolean areaValid = false;
        for (String code : AREA_CODES) {
            // Only the first two digits are compared with AREA_CODES; the remaining area digits
            // are not checked.
            if (code.equals(body.substring(0, 2))) {
                areaValid = true;
                break;
            }
        }
        if (!areaValid) {
            return "身份证地区编码错误";
        }

        // 18 位号码的校验码
        if (idCard.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (body.charAt(i) - '0') * WEIGHTS[i];
            }
            // Worked case: a body of seventeen 1s sums the weights to 100. 100 % 11 is 1, and
            // CHECK_CODES.charAt(1) is '0', so the last character must be 0.
            char check = CHECK_CODES.charAt(sum % 11);
            // toUpperCase lets a lowercase x match the X check code.
            if (Character.toUpperCase(idCard.charAt(17)) != check) {
                return "身份证无效，不是合法的身份证号码";
            }
        }
        return "";
    }

    /**
     * Returns true for an empty string. Here the body always has 17 characters, so that case does
     * not arise.
     */
    private static boolean isDigits(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) < '0' || s.charAt(i) > '9') {
                return false;
            }
        }
        return true;
    }
}
