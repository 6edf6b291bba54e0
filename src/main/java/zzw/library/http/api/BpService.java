/*
 * Declares the app's HTTP endpoints as a Retrofit interface, from which Retrofit generates the
 * implementation; every method takes its path from an Api constant. Form-encoded POST methods send
 * their @Field arguments in the request body, GET and PUT methods send @Query arguments in the
 * URL, and avatar uploads one multipart part. Each call returns an RxJava Observable, so the
 * request is described when the method is called and the result arrives through the subscriber.
 * Most methods carry a fixed Authorization header declared in the annotation, and several device
 * setters post different field subsets to one shared path.
 */
package zzw.library.http.api;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

import zzw.library.bean.AWeekReportBean;
import zzw.library.bean.ArticleBean;
import zzw.library.bean.ArticleListBean;
import zzw.library.bean.BrowseRecordBean;
import zzw.library.bean.CarouselListBean;
import zzw.library.bean.DeviceIdBean;
import zzw.library.bean.DeviceListBean;
import zzw.library.bean.ImgBean;
import zzw.library.bean.UserDeviceBean;
import zzw.library.bean.UserProfileBean;
import zzw.library.bean.VideoListBean;

/**
 * Has no state of its own; callers get an instance from a Retrofit client whose base URL the
 * relative Api paths are resolved against.
 */
public interface BpService {
    /**
     * Interface fields are implicitly public static final, so IO and ASYNC are shared string
     * constants rather than per-instance values.
     */
    String IO = "io";
    String ASYNC = "async";

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST(Api.login)
    Observable<RowsWrapper<String>> login(@Field("username") String username, @Field("password") String password);

    /**
     * 短信验证码登录
     */
    @FormUrlEncoded
    @POST(Api.loginBySms)
    Observable<RowsWrapper<String>> loginBySms(@Field("phone") String phone, @Field("code") String code);

    /**
     * 一键登录
     */
    @FormUrlEncoded
    @POST(Api.loginBySms2)
    Observable<RowsWrapper<String>> loginBySms2(@Field("phone") String phone, @Field("code") String code);


    /**
     * 注册
     */
    @FormUrlEncoded
    @POST(Api.register)
    Observable<RowsWrapper<String>> register(@Field("phone") String phone, @Field("password") String password, @Field("code") String code);

    /**
     * 根据用户头Authorization来获取用户信息
     */
    @Headers("Authorization: 1")
    @GET(Api.getUserInfo)
    Observable<RowsWrapper<UserProfileBean>> getUserInfo();


    /**
     * 根据用户头Authorization来获取用户绑定设备信息列表
     */
    @Headers("Authorization: 1")
    @GET(Api.getUserDevices)
    Observable<RowsWrapperList<UserDeviceBean>> getUserDevices(@Query("userId") String userId);


    /**
     * 收藏文章
     */
    @FormUrlEncoded
    @Headers("Authorization: 1")
    @POST(Api.collectArticle)
    Observable<RowsWrapper<String>> collectArticle(@Field("articleId") String articleId, @Field("userId") String userId);

    /**
     * 根据用户头Authorization来获取用户头Authorization用户收藏文章列表
     */
    @Headers("Authorization: 1")
    @GET(Api.collectArticle_list)
    Observable<RowsWrapper<String>> collectArticle_list();


    /**
     * 浏览记录
     */
    @FormUrlEncoded
    @Headers("Authorization: 1")
    @POST(Api.browseHistory)
    Observable<RowsWrapper<String>> browseHistory(@Field("articleId") String articleId);

    /**
     * 根据用户头Authorization来获取用户头Authorization用户浏览文章列表
     */
    @Headers("Authorization: 1")
    @GET(Api.browseHistory_list)
    Observable<RowsWrapper<BrowseRecordBean>> browseHistory_list();

    /**
     * 获取用户
     */
    @GET(Api.user_profile)
    @Headers("Authorization: 1")
    Observable<RowsWrapper<UserProfileBean>> user_profile();

    /**
     * 修改用户
     */
    @FormUrlEncoded
    @Headers("Authorization: 1")
    @POST(Api.updateUser)
    Observable<RowsWrapper<String>> updateUser(@Field("userId") String userId,
                                               @Field("nickName") String nickName,
                                               @Field("sex") String sex,
                                               @Field("remark") String remark);


