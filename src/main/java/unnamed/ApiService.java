/*
 * Declares the app's Retrofit endpoints under /hall/api/v1. Each method returns an RxJava
 * Observable that makes the HTTP call when subscribed and emits the decoded ApiResponse envelope,
 * whose type argument names the payload class. Every method except getCaptcha sends the client's
 * hallVersion. Calls tied to a signed-in user send the sessionKey, sgid and userId values
 * together. Every POST method is form-encoded, so each @Field becomes one name=value pair of the
 * request body. The search methods use GET and send @Query parameters in the URL instead.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.evrovan.shouyougamecenter.bean.GiftBagList;
import com.evrovan.shouyougamecenter.bean.GiftCodeBean;
import com.evrovan.shouyougamecenter.bean.GiftCountBean;
import com.evrovan.shouyougamecenter.bean.GiftGetBean;
import com.evrovan.shouyougamecenter.bean.LocalGameList;
import com.evrovan.shouyougamecenter.bean.MyGameBeanList;
import com.evrovan.shouyougamecenter.bean.MyMessageListBean;
import com.evrovan.shouyougamecenter.bean.ObtainHistoryListBean;
import com.evrovan.shouyougamecenter.bean.OrderList;
import com.evrovan.shouyougamecenter.bean.PhoneRegisterBean;
import com.evrovan.shouyougamecenter.bean.RestSPaseBean;
import com.evrovan.shouyougamecenter.bean.UpdateBean;
import com.evrovan.shouyougamecenter.bean.UpdateGameBean;
import com.evrovan.shouyougamecenter.bean.UserBaseInfoBean;
import com.evrovan.shouyougamecenter.bean.UserBean;
import com.evrovan.shouyougamecenter.modules.search.model.SearchGiftList;
import com.evrovan.shouyougamecenter.modules.search.model.SearchListBean;
import com.evrovan.shouyougamecenter.modules.usercenter.bean.CaptCheBean;
import com.evrovan.shouyougamecenter.modules.usercenter.bean.FeedBean;
import com.evrovan.shouyougamecenter.modules.usercenter.bean.FeedListBean;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiService {
    //注册获取短信验证码
    @FormUrlEncoded
    @POST("/hall/api/v1/register/sms/captcha")
    Observable<ApiResponse<Object>> sendSmsCaptcha(@Field("hallVersion") int c,
        @Field("mobile") String str);

    //注册
    @FormUrlEncoded
    @POST("/hall/api/v1/register/sms")
    Observable<ApiResponse<PhoneRegisterBean>> registerBySms(@Field("captcha") String str,
        @Field("deviceId") String str2, @Field("hallVersion") int c,
        @Field("mobile") String str3, @Field("password") String str4,
        @Field("source") String str5);

    //获取图形验证码
    @GET("/hall/api/v1/captcha/get")
    Observable<ApiResponse<CaptCheBean>> getCaptcha();

    //通行证注册
    @FormUrlEncoded
    @POST("/hall/api/v1/register/passport")
    Observable<ApiResponse<Object>> registerByPassport(
        @Field("captcha") String str, @Field("captchaId") String str2,
        @Field("hallVersion") int c, @Field("password") String str3,
        @Field("source") String str4, @Field("username") String str5);

    //记录设备信息
    @FormUrlEncoded
    @POST("/hall/api/v1/device/record")
    Observable<ApiResponse<Object>> recordDevice(
        @Field("detail") String str, @Field("deviceId") String str2,
        @Field("hallVersion") int c, @Field("source") String str3);

    //获取帐户积分余额
    @FormUrlEncoded
    @POST("/hall/api/v1/gold/basicInfo")
    Observable<ApiResponse<RestSPaseBean>> getGoldInfo(
        @Field("hallVersion") int c, @Field("sessionKey") String str,
        @Field("sgid") String str2, @Field("userId") long j);

    //查询帐户获赠记录
    @FormUrlEncoded
    @POST("/hall/api/v1/gold/giveRecords")
    Observable<ApiResponse<ObtainHistoryListBean>> getGiveRecords(
        @Field("hallVersion") int c, @Field("pageNo") long j,
        @Field("pageSize") long j2, @Field("sessionKey") String str,
        @Field("sgid") String str2, @Field("userId") long j3);

    //通过密码或通行证登录
    @FormUrlEncoded
    @POST("/hall/api/v1/login/passport")
    Observable<ApiResponse<UserBean>> loginPassport(
        @Field("deviceId") String str, @Field("hallVersion") int c,
        @Field("password") String str2, @Field("source") String str3,
        @Field("username") String str4);

    //通过第三方登录
    @FormUrlEncoded
    @POST("/hall/api/v1/login/3rd")
    Observable<ApiResponse<UserBean>> loginThirdParty(
        @Field("deviceId") String str, @Field("hallVersion") int c,
        @Field("sgid") String str2, @Field("source") String str3);

    //记录登录日志
    @FormUrlEncoded
    @POST("/hall/api/v1/login/record")
    Observable<ApiResponse<Object>> recordLogin(@Field("deviceId") String str,
        @Field("hallVersion") int c, @Field("sessionKey") String str2,
        @Field("sgid") String str3, @Field("source") String str4,
        @Field("userId") long j);

    //获取服务器最新版本信息
    @FormUrlEncoded
    @POST("/hall/api/v1/app/checkUpdate")
    Observable<ApiResponse<UpdateBean>> checkUpdate(@Field("checksum") String str,
        @Field("hallVersion") int c, @Field("source") String str2,
        @Field("versionCode") long j);

    //批量游戏更新检测
    @FormUrlEncoded
    @POST("/hall/api/v1/game/batchCheckupdate")
    Observable<ApiResponse<List<UpdateGameBean>>> checkGameUpdates(
            @Field("hallVersion") int c, @Field("data") String str);

    /**
     * Pages through the user's gold orders, with pageNo and pageSize choosing the page. The status
     * number is passed through unchanged as a form field, and the session triple identifies the
     * user.
     */
    @FormUrlEncoded
    @POST("/hall/api/v1/gold/order/list")
    Observable<ApiResponse<OrderList>> getOrderList(
        @Field("hallVersion") int c, @Field("pageNo") int i,
        @Field("pageSize") int i2, @Field("sessionKey") String str,
        @Field("sgid") String str2, @Field("status") int i3,
        @Field("userId") long j);

    /**
     * All message ids travel in the single msgIds string, so the caller must build that string in
     * the form the server expects. deleteMessages uses the same field.
     */
    @FormUrlEncoded
    @POST("/hall/api/v1/msg/read")
    Observable<ApiResponse<Object>> markMessagesRead(
        @Field("hallVersion") int c, @Field("msgIds") String str,
        @Field("sessionKey") String str2, @Field("sgid") String str3,
        @Field("userId") long j);

    /**
     * Sends only pageNo and no pageSize field, so the client does not choose the page length. The
     * Java type is long here while getOrderList uses int, which makes no difference to the form
     * value sent.
     */
    @FormUrlEncoded
    @POST("/hall/api/v1/msg/list")
    Observable<ApiResponse<MyMessageListBean>> getMessageList(
        @Field("hallVersion") int c, @Field("pageNo") long i2,
        @Field("sessionKey") String str, @Field("sgid") String str2,
        @Field("userId") long j);

    @FormUrlEncoded
    @POST("/hall/api/v1/feedback/add")
    Observable<ApiResponse<Object>> addFeedback(@Field("hallVersion") int version,
        @Field("captcha") String catpcha, @Field("captchaId") String captchaId,
        @Field("desc") String desc,
        @Nullable @Field("image") String image,
        @Nullable @Field("mobile") String mobile);

    /**
     * Takes the same fields as markMessagesRead but posts to a different path, so a caller
     * switching between the two only changes the method. The payload is untyped Object.
     */
    @FormUrlEncoded
    @POST("/hall/api/v1/msg/delete")
    Observable<ApiResponse<Object>> deleteMessages(@Field("hallVersion") int c,
        @Field("msgIds") String str, @Field("sessionKey") String str2,
        @Field("sgid") String str3, @Field("userId") long j);

    //FB列表
    @FormUrlEncoded
    @POST("/hall/api/v1/feedback/myfeedback")
    Observable<ApiResponse<FeedListBean>> getMyFeedbacks(@Field("hallVersion") int c,
                                                         @Field("pageNo") int i2, @Field("pageSize") int i3);


    //FB新增聊天
    @FormUrlEncoded
    @POST("/hall/api/v1/feedback/addtalk")
    Observable<ApiResponse<Object>> addFeedbackTalk(@Field("hallVersion") int c, @Field("content") String text, @Field("fid") long fid);


    //FB获取详情
    @FormUrlEncoded
    @POST("/hall/api/v1/feedback/detail")
    Observable<ApiResponse<FeedBean>> getFeedbackDetail(@Field("hallVersion") int c, @Field("fid") long fid);

    //FB评价
    @FormUrlEncoded
    @POST("/hall/api/v1/feedback/evaluate")
    Observable<ApiResponse<Object>> evaluateFeedback(@Field("hallVersion") int c, @Field("evaluate") int i2, @Field("fid") long fid);

    /**
     * Unlike the feedback calls above, which send no session fields, this request carries the
     * session triple. Callers must therefore have a signed-in user's values at hand.
     */
    @FormUrlEncoded
    @POST("/hall/api/v1/game/play/gameList")
    Observable<ApiResponse<MyGameBeanList>> getPlayedGames(@Field("hallVersion") int c,
                                                                   @Field("sessionKey") String sessionKey, @Field("sgid") String sgid, @Field("userId") long userId);

    ///FB关闭
    @FormUrlEncoded
    @POST("/hall/api/v1/feedback/close")
    Observable<ApiResponse<Object>> closeFeedback(@Field("hallVersion") int c, @Field("fid") long fid);

    /**
     * Fetches the user's base info as a UserBaseInfoBean using the session triple. It is a form
     * POST even though it only reads data.
     */
    @FormUrlEncoded
    @POST("/hall/api/v1/user/survey")
    Observable<ApiResponse<UserBaseInfoBean>> getUserSurvey(@Field("hallVersion") int c,
        @Field("sessionKey") String str, @Field("sgid") String str2,
        @Field("userId") long j);

    /**
     * As a GET request, hallVersion, wb, pageNo and pageSize are appended to the URL query string,
     * and Retrofit URL-encodes the wb text. pageNo and pageSize choose the slice of results.
     */
    @GET("/hall/api/v1/game/search/byName")
    Observable<ApiResponse<SearchListBean>> searchGames(@Query("hallVersion") int c,
        @Query("wb") String string, @Query("pageNo") int pageNo,
        @Query("pageSize") int pageSize);

    /**
     * Uses the same query parameters as searchGames but a gift path, and returns a SearchGiftList.
     * Callers can reuse the same paging values for both searches.
     */
    @GET("/hall/api/v1/gift/search/byName")
    Observable<ApiResponse<SearchGiftList>> searchGifts(
        @Query("hallVersion") int c, @Query("wb") String wb,
        @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    //预约领取
    @FormUrlEncoded
    @POST("/hall/api/v1/gift/getGiftCode")
    Observable<ApiResponse<GiftCodeBean>> getGiftCode(@Field("hallVersion") int c,
        @Field("giftId") String str);

    //检查礼包预约状态
    @FormUrlEncoded
    @POST("/hall/api/v1/gift/isGet")
    Observable<ApiResponse<GiftGetBean>> checkGiftGet(@Field("hallVersion") int c,
        @Field("giftId") int i2);

    //my礼包列表 历史
    @FormUrlEncoded
    @POST("/hall/api/v1/gift/history")
    Observable<ApiResponse<GiftBagList>> getGiftHistory(@Field("hallVersion") int c,
        @Field("pageSize") int i2,@Field("pageNo") int i3);

    //预约数量、礼包数量
    @FormUrlEncoded
    @POST("/hall/api/v1/gift/status")
    Observable<ApiResponse<List<GiftCountBean>>> getGiftStatus(
        @Field("hallVersion") int c, @Field("giftIds") String str);

    //本地应用礼包推荐
    @FormUrlEncoded
    @POST("/hall/api/v1/gift/appGifts")
    Observable<ApiResponse<LocalGameList>> getAppGifts(@Field("hallVersion") int c,
        @Field("appIdsStr") String appIdsStr);
}
