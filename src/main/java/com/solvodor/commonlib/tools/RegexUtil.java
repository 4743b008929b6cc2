/*
 * Format checks for form input; each returns false for null and otherwise requires the whole
 * string to match its pattern.
 */
package com.solvodor.commonlib.tools;

/**
 * @Description: 表单校验
 */
public class RegexUtil {

    /**
     * 手机号：1开头的11位大陆手机号
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 身份证号：18位，前17位数字，末位数字或X
     */
    public static boolean checkIdNum(String idNum) {
        return idNum != null && idNum.matches("^\\d{17}[\\dXx]$");
    }

    /**
     * 密码：字母与数字组合，6~20位
     */
    public static boolean checkPass(String pass) {
        // The two lookaheads reject strings made only of digits or only of letters: "abc123"
        // passes, while "123456" and "abcdef" fail.
        return pass != null && pass.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$");
    }
}