    /**
     * 修改密码
     */
    @Headers("Authorization: 1")
    @PUT(Api.updatePwd)
    Observable<RowsWrapper<String>> updatePwd(@Query("newPassword") String newPassword, @Query("oldPassword") String oldPassword);


    /**
     * The int type is written into the query string, e.g. type 1 requests
     * business/carousel/list?type=1; the Authorization header is the literal value from the
     * annotation, with no token parameter.
     */
    @Headers("Authorization: 1")
    @GET(Api.carousel_list)
    Observable<RowsWrapper<CarouselListBean>> carousel_list(@Query("type") int type);


    /**
     * 获取设备列表
     */
    @GET(Api.device_list)
    @Headers("Authorization: 1")
    Observable<RowsWrapper<DeviceListBean>> device_list();

    /**
     * 创建设备
     */
    @PUT(Api.device)
    @Headers("Authorization: 1")
    Observable<RowsWrapper<String>> device(@Query("userId") String userId, @Query("friendlyName") String friendlyName, @Query("deviceId") String deviceId);


    /**
     * 获取当前用户绑定设备列表
     */
    @GET(Api.userDevice_list)
    @Headers("Authorization: 1")
    Observable<RowsWrapper<UserDeviceBean>> userDevice_list();

    /**
     * 绑定设备
     */
    @FormUrlEncoded
    @Headers("Authorization: 1")
    @POST(Api.userDevice_bind)
    Observable<RowsWrapper<DeviceIdBean>> userDevice_bind(@Field("mac") String mac, @Field("userId") String userId, @Field("deviceTypes") String deviceTypes, @Field("deviceVersion") String deviceVersion);

    /**
     * 解绑定设备
     */
    @FormUrlEncoded
    @Headers("Authorization: 1")
    @POST(Api.userDevice_unbind)
    Observable<RowsWrapper<String>> userDevice_unbind(@Field("deviceId") String deviceId, @Field("userId") String userId);


    /**
     * Returns RowsWrapperList rather than RowsWrapper; date is sent as the caller formats it, with
     * no parsing or checking on this side before it goes into the query.
     */
    @Headers("Authorization: 1")
    @GET(Api.getAWeekReport)
    Observable<RowsWrapperList<AWeekReportBean>> getAWeekReport(@Query("date") String date, @Query("deviceId") String deviceId);


    /**
     * Takes no arguments, so every call requests the same URL and only the fixed header is added.
     */
    @Headers("Authorization: 1")
    @GET(Api.getVideoList)
    Observable<RowsWrapper<VideoListBean>> getVideoList();


    /**
     * 意见反馈
     */
    @Headers("Authorization: 1")
    @FormUrlEncoded
    @POST(Api.feedback)
    Observable<RowsWrapper<String>> feedback(@Field("contactType") String contactType, @Field("content") String content
            , @Field("type") String type, @Field("userId") String userId);

    /**
     * 发送短信
     */
    @GET(Api.sendSms)
    Observable<RowsWrapper<String>> sendSms(@Query("phone") String phone, @Query("type") String type);

    /**
     * 发送邮箱
     */
    @GET(Api.sendEmail)
    @Headers("Authorization: 1")
    Observable<RowsWrapper<String>> sendEmail(@Query("email") String email, @Query("type") String type);


    @GET(Api.article_list)
    @Headers("Authorization: 1")
    Observable<RowsWrapper<ArticleListBean>> article_list();

    /**
     * @param type 文章类型
     */
    @GET(Api.article_list)
    @Headers("Authorization: 1")
    Observable<RowsWrapper<ArticleListBean>> article_list(@Query("type") String type);


    /**
     * Uses GET with articleId in the query, e.g. 7 gives business/article?articleId=7; unlike
     * article_list it asks for one ArticleBean.
     */
    @GET(Api.article)
    @Headers("Authorization: 1")
    Observable<RowsWrapper<ArticleBean>> article(@Query("articleId") int articleId);

    /**
     * setPressurePSBLS, setPressurePSWLS, setPressurePSBRS and setPressurePSWRS all post to the
     * one setPressure path, each with a single value field plus mac, so the field name alone tells
     * the server which value is being set.
     */
    @FormUrlEncoded
    @POST(Api.setPressure)
    @Headers("Authorization: 1")
    Observable<RowsWrapper<String>> setPressurePSBLS(@Field("PSBLS") String PSBLS, @Field("mac") String mac);

