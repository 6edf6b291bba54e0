/*
 * Holds the server addresses and the relative endpoint paths that the Retrofit service interface
 * in this package puts in its HTTP annotations. The path constants carry no leading slash, so
 * Retrofit resolves each one against the path of whatever base URL the client is built with,
 * instead of against the host root.
 */
package zzw.library.http.api;

public class Api {
    /**
     * BASE_URL and URL are not final, so they can be reassigned at runtime; both end in a slash,
     * which Retrofit requires of any base URL it is given.
     */
    public static String BASE_URL = "https://api.backend.example/";
    public static String URL = "https://api.backend.example/";
    /**
     * Unlike BASE_URL and URL, IMGURL and locationUrl end without a slash, so plain string
     * concatenation with one of the slash-less path constants below would run host and path
     * together.
     */
    public static String IMGURL = "https://api.backend.example";

    public static String locationUrl = "https://api.backend.example";

    public static final String H5 = Api.URL + "app_h5/news_detail.html?id=";
    public static final String user_profile = "system/user/profile"; //根据用户头Authorization来获取用户信息
    public static final String getUserDevices = "business/device/getUserDevices";
    public static final String login = "app/login";
    public static final String loginBySms = "app/loginBySms";
    /**
     * The name says loginBySms2 but the path is app/oneKeyLogin, the path BpService.loginBySms2
     * posts to.
     */
    public static final String loginBySms2 = "app/oneKeyLogin";
    public static final String article = "business/article";
    public static final String register = "app/user/register";
    public static final String getUserInfo = "app/getUserInfo";
    public static final String collectArticle = "business/collectArticle";
    public static final String collectArticle_list = "business/collectArticle/list";
    public static final String browseHistory = "business/browseHistory";
    public static final String browseHistory_list = "business/browseHistory/list";
    public static final String updateUser = "system/user/profile/updateUser";
    public static final String updatePwd = "system/user/profile/updatePwd";
    public static final String carousel_list = "business/carousel/list";
    public static final String device_list = "business/device/list";
    public static final String device = "business/device";
    public static final String userDevice_list = "business/userDevice/list";
    public static final String userDevice_bind = "business/userDevice/bind";
    public static final String userDevice_unbind = "business/userDevice/unbind";
    public static final String getAWeekReport = "business/sleepReport/getAWeekReport";
    public static final String feedback = "business/feedback";
    public static final String sendSms = "yzm/code/sendSms";
    public static final String sendEmail = "yzm/code/sendEmail";
    public static final String article_list = "business/article/list";
    /**
     * Several BpService methods share this one path and differ only in which form fields they put
     * in the body.
     */
    public static final String setPressure = "hardware/device/setPressure";
    public static final String setHot = "hardware/device/setHot";
    public static final String askState = "hardware/device/askState";
    public static final String setMode = "hardware/device/setMode";
    public static final String setMatHot = "hardware/device/setMatHot";
    public static final String setMotorStrength = "hardware/device/setMotorStrength";
    public static final String setVibrationTime = "hardware/device/setVibrationTime";
    public static final String setBleJurisdiction = "hardware/device/setBleJurisdiction";
    public static final String setUserdata = "hardware/device/setUserdata";
    public static final String setAutoPTime = "hardware/device/setAutoPTime";
    public static final String setStopSnoring = "hardware/device/setStopSnoring";
    public static final String setWakeupTime = "hardware/device/setWakeupTime";
    public static final String ARTICLE = "article/list/0/json";
    public static final String setHeight = "hardware/device/setHeight";//设备身高
    public static final String avatar = "system/user/profile/avatar";//头像上传
    public static final String getVideoList = "dss/video/list";//视频列表
    public static final String setPressureMemory = "hardware/device/setPressureMemory";



}
