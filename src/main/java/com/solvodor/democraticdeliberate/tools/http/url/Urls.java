/*
 * Holds app-wide constants: two action identifiers, integer request codes that tag each kind of
 * server call, and the endpoint URLs. Each endpoint is the shared base address followed by the
 * deAppraisal.do path and a different action query value.
 */
package com.solvodor.democraticdeliberate.tools.http.url;

public class Urls {
    /**
     * Prefix that every endpoint below starts with; it ends in a slash, so the relative paths are
     * appended without one. Changing it moves all endpoints at once.
     */
    private static final String COMMONHOST = "https://appserver.example:9001/appdb/";

    /**
     * Both action strings begin with the app package name, which keeps them distinct from action
     * names that other packages define.
     */
    public static final String ACTIONREFRESH = "com.solvodor.democraticdeliberate.refresh";
    public static final String ACTIONSETTING = "com.solvodor.democraticdeliberate.setting";

    /**
     * The codes are distinct ints: 0 through 12 in sequence, then 101. A callback can therefore
     * tell responses apart by code, and a new code must not reuse a taken value.
     */
    public static final int REQUESTCODE_REGISTER = 0;//注册
    public static final int REQUESTCODE_LOGIN = 1;//登录
    public static final int REQUESTCODE_BASEDATA = 2;//基础数据
    public static final int REQUESTCODE_SIGN = 3;//签到
    public static final int REQUESTCODE_SIGNDATA = 4;//签到后返回数据
    public static final int REQUESTCODE_CHGPASS = 5;//修改密码
    public static final int REQUESTCODE_VALID = 6;//重新登录验证码
    public static final int REQUESTCODE_HASAPPRAISE = 7;//当前党员是否供测评
    public static final int REQUESTCODE_MSG = 8;//信息列表
    public static final int REQUESTCODE_DELMSG = 9;//删除个人信息
    public static final int REQUESTCODE_RESETPASS = 10;//重置密码
    public static final int REQUESTCODE_MARK = 11;//打分和留言
    public static final int REQUESTCODE_TEMPORARY = 12;//紧急测评
    /**
     * Sits outside the 0–12 run, and no URL constant here shares its name.
     */
    public static final int REQUESTCODE_COMMENTS = 101;//是否测评

    /**
     * Compile-time constants built by concatenation; only the action query value differs between
     * them.
     */
    public static final String REGISTER = COMMONHOST + "deAppraisal.do?action=reg";//注册
    public static final String LOGIN = COMMONHOST + "deAppraisal.do?action=login";//登录
    public static final String BASEDATA = COMMONHOST + "deAppraisal.do?action=baseData";//基础数据
    public static final String SIGN = COMMONHOST + "deAppraisal.do?action=sign";//签到
    public static final String SIGNDATA = COMMONHOST + "deAppraisal.do?action=signData";//签到后返回数据
    public static final String CHGPASS = COMMONHOST + "deAppraisal.do?action=chgPass";//修改密码
    public static final String VALID = COMMONHOST + "deAppraisal.do?action=valid";//重新登录验证码
    public static final String HASAPPRAISE = COMMONHOST + "deAppraisal.do?action=hasAppraise";//当前党员是否参与测评
    public static final String HASAPPRAISE_TEMPORARY = COMMONHOST + "deAppraisal.do?action=hasTrAppraise";//紧急测评，是否有人员测评
    public static final String MSG = COMMONHOST + "deAppraisal.do?action=msgTr";//紧急测评，信息列表
    public static final String DELMSG = COMMONHOST + "deAppraisal.do?action=delMsg";//删除个人信息
    public static final String RESETPASS = COMMONHOST + "deAppraisal.do?action=resetPass";//重置密码
    public static final String MARK = COMMONHOST + "deAppraisal.do?action=mark";//打分和留言
    public static final String TEMPORARY = COMMONHOST + "deAppraisal.do?action=tempRelifData";//紧急测评


}
