/*
 * Returns the lowercase MD5 hex of userid joined directly to timestamp, e.g. "u1" plus "100"
 * hashes "u1100".
 */
package com.solvodor.commonlib.tools;

/**
 * @Description: 接口签名，由用户id与时间戳生成
 */
public class TokenUtils {

    public static String getToken(String userid, String timestamp) {
        return MD5Util.encrypt(userid + timestamp, "MD5");
    }
}
