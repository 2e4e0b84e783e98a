/*
 * Retrofit declarations for the game-center content JSON; each method returns an RxJava Observable
 * that performs a GET when subscribed. Every method carries the Domain-Name header base-cms, which
 * RetrofitUrlManager maps to the host registered in ApiClient.initDomains. Paths start with a
 * slash, so Retrofit resolves them from the host root instead of appending them to a path in the
 * base URL. Placeholders are filled from the annotated arguments: getGameList(3, 2) requests
 * /data/v2/game/list-0-3-2.json and getGiftDetail(15) requests /data/v2/gift/detail/15.json.
 */
package unnamed;

import com.evrovan.shouyougamecenter.bean.BannerListBean;
import com.evrovan.shouyougamecenter.bean.CategoryGameList;
import com.evrovan.shouyougamecenter.bean.ClassicBean;
import com.evrovan.shouyougamecenter.bean.CommonGameList;
import com.evrovan.shouyougamecenter.bean.DownloadClicenBean;
import com.evrovan.shouyougamecenter.bean.FrontPartGameList;
import com.evrovan.shouyougamecenter.bean.GameBeanList;
import com.evrovan.shouyougamecenter.bean.GameDetailBean;
import com.evrovan.shouyougamecenter.bean.GiftDetailBean;
import com.evrovan.shouyougamecenter.bean.GiftListBean;
import com.evrovan.shouyougamecenter.bean.LatterPartGameList;
import com.evrovan.shouyougamecenter.bean.NewGameList;
import com.evrovan.shouyougamecenter.bean.PopularGameList;
import com.evrovan.shouyougamecenter.bean.RankBeanList;
import com.evrovan.shouyougamecenter.bean.RankTitleBean;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Every method except getSilentDownload wraps its bean in ApiResponse. getRankList takes the file
 * name as a string, so getRankList("classic") reaches the same URL as getClassic, and the same
 * holds for newtest, newserver, caterec and giftlist. The fixed methods differ from it only in the
 * bean type the JSON is parsed into.
 */
public interface GameApi {

    //获取banner列表
    @Headers("Domain-Name: base-cms")
    @GET("/data/v2/cms/index/topbanner.json")
    Observable<ApiResponse<BannerListBean>> getTopBanner();

    //获取静默下载信息
    @Headers("Domain-Name: base-cms")
    @GET("/data/v2/cms/download/silent.{appId}.json")
    Observable<DownloadClicenBean> getSilentDownload(@Path("appId") int appId);

    //获取普通游戏列表
    @Headers("Domain-Name: base-cms")
    @GET("/data/v2/game/list-0-{catId}-{page}.json")
    Observable<ApiResponse<CommonGameList>> getGameList(@Path("catId") int catId, @Path("page") int page);

    //获取游戏榜单列表
    @Headers("Domain-Name: base-cms")
    @GET("/data/v2/cms/lists/{typeName}.json")
    Observable<ApiResponse<RankBeanList>> getRankList(@Path("typeName") String typeName);

    //获取主页推荐代码
    @Headers("Domain-Name: base-cms")
    @GET("/data/v2/cms/index/part1.json")
    Observable<ApiResponse<FrontPartGameList>> getPart1();

    //获取游戏详情
    @Headers("Domain-Name: base-cms")
    @GET("/data/v2/game/detail/{gameId}.json")
    Observable<ApiResponse<GameDetailBean>> getGameDetail(@Path("gameId") int gameId);

    //获取热门游戏
    @Headers("Domain-Name: base-cms")
    @GET("/data/v2/cms/index/popular.json")
    Observable<ApiResponse<PopularGameList>> getPopular();

    //获取礼包详细
    @Headers("Domain-Name: base-cms")
    @GET("/data/v2/gift/detail/{id}.json")
    Observable<ApiResponse<GiftDetailBean>> getGiftDetail(@Path("id") int giftId);

    //获取主页推荐代码
    @Headers("Domain-Name: base-cms")
    @GET("/data/v2/cms/index/part2.json")
    Observable<ApiResponse<LatterPartGameList>> getPart2();


    //获取分类推荐
    @Headers("Domain-Name: base-cms")
    @GET("/data/v2/cms/lists/caterec.json")
    Observable<ApiResponse<CategoryGameList>> getCategoryRecommend();

    //获取新游测试
    @Headers("Domain-Name: base-cms")
    @GET("/data/v2/cms/lists/newtest.json")
    Observable<ApiResponse<NewGameList>> getNewTest();

    //获取新游开服
    @Headers("Domain-Name: base-cms")
    @GET("/data/v2/cms/lists/newserver.json")
    Observable<ApiResponse<NewGameList>> getNewServer();

    //获取榜单头部
    @Headers("Domain-Name: base-cms")
    @GET("/data/v2/cms/top/tlist.json")
    Observable<ApiResponse<RankTitleBean>> getRankTitles();

    //获取礼包主页数据
    @Headers("Domain-Name: base-cms")
    @GET("/data/v2/cms/lists/giftlist.json")
    Observable<ApiResponse<GiftListBean>> getGiftList();

    //获取搜索列表
    @Headers("Domain-Name: base-cms")
    @GET("/data/v2/cms/search/list.json")
    Observable<ApiResponse<GameBeanList>> getSearchList();


    //获取经典游戏
    @Headers("Domain-Name: base-cms")
    @GET("/data/v2/cms/lists/classic.json")
    Observable<ApiResponse<ClassicBean>> getClassic();

}