    /**
     * Same path as setPressurePSBLS; only the key of the value field differs.
     */
    @FormUrlEncoded
    @POST(Api.setPressure)
    @Headers("Authorization: 1")
    Observable<RowsWrapper<String>> setPressurePSWLS(@Field("PSWLS") String PSWLS, @Field("mac") String mac);

    /**
     * Same path as the other single-field pressure setters; only the key PSBRS differs.
     */
    @FormUrlEncoded
    @POST(Api.setPressure)
    @Headers("Authorization: 1")
    Observable<RowsWrapper<String>> setPressurePSBRS(@Field("PSBRS") String PSBRS, @Field("mac") String mac);

    /**
     * Same path as the other single-field pressure setters; only the key PSWRS differs.
     */
    @FormUrlEncoded
    @POST(Api.setPressure)
    @Headers("Authorization: 1")
    Observable<RowsWrapper<String>> setPressurePSWRS(@Field("PSWRS") String PSWRS, @Field("mac") String mac);

    @FormUrlEncoded
    @POST(Api.setPressure)
    @Headers("Authorization: 1")
    Observable<RowsWrapper<String>> setPressure(@Field("PSBLS") String PSBLS,
                                                @Field("PSBRS") String PSBRS,
                                                @Field("PSWLS") String PSWLS,
                                                @Field("PSWRS") String PSWRS,
                                                @Field("mac") String mac);

    /**
     * Sends the HOTS value and mac as form fields; the value is passed on as the caller's string,
     * with no range check here.
     */
    @FormUrlEncoded
    @POST(Api.setHot)
    @Headers("Authorization: 1")
    Observable<RowsWrapper<String>> setHot(@Field("HOTS") String HOTS, @Field("mac") String mac);


    /**
     * Sends the MODES value and mac; as with the other setters the value is not checked before it
     * is sent.
     */
    @FormUrlEncoded
    @POST(Api.setMode)
    @Headers("Authorization: 1")
    Observable<RowsWrapper<String>> setMode(@Field("MODES") String MODES, @Field("mac") String mac);

    /**
     * Takes fourteen value fields, seven ending in _1 and seven in _2, plus mac. Every parameter
     * is a String, so passing arguments in the wrong order still compiles and silently sends
     * values under the wrong keys.
     */
    @FormUrlEncoded
    @POST(Api.setMatHot)
    @Headers("Authorization: 1")
    Observable<RowsWrapper<String>> setMatHot(@Field("HOTS_O_M_1") String HOTS_O_M_1,
                                              @Field("HOTS_O_H_1") String HOTS_O_H_1,
                                              @Field("HOTS_O_W_1") String HOTS_O_W_1,
                                              @Field("HOTS_O_WT_1") String HOTS_O_WT_1,
                                              @Field("HOTS_O_ST_1") String HOTS_O_ST_1,
                                              @Field("HOTS_N_WT_1") String HOTS_N_WT_1,
                                              @Field("HOTS_N_ST_1") String HOTS_N_ST_1,
                                              @Field("HOTS_O_M_2") String HOTS_O_M_2,
                                              @Field("HOTS_O_H_2") String HOTS_O_H_2,
                                              @Field("HOTS_O_W_2") String HOTS_O_W_2,
                                              @Field("HOTS_O_WT_2") String HOTS_O_WT_2,
                                              @Field("HOTS_O_ST_2") String HOTS_O_ST_2,
                                              @Field("HOTS_N_WT_2") String HOTS_N_WT_2,
                                              @Field("HOTS_N_ST_2") String HOTS_N_ST_2,
                                              @Field("mac") String mac);


    /**
     * Sends MS1S to MS4S together with MSHDS, MSTDS and mac; the four single-value variants below
     * post to the same path with one MSnS field.
     */
    @FormUrlEncoded
    @POST(Api.setMotorStrength)
    @Headers("Authorization: 1")
    Observable<RowsWrapper<String>> setMotorStrength(@Field("MS1S") String MS1S,
                                                     @Field("MS2S") String MS2S,
                                                     @Field("MS3S") String MS3S,
                                                     @Field("MS4S") String MS4S,
                                                     @Field("MSHDS") String MSHDS,
                                                     @Field("MSTDS") String MSTDS,
                                                     @Field("mac") String mac);


    /**
     * Posts MS1S with the shared MSHDS and MSTDS fields and mac, leaving MS2S to MS4S out of the
     * body.
     */
    @FormUrlEncoded
    @POST(Api.setMotorStrength)
    @Headers("Authorization: 1")
    Observable<RowsWrapper<String>> setMotorStrengthMS1S(@Field("MS1S") String MS1S,
                                                         @Field("MSHDS") String MSHDS,
                                                         @Field("MSTDS") String MSTDS,
                                                         @Field("mac") String mac);

    /**
     * Same path as setMotorStrengthMS1S; only the MS2S key differs.
     */
    @FormUrlEncoded
    @POST(Api.setMotorStrength)
    @Headers("Authorization: 1")
    Observable<RowsWrapper<String>> setMotorStrengthMS2S(@Field("MS2S") String MS2S,
                                                         @Field("MSHDS") String MSHDS,
                                                         @Field("MSTDS") String MSTDS,
                                                         @Field("mac") String mac);

    /**
     * Same path as setMotorStrengthMS1S; only the MS3S key differs.
     */
    @FormUrlEncoded
    @POST(Api.setMotorStrength)
    @Headers("Authorization: 1")
    Observable<RowsWrapper<String>> setMotorStrengthMS3S(@Field("MS3S") String MS3S,
                                                         @Field("MSHDS") String MSHDS,
                                                         @Field("MSTDS") String MSTDS,
                                                         @Field("mac") String mac);

    /**
     * Same path as setMotorStrengthMS1S; only the MS4S key differs.
     */
    @FormUrlEncoded
    @POST(Api.setMotorStrength)
    @Headers("Authorization: 1")
    Observable<RowsWrapper<String>> setMotorStrengthMS4S(@Field("MS4S") String MS4S,
                                                         @Field("MSHDS") String MSHDS,
                                                         @Field("MSTDS") String MSTDS,
                                                         @Field("mac") String mac);


    /**
     * Among the hardware setters here it is the only one that sends deviceId in addition to mac,
     * so callers must have both values.
     */
    @FormUrlEncoded
    @POST(Api.setAutoPTime)
    @Headers("Authorization: 1")
    Observable<RowsWrapper<String>> setAutoPTime(@Field("PATHS") String PATHS,
                                                 @Field("PATMS") String PATMS,
                                                 @Field("PATWS") String PATWS,
                                                 @Field("deviceId") String deviceId,
                                                 @Field("mac") String mac);


    /**
     * The left and right stop-snoring methods share one path; the side is carried only by the
     * field keys ending in L or R, so calling the wrong method sets the other side's keys.
     */
    @FormUrlEncoded
    @Headers("Authorization: 1")
    @POST(Api.setStopSnoring)
    Observable<RowsWrapper<String>> setStopSnoringLeft(@Field("SSHL") String SSHL,
                                                       @Field("SSSL") String SSSL,
                                                       @Field("SSTL") String SSTL,
                                                       @Field("mac") String mac);

    /**
     * Same path as setStopSnoringLeft, with the keys ending in R instead of L.
     */
    @FormUrlEncoded
    @Headers("Authorization: 1")
    @POST(Api.setStopSnoring)
    Observable<RowsWrapper<String>> setStopSnoringRight(@Field("SSHR") String SSHR,
                                                        @Field("SSSR") String SSSR,
                                                        @Field("SSTR") String SSTR,
                                                        @Field("mac") String mac);


    /**
     * The two wake-up methods share one path and send four fields plus mac; the side is encoded
     * only in the key suffix L or R.
     */
    @FormUrlEncoded
    @Headers("Authorization: 1")
    @POST(Api.setWakeupTime)
    Observable<RowsWrapper<String>> setWakeupTimeLeft(@Field("WUHSL") String WUHSL,
                                                      @Field("WUMSL") String WUMSL,
                                                      @Field("WUWSL") String WUWSL,
                                                      @Field("WUSHL") String WUSHL,
                                                      @Field("mac") String mac);

    /**
     * Same path as setWakeupTimeLeft, sending the keys ending in R.
     */
    @FormUrlEncoded
    @Headers("Authorization: 1")
    @POST(Api.setWakeupTime)
    Observable<RowsWrapper<String>> setWakeupTimeRight(@Field("WUHSR") String WUHSR,
                                                       @Field("WUMSR") String WUMSR,
                                                       @Field("WUWSR") String WUWSR,
                                                       @Field("WUSHR") String WUSHR,
                                                       @Field("mac") String mac);


    /**
     * 上传头像
     */
    @Headers("Authorization: 1")
    @POST(Api.avatar)
    @Multipart
    Observable<ImgBean> avatar(@Part MultipartBody.Part file);
}
