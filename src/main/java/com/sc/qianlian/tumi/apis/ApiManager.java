/*
 * Wraps each backend endpoint of the app in one static method that builds a parameter map, posts
 * it, and hands the parsed reply to the caller's subscriber. Every method follows the same path:
 * start a MapUtils body from createToken() or create(), add fields with putBody, then call
 * Api.post with the endpoint URL and a BaseCallBack. The BaseCallBack carries a Gson TypeToken
 * naming the exact BaseBean<T> shape expected. Optional inputs use a shared convention: an int,
 * long or double of -1, or a null or "" string, leaves that field out, while 0 and any other value
 * is sent. A few calls also sign the request, either inline with an MD5 of a timestamp or through
 * addBody, which adds the tumiSignV4 and tumiTimeV4 fields. No method returns a value; results
 * reach callers only through the OnRequestSubscribe they pass in.
 */
package com.sc.qianlian.tumi.apis;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.sc.qianlian.tumi.beans.ActivityListBean;
import com.sc.qianlian.tumi.beans.AdBannerBean;
import com.sc.qianlian.tumi.beans.AreaBean;
import com.sc.qianlian.tumi.beans.CityBean;
import com.sc.qianlian.tumi.beans.CityListBean;
import com.sc.qianlian.tumi.beans.ClassDetailsBean;
import com.sc.qianlian.tumi.beans.ClassSearchBean;
import com.sc.qianlian.tumi.beans.ClassVideoListAdBean;
import com.sc.qianlian.tumi.beans.ClassVideoMenuBean;
import com.sc.qianlian.tumi.beans.GoodsListBean;
import com.sc.qianlian.tumi.beans.IndexAllFenLeiBean;
import com.sc.qianlian.tumi.beans.IndexBean;
import com.sc.qianlian.tumi.beans.LoginBean;
import com.sc.qianlian.tumi.beans.NewIndexBean;
import com.sc.qianlian.tumi.beans.NewPeopleRecommendedBean;
import com.sc.qianlian.tumi.beans.SentimentBean;
import com.sc.qianlian.tumi.beans.SpecialSelectBean;
import com.sc.qianlian.tumi.beans.TutorBean;
import com.sc.qianlian.tumi.beans.TutorPageBean;
import com.sc.qianlian.tumi.net.Api;
import com.sc.qianlian.tumi.net.BaseCallBack;
import com.sc.qianlian.tumi.net.MapUtils;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.Md5Util;
import com.sc.qianlian.tumi.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;
import com.sc.qianlian.tumi.beans.AllClassListBean;
import com.sc.qianlian.tumi.beans.AllClassListMenuBean;
import com.sc.qianlian.tumi.beans.ClassOrderInfoBean;
import com.sc.qianlian.tumi.beans.ClassVideoCommentResultBean;
import com.sc.qianlian.tumi.beans.ClassVideoListBean;
import com.sc.qianlian.tumi.beans.DynamicCommentListBean;
import com.sc.qianlian.tumi.beans.InviteFriendBean;
import com.sc.qianlian.tumi.beans.NewDynamicListBean;
import com.sc.qianlian.tumi.beans.NewVideoCommentListBean;
import com.sc.qianlian.tumi.beans.OrderSn;
import com.sc.qianlian.tumi.beans.SearchClassBean;
import com.sc.qianlian.tumi.beans.SearchGoodsBean;
import com.sc.qianlian.tumi.beans.SearchHistoryListBean;
import com.sc.qianlian.tumi.beans.SearchShopBean;
import com.sc.qianlian.tumi.beans.SearchTutorBean;
import com.sc.qianlian.tumi.beans.TriviaListBean;
import com.sc.qianlian.tumi.beans.VideoDetailsBean;
import com.sc.qianlian.tumi.beans.VideoListBean;
import com.sc.qianlian.tumi.beans.VideoSecCommentListBean;
import com.sc.qianlian.tumi.beans.YQRBean;
import com.sc.qianlian.tumi.utils.SafeUtil;
import com.sc.qianlian.tumi.beans.AddressInfoBean;
import com.sc.qianlian.tumi.beans.AddressListBean;
import com.sc.qianlian.tumi.beans.AllCommentListBean;
import com.sc.qianlian.tumi.beans.CircleBean;
import com.sc.qianlian.tumi.beans.CouponsListBean;
import com.sc.qianlian.tumi.beans.DynamicCommentBean;
import com.sc.qianlian.tumi.beans.DynamicDetailsBean;
import com.sc.qianlian.tumi.beans.DynamicListBean;
import com.sc.qianlian.tumi.beans.DynamicZanBean;
import com.sc.qianlian.tumi.beans.FindVideoBean;
import com.sc.qianlian.tumi.beans.GoodGoodsListBean;
import com.sc.qianlian.tumi.beans.GoodsDetailsBean;
import com.sc.qianlian.tumi.beans.GoodsOrderInfoBuyNowBean;
import com.sc.qianlian.tumi.beans.MarketIndexBean;
import com.sc.qianlian.tumi.beans.NewDynamicDetailsBean;
import com.sc.qianlian.tumi.beans.NewVideoListBean;
import com.sc.qianlian.tumi.beans.OrderBuyNowSubmitBean;
import com.sc.qianlian.tumi.beans.PersonalBean;
import com.sc.qianlian.tumi.beans.SeckillBean;
import com.sc.qianlian.tumi.beans.SecondLevelCommentListBean;
import com.sc.qianlian.tumi.beans.ULikeBean;
import com.sc.qianlian.tumi.beans.AllCircleBean;
import com.sc.qianlian.tumi.beans.CartGoodsOrderBean;
import com.sc.qianlian.tumi.beans.CartListBean;
import com.sc.qianlian.tumi.beans.CollectClassListBean;
import com.sc.qianlian.tumi.beans.FansListBean;
import com.sc.qianlian.tumi.beans.MarketAllMenuBean;
import com.sc.qianlian.tumi.beans.MineBean;
import com.sc.qianlian.tumi.beans.MyTeamListBean;
import com.sc.qianlian.tumi.beans.NewShopDetailsBean;
import com.sc.qianlian.tumi.beans.PopularizeDealRecordBean;
import com.sc.qianlian.tumi.beans.PopularizeRecordBean;
import com.sc.qianlian.tumi.beans.PrivacySettingBean;
import com.sc.qianlian.tumi.beans.QiNiuToken;
import com.sc.qianlian.tumi.beans.SeckillGoodsDetailsBean;
import com.sc.qianlian.tumi.beans.SeckillTypeBean;
import com.sc.qianlian.tumi.beans.ShopDetailsBean;
import com.sc.qianlian.tumi.beans.TransactionRecordBean;
import com.sc.qianlian.tumi.beans.ViedoListBean;
import com.sc.qianlian.tumi.beans.ActivityOrderBackBean;
import com.sc.qianlian.tumi.beans.ActivityOrderDetailsBean;
import com.sc.qianlian.tumi.beans.ActivityOrderQuanBean;
import com.sc.qianlian.tumi.beans.ActivityOrderRefundBean;
import com.sc.qianlian.tumi.beans.ApplyMoneyDetailsBean;
import com.sc.qianlian.tumi.beans.ClassOrderBackBean;
import com.sc.qianlian.tumi.beans.ClassOrderDetailsBean;
import com.sc.qianlian.tumi.beans.ClassOrderListBean;
import com.sc.qianlian.tumi.beans.ClassOrderQuanBean;
import com.sc.qianlian.tumi.beans.ClassOrderRefundBean;
import com.sc.qianlian.tumi.beans.CouponsCenterBean;
import com.sc.qianlian.tumi.beans.MarketOrderListBean;
import com.sc.qianlian.tumi.beans.MiBAllGoodsListBean;
import com.sc.qianlian.tumi.beans.MiBDetailsBean;
import com.sc.qianlian.tumi.beans.MiBGoodsOrderBean;
import com.sc.qianlian.tumi.beans.MiBMallBean;
import com.sc.qianlian.tumi.beans.MiBMallGoodsDetailsBean;
import com.sc.qianlian.tumi.beans.MiBRecordBean;
import com.sc.qianlian.tumi.beans.MyCouponsListBean;
import com.sc.qianlian.tumi.beans.MyTrackListBean;
import com.sc.qianlian.tumi.beans.MyVideoListBean;
import com.sc.qianlian.tumi.beans.SearchActivityOrderBean;
import com.sc.qianlian.tumi.beans.SearchClassOrderBean;
import com.sc.qianlian.tumi.beans.SignInfoBean;
import com.sc.qianlian.tumi.beans.TransactionRecordDetailsBean;
import com.sc.qianlian.tumi.beans.WithdrawalRecordBean;
import com.sc.qianlian.tumi.base.ClassVideoHistoryBean;
import com.sc.qianlian.tumi.beans.ActivityHeadBean;
import com.sc.qianlian.tumi.beans.ActivityOrderListBean;
import com.sc.qianlian.tumi.beans.AddBankCardStepOneBean;
import com.sc.qianlian.tumi.beans.AliAccountBean;
import com.sc.qianlian.tumi.beans.ApplyMoneyInfoBean;
import com.sc.qianlian.tumi.beans.ApplyRefundInfoBean;
import com.sc.qianlian.tumi.beans.BalanceCodeBean;
import com.sc.qianlian.tumi.beans.BankCardListBean;
import com.sc.qianlian.tumi.beans.CheckCityData;
import com.sc.qianlian.tumi.beans.ClassVideoAlbumBean;
import com.sc.qianlian.tumi.beans.EvaluationInfoBean;
import com.sc.qianlian.tumi.beans.MarketOrderDetailsBean;
import com.sc.qianlian.tumi.beans.MarketOrderLogisticsBean;
import com.sc.qianlian.tumi.beans.MarketRefundDetailsBean;
import com.sc.qianlian.tumi.beans.MibOrderDetailsBean;
import com.sc.qianlian.tumi.beans.MineEvaluationBean;
import com.sc.qianlian.tumi.beans.NegotiationHistoryBean;
import com.sc.qianlian.tumi.beans.TureNameInfoBean;
import com.sc.qianlian.tumi.beans.WuLiuBean;
import com.sc.qianlian.tumi.beans.ActivityDetailsBean;
import com.sc.qianlian.tumi.beans.ActivityGuessYouLikeBean;
import com.sc.qianlian.tumi.beans.ActivityOrderBean;
import com.sc.qianlian.tumi.beans.ChangBgBean;
import com.sc.qianlian.tumi.beans.ChatConversationsBean;
import com.sc.qianlian.tumi.beans.ClassVideoSearchListBean;
import com.sc.qianlian.tumi.beans.CodeBean;
import com.sc.qianlian.tumi.beans.DynamicSearchListBean;
import com.sc.qianlian.tumi.beans.InviteFirendBean;
import com.sc.qianlian.tumi.beans.LuckyDrawBean;
import com.sc.qianlian.tumi.beans.LuckyDrawBeforeDetailsBean;
import com.sc.qianlian.tumi.beans.LuckyDrawBeforeListBean;
import com.sc.qianlian.tumi.beans.MsgCommentListBean;
import com.sc.qianlian.tumi.beans.MsgDiscountListBean;
import com.sc.qianlian.tumi.beans.MsgNoticeListBean;
import com.sc.qianlian.tumi.beans.MsgRedPointBean;
import com.sc.qianlian.tumi.beans.MsgTransactionListBean;
import com.sc.qianlian.tumi.beans.MsgZanListBean;
import com.sc.qianlian.tumi.beans.NewSearchListBean;
import com.sc.qianlian.tumi.beans.ShareContentBean;
import com.sc.qianlian.tumi.beans.SkuListBean;
import com.sc.qianlian.tumi.beans.ThrPayBean;
import com.sc.qianlian.tumi.beans.TutorAlbumListBean;
import com.sc.qianlian.tumi.beans.UpdateBean;
import com.sc.qianlian.tumi.beans.WeChatPayBean;
import com.sc.qianlian.tumi.beans.WelComeAdBean;
import com.sc.qianlian.tumi.beans.ZanUserListBean;
import com.sc.qianlian.tumi.beans.ZiShuBean;
import com.sc.qianlian.tumi.beans.CouponsBean;
import com.sc.qianlian.tumi.beans.CricleHomeBean;
import com.sc.qianlian.tumi.beans.DayliyBean;
import com.sc.qianlian.tumi.beans.IsBindWxBean;
import com.sc.qianlian.tumi.beans.MinePopularizeBean;
import com.sc.qianlian.tumi.beans.MusicBean;
import com.sc.qianlian.tumi.beans.MyStudyBBean;
import com.sc.qianlian.tumi.beans.OnLineClassListBean;
import com.sc.qianlian.tumi.beans.OnlineClassDetailsBean;
import com.sc.qianlian.tumi.beans.OnlineClassOrderBean;
import com.sc.qianlian.tumi.beans.OutLineClassListBean;
import com.sc.qianlian.tumi.beans.StudyBListBean;
import com.sc.qianlian.tumi.beans.UserHomeBean;
import com.sc.qianlian.tumi.beans.VideoOrderDetailsBean;
import com.sc.qianlian.tumi.beans.VideoOrderListBean;
import com.sc.qianlian.tumi.utils.SPUtil;

/**
 * desc:接口包装类
 */
public class ApiManager {




    /**
     * 首页信息
     * @param cityid 城市ID
     * @param p 页数
     * @param rows 行数
     * @param callback callback
     */


    public static void getIndexData(int cityid, int p, int rows, OnRequestSubscribe<BaseBean<IndexBean>> callback) {

        // Sends cityid, p and rows with no sentinel check, so -1 or 0 reach the server unchanged.
        // For example, cityid=-1, p=1, rows=10 gives the body {cityid:-1, p:1, rows:10} plus
        // whatever createToken() starts with. This call goes to SERVER_HOST2, while most methods
        // below use HOST; changing the host constant affects only the three index calls that
        // reference it.
        MapUtils httpMap = MapUtils.createToken()
                .putBody("cityid", cityid)
                .putBody("p", p)
                .putBody("rows",rows);

        // The trailing {} makes an anonymous subclass of TypeToken. Gson reads the generic
        // superclass of that subclass to recover BaseBean<IndexBean> at runtime, which erasure
        // would otherwise lose. Without the braces the code would not compile, because TypeToken's
        // no-argument constructor is protected. The same pattern appears in every method here; the
        // type named in the token must match the subscriber's type parameter, or parsing yields
        // the wrong shape.
        Api.post(Constans.SERVER_HOST2+Constans.Action.Index,
                httpMap,
                new BaseCallBack<>(new TypeToken<BaseBean<IndexBean>>() {}, callback));

    }



    /**
     * Builds the same three-field body as getIndexData but posts to the NewIndex action and parses
     * the reply as NewIndexBean. All values are sent as given. The caller's subscriber must be
     * typed for BaseBean<NewIndexBean>, because that is what the TypeToken below produces.
     */
    public static void getNewIndexData(int cityid, int p, int rows, OnRequestSubscribe<BaseBean<NewIndexBean>> callback) {

        // Chaining works because putBody returns a MapUtils. The whole chain is evaluated before
        // Api.post runs, so the map is complete when the request is made.
        MapUtils httpMap = MapUtils.createToken()
                .putBody("cityid", cityid)
                .putBody("p", p)
                .putBody("rows",rows);

        Api.post(Constans.SERVER_HOST2+Constans.Action.NewIndex,
                httpMap,
                new BaseCallBack<>(new TypeToken<BaseBean<NewIndexBean>>() {}, callback));

    }

    /**
     * Same body and reply type as getNewIndexData, but posted to NewIndexPage. Because both parse
     * NewIndexBean, a screen can show the first page from one call and append later pages from
     * this one without converting types. The p value chooses the page; nothing here checks that it
     * is positive.
     */
    public static void getMoreNewIndexData(int cityid, int p, int rows, OnRequestSubscribe<BaseBean<NewIndexBean>> callback) {

        MapUtils httpMap = MapUtils.createToken()
                .putBody("cityid", cityid)
                .putBody("p", p)
                .putBody("rows",rows);

        Api.post(Constans.SERVER_HOST2+Constans.Action.NewIndexPage,
                httpMap,
                new BaseCallBack<>(new TypeToken<BaseBean<NewIndexBean>>() {}, callback));

    }


    /**
     * 获取根据城市名称获取城市id
     * @param cityname 城市名称
     * @param callback callback
     */


    public static void getCityId(String cityname, OnRequestSubscribe<BaseBean<CityBean>> callback) {

        // The city name goes into the body without a null or empty check, unlike the filtered
        // string fields in the list methods. The reply is a single CityBean and is parsed through
        // the TypeToken below. The host here is HOST, not SERVER_HOST2.
        MapUtils httpMap = MapUtils.createToken()
                .putBody("cityname", cityname);

        Api.post(Constans.HOST+Constans.Action.LOCATION,
                httpMap,
                new BaseCallBack<>(new TypeToken<BaseBean<CityBean>>() {}, callback));

    }


    /**
     * 获取城市列表
     *
     * @param callback callback
     */


    public static void getCityList(OnRequestSubscribe<BaseBean<CityListBean>> callback) {

        // The body holds only what createToken() starts with; no explicit field is added. The
        // reply is parsed as CityListBean.
        MapUtils httpMap = MapUtils.createToken();

        Api.post(Constans.HOST+Constans.Action.GETCITYLIST,
                httpMap,
                new BaseCallBack<>(new TypeToken<BaseBean<CityListBean>>() {}, callback));

    }


    /**
     * 获取小米精选ad
     *
     * @param cityid 城市id
     * @param callback callback
     */


    public static void getSpecialSelectBanner(int cityid,OnRequestSubscribe<BaseBean<AdBannerBean>> callback) {

        // Posts cityid alone to the XIAOMIJINGXUANAD action. The reply is parsed as an
        // AdBannerBean; the same bean type is used by the popularity-list head and the newcomer ad
        // calls further down.
        MapUtils httpMap = MapUtils.createToken()
                .putBody("cityid", cityid);

        Api.post(Constans.HOST+Constans.Action.XIAOMIJINGXUANAD,
                httpMap,
                new BaseCallBack<>(new TypeToken<BaseBean<AdBannerBean>>() {}, callback));

    }

    /**
     * 获取特色精选
     *
     * @param comprehensive 综合排序（-1时不传）
     * @param longitude 经度（-1时不传）
     * @param latitude 纬度（-1时不传）
     * @param screening 筛选
     * @param price 智能排序（-1时不传）
     * @param area_id 区域ID（-1时不传）
     * @param area_lv 区域级别（-1时不传）
     * @param p 页数
     * @param rows 行数
     * @param classify 从上个页面传递过来的分类
     * @param cityid 城市id
     * @param price_section_max 价格筛选最大值
     * @param price_section_min 价格筛选最小值
     * @param callback callback
     */


    public static void getSpecialSelect(long area_id, int area_lv, int cityid, int classify, int comprehensive, double latitude, double longitude, int p, int price, String price_section_max, String price_section_min, int rows, String screening, OnRequestSubscribe<BaseBean<SpecialSelectBean>> callback) {
        // The URL is computed once before the map is filled. The optional filters below are each
        // added only when they differ from their "absent" value, and the paging fields and cityid
        // come last. Because the conditional putBody calls are not reassigned, they rely on
        // putBody adding to httpMap in place; the map posted at the end is the one mutated here.
        String url = Constans.HOST+Constans.Action.XIAOMIJINGXUAN;
        MapUtils httpMap = MapUtils.createToken();

        // A string filter is skipped only when it is null or exactly "". A single space still
        // counts as a value and is sent. The same null-or-empty test guards price_section_max and
        // price_section_min, which are passed as strings so the caller controls formatting (for
        // example "99.5").
        if (screening!=null&&!screening.equals("")){
            httpMap.putBody("screening", screening);
        }
        // -1 is the only value treated as absent; price=0 is sent as price=0. The rule is the same
        // for area_lv, classify and comprehensive just below. A caller that wants the server
        // default must pass -1, not 0.
        if (price!=-1){
            httpMap.putBody("price", price);
        }
        if (price_section_max!=null&&!price_section_max.equals("")){
            httpMap.putBody("price_section_max", price_section_max);
        }
        if (price_section_min!=null&&!price_section_min.equals("")){
            httpMap.putBody("price_section_min", price_section_min);
        }
        // area_id is a long, and the comparison with -1 promotes the int literal, so only -1L is
        // omitted. For example, area_id=0L is sent and area_id=-1L is not.
        if (area_id!=-1){
            httpMap.putBody("area_id", area_id);
        }
        if (area_lv!=-1){
            httpMap.putBody("area_lv", area_lv);
        }
        if (classify!=-1){
            httpMap.putBody("classify", classify);
        }
        if (comprehensive!=-1){
            httpMap.putBody("comprehensive", comprehensive);
        }
        // The coordinates are doubles compared with -1 exactly, so only -1.0 is omitted. A
        // latitude of 0.0 or -1.0000001 is still sent. Each coordinate is checked on its own, so
        // one can be sent without the other if the caller passes -1 for just one.
        if (latitude!=-1){
            httpMap.putBody("latitude", latitude);
        }
        if (longitude!=-1){
            httpMap.putBody("longitude", longitude);
        }

        // p, rows and cityid are always appended, with no sentinel check, so cityid=-1 is sent as
        // -1 here. They are added after the filters; the conditional blocks above never touch
        // these keys, so nothing is overwritten.
        httpMap.putBody("p", p)
                .putBody("rows", rows)
                .putBody("cityid", cityid);

        // The reply type is SpecialSelectBean, which getClassListByMenu below also uses; any
        // change to that bean affects both screens.
        Api.post(url,
                httpMap,
                new BaseCallBack<>(new TypeToken<BaseBean<SpecialSelectBean>>() {}, callback));

    }


    /**
     * 课程筛选分类
     *
     * @param callback callback
     */


    public static void getClassSearch(OnRequestSubscribe<BaseBean<List<ClassSearchBean>>> callback) {

        // Uses create() instead of createToken() and adds no fields. The reply is a JSON list, so
        // the TypeToken names BaseBean<List<ClassSearchBean>>; a subscriber typed for a single
        // bean would not match.
        MapUtils httpMap = MapUtils.create();

        Api.post(Constans.HOST+Constans.Action.KECHENGSHAIXUAN,
                httpMap,
                new BaseCallBack<>(new TypeToken<BaseBean<List<ClassSearchBean>>>() {}, callback));

    }


    /**
     * 活动排序分类
     *
     * @param callback callback
     */
    public static void getActivitySearch(String city,OnRequestSubscribe<BaseBean<List<ClassSearchBean>>> callback) {

        // The city string is sent as given, with no emptiness check. The reply type is the same
        // list of ClassSearchBean used by the other filter-menu calls; only the action and this
        // one field differ.
        MapUtils httpMap = MapUtils.create()
                .putBody("city",city);

        Api.post(Constans.HOST+Constans.Action.ACTIVITYSAIXUAN,
                httpMap,
                new BaseCallBack<>(new TypeToken<BaseBean<List<ClassSearchBean>>>() {}, callback));

    }


    /**
     * 集市筛选分类
     *
     * @param callback callback
     */


    public static void getMarketSearch(OnRequestSubscribe<BaseBean<List<ClassSearchBean>>> callback) {

        // Same shape as getClassSearch (no fields, create(), list reply), posted to the market
        // filter action instead.
        MapUtils httpMap = MapUtils.create();

        Api.post(Constans.HOST+Constans.Action.MARKETSHAIXUAN,
                httpMap,
                new BaseCallBack<>(new TypeToken<BaseBean<List<ClassSearchBean>>>() {}, callback));

    }


    /**
     * 导师页面筛选
     *
     * @param callback callback
     */


    public static void getTutorSearch(OnRequestSubscribe<BaseBean<List<ClassSearchBean>>> callback) {

        // Same shape again, posted to the tutor filter action. All four filter-menu calls share
        // List<ClassSearchBean> as their reply type.
        MapUtils httpMap = MapUtils.create();

        Api.post(Constans.HOST+Constans.Action.DAOSHISHAIXUAN,
                httpMap,
                new BaseCallBack<>(new TypeToken<BaseBean<List<ClassSearchBean>>>() {}, callback));

    }

    /**
     * 获取地区信息
     *
     * @param cityid 城市id
     * @param callback callback
     */


    public static void getArea(int cityid,OnRequestSubscribe<BaseBean<AreaBean>> callback) {

        // Posts cityid to the GETAREA action and parses an AreaBean. The area ids and levels from
        // that bean fit the area_id and area_lv filters of the list calls, which treat -1 as "no
        // area".
        MapUtils httpMap = MapUtils.createToken()
                .putBody("cityid", cityid);

        Api.post(Constans.HOST+Constans.Action.GETAREA,
                httpMap,
                new BaseCallBack<>(new TypeToken<BaseBean<AreaBean>>() {}, callback));

    }


    /**
     * 根据课程二级菜单获取数据
     *
     * @param comprehensive 综合排序（-1时不传）
     * @param longitude 经度（-1时不传）
     * @param latitude 纬度（-1时不传）
     * @param screening 筛选
     * @param price 智能排序（-1时不传）
     * @param area_id 区域ID（-1时不传）
     * @param area_lv 区域级别（-1时不传）
     * @param p 页数
     * @param rows 行数
     * @param classify 二级菜单id
     * @param cityid 城市id
     * @param price_section_max 价格筛选最大值
     * @param price_section_min 价格筛选最小值
     * @param callback callback
     */


    public static void getClassListByMenu(long area_id, int area_lv, int cityid, int classify, int comprehensive, double latitude, double longitude, int p, int price, String price_section_max, String price_section_min, int rows, String screening, OnRequestSubscribe<BaseBean<SpecialSelectBean>> callback) {
        // Mirrors getSpecialSelect field for field, with the same sentinel rules and the same
        // SpecialSelectBean reply; only the action differs. When a filter key is renamed in one of
        // the two methods it has to be renamed in the other, or the two screens will filter
        // differently.
        String url = Constans.HOST+Constans.Action.GETCLASSLISTBYMENU;
        MapUtils httpMap = MapUtils.createToken();

        // Same null-or-"" test as the other string filters: a blank string of spaces still goes
        // out.
        if (screening!=null&&!screening.equals("")){
            httpMap.putBody("screening", screening);
        }
        if (price!=-1){
            httpMap.putBody("price", price);
        }
        if (price_section_max!=null&&!price_section_max.equals("")){
            httpMap.putBody("price_section_max", price_section_max);
        }
        if (price_section_min!=null&&!price_section_min.equals("")){
            httpMap.putBody("price_section_min", price_section_min);
        }
        if (area_id!=-1){
            httpMap.putBody("area_id", area_id);
        }
        if (area_lv!=-1){
            httpMap.putBody("area_lv", area_lv);
        }
        // classify here is the id of the chosen second-level menu. Like the other ints it is
        // omitted only for -1.
        if (classify!=-1){
            httpMap.putBody("classify", classify);
        }
        if (comprehensive!=-1){
            httpMap.putBody("comprehensive", comprehensive);
        }
        // Only exactly -1.0 is dropped for either coordinate, so 0.0 is sent.
        if (latitude!=-1){
            httpMap.putBody("latitude", latitude);
        }
        if (longitude!=-1){
            httpMap.putBody("longitude", longitude);
        }

        // Paging and city are always sent, after all optional fields.
        httpMap.putBody("p", p)
                .putBody("rows", rows)
                .putBody("cityid", cityid);

        Api.post(url,
                httpMap,
                new BaseCallBack<>(new TypeToken<BaseBean<SpecialSelectBean>>() {}, callback));

    }


    /**
     * 根据活动二级菜单获取数据
     *
     * @param comprehensive 综合排序（-1时不传）
     * @param time 时间排序（-1时不传）
     * @param screening 筛选
     * @param price 智能排序（-1时不传）
     * @param keyword 关键字搜索
     * @param p 页数
     * @param rows 行数
     * @param classify 二级菜单id
     * @param callback callback
     */


    public static void getActivityListByMenu(int classify, int comprehensive, String keyword, int p, int price, int rows, String screening, int time, OnRequestSubscribe<BaseBean<ActivityListBean>> callback) {
        // Activity lists take no city, area or coordinates; the optional fields are screening,
        // keyword, price, time, classify and comprehensive. The same sentinels apply: -1 for ints,
        // null or "" for strings.
        String url = Constans.HOST+Constans.Action.GETACTIVITYLISTBYMENU;
        MapUtils httpMap = MapUtils.createToken();

        if (screening!=null&&!screening.equals("")){
            httpMap.putBody("screening", screening);
        }
        // keyword is a free-text search. It is omitted only when null or "", so a string of spaces
        // is sent and may match nothing.
        if (keyword!=null&&!keyword.equals("")){
            httpMap.putBody("keyword", keyword);
        }
        if (price!=-1){
            httpMap.putBody("price", price);
        }
        // time is an int sort flag; -1 leaves it out and 0 is sent.
        if (time!=-1){
            httpMap.putBody("time", time);
        }
        if (classify!=-1){
            httpMap.putBody("classify", classify);
        }
        if (comprehensive!=-1){
            httpMap.putBody("comprehensive", comprehensive);
        }

        // Only p and rows are always present; unlike the course lists there is no cityid.
        httpMap.putBody("p", p)
                .putBody("rows", rows);


        Api.post(url,
                httpMap,
                new BaseCallBack<>(new TypeToken<BaseBean<ActivityListBean>>() {}, callback));

    }


    /**
     * 根据集市三级菜单获取数据
     *
     * @param levelThree 三级菜单id
     * @param sales_priority 销量排序（-1时不传）
     * @param screening 筛选
     * @param price 价格排序（-1时不传）
     * @param p 页数
     * @param rows   行数
     * @param comprehensive 综合排序（-1时不传）
     * @param price_section_max 价格筛选最大值
     * @param price_section_min 价格筛选最小值
     * @param coupon 优惠券商品筛选（为空时不传）
     * @param callback callback
     */


    public static void getGoodsListByMenu(String coupon, int sales_priority, int levelThree, int comprehensive, int p, int price, String price_section_max, String price_section_min, int rows, String screening, OnRequestSubscribe<BaseBean<GoodsListBean>> callback) {
        // Market goods list. The parameter levelThree is sent under the key "classify", and coupon
        // uses TextUtils.isEmpty instead of the manual null-and-"" test.
        String url = Constans.HOST+Constans.Action.GOODSLIST;
        MapUtils httpMap = MapUtils.createToken();

        if (screening!=null&&!screening.equals("")){
            httpMap.putBody("screening", screening);
        }
        if (price!=-1){
            httpMap.putBody("price", price);
        }

        // TextUtils.isEmpty returns true for both null and a zero-length string, so it gives the
        // same outcome as the explicit checks on the other string fields.
        if (!TextUtils.isEmpty(coupon)){
            httpMap.putBody("coupon", coupon);
        }
        if (price_section_max!=null&&!price_section_max.equals("")){
            httpMap.putBody("price_section_max", price_section_max);
        }
        if (price_section_min!=null&&!price_section_min.equals("")){
            httpMap.putBody("price_section_min", price_section_min);
        }
        // sales_priority follows the -1 rule; sorting by sales with 0 would still send the field.
        if (sales_priority!=-1){
            httpMap.putBody("sales_priority", sales_priority);
        }
        // The body key is "classify" even though the parameter is called levelThree; callers pass
        // the third-level menu id here.
        if (levelThree!=-1){
            httpMap.putBody("classify", levelThree);
        }
        if (comprehensive!=-1){
            httpMap.putBody("comprehensive", comprehensive);
        }

        // Paging is always sent. No city or coordinate fields exist for goods.
        httpMap.putBody("p", p)
                .putBody("rows", rows);


        Api.post(url,
                httpMap,
                new BaseCallBack<>(new TypeToken<BaseBean<GoodsListBean>>() {}, callback));

    }

    /**
     * 根据导师二级菜单获取数据
     *
     * @param comprehensive 综合排序（-1时不传）
     * @param longitude 经度（-1时不传）
     * @param latitude 纬度（-1时不传）
     * @param popularity 人气 （-1时不传）
     * @param screening 筛选
     * @param area_id 区域ID（-1时不传）
     * @param area_lv 区域级别（-1时不传）
     * @param cityid 城市id
     * @param p 页数
     * @param rows 行数
     * @param classify 从上个页面传递过来的分类
     * @param callback callback
     */


    public static void getTutorListByMenu(long area_id, int area_lv, int cityid, int classify, int comprehensive, double latitude, double longitude, int p, int popularity, int rows, String screening, OnRequestSubscribe<BaseBean<TutorBean>> callback) {
        // Tutor list. It takes popularity instead of price and has no price range. The area,
        // coordinate, classify and comprehensive rules match the course lists.
        String url = Constans.HOST+Constans.Action.GETTUTORLISTBYMENU;
        MapUtils httpMap = MapUtils.createToken();

        if (screening!=null&&!screening.equals("")){
            httpMap.putBody("screening", screening);
        }

        // popularity is dropped only for -1; other values, including 0, are sent.
        if (popularity!=-1){
            httpMap.putBody("popularity", popularity);
        }
        if (area_id!=-1){
            httpMap.putBody("area_id", area_id);
        }
        if (area_lv!=-1){
            httpMap.putBody("area_lv", area_lv);
        }
        if (classify!=-1){
            httpMap.putBody("classify", classify);
        }
        if (comprehensive!=-1){
            httpMap.putBody("comprehensive", comprehensive);
        }
        if (latitude!=-1){
            httpMap.putBody("latitude", latitude);
        }
        if (longitude!=-1){
            httpMap.putBody("longitude", longitude);
        }

        // p, rows and cityid are unconditional, as in the course lists.
        httpMap.putBody("p", p)
                .putBody("rows", rows)
                .putBody("cityid", cityid);

        Api.post(url,
                httpMap,
                new BaseCallBack<>(new TypeToken<BaseBean<TutorBean>>() {}, callback));

    }


    /**
     * 获取人气榜head
     * @param cityid 城市id
     * @param callback callback
     */


    public static void getSentimentRecommendedHead(int cityid, OnRequestSubscribe<BaseBean<AdBannerBean>> callback) {
        // Fetches the banner head of the popularity list for one city. The reply reuses
        // AdBannerBean.
        String url = Constans.HOST+Constans.Action.GETRENQIBANGDANHEAD;
        MapUtils httpMap = MapUtils.createToken()

        .putBody("cityid", cityid);

        Api.post(url,
                httpMap,
                new BaseCallBack<>(new TypeToken<BaseBean<AdBannerBean>>() {}, callback));

    }


    /**
     * 获取人气榜列表
     * @param type 人气榜类型
     * @param p 页数
     * @param rows 行数
     * @param callback callback
     */


    public static void getSentimentRecommendedList(int p, int rows, int type,OnRequestSubscribe<BaseBean<SentimentBean>> callback) {
        // p, rows and type are all sent as given; type selects which popularity list is returned,
        // and there is no -1 handling here.
        String url = Constans.HOST+Constans.Action.GETRENQIBANGDANLIST;
        MapUtils httpMap = MapUtils.createToken()
                .putBody("p", p)
                .putBody("rows", rows)
                .putBody("type", type);

        Api.post(url,
                httpMap,
                new BaseCallBack<>(new TypeToken<BaseBean<SentimentBean>>() {}, callback));

    }


    /**
     * 冲榜
     *
     * @param id id
     * @param callback callback
     */


    public static void chongBang(int id, OnRequestSubscribe<BaseBean> callback) {
        // Posts just the id. The reply is a bare BaseBean with no payload type, so the subscriber
        // receives only what BaseBean itself holds.
        String url = Constans.HOST+Constans.Action.CHONGBANG;
        MapUtils httpMap = MapUtils.createToken()
                .putBody("id", id);

        Api.post(url,
                httpMap,
                new BaseCallBack<>(new TypeToken<BaseBean>() {}, callback));

    }


    /**
     * 获取新人推荐广告
     *
     * @param cityid 城市id
     * @param callback callback
     */


    public static void getNewPeopleAd(int cityid, OnRequestSubscribe<BaseBean<AdBannerBean>> callback) {
        // Same request and reply shape as getSentimentRecommendedHead (cityid in, AdBannerBean
        // out), posted to the newcomer ad action.
        String url = Constans.HOST+Constans.Action.NEWPEOPLEAD;
        MapUtils httpMap = MapUtils.createToken()

                .putBody("cityid", cityid);

        Api.post(url,
                httpMap,
                new BaseCallBack<>(new TypeToken<BaseBean<AdBannerBean>>() {}, callback));

    }


    /**
     * 获取新人推荐列表
     *
     * @param p 页数
     * @param rows 行数
     * @param callback callback
     */


    public static void getNewPeopleRecommendedList(int p, int rows, OnRequestSubscribe<BaseBean<NewPeopleRecommendedBean>> callback) {
        // Paging only; the reply is NewPeopleRecommendedBean.
        String url = Constans.HOST+Constans.Action.NEWPEOPLEADLIST;
        MapUtils httpMap = MapUtils.createToken()

                .putBody("p", p)
                .putBody("rows", rows);

        Api.post(url,
                httpMap,
                new BaseCallBack<>(new TypeToken<BaseBean<NewPeopleRecommendedBean>>() {}, callback));

    }


    /**
     * 获取最近导师列表
     *
     * @param latitude 纬度
     * @param longitude 经度
     * @param p 页数
     * @param rows 行数
     * @param callback callback
     */


    public static void getNearMentorList(int p, int rows, double latitude, double longitude, OnRequestSubscribe<BaseBean<List<TutorBean.ListBean>>> callback) {
        // Unlike the filtered list calls, latitude and longitude are sent unconditionally, so
        // passing -1 here sends -1 as a coordinate instead of omitting it. The reply is a bare
        // list of TutorBean.ListBean, the nested item type of TutorBean, not a full TutorBean.
        String url = Constans.HOST+Constans.Action.NEARMENTORLIST;
        MapUtils httpMap = MapUtils.createToken()

                .putBody("p", p)
                .putBody("rows", rows)
                .putBody("latitude", latitude)
                .putBody("longitude", longitude);

        Api.post(url,
                httpMap,
                new BaseCallBack<>(new TypeToken<BaseBean<List<TutorBean.ListBean>>>() {}, callback));

    }


    /**
     * 获取课程详情
     *
     * @param id 课程ID
     * @param jid jid（-1时不传）
     * @param callback callback
     */


    public static void getClassDetails(int id,int jid, OnRequestSubscribe<BaseBean<ClassDetailsBean>> callback) {
        // jid is optional (-1 omits it); id is always sent. For example, id=12 and jid=-1 gives
        // {id:12}, while jid=3 gives {jid:3, id:12}.
        String url = Constans.HOST+Constans.Action.CLASSDETAILS;
        MapUtils httpMap = MapUtils.createToken();

        if (jid!=-1){
            httpMap.putBody("jid", jid);
        }
        httpMap.putBody("id", id);

        Api.post(url,
                httpMap,
                new BaseCallBack<>(new TypeToken<BaseBean<ClassDetailsBean>>() {}, callback));

    }


    /**
     * 获取导师详情
     *
     * @param id 导师ID
     * @param jid jid（-1时不传）
     * @param callback callback
     */


    public static void getTutorPage(int id,int jid, OnRequestSubscribe<BaseBean<TutorPageBean>> callback) {
        // Same optional jid rule as getClassDetails, for a tutor page; the reply is TutorPageBean.
        String url = Constans.HOST+Constans.Action.TUTORPAGE;

        MapUtils httpMap = MapUtils.createToken();

        if (jid!=-1){
            httpMap.putBody("jid", jid);
        }
        httpMap.putBody("id", id);

        Api.post(url,
                httpMap,
                new BaseCallBack<>(new TypeToken<BaseBean<TutorPageBean>>() {}, callback));

    }



    /**
     * 发送验证码
     * @param mobile  手机号
     * @param type   验证码类型
     * @param type_r 邀请人类型（-1时不传）
     * @param callback 回调
     */


    public static void sendYzm(String mobile, int type, int type_r,OnRequestSubscribe<BaseBean> callback) {

        // Sends a verification-code request that carries a timestamp and an MD5 signature tied to
        // the phone number. type_r is optional; mobile and type are always sent.
        String url = Constans.HOST+Constans.Action.SENDYZM;
        MapUtils httpMap = MapUtils.createToken();
        // type_r is omitted only for -1; 0 is sent.
        if(type_r != -1){
            httpMap.putBody("type_r", type_r);
        }
        // The timestamp is read once and used both in the body and in the signature, so the two
        // always match. Reading it twice could give different values if the clock ticked between
        // the reads.
        String timestamp = TimeUtil.getTimestamp();
        httpMap.putBody("timestamp", timestamp);
        // 签名：md5(时间戳 + 手机号 + md5((时间戳 - 1000) + 盐))
        String token = timestamp + mobile + Md5Util.stringToMd5((Integer.parseInt(timestamp)-1000)+"YOUR_SIGN_SALT");
        // Worked trace with timestamp "5000" and mobile m: parseInt gives 5000, minus 1000 is
        // 4000, so the inner hash is md5 of "4000" followed by the fixed suffix, call it H. The
        // token is then "5000" + m + H, and sign is md5 of that. parseInt needs the timestamp to
        // be a decimal that fits an int; otherwise NumberFormatException is thrown and nothing is
        // posted. A null mobile is concatenated as the text "null".
        String sign = Md5Util.stringToMd5(token);
        httpMap.putBody("sign", sign);
        // mobile and type are added after the signature is computed. They go into the body, but
        // only mobile also takes part in the signature above.
        httpMap
                .putBody("mobile", mobile)
                .putBody("type", type);

        Api.post(url,
                httpMap,
                new BaseCallBack<>(new TypeToken<BaseBean>() {}, callback));

    }

    /**
     * 登入/注册
     *  @param code 验证吗
     * @param head 头像
     * @param mobile 手机号
     * @param nickname	用户名称
     * @param registrationId 极光registrationId
     * @param jgToken 极光token
     * @param sex 性别（-1时不传）
     * @param token  QQ/微信 获取到的token
     * @param thirdSystemId 第三方系统唯一ID
     * @param type 登录方式
     * @param callback 回调
     */


    public static void login(String code, String head, String mobile, String nickname,String registrationId, int sex, String thirdSystemId,String jgToken, String token, int type, OnRequestSubscribe<BaseBean<LoginBean>> callback) {

        // Handles both phone login and third-party login through one action. Every string field is
        // optional (null or "" omits it), sex uses the -1 rule, and type is always sent. A caller
        // fills only the fields that fit its login type.
        String url = Constans.HOST+Constans.Action.LOGIN;
        MapUtils httpMap = MapUtils.createToken();

        // The verification code is omitted when null or empty, so third-party logins can pass null
        // here.
        if(code!= null&&!code.equals("")){
            httpMap.putBody("code", code);
        }
        if (mobile!= null&&!mobile.equals("")){
            httpMap.putBody("mobile", mobile);
        }
        if (jgToken!= null&&!jgToken.equals("")){
            httpMap.putBody("jgToken", jgToken);
        }
        // The parameter registrationId is sent under the lowercase key "registrationid"; a server
        // lookup under any other spelling would not find it.
        if(registrationId != null&&!registrationId.equals("")){
            httpMap.putBody("registrationid", registrationId);
        }
        // token is the token obtained from the third-party login, not the app's session token.
        if (token!= null&&!token.equals("")){
            httpMap.putBody("token", token);
        }
        if (head!= null&&!head.equals("")){
            httpMap.putBody("head", head);
        }
        if(nickname != null&&!nickname.equals("")){
            httpMap.putBody("nickname", nickname);
        }
        // sex uses -1 as "not given"; 0 is a real value and is sent.
        if(sex!= -1){
            httpMap.putBody("sex", sex);
        }
        if(thirdSystemId!= null&&!thirdSystemId.equals("")){
            httpMap.putBody("thirdSystemId", thirdSystemId);
        }

        // type is always sent because it selects how the server treats the rest of the fields.
        httpMap.putBody("type", type);

        Api.post(url,
                httpMap,
                new BaseCallBack<>(new TypeToken<BaseBean<LoginBean>>() {}, callback));

    }




    /**
     * The body key is spelled "cityi", which differs from the "cityid" used by the other
     * city-scoped calls here. The reply is IndexAllFenLeiBean.
     */
    public static void getAllFenLei(int cityid, OnRequestSubscribe<BaseBean<IndexAllFenLeiBean>> callback) {

        MapUtils httpMap = MapUtils.createToken()
                .putBody("cityi", cityid);

        Api.post(Constans.HOST+Constans.Action.ALLFENLEI,
                httpMap,
                new BaseCallBack<>(new TypeToken<BaseBean<IndexAllFenLeiBean>>() {}, callback));

    }


    /**
     * 关注课程
     * @param id 课程/老师
     * @param type 类型
     * @param callback callback
     */


    public static void careClass(int id, int type, OnRequestSubscribe<BaseBean> callback) {
        // id and type are both sent unconditionally; type tells the server which kind of object id
        // refers to, per the existing parameter notes.
        String url = Constans.HOST+Constans.Action.CARECLASS;
        MapUtils httpMap = MapUtils.createToken()

                .putBody("id", id)
                .putBody("type", type);

        Api.post(url,
                httpMap,
                new BaseCallBack<>(new TypeToken<BaseBean>() {}, callback));

    }


    /**
     *  课程视频页菜单
     *
     * @param callback callback
     */
    public static void getClassVidoeMenu(OnRequestSubscribe<BaseBean<ArrayList<ClassVideoMenuBean>>> callback) {
        // The reply type is ArrayList, not List, so the subscriber must be declared for
        // BaseBean<ArrayList<ClassVideoMenuBean>>. Uses create() and sends no fields.
        String url = Constans.HOST+Constans.Action.CLASSVIDEOMENU;
        MapUtils httpMap = MapUtils.create();
        Api.post(url,
                httpMap,
                new BaseCallBack<>(new TypeToken<BaseBean<ArrayList<ClassVideoMenuBean>>>() {}, callback));
    }

    /**
     * 课程视频页精选
     *
     * @param cityid cityid
     * @param callback callback
     */
    public static void getClassVidoeListAd(int cityid,OnRequestSubscribe<BaseBean<ClassVideoListAdBean>> callback) {

        // Sends cityid on a create() map and parses ClassVideoListAdBean.
        String url = Constans.HOST+Constans.Action.CLASSVIDEOLISTAD;
        MapUtils httpMap = MapUtils.create().putBody("cityid",cityid);
        Api.post(url,
                httpMap,
                new BaseCallBack<>(new TypeToken<BaseBean<ClassVideoListAdBean>>() {}, callback));
    }

    /**
     * 课程视频列表
     *
     * @param category 分类id
     * @param page
     * @param rows
     * @param subscribe
     */
    public static void getClassVidoeList(int category, int page, int rows, OnRequestSubscribe<BaseBean<ClassVideoListBean>> subscribe) {
        // The page number goes out under the key "p", matching the other paged calls. The map is
        // built inline inside the post call, so there is no local to extend.
        Api.post(Constans.HOST + Constans.Action.CLASSVIDEOLIST, MapUtils.create()
                        .putBody("category", category)
                        .putBody("p", page)
                        .putBody("rows", rows)
                ,
                new BaseCallBack<>(new TypeToken<BaseBean<ClassVideoListBean>>() {
                }, subscribe));
    }

    /**
     * 获取全部约课视频首页菜单
     *
     * @param subscribe
     */
    public static void getAllClassListMenu(int id, OnRequestSubscribe<BaseBean<AllClassListMenuBean>> subscribe) {
        // id is optional (-1 omits it), which lets the same call fetch the top-level menu or one
        // branch.
        String url = Constans.HOST + Constans.Action.ALLCLASSMENULIST;
        MapUtils utils = MapUtils.create();
        if (id != -1) {
            utils.putBody("id", id);
        }
        Api.post(url, utils,
                new BaseCallBack<>(new TypeToken<BaseBean<AllClassListMenuBean>>() {
                }, subscribe));
    }

    /**
     * 全部约课视频
     *
     * @param cid
     * @param id
     * @param page
     * @param rows
     * @param subscribe
     */
    public static void getAllClassList(int cid, int id, int page, int rows, OnRequestSubscribe<BaseBean<AllClassListBean>> subscribe) {
        // Both id and cid are always sent, even if -1. Page goes out as "p".
        Api.post(Constans.HOST + Constans.Action.ALLCLASSLIST, MapUtils.create()
                        .putBody("id", id)
                        .putBody("cid", cid)
                        .putBody("p", page)
                        .putBody("rows", rows)
                ,
                new BaseCallBack<>(new TypeToken<BaseBean<AllClassListBean>>() {
                }, subscribe));
    }

    /**
     * 关注导师
     *
     * @param id
     * @param extra 未使用
     * @param subscribe
     */
    public static void careTutor(int id, int extra, int type, OnRequestSubscribe<BaseBean> subscribe) {
        // s_type is a fixed 1 for every call; type is sent as given and chooses the action the
        // server applies. The body holds only id, type and s_type.
        Api.post(Constans.HOST + Constans.Action.CAREDAOSHI, MapUtils.createToken()
                        .putBody("id", id)
                        .putBody("type", type)
                        .putBody("s_type", 1)
                ,
                new BaseCallBack<>(new TypeToken<BaseBean>() {
                }, subscribe));
    }

    /**
     * 获取导师冷知识列表
     *
     * @param id
     * @param subscribe
     */
    public static void getTriviaList(int id, int page, int rows, OnRequestSubscribe<BaseBean<TriviaListBean>> subscribe) {
        // Posts id, p and rows on a create() map and parses TriviaListBean.
        Api.post(Constans.HOST + Constans.Action.TRIVIALIST, MapUtils.create()
                        .putBody("id", id)
                        .putBody("p", page)
                        .putBody("rows", rows)
                ,
                new BaseCallBack<>(new TypeToken<BaseBean<TriviaListBean>>() {
                }, subscribe));
    }

    /**
     * 提交约课订单信息
     *
     * @param cid
     * @param subscribe
     */
    public static void getOrderInfo(int cid, OnRequestSubscribe<BaseBean<ClassOrderInfoBean>> subscribe) {
        // Posts cid on a createToken() map and parses ClassOrderInfoBean, which presumably feeds
        // the order confirmation before sumbitClassOrder.
        Api.post(Constans.HOST + Constans.Action.SUBMITORDER, MapUtils.createToken()
                        .putBody("cid", cid)
                ,
                new BaseCallBack<>(new TypeToken<BaseBean<ClassOrderInfoBean>>() {
                }, subscribe));
    }

    /**
     * 订单提交
     *
     * @param cid
     * @param subscribe
     */
    public static void sumbitClassOrder(String remarks, int cid, int num, OnRequestSubscribe<BaseBean<OrderSn>> subscribe) {
        // remarks is added only when SafeUtil.isStrSafe accepts it; cid and num are always sent.
        // The reply carries an OrderSn, the value later payment calls take as order_code.
        String url = Constans.HOST + Constans.Action.SUBMITCLASSORDER;
        MapUtils utils = MapUtils.createToken();
        if (SafeUtil.isStrSafe(remarks)) {
            utils.putBody("remarks", remarks);
        }
        // cid and num are chained onto the same utils map inside the post call, after the optional
        // remarks field.
        Api.post(url, utils
                        .putBody("cid", cid)
                        .putBody("num", num)
                ,
                new BaseCallBack<>(new TypeToken<BaseBean<OrderSn>>() {
                }, subscribe));
    }

    /**
     * 用余额支付约课订单
     *
     * @param orderCode
     * @param sign
     * @param time
     * @param type
     * @param w
     * @param subscribe
     */
    public static void payClassOrder(String orderCode, String sign, String time, int type, String w, OnRequestSubscribe<BaseBean> subscribe) {
        // All five fields are sent as given. Unlike sendYzm, this method does not compute the sign
        // or time; the caller supplies both already prepared, so they must be produced by the same
        // rule the server checks.
        Api.post(Constans.HOST + Constans.Action.CLASSBLANCEPAY, MapUtils.createToken()
                        .putBody("order_code", orderCode)
                        .putBody("sign", sign)
                        .putBody("time", time)
                        .putBody("type", type)
                        .putBody("w", w)
                ,
                new BaseCallBack<>(new TypeToken<BaseBean>() {
                }, subscribe));
    }

    /**
     * 设置支付密码
     *
     * @param code
     * @param codeToken
     * @param subscribe
     */
    public static void setPayPwdOne(String code, String codeToken, OnRequestSubscribe<BaseBean> subscribe) {
        // First of the two pay-password calls: it sends the verification code and the code_token
        // that came with it. Nothing here enforces calling it before setPayPwdTow; each call is
        // independent.
        Api.post(Constans.HOST + Constans.Action.SETPAYPWDONE, MapUtils.createToken()
                        .putBody("code", code)
                        .putBody("code_token", codeToken)
                ,
                new BaseCallBack<>(new TypeToken<BaseBean>() {
                }, subscribe));
    }

    /**
     * 确认新设置支付密码
     *
     * @param password
     * @param repassword
     * @param subscribe
     */
    public static void setPayPwdTow(String password, String repassword, OnRequestSubscribe<BaseBean> subscribe) {
        // Second pay-password call: sends password and repassword exactly as given. Any comparison
        // between them is left to the caller or the server.
        Api.post(Constans.HOST + Constans.Action.SETPAYPWDTOW, MapUtils.createToken()
                        .putBody("password", password)
                        .putBody("repassword", repassword)
                ,
                new BaseCallBack<>(new TypeToken<BaseBean>() {
                }, subscribe));
    }

    /**
     * 修改绑定手机第一步
     *
     * @param code
     * @param codeToken
     * @param subscribe
     */
    public static void changePhoneOne(String code, String codeToken, OnRequestSubscribe<BaseBean> subscribe) {
        // First step of changing the bound phone, with the same code and code_token fields as
        // setPayPwdOne. The second step is changePhoneTow further down, which adds the new mobile.
        Api.post(Constans.HOST + Constans.Action.CHANGEBINDPHONE, MapUtils.createToken()
                        .putBody("code", code)
                        .putBody("code_token", codeToken)
                ,
                new BaseCallBack<>(new TypeToken<BaseBean>() {
                }, subscribe));
    }

    /**
     * @param code      验证码
     * @param code_type code_token
     * @param mobile    绑定手机
     * @param subscribe
     */
    public static void ThrBinding(String code, String code_type, String mobile, OnRequestSubscribe<BaseBean> subscribe) {
        // The parameter code_type is sent under the key "code_token", next to code and mobile.
        Api.post(Constans.HOST + Constans.Action.THRBINDING, MapUtils.createToken()
                        .putBody("code", code)
                        .putBody("code_token", code_type)
                        .putBody("mobile", mobile)
                ,
                new BaseCallBack<>(new TypeToken<BaseBean>() {
                }, subscribe));
    }

    /**
     * 获取视频详情接口
     *
     * @param id
     * @param subscribe
     */
    public static void getVideoDetails(int id, OnRequestSubscribe<BaseBean<VideoDetailsBean>> subscribe) {
        // Posts id on a createToken() map and parses VideoDetailsBean.
        Api.post(Constans.HOST + Constans.Action.VIDEODETAILS, MapUtils.createToken()
                        .putBody("id", id)
                ,
                new BaseCallBack<>(new TypeToken<BaseBean<VideoDetailsBean>>() {
                }, subscribe));
    }

    /**
     * 点赞列表
     *
     * @param id
     * @param page
     * @param rows
     * @param subscribe
     */
    public static void getVideoZanList(int id, int page, int rows, OnRequestSubscribe<BaseBean<VideoListBean>> subscribe) {
        // Like list for a video on a create() map; the reply is VideoListBean.
        Api.post(Constans.HOST + Constans.Action.VIDEOZANLIST, MapUtils.create()
                        .putBody("id", id)
                        .putBody("p", page)
                        .putBody("rows", rows)
                ,
                new BaseCallBack<>(new TypeToken<BaseBean<VideoListBean>>() {
                }, subscribe));
    }

    /**
     * 动态点赞列表
     *
     * @param id
     * @param page
     * @param rows
     * @param subscribe
     */
    public static void getDynamicZanList(int id, int page, int rows, OnRequestSubscribe<BaseBean<NewDynamicListBean>> subscribe) {
        // Like list for a dynamic post. It mirrors getVideoZanList but parses NewDynamicListBean.
        Api.post(Constans.HOST + Constans.Action.DYNAMICZANLIST, MapUtils.create()
                        .putBody("id", id)
                        .putBody("p", page)
                        .putBody("rows", rows)
                ,
                new BaseCallBack<>(new TypeToken<BaseBean<NewDynamicListBean>>() {
                }, subscribe));
    }

    /**
     * 点赞/取消点赞
     *
     * @param vid
     * @param type
     * @param subscribe
     */
    public static void zanVideo(int vid, int type, OnRequestSubscribe<BaseBean> subscribe) {
        // vid names the video; type selects like or unlike. Both are always sent, and the reply
        // has no payload type.
        Api.post(Constans.HOST + Constans.Action.VIDEOZAN, MapUtils.createToken()
                        .putBody("vid", vid)
                        .putBody("type", type)
                ,
                new BaseCallBack<>(new TypeToken<BaseBean>() {
                }, subscribe));
    }

    /**
     * 获取视频评论
     *
     * @param id
     * @param page
     * @param rows
     * @param subscribe
     */
    public static void getVideoComment(int id, int page, int rows, OnRequestSubscribe<BaseBean<DynamicCommentListBean>> subscribe) {
        // Video comments parsed as DynamicCommentListBean, the same bean used by
        // getDynamicComment.
        Api.post(Constans.HOST + Constans.Action.VIDEOCOMMENTLIST, MapUtils.createToken()
                        .putBody("id", id)
                        .putBody("p", page)
                        .putBody("rows", rows)
                ,
                new BaseCallBack<>(new TypeToken<BaseBean<DynamicCommentListBean>>() {
                }, subscribe));
    }

    /**
     * 获取视频评论列表
     *
     * @param id
     * @param page
     * @param rows
     * @param subscribe
     */
    public static void videoCommentList(int id, int page, int rows, OnRequestSubscribe<BaseBean<NewVideoCommentListBean>> subscribe) {
        // A second video comment call with the same body, posted to a different action and parsed
        // as NewVideoCommentListBean.
        Api.post(Constans.HOST + Constans.Action.videoCommentList, MapUtils.createToken()
                        .putBody("id", id)
                        .putBody("p", page)
                        .putBody("rows", rows)
                ,
                new BaseCallBack<>(new TypeToken<BaseBean<NewVideoCommentListBean>>() {
                }, subscribe));
    }

    /**
     * 获取动态评论
     *
     * @param id
     * @param page
     * @param rows
     * @param subscribe
     */
    public static void getDynamicComment(int id, int page, int rows, OnRequestSubscribe<BaseBean<DynamicCommentListBean>> subscribe) {
        // Dynamic comments with the same body as getVideoComment and the same reply bean; only the
        // action differs.
        Api.post(Constans.HOST + Constans.Action.DYNAMICCOMMENTLIST, MapUtils.createToken()
                        .putBody("id", id)
                        .putBody("p", page)
                        .putBody("rows", rows)
                ,
                new BaseCallBack<>(new TypeToken<BaseBean<DynamicCommentListBean>>() {
                }, subscribe));
    }

    /**
     * 点赞评论接口
     *
     * @param cid
     * @param type
     * @param subscribe
     */
    public static void zanComment(int cid, int type, OnRequestSubscribe<BaseBean> subscribe) {
        // cid and type are always sent; the reply is a bare BaseBean.
        Api.post(Constans.HOST + Constans.Action.ZANCOMMENT, MapUtils.createToken()
                        .putBody("cid", cid)
                        .putBody("type", type)
                ,
                new BaseCallBack<>(new TypeToken<BaseBean>() {
                }, subscribe));
    }

    /**
     * 点赞动态评论接口
     *
     * @param cid
     * @param type
     * @param subscribe
     */
    public static void zanDynamicComment(int cid, int type, OnRequestSubscribe<BaseBean> subscribe) {
        // Same body as zanComment, posted to the dynamic-comment like action.
        Api.post(Constans.HOST + Constans.Action.ZANDYNAMICCOMMENT, MapUtils.createToken()
                        .putBody("cid", cid)
                        .putBody("type", type)
                ,
                new BaseCallBack<>(new TypeToken<BaseBean>() {
                }, subscribe));
    }

    /**
     * 评价点赞
     *
     * @param cid
     * @param id
     * @param type
     * @param subscribe
     */
    public static void fabulousEvaluateApi(int cid, int id, int type, OnRequestSubscribe<BaseBean> subscribe) {
        // Sends cid, id and type unconditionally; all three are needed to name an evaluation and
        // the action on it.
        Api.post(Constans.HOST + Constans.Action.fabulousEvaluateApi, MapUtils.createToken()
                        .putBody("cid", cid)
                        .putBody("id", id)
                        .putBody("type", type)
                ,
                new BaseCallBack<>(new TypeToken<BaseBean>() {
                }, subscribe));
    }

    /**
     * 邀请好友查询和绑定
     *
     * @param mobile
     * @param type
     * @param subscribe
     */
    public static void invitationQueriesAndBindings(String mobile, int type, OnRequestSubscribe<BaseBean<YQRBean>> subscribe) {
        // mobile is added only when SafeUtil.isStrSafe accepts it, so one call can either query
        // (no mobile) or bind (with mobile) depending on type. The reply is YQRBean.
        String url = Constans.HOST + Constans.Action.invitationQueriesAndBindings;
        MapUtils utils = MapUtils.createToken();
        if (SafeUtil.isStrSafe(mobile)) {
            utils.putBody("mobile", mobile);
        }
        Api.post(url, utils
                        .putBody("type", type)
                ,
                new BaseCallBack<>(new TypeToken<BaseBean<YQRBean>>() {
                }, subscribe));
    }

    /**
     * 点赞
     *
     * @param id
     * @param type
     * @param subscribe
     */
    public static void fabulousApi(int id, int type, OnRequestSubscribe<BaseBean> subscribe) {
        // id is optional (-1 omits it); type is always sent and chained inside the post call.
        String url = Constans.HOST + Constans.Action.fabulousApi;
        MapUtils utils = MapUtils.createToken();
        if (id != -1) {
            utils.putBody("id", id);
        }
        Api.post(url, utils.putBody("type", type)
                ,
                new BaseCallBack<>(new TypeToken<BaseBean>() {
                }, subscribe));
    }

    /**
     * 视频评论
     *
     * @param cid
     * @param content
     * @param vid
     * @param subscribe
     */
    public static void commentVideo(int cid, String content, int vid, OnRequestSubscribe<BaseBean<ClassVideoCommentResultBean>> subscribe) {
        // cid is optional: -1 leaves it out, which makes a top-level comment, while a comment id
        // makes a reply. vid and content are always sent, content even when null or empty.
        String url = Constans.HOST + Constans.Action.COMMENTVIDEO;
        MapUtils utils = MapUtils.createToken();
        if (cid != -1) {
            utils.putBody("cid", cid);
        }
        Api.post(url, utils
                        .putBody("vid", vid)
                        .putBody("content", content)
                ,
                new BaseCallBack<>(new TypeToken<BaseBean<ClassVideoCommentResultBean>>() {
                }, subscribe));
    }

    /**
     * 视频评论 获取二级评论列表
     *
     * @param cid
     * @param page
     * @param rows
     * @param subscribe
     */
    public static void VideoCommentSecList(int cid, int page, int rows, OnRequestSubscribe<BaseBean<VideoSecCommentListBean>> subscribe) {
        // Second-level comments of a video comment, paged by p and rows. The reply is
        // VideoSecCommentListBean.
        Api.post(Constans.HOST + Constans.Action.COMMENTVIDEOSEC, MapUtils.createToken()
                        .putBody("cid", cid)
                        .putBody("p", page)
                        .putBody("rows", rows)
                ,
                new BaseCallBack<>(new TypeToken<BaseBean<VideoSecCommentListBean>>() {
                }, subscribe));
    }

    /**
     * 动态评论 获取二级评论列表
     *
     * @param cid
     * @param page
     * @param rows
     * @param subscribe
     */
    public static void DynamicCommentSecList(int cid, int page, int rows, OnRequestSubscribe<BaseBean<VideoSecCommentListBean>> subscribe) {
        // Same request and reply shape as VideoCommentSecList, posted to the dynamic second-level
        // comment action.
        Api.post(Constans.HOST + Constans.Action.COMMENTDYNAMICSEC, MapUtils.createToken()
                        .putBody("cid", cid)
                        .putBody("p", page)
                        .putBody("rows", rows)
                ,
                new BaseCallBack<>(new TypeToken<BaseBean<VideoSecCommentListBean>>() {
                }, subscribe));
    }

    /**
     * 搜索历史记录
     * @param cityId
     * @param type
     * @param subscribe
     */
    public static void getSearchHistoryList(int cityId, int type, OnRequestSubscribe<BaseBean<SearchHistoryListBean>> subscribe) {
        // Both cityid and type are always sent; the reply is a single SearchHistoryListBean.
        Api.post(Constans.HOST + Constans.Action.SEARCHHISTORY, MapUtils.createToken()
                        .putBody("cityid", cityId)
                        .putBody("type", type)
                ,
                new BaseCallBack<>(new TypeToken<BaseBean<SearchHistoryListBean>>() {
                }, subscribe));
    }

    /**
     * 搜索历史记录
     *
     * @param cityId
     * @param subscribe
     */
    public static void searchRecord(int cityId, OnRequestSubscribe<BaseBean<List<SearchHistoryListBean>>> subscribe) {
        // Posts cityid only and parses a list of SearchHistoryListBean, unlike
        // getSearchHistoryList, which returns one bean.
        Api.post(Constans.HOST + Constans.Action.searchRecord, MapUtils.createToken()
                        .putBody("cityid", cityId)
                ,
                new BaseCallBack<>(new TypeToken<BaseBean<List<SearchHistoryListBean>>>() {
                }, subscribe));
    }

    /**
     * 分享图获取好友信息
     * @param subscribe
     */
    public static void inviteUsersToAcquireImages(OnRequestSubscribe<BaseBean<InviteFriendBean>> subscribe) {
        // Sends nothing beyond the createToken() map and parses InviteFriendBean.
        Api.post(Constans.HOST + Constans.Action.inviteUsersToAcquireImages, MapUtils.createToken()
                ,
                new BaseCallBack<>(new TypeToken<BaseBean<InviteFriendBean>>() {
                }, subscribe));
    }


    /**
     * 课程搜索
     * @param areaId
     * @param areaLv
     * @param cityId
     * @param comprehensive
     * @param latitude
     * @param title
     * @param longitude
     * @param page
     * @param price
     * @param priceMax
     * @param priceMin
     * @param rows
     * @param screening
     * @param subscribe
     */
    public static void searchClass(long areaId, int areaLv, int cityId, int comprehensive, double latitude, String title, double longitude, int page, int price, String priceMax, String priceMin, int rows, String screening, OnRequestSubscribe<BaseBean<SearchClassBean>> subscribe) {
        // Course search. It uses the same optional filters as getSpecialSelect, minus classify,
        // and adds the search title. priceMax and priceMin go out as price_section_max and
        // price_section_min.
        String url = Constans.HOST + Constans.Action.CLASSSEARCH;
        MapUtils utils = MapUtils.createToken();
        // The string filter is skipped only for null or "".
        if (screening != null && !screening.equals("")) {
            utils.putBody("screening", screening);
        }
        if (price != -1) {
            utils.putBody("price", price);
        }
        if (priceMax != null && !priceMax.equals("")) {
            utils.putBody("price_section_max", priceMax);
        }
        if (priceMin != null && !priceMin.equals("")) {
            utils.putBody("price_section_min", priceMin);
        }
        // areaId is a long; only -1L is omitted.
        if (areaId != -1) {
            utils.putBody("area_id", areaId);
        }
        if (areaLv != -1) {
            utils.putBody("area_lv", areaLv);
        }
        if (comprehensive != -1) {
            utils.putBody("comprehensive", comprehensive);
        }
        // Only exactly -1.0 is omitted for each coordinate, so 0.0 is sent.
        if (latitude != -1) {
            utils.putBody("latitude", latitude);
        }
        if (longitude != -1) {
            utils.putBody("longitude", longitude);
        }
        // p, rows, cityid and title are always sent; title is not checked for null or empty,
        // unlike the filters above.
        Api.post(url, utils
                        .putBody("p", page)
                        .putBody("rows", rows)
                        .putBody("cityid", cityId)
                        .putBody("title", title)
                ,
                new BaseCallBack<>(new TypeToken<BaseBean<SearchClassBean>>() {
                }, subscribe));
    }

    /**
     * 商品搜索
     * @param salesPriority
     * @param comprehensive
     * @param title
     * @param page
     * @param price
     * @param priceMax
     * @param priceMin
     * @param rows
     * @param screening
     * @param subscribe
     */
    public static void searchGoods(int salesPriority, int comprehensive, String title, int page, int price, String priceMax, String priceMin, int rows, String screening, OnRequestSubscribe<BaseBean<SearchGoodsBean>> subscribe) {
        // Goods search. The optional fields are screening, price, sales_priority, comprehensive
        // and the price range, with the same rules as getGoodsListByMenu; title and paging are
        // always sent.
        String url = Constans.HOST + Constans.Action.SEARCHGOODS;
        MapUtils utils = MapUtils.createToken();
        if (screening != null && !screening.equals("")) {
            utils.putBody("screening", screening);
        }
        if (price != -1) {
            utils.putBody("price", price);
        }
        if (salesPriority != -1) {
            utils.putBody("sales_priority", salesPriority);
        }
        if (comprehensive != -1) {
            utils.putBody("comprehensive", comprehensive);
        }
        if (priceMax != null && !priceMax.equals("")) {
            utils.putBody("price_section_max", priceMax);
        }
        if (priceMin != null && !priceMin.equals("")) {
            utils.putBody("price_section_min", priceMin);
        }
        Api.post(url, utils
                        .putBody("p", page)
                        .putBody("rows", rows)
                        .putBody("title", title)
                ,
                new BaseCallBack<>(new TypeToken<BaseBean<SearchGoodsBean>>() {
                }, subscribe));
    }

    /**
     * 搜索导师
     * @param areaId
     * @param areaLv
     * @param cityId
     * @param title
     * @param comprehensive
     * @param latitude
     * @param longitude
     * @param page
     * @param popularity
     * @param rows
     * @param screening
     * @param subscribe
     */
    public static void searchTutor(long areaId, int areaLv, int cityId, String title, int comprehensive, double latitude, double longitude, int page, int popularity, int rows, String screening, OnRequestSubscribe<BaseBean<SearchTutorBean>> subscribe) {
        // Tutor search. The optional fields are popularity, area, comprehensive and coordinates;
        // p, rows, cityid and title are always sent.
        String url = Constans.HOST + Constans.Action.TUTORSEARCH;
        MapUtils utils = MapUtils.createToken();
        if (screening != null && !screening.equals("")) {
            utils.putBody("screening", screening);
        }
        if (popularity != -1) {
            utils.putBody("popularity", popularity);
        }
        if (areaId != -1) {
            utils.putBody("area_id", areaId);
        }
        if (areaLv != -1) {
            utils.putBody("area_lv", areaLv);
        }
        if (comprehensive != -1) {
            utils.putBody("comprehensive", comprehensive);
        }
        if (latitude != -1) {
            utils.putBody("latitude", latitude);
        }
        if (longitude != -1) {
            utils.putBody("longitude", longitude);
        }
        Api.post(url, utils
                        .putBody("p", page)
                        .putBody("rows", rows)
                        .putBody("cityid", cityId)
                        .putBody("title", title)
                ,
                new BaseCallBack<>(new TypeToken<BaseBean<SearchTutorBean>>() {
                }, subscribe));
    }

    /**
     * 搜索店铺
     * (人气，综合，好评，销量)
     *
     * @param comprehensive
     * @param page
     * @param rows
     * @param popularity
     * @param praise
     * @param salesPriority
     * @param title
     * @param subscribe
     */
    public static void searchShop(int comprehensive, int page, int rows, int popularity, int praise, int salesPriority, String title, OnRequestSubscribe<BaseBean<SearchShopBean>> subscribe) {
        // Shop search. Four sort flags (popularity, comprehensive, praise, sales priority) each
        // use -1 for absent, so a caller sets the one it wants and passes -1 for the rest.
        String url = Constans.HOST + Constans.Action.SEARCHSHOP;
        MapUtils utils = MapUtils.createToken();
        if (popularity != -1) {
            utils.putBody("popularity", popularity);
        }
        if (comprehensive != -1) {
            utils.putBody("comprehensive", comprehensive);
        }
        if (praise != -1) {
            utils.putBody("praise", praise);
        }
        if (salesPriority != -1) {
            utils.putBody("sales_priority", salesPriority);
        }
        // title is sent unconditionally, with page and rows.
        Api.post(url, utils
                        .putBody("p", page)
                        .putBody("rows", rows)
                        .putBody("title", title)
                ,
                new BaseCallBack<>(new TypeToken<BaseBean<SearchShopBean>>() {
                }, subscribe));
    }

    /**
     * <p>描述：接口请求管理类</p>
     * 说明：对外提供接口请求方法，可选参数传 -1 时不提交
     */

    /**获取导师所有评论列表*/
    public static void getTutorAllComment(int conditions, int id, int p, int rows, int tid, OnRequestSubscribe<BaseBean<AllCommentListBean>> subscribe) {
        // conditions and id are optional (-1 omits them); p, rows and tid are always sent. For
        // example, conditions=2, id=-1, tid=7 gives {conditions:2, p, rows, tid:7}.
        String url = Constans.HOST + Constans.Action.TUTORALLCOMMENT;
        MapUtils params = MapUtils.createToken();
        if (conditions != -1) {
            params.putBody("conditions", conditions);
        }
        if (id != -1) {
            params.putBody("id", id);
        }
        params.putBody("p", p);
        params.putBody("rows", rows);
        params.putBody("tid", tid);
        Api.post(url, params, new BaseCallBack<BaseBean<AllCommentListBean>>(new TypeToken<BaseBean<AllCommentListBean>>() {
        }, subscribe));
    }

    /**获取市场所有评论列表*/
    public static void getMarketAllComment(int conditions, int id, int p, int rows, int mid, OnRequestSubscribe<BaseBean<AllCommentListBean>> subscribe) {
        // Only conditions is optional here; id and mid are always sent, unlike getTutorAllComment,
        // where id may be left out.
        String url = Constans.HOST + Constans.Action.MARKETALLEVALUATION;
        MapUtils params = MapUtils.createToken();
        if (conditions != -1) {
            params.putBody("conditions", conditions);
        }
        params.putBody("id", id);
        params.putBody("p", p);
        params.putBody("rows", rows);
        params.putBody("mid", mid);
        Api.post(url, params, new BaseCallBack<BaseBean<AllCommentListBean>>(new TypeToken<BaseBean<AllCommentListBean>>() {
        }, subscribe));
    }

    /**获取活动所有评论列表*/
    public static void getActivityAllComment(int conditions, int id, int p, int rows, int uid, OnRequestSubscribe<BaseBean<AllCommentListBean>> subscribe) {
        // Same shape as getMarketAllComment, with uid in place of mid.
        String url = Constans.HOST + Constans.Action.ACTIVITYALLEVALUATION;
        MapUtils params = MapUtils.createToken();
        if (conditions != -1) {
            params.putBody("conditions", conditions);
        }
        params.putBody("id", id);
        params.putBody("p", p);
        params.putBody("rows", rows);
        params.putBody("uid", uid);
        Api.post(url, params, new BaseCallBack<BaseBean<AllCommentListBean>>(new TypeToken<BaseBean<AllCommentListBean>>() {
        }, subscribe));
    }

    /**点赞*/
    public static void zanDynamic(int type, int id, OnRequestSubscribe<BaseBean> subscribe) {
        // Posts type and id to ZANDYNAMIC and parses a bare BaseBean.
        String url = Constans.HOST + Constans.Action.ZANDYNAMIC;
        MapUtils params = MapUtils.createToken();
        params.putBody("type", type);
        params.putBody("id", id);
        Api.post(url, params, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, subscribe));
    }

    /**点赞返回相应数据*/
    public static void zanDynamicBean(int type, int id, OnRequestSubscribe<BaseBean<DynamicZanBean>> subscribe) {
        // Identical body and action to zanDynamic. The only difference is the reply type,
        // DynamicZanBean, so the subscriber can read the updated like data; keep the two bodies in
        // step.
        String url = Constans.HOST + Constans.Action.ZANDYNAMIC;
        MapUtils params = MapUtils.createToken();
        params.putBody("type", type);
        params.putBody("id", id);
        Api.post(url, params, new BaseCallBack<BaseBean<DynamicZanBean>>(new TypeToken<BaseBean<DynamicZanBean>>() {
        }, subscribe));
    }

    /**删除自己的评论*/
    public static void delMyComment(int id, int cid, int type, OnRequestSubscribe<BaseBean> subscribe) {
        // Posts to the delDynamicComment action with id, cid and type, all unconditional.
        String url = Constans.HOST + Constans.Action.delDynamicComment;
        MapUtils params = MapUtils.createToken();
        params.putBody("id", id);
        params.putBody("cid", cid);
        params.putBody("type", type);
        Api.post(url, params, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, subscribe));
    }

    /**动态评论的二级评论列表*/
    public static void secondLevelCommentList(int cid, int id, int p, int rows,int type, OnRequestSubscribe<BaseBean<SecondLevelCommentListBean>> subscribe) {
        // cid and id are each optional; p, rows and type are always sent. The URL is held in a
        // local called address.
        String address = Constans.HOST + Constans.Action.comment_two_level;
        MapUtils params = MapUtils.createToken();
        if (cid != -1){
            params.putBody("cid", cid);
        }
        if (id != -1){
            params.putBody("id", id);
        }
        params.putBody("p", p);
        params.putBody("rows", rows);
        params.putBody("type", type);
        Api.post(address, params, new BaseCallBack<BaseBean<SecondLevelCommentListBean>>(
                new TypeToken<BaseBean<SecondLevelCommentListBean>>() {}, subscribe));
    }

    /**动态详情中评论*/
    public static void commentDynamic(int cid, String content, int id, OnRequestSubscribe<BaseBean> subscribe) {
        // cid is optional (-1 for a top-level comment); id and content are always sent. The reply
        // is a bare BaseBean.
        String url = Constans.HOST + Constans.Action.COMMENTDYNAMIC;
        MapUtils params = MapUtils.createToken();
        if (cid != -1) {
            params.putBody("cid", cid);
        }
        params.putBody("id", id);
        params.putBody("content", content);
        Api.post(url, params, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, subscribe));
    }

    /**发表文章*/
    public static void postArticle(String artUrl, String content, OnRequestSubscribe<BaseBean> subscribe) {
        // content and artUrl are both sent as given, with no emptiness checks.
        String url=Constans.HOST+ Constans.Action.publishDynamicArticle;
        MapUtils params = MapUtils.createToken();
        params.putBody("content", content);
        params.putBody("artUrl", artUrl);
        Api.post(url, params, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, subscribe));
    }

    /**动态详情中评论（带返回数据）*/
    public static void commentDynamicBean(int cid, String content, int id, int type, OnRequestSubscribe<BaseBean<DynamicCommentBean>> subscribe) {
        // Differs from commentDynamic in action (COMMENTDYNAMIC2), an extra type field, and a
        // DynamicCommentBean reply.
        String url = Constans.HOST + Constans.Action.COMMENTDYNAMIC2;
        MapUtils params = MapUtils.createToken();
        if (cid != -1) {
            params.putBody("cid", cid);
        }
        params.putBody("id", id);
        params.putBody("content", content);
        params.putBody("type", type);
        Api.post(url, params, new BaseCallBack<BaseBean<DynamicCommentBean>>(new TypeToken<BaseBean<DynamicCommentBean>>() {
        }, subscribe));
    }

    /**获取全部动态列表不区分城市*/
    public static void getAllDynamicList(int type, int p, int rows, OnRequestSubscribe<BaseBean<DynamicListBean>> subscribe) {
        // The parameter type goes out under the key "tid", not "type". No city is sent.
        String url = Constans.HOST + Constans.Action.ALLDYNAMILIST;
        MapUtils params = MapUtils.createToken();
        params.putBody("tid", type);
        params.putBody("p", p);
        params.putBody("rows", rows);
        Api.post(url, params, new BaseCallBack<BaseBean<DynamicListBean>>(new TypeToken<BaseBean<DynamicListBean>>() {
        }, subscribe));
    }

    /**动态详情*/
    public static void getDynamicDetails(int id, int p, int rows, OnRequestSubscribe<BaseBean<DynamicDetailsBean>> subscribe) {
        // Posts id together with p and rows; the reply is DynamicDetailsBean.
        String url = Constans.HOST + Constans.Action.DYNAMICDETAILS;
        MapUtils params = MapUtils.createToken();
        params.putBody("id", id);
        params.putBody("p", p);
        params.putBody("rows", rows);
        Api.post(url, params, new BaseCallBack<BaseBean<DynamicDetailsBean>>(new TypeToken<BaseBean<DynamicDetailsBean>>() {
        }, subscribe));
    }

    /**新版动态详情*/
    public static void getDynamicDetails2(int id, OnRequestSubscribe<BaseBean<NewDynamicDetailsBean>> subscribe) {
        // Posts id only and parses NewDynamicDetailsBean; there are no paging fields here, unlike
        // getDynamicDetails.
        String url = Constans.HOST + Constans.Action.DYNAMICDETAILS2;
        MapUtils params = MapUtils.createToken();
        params.putBody("id", id);
        Api.post(url, params, new BaseCallBack<BaseBean<NewDynamicDetailsBean>>(new TypeToken<BaseBean<NewDynamicDetailsBean>>() {
        }, subscribe));
    }

    /**动态列表*/
    public static void getDynamicList(int cityId, int type, int p, int rows, OnRequestSubscribe<BaseBean<DynamicListBean>> subscribe) {
        // type and cityId are each optional (-1 omits them), so cityId=-1 lists across all cities.
        // p and rows are always sent.
        String url = Constans.HOST + Constans.Action.DYNAMICLIST;
        MapUtils params = MapUtils.createToken();
        if (type != -1){
            params.putBody("type", type);
        }
        if (cityId != -1){
            params.putBody("cityid", cityId);
        }
        params.putBody("p", p);
        params.putBody("rows", rows);
        Api.post(url, params, new BaseCallBack<BaseBean<DynamicListBean>>(new TypeToken<BaseBean<DynamicListBean>>() {
        }, subscribe));
    }

    /**动态列表*/
    public static void getDynamicList2(int cityId, int type, int p, int rows, OnRequestSubscribe<BaseBean<DynamicListBean>> subscribe) {
        // Same body logic as getDynamicList, posted to DYNAMICLIST2 and parsed into the same
        // DynamicListBean.
        String url = Constans.HOST + Constans.Action.DYNAMICLIST2;
        MapUtils params = MapUtils.createToken();
        if (type != -1){
            params.putBody("type", type);
        }
        if (cityId != -1){
            params.putBody("cityid", cityId);
        }
        params.putBody("p", p);
        params.putBody("rows", rows);
        Api.post(url, params, new BaseCallBack<BaseBean<DynamicListBean>>(new TypeToken<BaseBean<DynamicListBean>>() {
        }, subscribe));
    }

    /**发现圈*/
    public static void getCircle(int p, int rows, OnRequestSubscribe<BaseBean<CircleBean>> subscribe) {
        // Paging only; the reply is CircleBean.
        String url = Constans.HOST + Constans.Action.CIRCLE;
        MapUtils params = MapUtils.createToken();
        params.putBody("p", p);
        params.putBody("rows", rows);
        Api.post(url, params, new BaseCallBack<BaseBean<CircleBean>>(new TypeToken<BaseBean<CircleBean>>() {
        }, subscribe));
    }

    /**发现圈视频列表*/
    public static void getFindVideo(int p, int rows, OnRequestSubscribe<BaseBean<FindVideoBean>> subscribe) {
        // Paging only; the reply is FindVideoBean.
        String url = Constans.HOST + Constans.Action.FINDVIDEOLIST;
        MapUtils params = MapUtils.createToken();
        params.putBody("p", p);
        params.putBody("rows", rows);
        Api.post(url, params, new BaseCallBack<BaseBean<FindVideoBean>>(new TypeToken<BaseBean<FindVideoBean>>() {
        }, subscribe));
    }

    /**小视频列表*/
    public static void smallVideoList(int p, int rows, OnRequestSubscribe<BaseBean<List<NewVideoListBean>>> subscribe) {
        // The reply is a bare JSON list, so the TypeToken names List<NewVideoListBean>.
        String url = Constans.HOST + Constans.Action.smallVideoList;
        MapUtils params = MapUtils.createToken();
        params.putBody("p", p);
        params.putBody("rows", rows);
        Api.post(url, params, new BaseCallBack<BaseBean<List<NewVideoListBean>>>(new TypeToken<BaseBean<List<NewVideoListBean>>>() {
        }, subscribe));
    }

    /**个人中心基本资料信息*/
    public static void getPersonalData(OnRequestSubscribe<BaseBean<PersonalBean>> subscribe) {
        // Sends only the createToken() map; the reply is PersonalBean.
        String url = Constans.HOST + Constans.Action.PERSONALDATA;
        MapUtils params = MapUtils.createToken();
        Api.post(url, params, new BaseCallBack<BaseBean<PersonalBean>>(new TypeToken<BaseBean<PersonalBean>>() {
        }, subscribe));
    }

    /**市场首页*/
    public static void getMarketIndex(int cityId, int p, int rows, OnRequestSubscribe<BaseBean<MarketIndexBean>> subscribe) {
        // cityid, p and rows are all sent unconditionally; the reply is MarketIndexBean.
        String url = Constans.HOST + Constans.Action.MARKETINDEX;
        MapUtils params = MapUtils.createToken();
        params.putBody("cityid",cityId);
        params.putBody("p",p);
        params.putBody("rows",rows);
        Api.post(url, params, new BaseCallBack<BaseBean<MarketIndexBean>>(new TypeToken<BaseBean<MarketIndexBean>>() {
        }, subscribe));
    }

    /**商品详情*/
    public static void getGoodsDetails(int id, int jid, OnRequestSubscribe<BaseBean<GoodsDetailsBean>> subscribe) {
        // jid is optional, as in getClassDetails; id is always sent.
        String url = Constans.HOST + Constans.Action.GOODSDETAILS;
        MapUtils params = MapUtils.createToken();
        if (jid != -1){
            params.putBody("jid", jid);
        }
        params.putBody("id",id);
        Api.post(url, params, new BaseCallBack<BaseBean<GoodsDetailsBean>>(new TypeToken<BaseBean<GoodsDetailsBean>>() {
        }, subscribe));
    }

    /**收藏*/
    public static void collectionGoods(int type, int id, OnRequestSubscribe<BaseBean> subscribe) {
        // type and id are both sent; type picks the action on the item.
        String url = Constans.HOST + Constans.Action.COLLECTIONGOODS;
        MapUtils params = MapUtils.createToken();
        params.putBody("type", type);
        params.putBody("id",id);
        Api.post(url, params, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, subscribe));
    }

    /**加入购物车*/
    public static void addCart(int id, int num, int sku_id ,int type, OnRequestSubscribe<BaseBean> subscribe) {
        // All four fields are sent as given; sku_id is not filtered, so -1 goes out if passed.
        String url = Constans.HOST + Constans.Action.ADDCART;
        MapUtils params = MapUtils.createToken();
        params.putBody("id",id);
        params.putBody("type",type);
        params.putBody("sku_id",sku_id);
        params.putBody("num",num);
        Api.post(url, params, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, subscribe));
    }

    /**获取订单信息*/
    public static void getGoodsOrderInfo(int cid, int hid, OnRequestSubscribe<BaseBean> subscribe) {
        // cid and hid are always sent; the reply is a bare BaseBean.
        String url = Constans.HOST + Constans.Action.GOODSGETORDERINFO;
        MapUtils params = MapUtils.createToken();
        params.putBody("cid", cid);
        params.putBody("hid", hid);
        Api.post(url, params, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, subscribe));
    }

    /**立即购买*/
    public static void getGoodsOrderInfoBuyNow(int id, int num, int sku_id, int hid, int type, int startId, OnRequestSubscribe<BaseBean<GoodsOrderInfoBuyNowBean>> subscribe) {
        // hid is optional (-1 omits it); id, num, sku_id and type are always sent. The body
        // contains no other fields.
        String url = Constans.HOST + Constans.Action.GOODSORDERINFOBUYNOW;
        MapUtils params = MapUtils.createToken();
        if (hid != -1){
            params.putBody("hid", hid);
        }
        params.putBody("id", id);
        params.putBody("num", num);
        params.putBody("sku_id", sku_id);
        params.putBody("type", type);
        Api.post(url, params, new BaseCallBack<BaseBean<GoodsOrderInfoBuyNowBean>>(new TypeToken<BaseBean<GoodsOrderInfoBuyNowBean>>() {
        }, subscribe));
    }

    /**提交订单*/
    public static void submitGoodsOrderBuyNow(int aid, int hid, int id, int num, String remark, int sku_id, int type, int isUsePoints, OnRequestSubscribe<BaseBean<OrderBuyNowSubmitBean>> subscribe) {
        // remark is optional (null or "" omits it) and hid uses -1 for absent. isUsePoints is
        // always sent as mibi_to_money, so 0 and 1 both reach the server.
        String url = Constans.HOST + Constans.Action.SUBMITGOODSORDERBUYNOW;
        MapUtils params = MapUtils.createToken();
        if(remark != null && !remark.equals("")){
            params.putBody("remark", remark);
        }
        if (hid != -1){
            params.putBody("hid", hid);
        }
        // The parameter isUsePoints maps to the key "mibi_to_money".
        params.putBody("mibi_to_money", isUsePoints);
        params.putBody("aid", aid);
        params.putBody("id", id);
        params.putBody("num", num);
        params.putBody("sku_id", sku_id);
        params.putBody("type", type);
        Api.post(url, params, new BaseCallBack<BaseBean<OrderBuyNowSubmitBean>>(new TypeToken<BaseBean<OrderBuyNowSubmitBean>>() {
        }, subscribe));
    }

    /**地址列表*/
    public static void getAddressList(int p, int rows, OnRequestSubscribe<BaseBean<AddressListBean>> subscribe) {
        // Paging only; the reply is AddressListBean.
        String url = Constans.HOST + Constans.Action.ADDRESSLIST;
        MapUtils params = MapUtils.createToken();
        params.putBody("p", p);
        params.putBody("rows",rows);
        Api.post(url, params, new BaseCallBack<BaseBean<AddressListBean>>(new TypeToken<BaseBean<AddressListBean>>() {
        }, subscribe));
    }

    /**地址详情*/
    public static void getAddressInfo(int id, OnRequestSubscribe<BaseBean<AddressInfoBean>> subscribe) {
        // Posts id and parses AddressInfoBean.
        String url = Constans.HOST + Constans.Action.GETADDRESSINFO;
        MapUtils params = MapUtils.createToken();
        params.putBody("id", id);
        Api.post(url, params, new BaseCallBack<BaseBean<AddressInfoBean>>(new TypeToken<BaseBean<AddressInfoBean>>() {
        }, subscribe));
    }

    /**添加地址*/
    public static void addAddress(String address, int cityId, int countyId, int isDefault, String mobile, String name, int proviceId, OnRequestSubscribe<BaseBean> subscribe) {
        // All seven fields are always sent. isDefault goes out under the key "default" and
        // proviceId under "provinceid".
        String url = Constans.HOST + Constans.Action.ADDADDRESS;
        MapUtils params = MapUtils.createToken();
        params.putBody("address", address);
        params.putBody("cityid", cityId);
        params.putBody("countyid", countyId);
        params.putBody("default", isDefault);
        params.putBody("mobile", mobile);
        params.putBody("name", name);
        params.putBody("provinceid",proviceId);
        Api.post(url, params, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, subscribe));
    }

    /**更新地址*/
    public static void upAddress(String address, int cityId, int countyId, int isDefault, int id, String mobile, String name, int proviceId, OnRequestSubscribe<BaseBean> subscribe) {
        // Same fields as addAddress plus id; all unconditional.
        String url = Constans.HOST + Constans.Action.UPADDRESS;
        MapUtils params = MapUtils.createToken();
        params.putBody("address", address);
        params.putBody("cityid", cityId);
        params.putBody("countyid", countyId);
        params.putBody("default", isDefault);
        params.putBody("id",id);
        params.putBody("mobile", mobile);
        params.putBody("name", name);
        params.putBody("provinceid", proviceId);
        Api.post(url, params, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, subscribe));
    }

    /**删除地址*/
    public static void delAddress(int id, OnRequestSubscribe<BaseBean> subscribe) {
        // Posts id to DELADDRESS; the reply is a bare BaseBean.
        String url = Constans.HOST + Constans.Action.DELADDRESS;
        MapUtils params = MapUtils.createToken();
        params.putBody("id", id);
        Api.post(url, params, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, subscribe));
    }

    /**设置默认地址*/
    public static void defaultAddress(int id, int type, OnRequestSubscribe<BaseBean> subscribe) {
        // id and type are always sent.
        String url = Constans.HOST + Constans.Action.DEFAULTADDRESS;
        MapUtils params = MapUtils.createToken();
        params.putBody("id", id);
        params.putBody("type", type);
        Api.post(url, params, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, subscribe));
    }

    /**热门推荐*/
    public static void getTuijian(int p, int rows, int type, OnRequestSubscribe<BaseBean<ULikeBean>> subscribe) {
        // p, rows and type are sent as given; the reply is ULikeBean, also used by the cart and
        // order-detail recommendation calls.
        String url = Constans.HOST + Constans.Action.PAYTUIJIAN;
        MapUtils params = MapUtils.createToken();
        params.putBody("p", p);
        params.putBody("rows", rows);
        params.putBody("type", type);
        Api.post(url, params, new BaseCallBack<BaseBean<ULikeBean>>(new TypeToken<BaseBean<ULikeBean>>() {
        }, subscribe));
    }

    /**优惠券列表*/
    public static void getCouponsList(int p, int rows, String cid, OnRequestSubscribe<BaseBean<CouponsListBean>> subscribe) {
        // cid here is a String and is sent unconditionally, including null.
        String url = Constans.HOST + Constans.Action.COUPONSLIST;
        MapUtils params = MapUtils.createToken();
        params.putBody("p", p);
        params.putBody("rows", rows);
        params.putBody("cid", cid);
        Api.post(url, params, new BaseCallBack<BaseBean<CouponsListBean>>(new TypeToken<BaseBean<CouponsListBean>>() {
        }, subscribe));
    }

    /**抢购栏列表*/
    public static void getSeckillList(int p, int rows, long classId, OnRequestSubscribe<BaseBean<List<SeckillBean>>> subscribe) {
        // classId is a long and is sent as class_id with no -1 check.
        String url = Constans.HOST + Constans.Action.SECKILLLIST;
        MapUtils params = MapUtils.createToken();
        params.putBody("p", p);
        params.putBody("rows", rows);
        params.putBody("class_id", classId);
        Api.post(url, params, new BaseCallBack<BaseBean<List<SeckillBean>>>(new TypeToken<BaseBean<List<SeckillBean>>>() {
        }, subscribe));
    }
    /**好品栏列表*/
    public static void getGoodGoodsList(int p, int rows, long classId, int follow, OnRequestSubscribe<BaseBean<GoodGoodsListBean>> subscribe) {
        // Like getSeckillList plus follow, all unconditional; the reply is GoodGoodsListBean.
        String url = Constans.HOST + Constans.Action.GOODGOODSLIST;
        MapUtils params = MapUtils.createToken();
        params.putBody("p", p);
        params.putBody("rows", rows);
        params.putBody("class_id", classId);
        params.putBody("follow", follow);
        Api.post(url, params, new BaseCallBack<BaseBean<GoodGoodsListBean>>(new TypeToken<BaseBean<GoodGoodsListBean>>() {
        }, subscribe));
    }


    /**
     * No fields, on a create() map; the reply is SeckillTypeBean.
     */
    public static void getSeckillType(OnRequestSubscribe<BaseBean<SeckillTypeBean>> requestSubscribe){
        Api.post(Constans.HOST + Constans.Action.SECKILLTYPE,MapUtils.create(),new BaseCallBack<>(new TypeToken<BaseBean<SeckillTypeBean>>(){},requestSubscribe));
    }

    /**
     * Same as getSeckillType, posted to the GOODGOODSTYPE action and parsed into the same bean.
     */
    public static void getGoodGoodsType(OnRequestSubscribe<BaseBean<SeckillTypeBean>> requestSubscribe){
        Api.post(Constans.HOST + Constans.Action.GOODGOODSTYPE,MapUtils.create(),new BaseCallBack<>(new TypeToken<BaseBean<SeckillTypeBean>>(){},requestSubscribe));
    }


    /**
     * Posts id on a createToken() map and parses SeckillGoodsDetailsBean.
     */
    public static void getSeckillGoodsDetails(int id,OnRequestSubscribe<BaseBean<SeckillGoodsDetailsBean>> requestSubscribe){
        Api.post(Constans.HOST + Constans.Action.SECKILLGOODSDETAILS,MapUtils.createToken()
                .putBody("id",id),new BaseCallBack<>(new TypeToken<BaseBean<SeckillGoodsDetailsBean>>(){},requestSubscribe));
    }

    /**
     * goodsId goes out as id and orderType as type; all six values are sent unconditionally.
     */
    public static void getBuyNowCouponsList(int goodsId,int num,int p,int rows,int skuId,int orderType,OnRequestSubscribe<BaseBean<CouponsListBean>> requestSubscribe){
        Api.post(Constans.HOST + Constans.Action.BUYNOWCOUPONSLIST,MapUtils.createToken()
                .putBody("id",goodsId)
                .putBody("num",num)
                .putBody("p",p)
                .putBody("rows",rows)
                .putBody("sku_id",skuId)
        .putBody("type",orderType)
                ,new BaseCallBack<>(new TypeToken<BaseBean<CouponsListBean>>(){},requestSubscribe));
    }

    /**
     * hid, id, num, sku_id and type are all sent; orderType goes out under "type".
     */
    public static void replaceBuyNowCoupons(int hid,int id,int num,int skuId,int orderType,OnRequestSubscribe<BaseBean> requestSubscribe){
        Api.post(Constans.HOST + Constans.Action.REPLACECOUPONS,MapUtils.createToken()
                .putBody("id",id)
                .putBody("num",num)
                .putBody("hid",hid)
                .putBody("sku_id",skuId)
                .putBody("type",orderType)
                ,new BaseCallBack<>(new TypeToken<BaseBean>(){},requestSubscribe));
    }

    /**
     * No fields, on a create() map; the reply is MarketAllMenuBean.
     */
    public static void getMarketAllMenu(OnRequestSubscribe<BaseBean<MarketAllMenuBean>> requestSubscribe){
        Api.post(Constans.HOST + Constans.Action.MARKETALLMENU,MapUtils.create(),new BaseCallBack<>(new TypeToken<BaseBean<MarketAllMenuBean>>(){},requestSubscribe));
    }

    /**
     * The parameter id is sent under "cityid".
     */
    public static void getCartYouLike(int id, int page, int rows, OnRequestSubscribe<BaseBean<ULikeBean>> requestSubscribe){
        Api.post(Constans.HOST + Constans.Action.CARTGUESSYOULIKE,MapUtils.createToken().putBody("cityid",id)
                .putBody("p",page)
                .putBody("rows",rows),new BaseCallBack<>(new TypeToken<BaseBean<ULikeBean>>(){},requestSubscribe));
    }

    /**
     * id is optional (-1 omits it); p and rows are always sent. The reply is a list of
     * AllCircleBean.
     */
    public static void getAllCircle(int id,int page,int rows, OnRequestSubscribe<BaseBean<List<AllCircleBean>>> requestSubscribe){
        MapUtils mapUtils = MapUtils.createToken();
        if(id != -1){
            mapUtils.putBody("id",id);
        }

        mapUtils.putBody("p",page).putBody("rows",rows);
        Api.post(Constans.HOST + Constans.Action.ALLCIRCLE,mapUtils,new BaseCallBack<>(new TypeToken<BaseBean<List<AllCircleBean>>>(){},requestSubscribe));
    }

    /**
     * The reply is a bare list of the nested AllCircleBean.Lv2Bean, not of AllCircleBean.
     */
    public static void getMyCircle(int page,int rows, OnRequestSubscribe<BaseBean<List<AllCircleBean.Lv2Bean>>> requestSubscribe){

        Api.post(Constans.HOST + Constans.Action.MYCIRCLE,MapUtils.createToken().putBody("p",page).putBody("rows",rows),new BaseCallBack<>(new TypeToken<BaseBean<List<AllCircleBean.Lv2Bean>>>(){},requestSubscribe));
    }

    /**
     * Sends only the createToken() map; the reply is CartListBean.
     */
    public static void getCartList(OnRequestSubscribe<BaseBean<CartListBean>> requestSubscribe){
        Api.post(Constans.HOST + Constans.Action.CARTLIST,MapUtils.createToken(),new BaseCallBack<>(new TypeToken<BaseBean<CartListBean>>(){},requestSubscribe));
    }

    /**
     * The parameter id goes out under the key "cid".
     */
    public static void deleteCartGoods(int id,OnRequestSubscribe<BaseBean> requestSubscribe){
        Api.post(Constans.HOST + Constans.Action.DELETECARTGOODS,MapUtils.createToken().putBody("cid",id),new BaseCallBack<>(new TypeToken<BaseBean>(){},requestSubscribe));
    }

    /**
     * cid and num are both sent; num is the new quantity as given, with no range check here.
     */
    public static void changeCartGoods(int cid,int num,OnRequestSubscribe<BaseBean> requestSubscribe){
        Api.post(Constans.HOST + Constans.Action.CHANGECARTNUM,MapUtils.createToken().putBody("cid",cid).putBody("num",num),new BaseCallBack<>(new TypeToken<BaseBean>(){},requestSubscribe));
    }

    /**
     * hid uses -1 for absent; mibi_to_money and the cart id string are always sent. cartId is a
     * String, so several cart ids can be passed in one value in whatever format the caller builds.
     */
    public static void getCartGoodsOrder(String cartId,int hid,int mibiToMoney,OnRequestSubscribe<BaseBean<CartGoodsOrderBean>> requestSubscribe){
        MapUtils mapUtils = MapUtils.createToken();
        if (hid != -1){
            mapUtils.putBody("hid",hid);
        }
        mapUtils.putBody("mibi_to_money",mibiToMoney);
        mapUtils.putBody("cid",cartId);
        Api.post(Constans.HOST + Constans.Action.GETCARTGOODSORDER,mapUtils,new BaseCallBack<>(new TypeToken<BaseBean<CartGoodsOrderBean>>(){},requestSubscribe));
    }

    /**
     * Unlike getCartGoodsOrder, hid is a String here and is always sent, as is remark, including
     * null or "".
     */
    public static void submitCartGoodsOrder(int addressId,String cartId,String hid,String remark,int mibiToMoney,OnRequestSubscribe<BaseBean<OrderBuyNowSubmitBean>> requestSubscribe){
        Api.post(Constans.HOST + Constans.Action.SUBMITCARTORDER,MapUtils.createToken()
                        .putBody("aid",addressId)
                        .putBody("cid",cartId)
                        .putBody("hid",hid)
                .putBody("remark",remark)
                .putBody("mibi_to_money",mibiToMoney)
                ,new BaseCallBack<>(new TypeToken<BaseBean<OrderBuyNowSubmitBean>>(){},requestSubscribe));
    }

    /**
     * Each sort flag uses -1 for absent. The if statements have no braces, so each one guards only
     * the single putBody on the next line.
     */
    public static void getShopDetails(long classId,int orderComprehensive, int shopId, int p, int order_price, int rows, int sales_volume, int upNew, OnRequestSubscribe<BaseBean<ShopDetailsBean>> requestSubscribe){
        MapUtils mapUtils = MapUtils.createToken();
        if (orderComprehensive != -1)
        mapUtils.putBody("comprehensive",orderComprehensive);
        if(order_price != -1)
        mapUtils.putBody("price",order_price);
        if(sales_volume != -1)
            mapUtils.putBody("sales_volume",sales_volume);
        if(upNew != -1)
            mapUtils.putBody("up_new",upNew);

            // This chain is not inside any if; it runs on every call and always adds class_id, p,
            // rows and id.
            mapUtils.putBody("class_id",classId).putBody("p",p).putBody("rows",rows).putBody("id",shopId);

        Api.post(Constans.HOST + Constans.Action.SHOPDETAILS,mapUtils,new BaseCallBack<>(new TypeToken<BaseBean<ShopDetailsBean>>() {
        }, requestSubscribe));
    }

    /**
     * Like getShopDetails, but class_id is optional here (-1 omits it), title is added only when
     * SafeUtil.isStrSafe accepts it, and type is always sent. The reply is NewShopDetailsBean.
     */
    public static void marketNewHome(long classId,int orderComprehensive, int shopId, int p, int order_price, int rows, int sales_volume, String title,int type, OnRequestSubscribe<BaseBean<NewShopDetailsBean>> requestSubscribe){
        MapUtils mapUtils = MapUtils.createToken();
        if (orderComprehensive != -1)
            mapUtils.putBody("comprehensive",orderComprehensive);
        if(order_price != -1)
            mapUtils.putBody("price",order_price);
        if(sales_volume != -1)
            mapUtils.putBody("sales_volume",sales_volume);

        // classId is a long, so only -1L is omitted.
        if(classId != -1)
            mapUtils.putBody("class_id",classId);
        if (SafeUtil.isStrSafe(title)){
            mapUtils.putBody("title",title);
        }

        mapUtils.putBody("p",p).putBody("rows",rows).putBody("id",shopId)
        .putBody("type",type);

        Api.post(Constans.HOST + Constans.Action.marketNewHome,mapUtils,new BaseCallBack<>(new TypeToken<BaseBean<NewShopDetailsBean>>() {
        }, requestSubscribe));
    }

    /**
     * shopId is a long, sent as id; collectType goes out as type.
     */
    public static void collectShop(long shopId,int collectType, OnRequestSubscribe<BaseBean> requestSubscribe){
        Api.post(Constans.HOST + Constans.Action.COLLECTSHOP,MapUtils.createToken()
                .putBody("id",shopId)
                .putBody("type",collectType),new BaseCallBack<>(new TypeToken<BaseBean>() {
        }, requestSubscribe));
    }

    /**
     * Uses create(), not createToken(); the reply reuses GoodGoodsListBean.
     */
    public static void getShopDynamicList(long shopId,int page,int count, OnRequestSubscribe<BaseBean<GoodGoodsListBean>> requestSubscribe){
        Api.post(Constans.HOST + Constans.Action.SHOPDYNAMICLIST,MapUtils.create()
                .putBody("id",shopId)
                .putBody("p",page)
                .putBody("rows",count),new BaseCallBack<>(new TypeToken<BaseBean<GoodGoodsListBean>>() {
        }, requestSubscribe));
    }

    /**
     * Same body as getShopDynamicList; the reply is SeckillTypeBean.
     */
    public static void getShopAllType(int shopId,int page,int count, OnRequestSubscribe<BaseBean<SeckillTypeBean>> requestSubscribe){
        Api.post(Constans.HOST + Constans.Action.SHOPALLTYPE,MapUtils.create()
                .putBody("id",shopId)
                .putBody("p",page)
                .putBody("rows",count),new BaseCallBack<>(new TypeToken<BaseBean<SeckillTypeBean>>() {
        }, requestSubscribe));
    }

    /**
     * Sends only the createToken() map; the reply is MineBean.
     */
    public static void getMineInfo(OnRequestSubscribe<BaseBean<MineBean>> requestSubscribe){
        Api.post(Constans.HOST + Constans.Action.MINEHOME,MapUtils.createToken(),new BaseCallBack<>(new TypeToken<BaseBean<MineBean>>() {
        }, requestSubscribe));
    }

    /**
     * userId is optional: -1 leaves out id. p and rows are always sent.
     */
    public static void getFansList(int userId,int page,int rows, OnRequestSubscribe<BaseBean<FansListBean>> requestSubscribe){
        MapUtils mapUtils = MapUtils.createToken();
        if (userId != -1){
            mapUtils.putBody("id",userId);
        }
        mapUtils.putBody("p",page).putBody("rows",rows);
        Api.post(Constans.HOST + Constans.Action.FANSLIST,mapUtils,new BaseCallBack<>(new TypeToken<BaseBean<FansListBean>>() {
        }, requestSubscribe));
    }

    /**
     * Paging only; the reply is a bare list of MyTeamListBean.
     */
    public static void getMyTeamList(int page,int rows, OnRequestSubscribe<BaseBean<List<MyTeamListBean>>> requestSubscribe){
        Api.post(Constans.HOST + Constans.Action.MYTEAMLIST,MapUtils.createToken().putBody("p",page).putBody("rows",rows),new BaseCallBack<>(new TypeToken<BaseBean<List<MyTeamListBean>>>() {
        }, requestSubscribe));
    }


    /**
     * identify is sent as id only when it is not -1.
     */
    public static void getPopularizeDealRecord(int identify,int page,int rows, OnRequestSubscribe<BaseBean<PopularizeDealRecordBean>> requestSubscribe){
        MapUtils mapUtils = MapUtils.createToken();
        if (identify != -1){
            mapUtils.putBody("id",identify);
        }
        mapUtils.putBody("p",page).putBody("rows",rows);
        Api.post(Constans.HOST + Constans.Action.POPULARIZEDEALRECORD,mapUtils,new BaseCallBack<>(new TypeToken<BaseBean<PopularizeDealRecordBean>>() {
        }, requestSubscribe));
    }

    /**
     * Paging only; the reply is PopularizeRecordBean.
     */
    public static void getPopularizeRecord(int page, int rows, OnRequestSubscribe<BaseBean<PopularizeRecordBean>> requestSubscribe){
        Api.post(Constans.HOST + Constans.Action.POPULARIZERECORD,MapUtils.createToken().putBody("p",page).putBody("rows",rows),new BaseCallBack<>(new TypeToken<BaseBean<PopularizeRecordBean>>() {
        }, requestSubscribe));
    }

    /**
     * memberId is always sent here, while getCareList and getFansList leave it out for -1.
     */
    public static void getAllWantPeopleList(int memberId,int page,int rows, OnRequestSubscribe<BaseBean<FansListBean>> requestSubscribe){
        Api.post(Constans.HOST + Constans.Action.ALLWANTPEOPLE,MapUtils.createToken().putBody("id",memberId).putBody("p",page).putBody("rows",rows),new BaseCallBack<>(new TypeToken<BaseBean<FansListBean>>() {
        }, requestSubscribe));
    }

    /**
     * memberId is optional (-1 omits id); the reply reuses FansListBean.
     */
    public static void getCareList(int memberId,int page,int rows, OnRequestSubscribe<BaseBean<FansListBean>> requestSubscribe){
        MapUtils mapUtils = MapUtils.createToken();
        if (memberId != -1){
            mapUtils.putBody("id",memberId);
        }
        mapUtils.putBody("p",page).putBody("rows",rows);
        Api.post(Constans.HOST + Constans.Action.CARELIST,mapUtils,new BaseCallBack<>(new TypeToken<BaseBean<FansListBean>>() {
        }, requestSubscribe));
    }

    /**
     * The reply is a bare list of the nested FansListBean.ListBean.
     */
    public static void userBlacklist(int page, int rows, OnRequestSubscribe<BaseBean<List<FansListBean.ListBean>>> requestSubscribe) {
        Api.post(Constans.HOST + Constans.Action.userBlacklist,MapUtils.createToken().putBody("p",page).putBody("rows",rows),new BaseCallBack<>(new TypeToken<BaseBean<List<FansListBean.ListBean>>>() {
        }, requestSubscribe));
    }

    /**
     * id, type, p and rows are all sent; the reply is a list of ViedoListBean.
     */
    public static void smallVideoListDetails(int page, int rows,int id, int type, OnRequestSubscribe<BaseBean<List<ViedoListBean>>> requestSubscribe){
        Api.post(Constans.HOST + Constans.Action.smallVideoListDetails,MapUtils.createToken().putBody("id",id).putBody("type",type)
                .putBody("p",page).putBody("rows",rows),new BaseCallBack<>(new TypeToken<BaseBean<List<ViedoListBean>>>() {
        }, requestSubscribe));
    }

    /**
     * Posts the browsed dynamic id alone.
     */
    public static void submitUserBrowseDynamicId(int id, OnRequestSubscribe<BaseBean> requestSubscribe){
        Api.post(Constans.HOST + Constans.Action.submitUserBrowseDynamicId,MapUtils.createToken().putBody("id",id)
               ,new BaseCallBack<>(new TypeToken<BaseBean>() {
        }, requestSubscribe));
    }

    /**
     * s_type is a fixed 1 and the value of isCare goes out as type; the body holds id, s_type and
     * type.
     */
    public static void careFans(int memberId,int careType, int isCare, OnRequestSubscribe<BaseBean> requestSubscribe){
        Api.post(Constans.HOST + Constans.Action.CAREFANS,MapUtils.createToken().putBody("id",memberId).putBody("s_type",1)
                                .putBody("type",isCare),new BaseCallBack<>(new TypeToken<BaseBean>() {
        }, requestSubscribe));
    }

    /**
     * collectType goes out as type; p and rows are always sent.
     */
    public static void getMyCollect(int collectType,int page,int rows,OnRequestSubscribe<BaseBean<CollectClassListBean>> requestSubscribe){
        Api.post(Constans.HOST + Constans.Action.MYCOLLECT,MapUtils.createToken().putBody("type",collectType)
                .putBody("p", page).putBody("rows", rows), new BaseCallBack<>(new TypeToken<BaseBean<CollectClassListBean>>() {
        }, requestSubscribe));
    }

    /**
     * selectedType goes out as didset only when SafeUtil.isStrSafe accepts it; operateType is
     * always sent as type.
     */
    public static void privacySettings(int operateType,String selectedType,OnRequestSubscribe<BaseBean<PrivacySettingBean>> requestSubscribe){
        MapUtils mapUtils = MapUtils.createToken();
        if(SafeUtil.isStrSafe(selectedType)){
            mapUtils.putBody("didset",selectedType);
        }
        mapUtils.putBody("type",operateType);

        Api.post(Constans.HOST + Constans.Action.privacySettings,mapUtils,new BaseCallBack<>(new TypeToken<BaseBean<PrivacySettingBean>>() {
        }, requestSubscribe));
    }

    /**
     * Requests an upload token on a create() map signed inline instead of through addBody. The
     * body gets timestamp, sign and type.
     */
    public static void getQiNiuToken(int uploadType, OnRequestSubscribe<BaseBean<QiNiuToken>> requestSubscribe){

        MapUtils mapUtils = MapUtils.create();

        // The timestamp is read once so that the body value and the signature input are the same
        // number.
        String time = TimeUtil.getTimestamp();

        mapUtils.putBody("timestamp",time);

        // sign = md5(timestamp + md5((timestamp - 1000) + secret))
        String md5tempStr = (Integer.parseInt(time) - 1000) + "YOUR_API_SECRET";
        // With time "5000": parseInt gives 5000, minus 1000 is 4000, then "4000" plus the fixed
        // secret suffix is hashed here. The next line puts "5000" in front of that hex digest and
        // the one after hashes it again. parseInt throws NumberFormatException if the timestamp
        // does not fit an int, and then nothing is posted.
        md5tempStr = Md5Util.stringToMd5(md5tempStr);
        md5tempStr = time + md5tempStr;
        md5tempStr = Md5Util.stringToMd5(md5tempStr);
        // The final digest is the sign field; the server would need the same time value, which is
        // sent as "timestamp".
        mapUtils.putBody("sign",md5tempStr);


        mapUtils.putBody("type",uploadType);
        Api.post(Constans.HOST + Constans.Action.QINIUTOKEN,mapUtils,new BaseCallBack<>(new TypeToken<BaseBean<QiNiuToken>>() {
        }, requestSubscribe));
    }


    /**
     * Uses createToken() and no inline signature, and posts to QINIUTOKEN2; type is the only
     * explicit field.
     */
    public static void getQiNiuToken2(int uploadType, OnRequestSubscribe<BaseBean<QiNiuToken>> requestSubscribe){

        MapUtils mapUtils = MapUtils.createToken();

        mapUtils.putBody("type",uploadType);
        Api.post(Constans.HOST + Constans.Action.QINIUTOKEN2,mapUtils,new BaseCallBack<>(new TypeToken<BaseBean<QiNiuToken>>() {
        }, requestSubscribe));
    }


    /**
     * Partial profile update: every field is optional, strings by null or "" and ints by -1, so
     * only the changed fields are sent. sex is a String here, unlike the int sex in login.
     */
    public static void upPersonalData(String autograph, String birthday, int cityid, int countyid, String head, String nickname, int provinceid, String sex, OnRequestSubscribe<BaseBean> requestSubscribe){


        MapUtils mapUtils = MapUtils.createToken();

        if(autograph != null && !autograph.equals("")){
            mapUtils.putBody("autograph",autograph);
        }
        if(birthday != null && !birthday.equals("")){
            mapUtils.putBody("birthday",birthday);
        }
        if(head != null && !head.equals("")){
            mapUtils.putBody("head",head);
        }
        if(nickname != null && !nickname.equals("")){
            mapUtils.putBody("nickname",nickname);
        }
        if(sex != null && !sex.equals("")){
            mapUtils.putBody("sex",sex);
        }
        // cityid, countyid and provinceid are checked separately, so a caller can send one region
        // level without the others.
        if(cityid != -1){
            mapUtils.putBody("cityid",cityid);
        }
        if(countyid != -1){
            mapUtils.putBody("countyid",countyid);
        }
        if(provinceid != -1){
            mapUtils.putBody("provinceid",provinceid);
        }

        Api.post(Constans.HOST + Constans.Action.UPPERSONALDATA,mapUtils,new BaseCallBack<>(new TypeToken<BaseBean>() {
        }, requestSubscribe));
    }

    /**
     * Paging only; the reply is TransactionRecordBean.
     */
    public static void getTransactionRecord(int page,int rows, OnRequestSubscribe<BaseBean<TransactionRecordBean>> requestSubscribe){
        Api.post(Constans.HOST + Constans.Action.TRANSACTIONRECORD,MapUtils.createToken().putBody("p",page).putBody("rows",rows),new BaseCallBack<>(new TypeToken<BaseBean<TransactionRecordBean>>() {
        }, requestSubscribe));
    }

    /**
     * Encapsulation interface method
     */

    // ============================================================提现记录=========================================================

    public static void getWithdrawalRecord(int p, int row, OnRequestSubscribe<BaseBean<WithdrawalRecordBean>> onSubscribe) {
        // The parameter row is sent under "rows".
        Api.post(Constans.HOST + Constans.Action.WITHDRAWALRECORD, MapUtils.createToken().putBody("p", p).putBody("rows", row),
                new BaseCallBack<BaseBean<WithdrawalRecordBean>>(new TypeToken<BaseBean<WithdrawalRecordBean>>() {
                }, onSubscribe));
    }

    /**
     * Posts id and parses TransactionRecordDetailsBean.
     */
    public static void getTransactionRecordDetails(int id, OnRequestSubscribe<BaseBean<TransactionRecordDetailsBean>> onSubscribe) {
        Api.post(Constans.HOST + Constans.Action.TRANSACTIONRECORDDETAILS, MapUtils.createToken().putBody("id", id),
                new BaseCallBack<BaseBean<TransactionRecordDetailsBean>>(new TypeToken<BaseBean<TransactionRecordDetailsBean>>() {
                }, onSubscribe));
    }

    /**
     * Posts id and parses ApplyMoneyDetailsBean.
     */
    public static void getApplyMoneyDetails(int id, OnRequestSubscribe<BaseBean<ApplyMoneyDetailsBean>> onSubscribe) {
        Api.post(Constans.HOST + Constans.Action.APPLYMONEYDETAILS, MapUtils.createToken().putBody("id", id),
                new BaseCallBack<BaseBean<ApplyMoneyDetailsBean>>(new TypeToken<BaseBean<ApplyMoneyDetailsBean>>() {
                }, onSubscribe));
    }

    /**
     * Sends only the createToken() map; the reply is SignInfoBean.
     */
    public static void getSignInfo(OnRequestSubscribe<BaseBean<SignInfoBean>> onSubscribe) {
        Api.post(Constans.HOST + Constans.Action.GETSIGNINFO, MapUtils.createToken(),
                new BaseCallBack<BaseBean<SignInfoBean>>(new TypeToken<BaseBean<SignInfoBean>>() {
                }, onSubscribe));
    }

    // ============================================================美币商城=========================================================
    public static void getMiBMall(OnRequestSubscribe<BaseBean<MiBMallBean>> onSubscribe) {
        // Sends only the createToken() map; the reply is MiBMallBean.
        Api.post(Constans.HOST + Constans.Action.GETMIBMALL, MapUtils.createToken(),
                new BaseCallBack<BaseBean<MiBMallBean>>(new TypeToken<BaseBean<MiBMallBean>>() {
                }, onSubscribe));
    }

    public static void getMiBDetails(int p, int row, OnRequestSubscribe<BaseBean<MiBDetailsBean>> onSubscribe) {
        // row is sent as rows.
        Api.post(Constans.HOST + Constans.Action.MIBDETAILS, MapUtils.createToken().putBody("p", p).putBody("rows", row),
                new BaseCallBack<BaseBean<MiBDetailsBean>>(new TypeToken<BaseBean<MiBDetailsBean>>() {
                }, onSubscribe));
    }

    public static void getMiBRecord(int p, int row, OnRequestSubscribe<BaseBean<MiBRecordBean>> onSubscribe) {
        // Same paging body as getMiBDetails, posted to the MIBRECORD action.
        Api.post(Constans.HOST + Constans.Action.MIBRECORD, MapUtils.createToken().putBody("p", p).putBody("rows", row),
                new BaseCallBack<BaseBean<MiBRecordBean>>(new TypeToken<BaseBean<MiBRecordBean>>() {
                }, onSubscribe));
    }

    public static void getMiBGoodsDetails(int id, OnRequestSubscribe<BaseBean<MiBMallGoodsDetailsBean>> onSubscribe) {
        // Uses create(), not createToken(); posts the goods id.
        Api.post(Constans.HOST + Constans.Action.MIBGOODSDETAILS, MapUtils.create().putBody("id", id),
                new BaseCallBack<BaseBean<MiBMallGoodsDetailsBean>>(new TypeToken<BaseBean<MiBMallGoodsDetailsBean>>() {
                }, onSubscribe));
    }

    public static void submitMiBGoods(int id, int aid, int num, String remark, OnRequestSubscribe<BaseBean<OrderSn>> onSubscribe) {
        // id, aid, remark and num are all sent; remark is not checked for null or empty.
        Api.post(Constans.HOST + Constans.Action.MIBGOODSSUBMITORDER,
                MapUtils.createToken().putBody("id", id).putBody("aid", aid).putBody("remark", remark).putBody("num", num),
                new BaseCallBack<BaseBean<OrderSn>>(new TypeToken<BaseBean<OrderSn>>() {
                }, onSubscribe));
    }

    public static void getMiBGoodsOrder(int id, int num, OnRequestSubscribe<BaseBean<MiBGoodsOrderBean>> onSubscribe) {
        // Posts id and num and parses MiBGoodsOrderBean, which comes before submitMiBGoods in the
        // order flow.
        Api.post(Constans.HOST + Constans.Action.MIBGOODSORDER,
                MapUtils.createToken().putBody("id", id).putBody("num", num),
                new BaseCallBack<BaseBean<MiBGoodsOrderBean>>(new TypeToken<BaseBean<MiBGoodsOrderBean>>() {
                }, onSubscribe));
    }

    public static void getMiBAllGoods(int p, int row, int type, OnRequestSubscribe<BaseBean<MiBAllGoodsListBean>> onSubscribe) {
        // p, rows and type are all sent; type selects the goods category.
        Api.post(Constans.HOST + Constans.Action.MIBALLGOODSLIST,
                MapUtils.createToken().putBody("p", p).putBody("rows", row)
                        .putBody("type", type),
                new BaseCallBack<BaseBean<MiBAllGoodsListBean>>(new TypeToken<BaseBean<MiBAllGoodsListBean>>() {
                }, onSubscribe));
    }

    // ============================================================我的足迹=========================================================
    public static void getMyTrackList(int p, int row, int type, OnRequestSubscribe<BaseBean<MyTrackListBean>> onSubscribe) {
        // Footprint list: p, rows and type are always sent.
        Api.post(Constans.HOST + Constans.Action.MYTRACKLIST,
                MapUtils.createToken().putBody("p", p).putBody("rows", row)
                        .putBody("type", type),
                new BaseCallBack<BaseBean<MyTrackListBean>>(new TypeToken<BaseBean<MyTrackListBean>>() {
                }, onSubscribe));
    }

    public static void clearMyTrack(int type, OnRequestSubscribe<BaseBean> onSubscribe) {
        // Posts type alone to CLEARTRACK; type chooses which footprint kind is cleared.
        Api.post(Constans.HOST + Constans.Action.CLEARTRACK, MapUtils.createToken().putBody("type", type),
                new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
                }, onSubscribe));

    }

    public static void delMyTrack(String id, int type, OnRequestSubscribe<BaseBean> onSubscribe) {
        // id is a String here and is sent as given, with type.
        Api.post(Constans.HOST + Constans.Action.DELTRACK, MapUtils.createToken().putBody("id", id).putBody("type", type),
                new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
                }, onSubscribe));

    }

    public static void getMyVideoList(int p, int rows, OnRequestSubscribe<BaseBean<MyVideoListBean>> onSubscribe) {
        // Paging only; the reply is MyVideoListBean.
        Api.post(Constans.HOST + Constans.Action.MYVIDEOLIST, MapUtils.createToken().putBody("p", p).putBody("rows", rows),
                new BaseCallBack<BaseBean<MyVideoListBean>>(new TypeToken<BaseBean<MyVideoListBean>>() {
                }, onSubscribe));

    }

    // ============================================================我的优惠券=========================================================

    /**
     * 兑换优惠券
     *
     * @param code
     * @param onSubscribe
     */
    public static void exchangeCoupons(String code, OnRequestSubscribe<BaseBean> onSubscribe) {
        // Posts the redeem code as given; the reply is a bare BaseBean.
        Api.post(Constans.HOST + Constans.Action.EXCHANGECOUPONS, MapUtils.createToken().putBody("code", code),
                new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
                }, onSubscribe));


    }

    /**
     * 获取我的优惠券列表
     *
     * @param status
     * @param p
     * @param rows
     * @param onSubscribe
     */
    public static void getMyCouponsList(int status, int p, int rows, OnRequestSubscribe<BaseBean<MyCouponsListBean>> onSubscribe) {
        // status, p and rows are all sent; status filters which coupons return.
        Api.post(Constans.HOST + Constans.Action.MYCPOPONSLIST,
                MapUtils.createToken()
                        .putBody("status", status)
                        .putBody("p", p)
                        .putBody("rows", rows),
                new BaseCallBack<BaseBean<MyCouponsListBean>>(new TypeToken<BaseBean<MyCouponsListBean>>() {
                }, onSubscribe));


    }

    /**
     * 获取优惠券中心
     *
     * @param p
     * @param rows
     * @param onSubscribe
     */
    public static void geCouponsCenter(int p, int rows, OnRequestSubscribe<BaseBean<CouponsCenterBean>> onSubscribe) {
        // Paging only; the reply is CouponsCenterBean.
        Api.post(Constans.HOST + Constans.Action.CPOPONSCENTER,
                MapUtils.createToken()
                        .putBody("p", p)
                        .putBody("rows", rows),
                new BaseCallBack<BaseBean<CouponsCenterBean>>(new TypeToken<BaseBean<CouponsCenterBean>>() {
                }, onSubscribe));
    }

    /**
     * 领取优惠券中心优惠券
     *
     * @param id
     * @param onSubscribe
     */
    public static void exchangeCenterCoupons(int id, OnRequestSubscribe<BaseBean> onSubscribe) {
        // Posts the coupon id to claim it.
        Api.post(Constans.HOST + Constans.Action.EXCHANGECENTERCOUPONS,
                MapUtils.createToken()
                        .putBody("id", id),
                new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
                }, onSubscribe));
    }
    // ============================================================我的课程订单=========================================================

    /**
     * 获取课程订单列表
     *
     * @param page
     * @param rows
     * @param status
     * @param onSubscribe
     */
    public static void getClassOrderList(final int page, final int rows, final int status, OnRequestSubscribe<BaseBean<ClassOrderListBean>> onSubscribe) {
        // The parameters are final but are only read; status filters the list and is always sent.
        Api.post(Constans.HOST + Constans.Action.CLASSORDERLIST,
                MapUtils.createToken()
                        .putBody("p", page)
                        .putBody("rows", rows)
                        .putBody("status", status),
                new BaseCallBack<BaseBean<ClassOrderListBean>>(new TypeToken<BaseBean<ClassOrderListBean>>() {
                }, onSubscribe));


    }

    /**
     * 课程订单详情
     *
     * @param id
     * @param onSubscribe
     */
    public static void getClassOrderDetails(int id, OnRequestSubscribe<BaseBean<ClassOrderDetailsBean>> onSubscribe) {
        // Posts id and parses ClassOrderDetailsBean.
        Api.post(Constans.HOST + Constans.Action.CLASSORDERDETAILS,
                MapUtils.createToken()
                        .putBody("id", id),
                new BaseCallBack<BaseBean<ClassOrderDetailsBean>>(new TypeToken<BaseBean<ClassOrderDetailsBean>>() {
                }, onSubscribe));


    }

    /**
     * 活动订单详情
     *
     * @param id
     * @param onSubscribe
     */
    public static void getActivityOrderDetails(int id, OnRequestSubscribe<BaseBean<ActivityOrderDetailsBean>> onSubscribe) {
        // Posts id and parses ActivityOrderDetailsBean.
        Api.post(Constans.HOST + Constans.Action.ACTIVITYORDERDETAILS,
                MapUtils.createToken()
                        .putBody("id", id),
                new BaseCallBack<BaseBean<ActivityOrderDetailsBean>>(new TypeToken<BaseBean<ActivityOrderDetailsBean>>() {
                }, onSubscribe));
    }

    /**
     * 删除课程订单
     *
     * @param id
     * @param onSubscribe
     */
    public static void delClassOrder(int id, OnRequestSubscribe<BaseBean> onSubscribe) {
        // Posts id to DELCLASSORDER.
        Api.post(Constans.HOST + Constans.Action.DELCLASSORDER,
                MapUtils.createToken()
                        .putBody("id", id),
                new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
                }, onSubscribe));
    }

    public static void clear_search_record(OnRequestSubscribe<BaseBean> onSubscribe) {
        // Sends only the createToken() map; the server clears the search history tied to the
        // session.
        Api.post(Constans.HOST + Constans.Action.clear_search_record, MapUtils.createToken(),
                new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
                }, onSubscribe));
    }

    /**
     * 删除活动订单
     *
     * @param id
     * @param onSubscribe
     */
    public static void delActivityOrder(int id, OnRequestSubscribe<BaseBean> onSubscribe) {
        // Posts id to DELACTIVITYORDER.
        Api.post(Constans.HOST + Constans.Action.DELACTIVITYORDER,
                MapUtils.createToken()
                        .putBody("id", id),
                new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
                }, onSubscribe));
    }

    /**
     * 删除集市订单
     *
     * @param id
     * @param onSubscribe
     */
    public static void delMarketOrder(int id, OnRequestSubscribe<BaseBean> onSubscribe) {
        // Posts id to DELMARKETRDER.
        Api.post(Constans.HOST + Constans.Action.DELMARKETRDER,
                MapUtils.createToken()
                        .putBody("id", id),
                new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
                }, onSubscribe));
    }

    /**
     * 提醒发货
     *
     * @param id
     * @param onSubscribe
     */
    public static void tixingfahuo(int id, OnRequestSubscribe<BaseBean> onSubscribe) {
        // Posts id to TIXINGFAHUO.
        Api.post(Constans.HOST + Constans.Action.TIXINGFAHUO,
                MapUtils.createToken()
                        .putBody("id", id),
                new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
                }, onSubscribe));
    }

    /**
     * 取消集市订单
     *
     * @param id
     * @param onSubscribe
     */
    public static void cancelMarketOrder(int id, OnRequestSubscribe<BaseBean> onSubscribe) {
        // Posts id to CANCELMARKETORDER.
        Api.post(Constans.HOST + Constans.Action.CANCELMARKETORDER,
                MapUtils.createToken()
                        .putBody("id", id),
                new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
                }, onSubscribe));
    }


    /**
     * 延长收货
     *
     * @param id
     * @param onSubscribe
     */
    public static void yanchangshouhuo(int id, OnRequestSubscribe<BaseBean> onSubscribe) {
        // Posts id to YANCHANGSHOUHUO.
        Api.post(Constans.HOST + Constans.Action.YANCHANGSHOUHUO,
                MapUtils.createToken()
                        .putBody("id", id),
                new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
                }, onSubscribe));
    }

    /**
     * 确认收货
     *
     * @param id
     * @param pwd
     * @param onSubscribe
     */
    public static void sureShouHuo(int id, String pwd, OnRequestSubscribe<BaseBean> onSubscribe) {
        // id and pwd are both sent; pwd is passed through exactly as the caller supplied it.
        Api.post(Constans.HOST + Constans.Action.SURESHOUHUO,
                MapUtils.createToken()
                        .putBody("id", id)
                        .putBody("pwd", pwd),
                new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
                }, onSubscribe));
    }


    /**
     * 课程订单优惠券信息
     *
     * @param id
     * @param code_id -1 sends no code_id
     * @param onSubscribe
     */
    public static void getClassOrderQuan(int id, int code_id, OnRequestSubscribe<BaseBean<ClassOrderQuanBean>> onSubscribe) {
        // code_id is added only when not -1; id is chained on inside the post call, so it is
        // always present.
        String url = Constans.HOST + Constans.Action.CLASSORDERQUAN;
        MapUtils mapUtils = MapUtils.createToken();
        if (code_id != -1) {
            mapUtils.putBody("code_id", code_id);
        }
        Api.post(url, mapUtils.putBody("id", id),
                new BaseCallBack<BaseBean<ClassOrderQuanBean>>(new TypeToken<BaseBean<ClassOrderQuanBean>>() {
                }, onSubscribe));
    }

    /**
     * 选择活动订单优惠券
     *
     * @param id
     * @param code_id -1 sends no code_id
     * @param onSubscribe
     */
    public static void getActivityOrderQuan(int id, int code_id, OnRequestSubscribe<BaseBean<ActivityOrderQuanBean>> onSubscribe) {
        // Same rule as getClassOrderQuan, for activity orders.
        String url = Constans.HOST + Constans.Action.ACTIVITYORDERQUAN;
        MapUtils mapUtils = MapUtils.createToken();
        if (code_id != -1) {
            mapUtils.putBody("code_id", code_id);
        }
        Api.post(url, mapUtils.putBody("id", id),
                new BaseCallBack<BaseBean<ActivityOrderQuanBean>>(new TypeToken<BaseBean<ActivityOrderQuanBean>>() {
                }, onSubscribe));
    }

    /**
     * 选择优惠券后显示价格解析
     *
     * @param id
     * @param quan_id
     * @param onSubscribe
     */
    public static void getClassOrderBackDetails(int id, int quan_id, OnRequestSubscribe<BaseBean<ClassOrderBackBean>> onSubscribe) {
        // quan_id goes out under the key "qid".
        Api.post(Constans.HOST + Constans.Action.CLASSORDERBACKDETAILS,
                MapUtils.createToken()
                        .putBody("id", id)
                        .putBody("qid", quan_id),
                new BaseCallBack<BaseBean<ClassOrderBackBean>>(new TypeToken<BaseBean<ClassOrderBackBean>>() {
                }, onSubscribe));
    }

    /**
     * 选择优惠券后显示价格解析
     *
     * @param id
     * @param quan_id
     * @param onSubscribe
     */
    public static void getActivityOrderBackDetails(int id, int quan_id, OnRequestSubscribe<BaseBean<ActivityOrderBackBean>> onSubscribe) {
        // Same as getClassOrderBackDetails, for activity orders, with the same qid key.
        Api.post(Constans.HOST + Constans.Action.ACTIVITYORDERBACKDETAILS,
                MapUtils.createToken()
                        .putBody("id", id)
                        .putBody("qid", quan_id),
                new BaseCallBack<BaseBean<ActivityOrderBackBean>>(new TypeToken<BaseBean<ActivityOrderBackBean>>() {
                }, onSubscribe));
    }


    /**
     * 课程订单退款
     *
     * @param id
     * @param onSubscribe
     */
    public static void getClassOrderRefundDetails(int id, OnRequestSubscribe<BaseBean<ClassOrderRefundBean>> onSubscribe) {
        // Posts id and parses ClassOrderRefundBean.
        Api.post(Constans.HOST + Constans.Action.CLASSORDERREFUND,
                MapUtils.createToken()
                        .putBody("id", id),
                new BaseCallBack<BaseBean<ClassOrderRefundBean>>(new TypeToken<BaseBean<ClassOrderRefundBean>>() {
                }, onSubscribe));
    }

    /**
     * 活动订单退款
     *
     * @param id
     * @param onSubscribe
     */
    public static void getActivityOrderRefundDetails(int id, OnRequestSubscribe<BaseBean<ActivityOrderRefundBean>> onSubscribe) {
        // Posts id and parses ActivityOrderRefundBean.
        Api.post(Constans.HOST + Constans.Action.ACTIVITYORDERREFUND,
                MapUtils.createToken()
                        .putBody("id", id),
                new BaseCallBack<BaseBean<ActivityOrderRefundBean>>(new TypeToken<BaseBean<ActivityOrderRefundBean>>() {
                }, onSubscribe));
    }

    /**
     * 退款申请
     *
     * @param id
     * @param code_id
     * @param refund_cause
     * @param onSubscribe
     */
    public static void postClassOrderRefund(int id, String code_id, String refund_cause, OnRequestSubscribe<BaseBean> onSubscribe) {
        // code_id (a String) goes out as qid; refund_cause is sent unchecked.
        Api.post(Constans.HOST + Constans.Action.POSTCLASSORDERREFUND,
                MapUtils.createToken()
                        .putBody("id", id)
                        .putBody("qid", code_id)
                        .putBody("refund_cause", refund_cause),
                new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
                }, onSubscribe));
    }

    /**
     * 活动订单退款申请
     *
     * @param id
     * @param code_id
     * @param refund_cause
     * @param onSubscribe
     */
    public static void postActivityOrderRefund(int id, String code_id, String refund_cause, OnRequestSubscribe<BaseBean> onSubscribe) {
        // Same body as postClassOrderRefund, posted to the activity refund action.
        Api.post(Constans.HOST + Constans.Action.POSTACTIVITYORDERREFUND,
                MapUtils.createToken()
                        .putBody("id", id)
                        .putBody("qid", code_id)
                        .putBody("refund_cause", refund_cause),
                new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
                }, onSubscribe));
    }


    /**
     * 进行评价
     *
     * @param id      sent as evaluate
     * @param quality 级别
     * @param onSubscribe
     */
    public static void postEvaluation(String id, int quality, OnRequestSubscribe<BaseBean> onSubscribe) {
        // The id goes out as "evaluate" and quality as "type".
        Api.post(Constans.HOST + Constans.Action.POSTEVALUATION,
                MapUtils.createToken()
                        .putBody("evaluate", id)
                        .putBody("type", quality),
                new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
                }, onSubscribe));

    }

    /**
     * 取消课程订单退款
     */
    public static void cancelClassRefund(int id, OnRequestSubscribe<BaseBean> onSubscribe) {
        // Posts id to CANCELCLASSREFUND.
        Api.post(Constans.HOST + Constans.Action.CANCELCLASSREFUND,
                MapUtils.createToken()
                        .putBody("id", id),
                new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
                }, onSubscribe));

    }

    /**
     * 取消活动订单退款
     */
    public static void cancelActivityRefund(int id, OnRequestSubscribe<BaseBean> onSubscribe) {
        // Posts id to CANCELACTIVITYREFUND.
        Api.post(Constans.HOST + Constans.Action.CANCELACTIVITYREFUND,
                MapUtils.createToken()
                        .putBody("id", id),
                new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
                }, onSubscribe));

    }

    /**
     * 搜索课程订单
     *
     * @param keyword
     * @param page
     * @param rows
     * @param status  TYPE
     * @param onSubscribe
     */
    public static void searchClassOrder(String keyword, int page, int rows, int status, OnRequestSubscribe<BaseBean<SearchClassOrderBean>> onSubscribe) {
        // status is sent under the key "type"; keyword is sent even when null or empty.
        Api.post(Constans.HOST + Constans.Action.SEARCHCLASSORDER,
                MapUtils.createToken()
                        .putBody("keyword", keyword)
                        .putBody("p", page)
                        .putBody("rows", rows)
                        .putBody("type", status),
                new BaseCallBack<BaseBean<SearchClassOrderBean>>(new TypeToken<BaseBean<SearchClassOrderBean>>() {
                }, onSubscribe));

    }

    /**
     * 搜索活动订单
     *
     * @param keyword
     * @param page
     * @param rows
     * @param status  TYPE
     * @param onSubscribe
     */
    public static void searchActivityOrder(String keyword, int page, int rows, int status, OnRequestSubscribe<BaseBean<SearchActivityOrderBean>> onSubscribe) {
        // Same body as searchClassOrder, posted to the activity search action.
        Api.post(Constans.HOST + Constans.Action.SEARCHACTIVITYORDER,
                MapUtils.createToken()
                        .putBody("keyword", keyword)
                        .putBody("p", page)
                        .putBody("rows", rows)
                        .putBody("type", status),
                new BaseCallBack<BaseBean<SearchActivityOrderBean>>(new TypeToken<BaseBean<SearchActivityOrderBean>>() {
                }, onSubscribe));
    }

    //================================================================我的集市订单================================================================

    /**
     * 获取我的集市订单列表
     *
     * @param p
     * @param rows
     * @param status
     * @param onSubscribe
     */
    public static void getMarketOrderList(int p, int rows, int status, OnRequestSubscribe<BaseBean<MarketOrderListBean>> onSubscribe) {
        // p, rows and status are all sent; status filters the market order list.
        Api.post(Constans.HOST + Constans.Action.GETMARKETORDERLIST,
                MapUtils.createToken().putBody("p", p)
                        .putBody("rows", rows)
                        .putBody("status", status),
                new BaseCallBack<BaseBean<MarketOrderListBean>>(new TypeToken<BaseBean<MarketOrderListBean>>() {
                }, onSubscribe));
    }


    /**
     * 获取市场订单详情
     *
     * @param id
     * @param onRequestSubscribe
     */
    public static void getMarketOrderDetails(int id, OnRequestSubscribe<BaseBean<MarketOrderDetailsBean>> onRequestSubscribe) {
        // Posts id and parses MarketOrderDetailsBean.
        String murl = Constans.HOST + Constans.Action.GETMARKETORDERDETAILS;
        MapUtils body = MapUtils.createToken()
                .putBody("id", id);  // 市场订单
        Api.post(murl
                , body, new BaseCallBack<BaseBean<MarketOrderDetailsBean>>(new TypeToken<BaseBean<MarketOrderDetailsBean>>() {
        }, onRequestSubscribe));
    }

    /**
     * 市场订单详情推荐列表
     *
     * @param p
     * @param rows
     * @param onRequestSubscribe
     */
    public static void getMarketOrdeRecommended(int p, int rows, int cityid,
                                                OnRequestSubscribe<BaseBean<ULikeBean>> onRequestSubscribe) {
        // cityid is optional (-1 omits it); p and rows are always sent.
        String murl = Constans.HOST + Constans.Action.MARKETORDERDETAILSRECOMMENDED;
        MapUtils body = MapUtils.createToken();
        if (cityid != -1) body.putBody("cityid", cityid);
        body.putBody("p", p)
                .putBody("rows", rows);  // 市场订单
        Api.post(murl
                , body, new BaseCallBack<BaseBean<ULikeBean>>(new TypeToken<BaseBean<ULikeBean>>() {
        }, onRequestSubscribe));
    }

    /**
     * 主要用于服务订单搜索结果
     *
     * @param keyword
     * @param p
     * @param rows
     * @param type
     * @param onRequestSubscribe
     */
    public static void getClassOrderSearchResult(String keyword, int p, int rows, int type, OnRequestSubscribe<BaseBean<ClassOrderListBean>> onRequestSubscribe) {
        // keyword and type are always sent; the reply reuses ClassOrderListBean from the plain
        // order list.
        String murl = Constans.HOST + Constans.Action.CLASSORDERSEARCHRESUIL;
        MapUtils body = MapUtils.createToken()
                .putBody("p", p)
                .putBody("rows", rows)
                .putBody("keyword", keyword)
                .putBody("type", type);
        Api.post(murl
                , body, new BaseCallBack<BaseBean<ClassOrderListBean>>(new TypeToken<BaseBean<ClassOrderListBean>>() {
        }, onRequestSubscribe));
    }

    /**
     * 主要用于活动订单搜索结果
     *
     * @param keyword
     * @param p
     * @param rows
     * @param type
     * @param onRequestSubscribe
     */
    public static void getActivityOrderSearchResult(String keyword, int p, int rows, int type, OnRequestSubscribe<BaseBean<ActivityOrderListBean>> onRequestSubscribe) {
        // Same body as getClassOrderSearchResult; the reply is ActivityOrderListBean.
        String murl = Constans.HOST + Constans.Action.ACTIVITYORDERSEARCHRESUIL;
        MapUtils body = MapUtils.createToken()
                .putBody("p", p)
                .putBody("rows", rows)
                .putBody("keyword", keyword)
                .putBody("type", type);
        Api.post(murl
                , body, new BaseCallBack<BaseBean<ActivityOrderListBean>>(new TypeToken<BaseBean<ActivityOrderListBean>>() {
        }, onRequestSubscribe));
    }

    /**
     * 主要用于市场订单搜索结果
     *
     * @param keyword
     * @param p
     * @param rows
     * @param onRequestSubscribe
     */
    public static void getMarketOrderSearchResult(String keyword, int p, int rows, OnRequestSubscribe<BaseBean<MarketOrderListBean>> onRequestSubscribe) {
        // No type field here, unlike the class and activity search results.
        String murl = Constans.HOST + Constans.Action.MARKETORDERSEARCHRESUIL;
        MapUtils body = MapUtils.createToken()
                .putBody("p", p)
                .putBody("rows", rows)
                .putBody("keyword", keyword);
        Api.post(murl
                , body, new BaseCallBack<BaseBean<MarketOrderListBean>>(new TypeToken<BaseBean<MarketOrderListBean>>() {
        }, onRequestSubscribe));
    }

    /**
     * 商品广场订单查看物流信息
     *
     * @param id
     * @param status
     * @param type
     * @param onRequestSubscribe
     */
    public static void getMarketOrderLogistics(int id, int status, int type, OnRequestSubscribe<BaseBean<MarketOrderLogisticsBean>> onRequestSubscribe) {
        // id, status and type are all sent; the reply is MarketOrderLogisticsBean, which
        // getMibOrderLogistics also uses.
        String murl = Constans.HOST + Constans.Action.MARKETORDERLOGISTICS;
        MapUtils body = MapUtils.createToken()
                .putBody("id", id)
                .putBody("status", status)
                .putBody("type", type);
        Api.post(murl
                , body, new BaseCallBack<BaseBean<MarketOrderLogisticsBean>>(new TypeToken<BaseBean<MarketOrderLogisticsBean>>() {
        }, onRequestSubscribe));
    }

    /**
     * 提交退款退货申请获取信息
     *
     * @param cid
     * @param onRequestSubscribe
     */
    public static void getApplyRefundInfo(int cid, OnRequestSubscribe<BaseBean<ApplyRefundInfoBean>> onRequestSubscribe) {
        // Posts cid and parses ApplyRefundInfoBean.
        String murl = Constans.HOST + Constans.Action.APPLYREFUNDINFO;
        MapUtils body = MapUtils.createToken()
                .putBody("cid", cid);
        Api.post(murl
                , body, new BaseCallBack<BaseBean<ApplyRefundInfoBean>>(new TypeToken<BaseBean<ApplyRefundInfoBean>>() {
        }, onRequestSubscribe));
    }

    /**
     * 市场订单申请退款
     *
     * @param cid
     * @param is_refund_style
     * @param refund_cause
     * @param refund_explain
     * @param onRequestSubscribe
     */
    public static void postMarketRefund(int cid, int is_refund_style, String refund_cause, String refund_explain,
                                        String refund_img, OnRequestSubscribe<BaseBean> onRequestSubscribe) {
        // All five fields are sent unconditionally; refund_img is one string, so several images
        // must be packed into it by the caller.
        String murl = Constans.HOST + Constans.Action.POSTMARKETREFUND;
        MapUtils body = MapUtils.createToken()
                .putBody("cid", cid)
                .putBody("is_refund_style", is_refund_style)
                .putBody("refund_cause", refund_cause)
                .putBody("refund_explain", refund_explain)
                .putBody("refund_img", refund_img);  // 图片凭证
        Api.post(murl
                , body, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, onRequestSubscribe));
    }

    /**
     * 市场订单获取退款详情
     *
     * @param cid
     * @param onRequestSubscribe
     */
    public static void getMarketRefundDetails(int cid, OnRequestSubscribe<BaseBean<MarketRefundDetailsBean>> onRequestSubscribe) {
        // Posts cid and parses MarketRefundDetailsBean.
        String murl = Constans.HOST + Constans.Action.MARKETREFUNDDETAILS;
        MapUtils body = MapUtils.createToken()
                .putBody("cid", cid);
        Api.post(murl
                , body, new BaseCallBack<BaseBean<MarketRefundDetailsBean>>(new TypeToken<BaseBean<MarketRefundDetailsBean>>() {
        }, onRequestSubscribe));
    }

    /**
     * 市场订单取消退款
     *
     * @param rid                退款id
     * @param onRequestSubscribe
     */
    public static void cancelMarketRefund(int rid, OnRequestSubscribe<BaseBean> onRequestSubscribe) {
        // rid is the refund id from the refund details, not the order id.
        String murl = Constans.HOST + Constans.Action.CANCELMARKETREFUND;
        MapUtils body = MapUtils.createToken()
                .putBody("rid", rid);
        Api.post(murl
                , body, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, onRequestSubscribe));
    }

    /**
     * 申请市场订单平台介入
     *
     * @param rid                退款id
     * @param onRequestSubscribe
     */
    public static void applyZhongCai(int rid, OnRequestSubscribe<BaseBean> onRequestSubscribe) {
        // Posts rid to APPLYZHONGCAI.
        String murl = Constans.HOST + Constans.Action.APPLYZHONGCAI;
        MapUtils body = MapUtils.createToken()
                .putBody("rid", rid);
        Api.post(murl
                , body, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, onRequestSubscribe));
    }

    /**
     * 获取物流公司信息
     *
     * @param onRequestSubscribe
     */
    public static void getWuLiu(OnRequestSubscribe<BaseBean<List<WuLiuBean>>> onRequestSubscribe) {
        // Uses create() and no fields; the reply is a bare list of WuLiuBean.
        String murl = Constans.HOST + Constans.Action.WULIUGONGSI;
        MapUtils body = MapUtils.create();
        Api.post(murl
                , body, new BaseCallBack<BaseBean<List<WuLiuBean>>>(new TypeToken<BaseBean<List<WuLiuBean>>>() {
        }, onRequestSubscribe));
    }

    /**
     * 提交物流信息
     *
     * @param explain
     * @param kid
     * @param number
     * @param rid
     * @param onRequestSubscribe
     */
    public static void postWuLiuInfo(String explain, int kid, String number, int rid, OnRequestSubscribe<BaseBean> onRequestSubscribe) {
        // explain, kid, number and rid are all sent; kid is presumably an id from getWuLiu's list.
        String murl = Constans.HOST + Constans.Action.POSTWULIUINFO;
        MapUtils body = MapUtils.createToken()
                .putBody("explain", explain)
                .putBody("kid", kid)
                .putBody("number", number)
                .putBody("rid", rid);
        Api.post(murl
                , body, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, onRequestSubscribe));
    }

    /**
     * 获取协商历史
     *
     * @param rid                退款id
     * @param onRequestSubscribe
     */
    public static void getNegotiationHistory(int rid, OnRequestSubscribe<BaseBean<List<NegotiationHistoryBean>>> onRequestSubscribe) {
        // type is a fixed 1 for every call.
        String murl = Constans.HOST + Constans.Action.NEGOTIATIONHISTORY;
        MapUtils body = MapUtils.createToken()
                .putBody("rid", rid)
                .putBody("type", 1);
        Api.post(murl
                , body, new BaseCallBack<BaseBean<List<NegotiationHistoryBean>>>(new TypeToken<BaseBean<List<NegotiationHistoryBean>>>() {
        }, onRequestSubscribe));
    }

    /**
     * 获取绑定银行卡列表
     *
     * @param p
     * @param rows
     * @param onRequestSubscribe
     */
    public static void getBankCardList(int p, int rows, OnRequestSubscribe<BaseBean<BankCardListBean>> onRequestSubscribe) {
        // Paging only; the reply is BankCardListBean.
        String murl = Constans.HOST + Constans.Action.BANKCARDLIST;
        MapUtils body = MapUtils.createToken()
                .putBody("p", p)
                .putBody("rows", rows);
        Api.post(murl
                , body, new BaseCallBack<BaseBean<BankCardListBean>>(new TypeToken<BaseBean<BankCardListBean>>() {
        }, onRequestSubscribe));
    }

    /**
     * 获取绑定支付宝账户列表
     *
     * @param onRequestSubscribe
     */
    public static void getAliAccountList(int id, int p, int rows, OnRequestSubscribe<BaseBean<AliAccountBean>> onRequestSubscribe) {
        // Here p and rows are optional too: each of id, p and rows is left out when -1, so passing
        // all -1 sends only the createToken() map.
        String murl = Constans.HOST + Constans.Action.ALIACCOUNTLIST;
        MapUtils body = MapUtils.createToken();
        if (id != -1) body.putBody("id", id);
        if (p != -1) body.putBody("p", p);
        if (rows != -1) body.putBody("rows", rows);
        Api.post(murl
                , body, new BaseCallBack<BaseBean<AliAccountBean>>(new TypeToken<BaseBean<AliAccountBean>>() {
        }, onRequestSubscribe));
    }

    /**
     * 添加银行卡第一步
     *
     * @param bank_number
     * @param name
     * @param onRequestSubscribe
     */
    public static void addBankCardStepOne(String bank_number, String name,
                                          OnRequestSubscribe<BaseBean<AddBankCardStepOneBean>> onRequestSubscribe) {
        // Posts bank_number and name unchecked; the reply is AddBankCardStepOneBean.
        String murl = Constans.HOST + Constans.Action.ADDBANKCARSTEPONE;
        MapUtils body = MapUtils.createToken()
                .putBody("bank_number", bank_number)
                .putBody("name", name);
        Api.post(murl
                , body, new BaseCallBack<BaseBean<AddBankCardStepOneBean>>(new TypeToken<BaseBean<AddBankCardStepOneBean>>() {
        }, onRequestSubscribe));
    }

    /**
     * 添加银行卡第二步
     *
     * @param bank_name
     * @param bank_number
     * @param bank_site
     * @param city
     * @param code_token
     * @param d_code
     * @param name
     * @param province
     * @param onRequestSubscribe
     */
    public static void addBankCardStepTow(String bank_name, String bank_number, String bank_site, int city,
                                          String code_token, String d_code, String name, int province,
                                          OnRequestSubscribe<BaseBean> onRequestSubscribe) {
        // All eight fields are sent unconditionally, code_token and d_code included.
        String murl = Constans.HOST + Constans.Action.ADDBANKCARSTEPTOW;
        MapUtils body = MapUtils.createToken()
                .putBody("bank_name", bank_name)
                .putBody("bank_number", bank_number)
                .putBody("bank_site", bank_site)
                .putBody("city", city)
                .putBody("code_token", code_token)
                .putBody("d_code", d_code)
                .putBody("name", name)
                .putBody("province", province);
        Api.post(murl
                , body, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, onRequestSubscribe));
    }


    /**
     * 获取余额
     *
     * @param onRequestSubscribe
     */
    public static void getBalance(OnRequestSubscribe<BaseBean<BalanceCodeBean>> onRequestSubscribe) {
        // Sends only the createToken() map; the reply is BalanceCodeBean.
        String murl = Constans.HOST + Constans.Action.GETBALANCE;
        MapUtils body = MapUtils.createToken();
        Api.post(murl
                , body, new BaseCallBack<BaseBean<BalanceCodeBean>>(new TypeToken<BaseBean<BalanceCodeBean>>() {
        }, onRequestSubscribe));
    }


    /**
     * 获取申请提现界面详情
     *
     * @param onRequestSubscribe
     */
    public static void getApplyMoneyInfo(OnRequestSubscribe<BaseBean<ApplyMoneyInfoBean>> onRequestSubscribe) {
        // Sends only the createToken() map; the reply is ApplyMoneyInfoBean.
        String murl = Constans.HOST + Constans.Action.APPLYMONEY;
        MapUtils body = MapUtils.createToken();
        Api.post(murl
                , body, new BaseCallBack<BaseBean<ApplyMoneyInfoBean>>(new TypeToken<BaseBean<ApplyMoneyInfoBean>>() {
        }, onRequestSubscribe));
    }


    /**
     * 提交提现 用银行卡
     *
     * @param money
     * @param pwd
     * @param yid
     * @param onRequestSubscribe
     */
    public static void postApplyMoneyInfo(String money, String pwd, int yid,
                                          OnRequestSubscribe<BaseBean> onRequestSubscribe) {
        // money is a String so the caller keeps its decimal text, for example "12.50"; pwd and yid
        // are always sent.
        String murl = Constans.HOST + Constans.Action.POSTAPPLYMONEY;
        MapUtils body = MapUtils.createToken()
                .putBody("money", money)
                .putBody("pwd", pwd)
                .putBody("yid", yid);
        Api.post(murl
                , body, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, onRequestSubscribe));
    }

    /**
     * 提现 用支付宝
     *
     * @param money
     * @param pwd
     * @param yid
     * @param onRequestSubscribe
     */
    public static void postApplyMoneyByAli(String money, String pwd, int yid,
                                           OnRequestSubscribe<BaseBean> onRequestSubscribe) {
        // Same body as postApplyMoneyInfo, posted to APPLYALIGET.
        String murl = Constans.HOST + Constans.Action.APPLYALIGET;
        MapUtils body = MapUtils.createToken()
                .putBody("money", money)
                .putBody("pwd", pwd)
                .putBody("yid", yid);
        Api.post(murl
                , body, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, onRequestSubscribe));
    }

    /**
     * 提交申请佣金兑换余额
     *
     * @param price
     * @param pwd
     * @param onRequestSubscribe
     */
    public static void postApplyBrokerage(String price, String pwd, OnRequestSubscribe<BaseBean> onRequestSubscribe) {
        // price and pwd are sent as given.
        String murl = Constans.HOST + Constans.Action.APPLYBROKERAGE;
        MapUtils body = MapUtils.createToken()
                .putBody("price", price)
                .putBody("pwd", pwd);
        Api.post(murl
                , body, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, onRequestSubscribe));
    }

    /**
     * 评价
     *
     * @param id
     * @param type
     * @param onRequestSubscribe
     */
    public static void getEvaluationInfo(int id, int type, OnRequestSubscribe<BaseBean<EvaluationInfoBean>> onRequestSubscribe) {
        // id and type are sent; the reply is EvaluationInfoBean.
        String murl = Constans.HOST + Constans.Action.EVALUATIONINFO;
        MapUtils body = MapUtils.createToken()
                .putBody("id", id)
                .putBody("type", type);
        Api.post(murl
                , body, new BaseCallBack<BaseBean<EvaluationInfoBean>>(new TypeToken<BaseBean<EvaluationInfoBean>>() {
        }, onRequestSubscribe));
    }

    /**
     * 修改手机第二步
     *
     * @param code
     * @param code_token
     * @param mobile
     * @param onRequestSubscribe
     */
    public static void changePhoneTow(String code, String code_token, String mobile, OnRequestSubscribe<BaseBean> onRequestSubscribe) {
        // Second step after changePhoneOne: it sends the code, the code_token and the new mobile
        // together.
        String murl = Constans.HOST + Constans.Action.CHANGEBINDPHTOW;
        MapUtils body = MapUtils.createToken()
                .putBody("code", code)
                .putBody("code_token", code_token)    //验证码标记
                .putBody("mobile", mobile);
        Api.post(murl
                , body
                , new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, onRequestSubscribe));
    }

    /**
     * 删除银行卡
     *
     * @param id                 银行卡id
     * @param onRequestSubscribe
     */
    public static void delBankCard(int id, OnRequestSubscribe<BaseBean> onRequestSubscribe) {
        // Posts the card id to DELBANKCARD.
        String murl = Constans.HOST + Constans.Action.DELBANKCARD;
        MapUtils body = MapUtils.createToken()
                .putBody("id", id);
        Api.post(murl
                , body
                , new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, onRequestSubscribe));
    }

    /**
     * 删除支付账户
     *
     * @param id                 账户id
     * @param onRequestSubscribe
     */
    public static void delAliAccount(int id, OnRequestSubscribe<BaseBean> onRequestSubscribe) {
        // Posts the account id to DELALIACCOUNT.
        String murl = Constans.HOST + Constans.Action.DELALIACCOUNT;
        MapUtils body = MapUtils.createToken()
                .putBody("id", id);
        Api.post(murl
                , body
                , new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, onRequestSubscribe));
    }

    /**
     * 检验城市json版本
     *
     * @param onRequestSubscribe
     */
    public static void isNewCityData(OnRequestSubscribe<BaseBean<CheckCityData>> onRequestSubscribe) {
        // Uses create() and no fields; the reply is CheckCityData.
        String murl = Constans.HOST + Constans.Action.GETCITYDATA;
        MapUtils body = MapUtils.create();
        Api.post(murl
                , body
                , new BaseCallBack<BaseBean<CheckCityData>>(new TypeToken<BaseBean<CheckCityData>>() {
        }, onRequestSubscribe));
    }

    /**
     * 获取实名信息
     *
     * @param onRequestSubscribe
     */
    public static void tureNameInfo(OnRequestSubscribe<BaseBean<TureNameInfoBean>> onRequestSubscribe) {
        // Sends only the createToken() map; the reply is TureNameInfoBean.
        String murl = Constans.HOST + Constans.Action.TURENAME;
        MapUtils body = MapUtils.createToken();
        Api.post(murl
                , body
                , new BaseCallBack<BaseBean<TureNameInfoBean>>(new TypeToken<BaseBean<TureNameInfoBean>>() {
        }, onRequestSubscribe));
    }

    /**
     * 提交实名信息
     *
     * @param id                     为-1时不传
     * @param identity_a
     * @param identity_b
     * @param identity_s
     * @param identity_name
     * @param identity_num
     * @param type
     * @param onRequestSubscribe
     */
    public static void postTureNameInfo(int id, String identity_a
            , String identity_b
            , String identity_s
            , String identity_name
            , String identity_num
            , int type
            , OnRequestSubscribe<BaseBean<TureNameInfoBean>> onRequestSubscribe) {
        // id uses -1 for absent; the identity fields and type are always sent, even when null.
        String murl = Constans.HOST + Constans.Action.POSTTURENAME;
        MapUtils body = MapUtils.createToken();
        if (id != -1) body.putBody("id", id);
        body.putBody("identity_a", identity_a)
                .putBody("identity_b", identity_b)
                .putBody("identity_s", identity_s)
                .putBody("identity_name", identity_name)
                .putBody("identity_num", identity_num)
                .putBody("type", type);
        Api.post(murl
                , body
                , new BaseCallBack<BaseBean<TureNameInfoBean>>(new TypeToken<BaseBean<TureNameInfoBean>>() {
        }, onRequestSubscribe));
    }

    /**
     * 获取我的评论
     *
     * @param p
     * @param rows
     * @param type
     * @param onRequestSubscribe
     */
    public static void getMineEvaluation(int p, int rows, int type, OnRequestSubscribe<BaseBean<List<MineEvaluationBean>>> onRequestSubscribe) {
        // p, rows and type are sent; the reply is a bare list of MineEvaluationBean.
        String murl = Constans.HOST + Constans.Action.MINEEVALUATION;
        MapUtils body = MapUtils.createToken()
                .putBody("p", p)
                .putBody("rows", rows)
                .putBody("type", type);
        Api.post(murl
                , body
                , new BaseCallBack<BaseBean<List<MineEvaluationBean>>>(new TypeToken<BaseBean<List<MineEvaluationBean>>>() {
        }, onRequestSubscribe));
    }

    /**
     * Mib订单获取详情
     *
     * @param id                 订单id
     * @param onRequestSubscribe
     */
    public static void getMibOrderDetails(int id, OnRequestSubscribe<BaseBean<MibOrderDetailsBean>> onRequestSubscribe) {
        // Posts id and parses MibOrderDetailsBean.
        String murl = Constans.HOST + Constans.Action.MIBORDERDETAILS;
        MapUtils body = MapUtils.createToken()
                .putBody("id", id);
        Api.post(murl
                , body
                , new BaseCallBack<BaseBean<MibOrderDetailsBean>>(new TypeToken<BaseBean<MibOrderDetailsBean>>() {
        }, onRequestSubscribe));
    }

    /**
     * Mib订单确认收货
     *
     * @param id                 订单id
     * @param payment_password   支付密码
     * @param onRequestSubscribe
     */
    public static void mibOrderSureShouHuo(int id, String payment_password, OnRequestSubscribe<BaseBean> onRequestSubscribe) {
        // The password goes out under "payment_password", not "pwd" as in sureShouHuo.
        String murl = Constans.HOST + Constans.Action.MIBORDERSURESHOUHUO;
        MapUtils body = MapUtils.createToken()
                .putBody("id", id)
                .putBody("payment_password", payment_password);
        Api.post(murl
                , body
                , new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, onRequestSubscribe));
    }

    /**
     * Mib订单关闭订单
     *
     * @param id                 订单id
     * @param onRequestSubscribe
     */
    public static void closeMibOrder(int id, OnRequestSubscribe<BaseBean> onRequestSubscribe) {
        // Posts id to CLOSEMIBORDERSURE.
        String murl = Constans.HOST + Constans.Action.CLOSEMIBORDERSURE;
        MapUtils body = MapUtils.createToken()
                .putBody("id", id);
        Api.post(murl
                , body
                , new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, onRequestSubscribe));
    }

    /**
     * Mib订单物流信息
     *
     * @param id
     * @param onRequestSubscribe
     */
    public static void getMibOrderLogistics(int id, OnRequestSubscribe<BaseBean<MarketOrderLogisticsBean>> onRequestSubscribe) {
        // Reuses MarketOrderLogisticsBean as the reply type, so the logistics screen can show both
        // order kinds.
        String murl = Constans.HOST + Constans.Action.MIBORDERSURELOGISTICS;
        MapUtils body = MapUtils.createToken()
                .putBody("id", id);
        Api.post(murl
                , body
                , new BaseCallBack<BaseBean<MarketOrderLogisticsBean>>(new TypeToken<BaseBean<MarketOrderLogisticsBean>>() {
        }, onRequestSubscribe));
    }

    /**
     * 获取视频专辑列表
     *
     * @param id
     * @param p
     * @param rows
     * @param onRequestSubscribe
     */
    public static void getClassVideoAlbum(int id, int p, int rows, OnRequestSubscribe<BaseBean<ClassVideoAlbumBean>> onRequestSubscribe) {
        // addBody runs on the fresh map before id, p and rows are chained on. Its signature covers
        // only the timestamp and the stored token, not these body fields, so the order of the
        // chain does not change the signature.
        String murl = Constans.HOST + Constans.Action.CLASSVIDEOZHUANJILIST;
        MapUtils body = addBody(MapUtils.createToken())
                .putBody("id", id)
                .putBody("p", p)
                .putBody("rows", rows);
        Api.post(murl, body,
                new BaseCallBack<BaseBean<ClassVideoAlbumBean>>(new TypeToken<BaseBean<ClassVideoAlbumBean>>() {
                }, onRequestSubscribe));
    }
    /**
     * Paging only; the reply is a bare list of ClassVideoHistoryBean.
     */
    public static void getClassVideoHistory(int p,int rows
            , OnRequestSubscribe<BaseBean<List<ClassVideoHistoryBean>>> onRequestSubscribe){
        String murl = Constans.HOST + Constans.Action.MYVIDEOHISTORY;
        MapUtils body = MapUtils.createToken()
                .putBody("p", p)
                .putBody("rows", rows);
        Api.post(murl, body,
                new BaseCallBack<BaseBean<List<ClassVideoHistoryBean>>>(new TypeToken<BaseBean<List<ClassVideoHistoryBean>>>() {
                }, onRequestSubscribe));
    }
    /**
     * Posts one history entry id.
     */
    public static void delClassVideoHistory(int id,OnRequestSubscribe<BaseBean> onRequestSubscribe){
        String murl = Constans.HOST + Constans.Action.DELMYVIDEOHISTORY;
        MapUtils body = MapUtils.createToken()
                .putBody("id", id);
        Api.post(murl, body,
                new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
                }, onRequestSubscribe));
    }
    /**
     * 获取活动头部滚动图
     *
     * @param onRequestSubscribe
     */
    public static void getActivityHead(int cityid, OnRequestSubscribe<BaseBean<ActivityHeadBean>> onRequestSubscribe) {
        // Posts cityid and parses ActivityHeadBean.
        String murl = Constans.HOST + Constans.Action.ACTIVITYHEAD;
        MapUtils body = MapUtils.createToken().putBody("cityid", cityid);
        Api.post(murl, body,
                new BaseCallBack<BaseBean<ActivityHeadBean>>(new TypeToken<BaseBean<ActivityHeadBean>>() {
                }, onRequestSubscribe));
    }

    /**
     * 获取活动列表
     *
     * @param cityid
     * @param p
     * @param rows
     * @param onRequestSubscribe
     */
    public static void getActivityList(int cityid, int p, int rows, OnRequestSubscribe<BaseBean<ActivityListBean>> onRequestSubscribe) {
        // cityid, p and rows are all sent; the reply is ActivityListBean, shared with
        // getActivityListByMenu.
        String murl = Constans.HOST + Constans.Action.ACTIVITYLIST;
        MapUtils body = MapUtils.createToken()
                .putBody("cityid", cityid)
                .putBody("p", p)
                .putBody("rows", rows);
        Api.post(murl, body,
                new BaseCallBack<BaseBean<ActivityListBean>>(new TypeToken<BaseBean<ActivityListBean>>() {
                }, onRequestSubscribe));
    }

    /**
     * 删除帖子
     *
     * @param did                帖子id
     * @param onRequestSubscribe
     */
    public static void delDynamic(int did, OnRequestSubscribe<BaseBean> onRequestSubscribe) {
        // Sends the post id under the key "did".
        String murl = Constans.HOST + Constans.Action.DELDYNAMIC;
        MapUtils body = MapUtils.createToken()
                .putBody("did", did);
        Api.post(murl
                , body
                , new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, onRequestSubscribe));
    }

    /**
     * 发表帖子
     *
     * @param content
     * @param picture
     * @param onRequestSubscribe
     */
    public static void postDynamic(int circle_id, String content, String picture, String video_url, OnRequestSubscribe<BaseBean> onRequestSubscribe) {
        // content, picture and video_url are each optional (null or "" omits them), circle_id uses
        // -1, and type is a fixed 1.
        String murl = Constans.HOST + Constans.Action.POSTDYNAMIC;
        MapUtils body = MapUtils.createToken();
        if (content != null && !content.equals("")) body.putBody("content", content);
        if (picture != null && !picture.equals("")) body.putBody("picture", picture);
        if (video_url != null && !video_url.equals("")) body.putBody("video_url", video_url);
        if (circle_id != -1) body.putBody("circle_id", circle_id);
        body.putBody("type", 1);
        Api.post(murl
                , body
                , new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, onRequestSubscribe));
    }

    /**
     * Posts id and parses ActivityDetailsBean.
     */
    public static void getActivityDetails( int id, final OnRequestSubscribe<BaseBean<ActivityDetailsBean>> subscribe) {
        MapUtils params = MapUtils.createToken()
                .putBody("id",id);
        Api.post(Constans.HOST + Constans.Action.ACTIVITYDETAILS, params, new BaseCallBack<BaseBean<ActivityDetailsBean>>(new TypeToken<BaseBean<ActivityDetailsBean>>() {
        }, subscribe));
    }

    /**
     * 收藏商品
     * @param id
     * @param type
     * @param subscribe
     */
    public static void collectionActivity( int id,int type,final OnRequestSubscribe<BaseBean> subscribe) {
        // id and type are sent; type chooses the action on the item.
        MapUtils params = MapUtils.createToken()
                .putBody("id", id)
                .putBody("type", type);
        Api.post(Constans.HOST + Constans.Action.COLLECTIONACTIVITY, params, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, subscribe));
    }
    /**
     * 获取秒杀活动最终确认订单信息
     * @param sku_id
     * @param num
     * @param subscribe
     */
    public static void getActivitySureOrderInfo( int sku_id,int num,final OnRequestSubscribe<BaseBean<ActivityOrderBean>> subscribe) {
        // Posts sku_id and num and parses ActivityOrderBean.
        MapUtils params = MapUtils.createToken()
                .putBody("sku_id", sku_id)
                .putBody("num", num);
        Api.post(Constans.HOST + Constans.Action.ACTIVITYSUREINFO, params, new BaseCallBack<BaseBean<ActivityOrderBean>>(new TypeToken<BaseBean<ActivityOrderBean>>() {
        }, subscribe));
    }
    /**
     * 提交秒杀活动订单
     * @param sku_id
     * @param num
     * @param subscribe
     */
    public static void submitActivityOrderInfo( int sku_id,int num,final OnRequestSubscribe<BaseBean<OrderSn>> subscribe) {
        // Sends sku_id and num only; the overload below adds optional remarks.
        MapUtils params = MapUtils.createToken()
                .putBody("sku_id", sku_id)
                .putBody("num", num);
        Api.post(Constans.HOST + Constans.Action.SUBMITACTIVITYORDER, params, new BaseCallBack<BaseBean<OrderSn>>(new TypeToken<BaseBean<OrderSn>>() {
        }, subscribe));
    }
    /**
     * 提交秒杀活动订单（带备注）
     * @param remarks
     * @param sku_id
     * @param num
     * @param subscribe
     */
    public static void submitActivityOrderInfo(String remarks, int sku_id,int num,final OnRequestSubscribe<BaseBean<OrderSn>> subscribe) {
        // remarks is added only when SafeUtil.isStrSafe accepts it; Java picks this overload when
        // the first argument is a String.
        MapUtils params = MapUtils.createToken();
        if (SafeUtil.isStrSafe(remarks)){
            params.putBody("remarks",remarks);
        }
        params.putBody("sku_id", sku_id).putBody("num", num);
        Api.post(Constans.HOST + Constans.Action.SUBMITACTIVITYORDER, params, new BaseCallBack<BaseBean<OrderSn>>(new TypeToken<BaseBean<OrderSn>>() {
        }, subscribe));
    }
    /**
     * 获取猜你喜欢的秒杀
     * @param p
     * @param rows
     * @param city
     * @param subscribe
     */
    public static void getActivityGuessYouLike( int city,int p,int rows,final OnRequestSubscribe<BaseBean<ActivityGuessYouLikeBean>> subscribe) {
        // The city id is an int sent under "city", not "cityid".
        MapUtils params = MapUtils.createToken()
                .putBody("city", city)
                .putBody("p", p)
                .putBody("rows", rows);
        Api.post(Constans.HOST + Constans.Action.ACTIVITYGUESSYOULIKE, params, new BaseCallBack<BaseBean<ActivityGuessYouLikeBean>>(new TypeToken<BaseBean<ActivityGuessYouLikeBean>>() {
        }, subscribe));
    }
    /**
     * 获取秒杀订单列表
     * @param p
     * @param rows
     * @param status
     */
    public static void getActivityOrderList( int status,int p,int rows,final OnRequestSubscribe<BaseBean<ActivityOrderListBean>> subscribe) {
        // status, p and rows are all sent.
        MapUtils params = MapUtils.createToken()
                .putBody("status", status)
                .putBody("p", p).putBody("rows", rows);
        Api.post(Constans.HOST + Constans.Action.ACTIVITYORDERLIST, params, new BaseCallBack<BaseBean<ActivityOrderListBean>>(new TypeToken<BaseBean<ActivityOrderListBean>>() {
        }, subscribe));
    }
    /**
     * 获取秒杀分类
     * @param subscribe
     */
    public static void getActivityFenLei( final OnRequestSubscribe<BaseBean<SeckillTypeBean>> subscribe) {
        // Uses create() and no fields; the reply reuses SeckillTypeBean.
        MapUtils params = MapUtils.create();
        Api.post(Constans.HOST + Constans.Action.ACTIVITYFENLEI, params, new BaseCallBack<BaseBean<SeckillTypeBean>>(new TypeToken<BaseBean<SeckillTypeBean>>() {
        }, subscribe));
    }
    /**
     * 更改背景图或者透明度
     * @param bg
     * @param type
     * @param subscribe
     */
    public static void changeUserBg( String bg,int type,final OnRequestSubscribe<BaseBean<ChangBgBean>> subscribe) {
        // bg is optional (null or "" omits it); type is always sent. The reply is ChangBgBean.
        MapUtils params = MapUtils.createToken();
        if(bg != null && !bg.equals("")){
            params.putBody("bg", bg);
        }
        params.putBody("type", type);
        Api.post(Constans.HOST + Constans.Action.CHANGEUSERBG, params, new BaseCallBack<BaseBean<ChangBgBean>>(new TypeToken<BaseBean<ChangBgBean>>() {
        }, subscribe));
    }

    /**
     * 课程视频列表
     * @param cont
     * @param hottest
     * @param newest
     * @param price
     * @param p
     * @param rows
     * @param subscribe
     */
    public static void searchClassVideo( String cont,int hottest,int newest,int price,int p,int rows,final OnRequestSubscribe<BaseBean<ClassVideoSearchListBean>> subscribe) {
        // cont is optional by null or "", and hottest, newest and price by -1. p and rows are
        // always sent.
        MapUtils params = MapUtils.createToken();
        if(cont != null && !cont.equals("")){
            params.putBody("cont", cont);
        }
        if(hottest != -1){
            params.putBody("hottest", hottest);
        }
        if(newest != -1){
            params.putBody("newest", newest);
        }
        if(price != -1){
            params.putBody("price", price);
        }
        params.putBody("p", p).putBody("rows",rows);
        Api.post(Constans.HOST + Constans.Action.CLASSVIDEOSEARCH, params, new BaseCallBack<BaseBean<ClassVideoSearchListBean>>(new TypeToken<BaseBean<ClassVideoSearchListBean>>() {
        }, subscribe));
    }
    /**
     * 新的搜索接口
     * @param cityid
     * @param title
     * @param type
     * @param p
     * @param rows
     * @param subscribe
     */
    public static void vueSearchInfo( int cityid,String title,int type,int p,int rows,final OnRequestSubscribe<BaseBean<NewSearchListBean>> subscribe) {
        // title, cityid and type are each optional; p and rows are always sent.
        MapUtils params = MapUtils.createToken();
        if(title != null && !title.equals("")){
            params.putBody("title", title);
        }
        if(cityid != -1){
            params.putBody("cityid", cityid);
        }
        if(type != -1){
            params.putBody("type", type);
        }
        params.putBody("p", p).putBody("rows",rows);
        Api.post(Constans.HOST + Constans.Action.vueSearchInfo, params, new BaseCallBack<BaseBean<NewSearchListBean>>(new TypeToken<BaseBean<NewSearchListBean>>() {
        }, subscribe));
    }
    /**
     * 动态搜索列表
     * @param keyword
     * @param p
     * @param rows
     * @param subscribe
     */
    public static void searchClassVideo( String keyword,int p,int rows,final OnRequestSubscribe<BaseBean<DynamicSearchListBean>> subscribe) {
        // Shares its name with the course-video search above but takes (String, int, int,
        // subscriber), so Java resolves by argument list. It posts to DYNAMICSEARCH and parses
        // DynamicSearchListBean.
        MapUtils params = MapUtils.createToken();
        if(keyword != null && !keyword.equals("")){
            params.putBody("keyword", keyword);
        }
        params.putBody("p", p).putBody("rows",rows);
        Api.post(Constans.HOST + Constans.Action.DYNAMICSEARCH, params, new BaseCallBack<BaseBean<DynamicSearchListBean>>(new TypeToken<BaseBean<DynamicSearchListBean>>() {
        }, subscribe));
    }
    /**
     * 家庭导师专辑
     */
    public static void getTutorAlbum( int id, int page, int rows,final OnRequestSubscribe<BaseBean<TutorAlbumListBean>> subscribe) {
        // id, p and rows are all sent; the reply is TutorAlbumListBean.
        MapUtils params = MapUtils.createToken()
                .putBody("id",id)
                .putBody("p", page)
                .putBody("rows",rows);
        Api.post(Constans.HOST + Constans.Action.GEITUTORZHUANJI, params, new BaseCallBack<BaseBean<TutorAlbumListBean>>(new TypeToken<BaseBean<TutorAlbumListBean>>(){}
                , subscribe));
    }

    /**
     * 个人活动列表
     */
    public static void getUserActivity( int id, int page, int rows,final OnRequestSubscribe<BaseBean<TutorPageBean>> subscribe) {
        // Same body as getTutorAlbum; the reply is TutorPageBean.
        MapUtils params = MapUtils.createToken()
                .putBody("id",id)
                .putBody("p", page)
                .putBody("rows",rows);
        Api.post(Constans.HOST + Constans.Action.GEIUSERACTIVITY, params, new BaseCallBack<BaseBean<TutorPageBean>>(new TypeToken<BaseBean<TutorPageBean>>(){}
                , subscribe));
    }

    /**
     * 紫薯开通信息
     */
    public static void getZiShu(int id, final OnRequestSubscribe<BaseBean<ZiShuBean>> subscribe){
        // Posts id and parses ZiShuBean.
        MapUtils params = MapUtils.createToken()
                .putBody("id",id);
        Api.post(Constans.HOST + Constans.Action.GETZISHU, params, new BaseCallBack<BaseBean<ZiShuBean>>(new TypeToken<BaseBean<ZiShuBean>>(){}
                , subscribe));
    }

    /**
     * 获取商品详情里面的信息
     */
    public static void getGoodsSku(int id, final OnRequestSubscribe<BaseBean<SkuListBean>> subscribe){
        // Posts id and parses SkuListBean.
        MapUtils params = MapUtils.createToken()
                .putBody("id",id);
        Api.post(Constans.HOST + Constans.Action.GETGOODSSKU, params, new BaseCallBack<BaseBean<SkuListBean>>(new TypeToken<BaseBean<SkuListBean>>(){}
                , subscribe));
    }
    /**
     * 获取新版本通用通知
     */
    public static void checkVersion(int code,final OnRequestSubscribe<BaseBean<UpdateBean>> subscribe) {
        // code and a fixed type of 1 are sent.
        MapUtils params = MapUtils.createToken()
                .putBody("code", code)
                .putBody("type", 1);
        Api.post(Constans.HOST + Constans.Action.CHECKVERSION, params, new BaseCallBack<BaseBean<UpdateBean>>(new TypeToken<BaseBean<UpdateBean>>() {
        }, subscribe));
    }
    /**
     * 获取启动页广告
     */
    public static void checkAdVersion(final OnRequestSubscribe<BaseBean<WelComeAdBean>> subscribe) {
        // Sends only the createToken() map; the reply is WelComeAdBean.
        MapUtils params = MapUtils.createToken();
        Api.post(Constans.HOST + Constans.Action.CHECKAD, params, new BaseCallBack<BaseBean<WelComeAdBean>>(new TypeToken<BaseBean<WelComeAdBean>>() {
        }, subscribe));
    }
    /**
     * 支付宝支付下单
     * @param ordercode
     * @param type
     * @param subscribe
     */
    public static void aliPay(String ordercode, int type,final OnRequestSubscribe<BaseBean<ThrPayBean>> subscribe) {
        // order_code and type are sent; the reply is ThrPayBean, for the payment SDK.
        MapUtils params = MapUtils.createToken()
                .putBody("order_code", ordercode)
                .putBody("type",type);
        Api.post(Constans.HOST + Constans.Action.ALIPAY, params, new BaseCallBack<BaseBean<ThrPayBean>>(new TypeToken<BaseBean<ThrPayBean>>() {
        }, subscribe));
    }
    /**
     * 微信支付
     * @param ordercode
     * @param type
     * @param subscribe
     */
    public static void wechatPay(String ordercode, int type,final OnRequestSubscribe<BaseBean<WeChatPayBean>> subscribe) {
        // Same body as aliPay; the reply is WeChatPayBean.
        MapUtils params = MapUtils.createToken()
                .putBody("order_code", ordercode)
                .putBody("type",type);
        Api.post(Constans.HOST + Constans.Action.WECHATPAY, params, new BaseCallBack<BaseBean<WeChatPayBean>>(new TypeToken<BaseBean<WeChatPayBean>>() {
        }, subscribe));
    }
    /**
     * 获取分享的标题和内容
     * @param code
     * @param id
     * @param type
     * @param url
     * @param subscribe
     */
    public static void getShareContent(String code, int id,int type,String url,final OnRequestSubscribe<BaseBean<ShareContentBean>> subscribe) {
        // id uses -1 for absent, code and url null or ""; type is always sent.
        MapUtils params = MapUtils.createToken();
        if(id != -1){
            params.putBody("id", id);
        }
        if(code != null && !code.equals("")){
            params.putBody("code", code);
        }
        if(url != null && !url.equals("")){
            params.putBody("url", url);
        }
        params.putBody("type", type);
        Api.post(Constans.HOST + Constans.Action.SHARECONTENT, params, new BaseCallBack<BaseBean<ShareContentBean>>(new TypeToken<BaseBean<ShareContentBean>>() {
        }, subscribe));
    }
    /**
     * 举报
     * @param id
     * @param imgs
     * @param content
     * @param subscribe
     */
    public static void report( int id, String imgs, String content, int type,final OnRequestSubscribe<BaseBean> subscribe) {
        // imgs goes out as "img" and content as "txt"; all four fields are always sent.
        MapUtils params = MapUtils.createToken()
                .putBody("id", id)
                .putBody("img", imgs)
                .putBody("txt", content)
                .putBody("type", type);
        Api.post(Constans.HOST + Constans.Action.REPORT, params, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, subscribe));
    }
    /**
     * 点评点赞
     * @param cid
     * @param id
     * @param page
     * @param rows
     * @param type
     * @param subscribe
     */
    public static void fabulousCommentPeopleList( int cid, int id, int page, int rows,int type,final OnRequestSubscribe<BaseBean<List<ZanUserListBean>>> subscribe) {
        // cid and id are each optional; p, rows and type are always sent.
        MapUtils params = MapUtils.createToken();
        if(cid != -1){
            params.putBody("cid", cid);
        }
        if(id != -1){
            params.putBody("id", id);
        }
        params.putBody("p", page).putBody("rows", rows).putBody("type", type);
        Api.post(Constans.HOST + Constans.Action.fabulousCommentPeopleList, params, new BaseCallBack<BaseBean<List<ZanUserListBean>>>(new TypeToken<BaseBean<List<ZanUserListBean>>>() {
        }, subscribe));
    }
    /**
     * 往期抽奖列表
     * @param p
     * @param rows
     * @param subscribe
     */
    public static void luckyDrawBeforeList(int p, int rows,final OnRequestSubscribe<BaseBean<List<LuckyDrawBeforeListBean>>> subscribe) {
        // Paging only; the reply is a bare list of LuckyDrawBeforeListBean.
        MapUtils params = MapUtils.createToken()
                .putBody("p", p).putBody("rows", rows);
        Api.post(Constans.HOST + Constans.Action.luckyDrawBeforeList, params, new BaseCallBack<BaseBean<List<LuckyDrawBeforeListBean>>>(new TypeToken<BaseBean<List<LuckyDrawBeforeListBean>>>() {
        }, subscribe));
    }
    /**
     * 大转盘详情
     * @param id
     * @param subscribe
     */
    public static void toDrawDetails(int id,final OnRequestSubscribe<BaseBean<LuckyDrawBeforeDetailsBean>> subscribe) {
        // Posts id and parses LuckyDrawBeforeDetailsBean.
        MapUtils params = MapUtils.createToken()
                .putBody("id", id);
        Api.post(Constans.HOST + Constans.Action.toDrawDetails, params, new BaseCallBack<BaseBean<LuckyDrawBeforeDetailsBean>>(new TypeToken<BaseBean<LuckyDrawBeforeDetailsBean>>() {
        }, subscribe));
    }
    /**
     * 分享领取抽奖次数
     * @param status
     * @param subscribe
     */
    public static void clickLuckyDraw(int status,final OnRequestSubscribe<BaseBean<CodeBean>> subscribe) {
        // The parameter status is sent under the key "id".
        MapUtils params = MapUtils.createToken()
                .putBody("id", status);
        Api.post(Constans.HOST + Constans.Action.clickLuckyDraw, params, new BaseCallBack<BaseBean<CodeBean>>(new TypeToken<BaseBean<CodeBean>>() {
        }, subscribe));
    }
    /**
     * 开始抽奖
     * @param subscribe
     */
    public static void luckyDrawStart(final OnRequestSubscribe<BaseBean<LuckyDrawBean>> subscribe) {
        // Sends only the createToken() map; the reply is LuckyDrawBean.
        MapUtils params = MapUtils.createToken();
        Api.post(Constans.HOST + Constans.Action.luckyDrawStart, params, new BaseCallBack<BaseBean<LuckyDrawBean>>(new TypeToken<BaseBean<LuckyDrawBean>>() {
        }, subscribe));
    }
    /**
     * 拉黑用户
     * @param status
     * @param subscribe
     */
    public static void userBlacklistOperation(int status,final OnRequestSubscribe<BaseBean> subscribe) {
        // The parameter status is sent under "id", naming the target user.
        MapUtils params = MapUtils.createToken()
                .putBody("id", status);
        Api.post(Constans.HOST + Constans.Action.userBlacklistOperation, params, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, subscribe));
    }
    /**
     * 绑支付宝
     * @param ali_name
     * @param code_token
     * @param d_code
     * @param name
     * @param subscribe
     */
    public static void addAliAccouont(String ali_name, String code_token, String d_code, String name, final OnRequestSubscribe<BaseBean> subscribe) {
        // All four fields are sent unconditionally.
        MapUtils params = MapUtils.createToken()
                .putBody("ali_name", ali_name)
                .putBody("code_token", code_token)
                .putBody("d_code", d_code)
                .putBody("name", name);
        Api.post(Constans.HOST + Constans.Action.ADDALIACCOUNT, params, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, subscribe));
    }

    /**
     * 获取导航图标
     * @param location
     * @param subscribe
     */
    public static void getAddressImg(String location, final OnRequestSubscribe<BaseBean> subscribe) {
        // zoom is a fixed 17, size a fixed "400*400", and markers is the text "mid,,:" followed by
        // location. For location "a,b", markers becomes "mid,,:a,b".
        MapUtils params = MapUtils.createToken()
                .putBody("location", location)
                .putBody("zoom",17)
                .putBody("size", "400*400")
                .putBody("markers",  "mid,,:"+location);
        Api.post(Constans.HOST + Constans.Action.GETADDRESSIMG, params, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, subscribe));
    }
    /**
     * 获取聊天页面用户信息
     */
    public static void getChatUserInfo(String im_id, final OnRequestSubscribe<BaseBean<ChatConversationsBean>> subscribe) {
        // Uses create() with a fixed type of 2 and the im_id as given.
        MapUtils params = MapUtils.create()
                .putBody("im_id", im_id)
                .putBody("type",2);
        Api.post(Constans.HOST + Constans.Action.GETCHATUSERINFO, params, new BaseCallBack<BaseBean<ChatConversationsBean>>(new TypeToken<BaseBean<ChatConversationsBean>>() {
        }, subscribe));
    }
    /**
     * 获取用户被点赞列表
     */
    public static void getMsgZanList(int page,int rows, final OnRequestSubscribe<BaseBean<List<MsgZanListBean>>> subscribe) {
        // Paging only; the reply is a bare list of MsgZanListBean.
        MapUtils params = MapUtils.createToken()
                .putBody("p", page)
                .putBody("rows",rows);
        Api.post(Constans.HOST + Constans.Action.MSGZANLIST, params, new BaseCallBack<BaseBean<List<MsgZanListBean>>>(new TypeToken<BaseBean<List<MsgZanListBean>>>() {
        }, subscribe));
    }
    /**
     * 获取用户被点评列表
     */
    public static void getMsgCommentList(int page,int rows, final OnRequestSubscribe<BaseBean<List<MsgCommentListBean>>> subscribe) {
        // Paging only; the reply is a list of MsgCommentListBean.
        MapUtils params = MapUtils.createToken()
                .putBody("p", page)
                .putBody("rows",rows);
        Api.post(Constans.HOST + Constans.Action.MSGCOMMENTLIST, params, new BaseCallBack<BaseBean<List<MsgCommentListBean>>>(new TypeToken<BaseBean<List<MsgCommentListBean>>>() {
        }, subscribe));
    }
    /**
     * 获取优惠提醒列表
     */
    public static void getMsgDiscountList(int page,int rows, final OnRequestSubscribe<BaseBean<List<MsgDiscountListBean>>> subscribe) {
        // Paging only; the reply is a list of MsgDiscountListBean.
        MapUtils params = MapUtils.createToken()
                .putBody("p", page)
                .putBody("rows",rows);
        Api.post(Constans.HOST + Constans.Action.MSGDISCOUNTLIST, params, new BaseCallBack<BaseBean<List<MsgDiscountListBean>>>(new TypeToken<BaseBean<List<MsgDiscountListBean>>>() {
        }, subscribe));
    }

    /**
     * 获取交易提醒列表
     */
    public static void getMsgTransactionList(int page,int rows, final OnRequestSubscribe<BaseBean<List<MsgTransactionListBean>>> subscribe) {
        // Paging only; the reply is a list of MsgTransactionListBean.
        MapUtils params = MapUtils.createToken()
                .putBody("p", page)
                .putBody("rows",rows);
        Api.post(Constans.HOST + Constans.Action.MSGTRANSACTIONLIST, params, new BaseCallBack<BaseBean<List<MsgTransactionListBean>>>(new TypeToken<BaseBean<List<MsgTransactionListBean>>>() {
        }, subscribe));
    }
    /**
     * 获取通知列表
     */
    public static void getMsgNoticeList(int page,int rows, final OnRequestSubscribe<BaseBean<List<MsgNoticeListBean>>> subscribe) {
        // Paging only; the reply is a list of MsgNoticeListBean.
        MapUtils params = MapUtils.createToken()
                .putBody("p", page)
                .putBody("rows",rows);
        Api.post(Constans.HOST + Constans.Action.MSGNOTICELIST, params, new BaseCallBack<BaseBean<List<MsgNoticeListBean>>>(new TypeToken<BaseBean<List<MsgNoticeListBean>>>() {
        }, subscribe));
    }

    /**
     * 获取消息中心红点
     */
    public static void getMsgRedPoint( final OnRequestSubscribe<BaseBean<MsgRedPointBean>> subscribe) {
        // Sends only the createToken() map; the reply is MsgRedPointBean.
        MapUtils params = MapUtils.createToken();
        Api.post(Constans.HOST + Constans.Action.MSGREDPOINT, params, new BaseCallBack<BaseBean<MsgRedPointBean>>(new TypeToken<BaseBean<MsgRedPointBean>>() {
        }, subscribe));
    }
    /**
     * 清除未读消息数量
     * @param id
     * @param type
     * @param subscribe
     */
    public static void clearMsgRedPoint(int id,int type, final OnRequestSubscribe<BaseBean> subscribe) {
        // id is optional (-1 omits it); type is always sent.
        MapUtils params = MapUtils.createToken();
        if(id != -1){
            params.putBody("id",id);
        }
        params.putBody("type",type);
        Api.post(Constans.HOST + Constans.Action.CLEARMSGREDPOINT, params, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, subscribe));
    }
    /**
     * 邀请分享
     * @param subscribe
     */
    public static void inviteFirend(final OnRequestSubscribe<BaseBean<InviteFirendBean>> subscribe) {
        // Sends only the createToken() map; the reply is InviteFirendBean.
        MapUtils params = MapUtils.createToken();
        Api.post(Constans.HOST + Constans.Action.INVITEFRIEND, params, new BaseCallBack<BaseBean<InviteFirendBean>>(new TypeToken<BaseBean<InviteFirendBean>>() {
        }, subscribe));
    }


    /**
     * Sends only the createToken() map; the reply is IsBindWxBean.
     */
    public static void isBindWx(OnRequestSubscribe<BaseBean<IsBindWxBean>> onRequestSubscribe){
        Api.post(Constans.HOST + Constans.Action.ISBINDWX, MapUtils.createToken(), new BaseCallBack<>(new TypeToken<BaseBean<IsBindWxBean>>() {}, onRequestSubscribe));
    }

    /**
     * Sends the openid as given to BINDWX.
     */
    public static void bindWx(String wxOpenID,OnRequestSubscribe<BaseBean> onRequestSubscribe){
        Api.post(Constans.HOST + Constans.Action.BINDWX, MapUtils.createToken().putBody("openid",wxOpenID), new BaseCallBack<>(new TypeToken<BaseBean>() {}, onRequestSubscribe));
    }
    /**
     * Same body as bindWx, posted to BINDQQ.
     */
    public static void bindQQ(String qqOpenID,OnRequestSubscribe<BaseBean> onRequestSubscribe){
        Api.post(Constans.HOST + Constans.Action.BINDQQ, MapUtils.createToken().putBody("openid",qqOpenID), new BaseCallBack<>(new TypeToken<BaseBean>() {}, onRequestSubscribe));
    }

    /**
     * Search within one shop. class_id, comprehensive, price, sales_volume and up_new use -1;
     * content uses null or "". id, p and rows are always sent.
     */
    public static void searchInShop(int classid, int comprehensive, String content, int id, int p, int price, int rows, int salesVolume, int upNew, OnRequestSubscribe<BaseBean<ShopDetailsBean>> onRequestSubscribes){
        String action = Constans.HOST + Constans.Action.SEARCHINSHOP;
        MapUtils mapUtils = MapUtils.createToken();
        if (classid != -1) {
            mapUtils.putBody("class_id", classid);
        }
        if (comprehensive != -1) {
            mapUtils.putBody("comprehensive", comprehensive);
        }
        if (content != null && !content.equals("")) {
            mapUtils.putBody("content", content);
        }
        if (price != -1) {
            mapUtils.putBody("price", price);
        }
        if (salesVolume != -1) {
            mapUtils.putBody("sales_volume", salesVolume);
        }
        if (upNew != -1) {
            mapUtils.putBody("up_new", upNew);
        }
        // id is the shop id and is always sent.
        mapUtils.putBody("id", id).putBody("p", p).putBody("rows", rows);
        Api.post(action, mapUtils, new BaseCallBack<>(new TypeToken<BaseBean<ShopDetailsBean>>() {}, onRequestSubscribes));
    }


    /**
     * The next five methods send an empty create() map to different actions and all parse
     * ZiShuBean.
     */
    public static void famousSelection(OnRequestSubscribe<BaseBean<ZiShuBean>> onRequestSubscribes){//精选
        String action = Constans.HOST + Constans.Action.FAMOUSSELECTION;
        Api.post(action, MapUtils.create(), new BaseCallBack<>(new TypeToken<BaseBean<ZiShuBean>>() {}, onRequestSubscribes));
    }

    public static void goodThings(OnRequestSubscribe<BaseBean<ZiShuBean>> onRequestSubscribes){//好物推荐
        // Same shape as famousSelection, posted to the GOODTHINGS action.
        String action = Constans.HOST + Constans.Action.GOODTHINGS;
        Api.post(action, MapUtils.create(), new BaseCallBack<>(new TypeToken<BaseBean<ZiShuBean>>() {}, onRequestSubscribes));
    }

    public static void partnerShip(OnRequestSubscribe<BaseBean<ZiShuBean>> onRequestSubscribes){//合作事宜
        // Same shape, posted to the PARTNERSHIP action.
        String action = Constans.HOST + Constans.Action.PARTNERSHIP;
        Api.post(action, MapUtils.create(), new BaseCallBack<>(new TypeToken<BaseBean<ZiShuBean>>() {}, onRequestSubscribes));
    }

    public static void merchantentry(OnRequestSubscribe<BaseBean<ZiShuBean>> onRequestSubscribes){//商家入驻
        // Same shape, posted to the MERCHANTENTRY action.
        String action = Constans.HOST + Constans.Action.MERCHANTENTRY;
        Api.post(action, MapUtils.create(), new BaseCallBack<>(new TypeToken<BaseBean<ZiShuBean>>() {}, onRequestSubscribes));
    }

    public static void contactService(OnRequestSubscribe<BaseBean<ZiShuBean>> onRequestSubscribes){//联系客服
        // Same shape, posted to the CONTACTSERVICE action.
        String action = Constans.HOST + Constans.Action.CONTACTSERVICE;
        Api.post(action, MapUtils.create(), new BaseCallBack<>(new TypeToken<BaseBean<ZiShuBean>>() {}, onRequestSubscribes));
    }

    public static void aboutUsIntent(int type,OnRequestSubscribe<BaseBean<ZiShuBean>> onRequestSubscribes){
        // Adds only type to a create() map.
        String action = Constans.HOST + Constans.Action.ABOUTUSINTENT;
        Api.post(action, MapUtils.create().putBody("type",type), new BaseCallBack<>(new TypeToken<BaseBean<ZiShuBean>>() {}, onRequestSubscribes));

    }

    public static void getCarTypeNum(OnRequestSubscribe<BaseBean<ZiShuBean>> onRequestSubscribes){
        // Sends only the createToken() map and parses ZiShuBean.
        String action = Constans.HOST + Constans.Action.GETCARGOODSTYPENUMBER;
        Api.post(action, MapUtils.createToken(), new BaseCallBack<>(new TypeToken<BaseBean<ZiShuBean>>() {}, onRequestSubscribes));
    }

    public static void delCoupons(int id,OnRequestSubscribe<BaseBean> onRequestSubscribes){//删除优惠券
        // Posts the coupon id to DELCOUPONS.
        String action = Constans.HOST + Constans.Action.DELCOUPONS;
        Api.post(action, MapUtils.createToken().putBody("id",id), new BaseCallBack<>(new TypeToken<BaseBean>() {}, onRequestSubscribes));
    }

    public static void unbindAccount(int type,OnRequestSubscribe<BaseBean> onRequestSubscribes) {//解绑
        // type chooses which linked account is unbound.
        String action = Constans.HOST + Constans.Action.UNBIND;
        Api.post(action, MapUtils.createToken().putBody("type",type), new BaseCallBack<>(new TypeToken<BaseBean>() {}, onRequestSubscribes));
    }


    public static void maddCircle(int circleId,int type,OnRequestSubscribe<BaseBean> abstractStrCallBack){//加入退出圈子
        // circleId goes out as id; type chooses join or leave.
        String action = Constans.HOST + Constans.Action.MADDCIRCLE;
        Api.post(action, MapUtils.createToken().putBody("id",circleId).putBody("type",type), new BaseCallBack<>(new TypeToken<BaseBean>() {}, abstractStrCallBack));
    }
    public static void  getCircleHome(int circle_id,int p,int rows,int up,
                                      OnRequestSubscribe<BaseBean<CricleHomeBean>> onRequestSubscribes){//圈子
        // up is sent as type only when not -1; id, p and rows are always sent.
        String action = Constans.HOST + Constans.Action.CIRCLEHOME;
        MapUtils mapUtils = MapUtils.createToken();
        if (up!=-1){
            mapUtils.putBody("type",up);
        }
        mapUtils.putBody("id",circle_id).putBody("p",p).putBody("rows",rows);
        Api.post(action, mapUtils, new BaseCallBack<>(new TypeToken<BaseBean<CricleHomeBean>>() {}, onRequestSubscribes));

    }

    public static void getMinePopularize(OnRequestSubscribe<BaseBean<MinePopularizeBean>> onRequestSubscribes){
        // Sends only the createToken() map; the reply is MinePopularizeBean.
        String action = Constans.HOST + Constans.Action.MINEPOOPULARIZE;
        Api.post(action, MapUtils.createToken(), new BaseCallBack<>(new TypeToken<BaseBean<MinePopularizeBean>>() {}, onRequestSubscribes));

    }

    /* 推广音乐列表 */
    public static void musicList(int pageNum, int rows, String serch, int type, OnRequestSubscribe<BaseBean<MusicBean>> onRequestSubscribe){
         // serch goes out as "title" only when SafeUtil.isStrSafe accepts it; type uses -1.
         String url = Constans.HOST + Constans.Action.musicList;
        MapUtils mapUtils = MapUtils.createToken();
        if(SafeUtil.isStrSafe(serch)){
            mapUtils.putBody("title",serch);
        }
        if (type != -1) {
            mapUtils.putBody("type",type);
        }
        mapUtils.putBody("p",pageNum)
                .putBody("rows",rows);
        Api.post(url, mapUtils, new BaseCallBack<>(new TypeToken<BaseBean<MusicBean>>() {}, onRequestSubscribe));
    }

    /* 导师带课-首页数据 */
    public static void tutorNewHome(int p, int rows, int cateId, int islive, OnRequestSubscribe<BaseBean<UserHomeBean>> onRequestSubscribe){
        // islive goes out as type and cateId as id, each only when not -1.
        String url = Constans.HOST + Constans.Action.tutorNewHome;
        MapUtils mapUtils = MapUtils.createToken();
        if(islive!=-1){
            mapUtils.putBody("type",islive);
        }
        if(cateId!=-1){
            mapUtils.putBody("id",cateId);
        }
        mapUtils.putBody("p",p)
                .putBody("rows",rows);
        Api.post(url, mapUtils, new BaseCallBack<>(new TypeToken<BaseBean<UserHomeBean>>() {}, onRequestSubscribe));
    }

    /* 收藏-视频取消收藏 */
    public static void collectionApi(int videoId, int type, OnRequestSubscribe<BaseBean> onRequestSubscribes){
        // videoId is sent as id unless -1; type is always sent.
        String url = Constans.HOST + Constans.Action.collectionApi;
        MapUtils mapUtils = MapUtils.createToken();
        if(videoId!=-1){
            mapUtils.putBody("id",videoId);
        }
        mapUtils.putBody("type",type);
        Api.post(url, mapUtils, new BaseCallBack<>(new TypeToken<BaseBean>() {}, onRequestSubscribes));
    }

    /* 视频发布接口 */
    public static void publishVideo(String coverImgH, String coverImgW, String address, int circle_id, int cityid, String content,
                                    String coverImg, String latitude, String longitude, int music_id, String url_arr,
                                    OnRequestSubscribe<BaseBean> onRequestSubscribes){
        // address, latitude and longitude are added only when SafeUtil.isStrSafe accepts them;
        // cityid, circle_id and music_id use -1. The remaining five fields are always sent.
        String url = Constans.HOST + Constans.Action.publishVideo;
        MapUtils mapUtils = MapUtils.createToken();
        if(SafeUtil.isStrSafe(address)){
            mapUtils.putBody("address",address);
        }
        if(SafeUtil.isStrSafe(latitude)){
            mapUtils.putBody("latitude",latitude);
        }
        if(SafeUtil.isStrSafe(longitude)){
            mapUtils.putBody("longitude",longitude);
        }
        if(cityid!=-1){
            mapUtils.putBody("cityid",cityid);
        }
        if(circle_id!=-1){
            mapUtils.putBody("circle_id",circle_id);
        }
        if(music_id!=-1){
            mapUtils.putBody("music_id",music_id);
        }
        mapUtils.putBody("video_width",coverImgH)
                .putBody("video_height",coverImgW)
                .putBody("content",content)
                .putBody("cover",coverImg)
                .putBody("video_url",url_arr);
        Api.post(url, mapUtils, new BaseCallBack<>(new TypeToken<BaseBean>() {}, onRequestSubscribes));
    }

    /* 求智首页 */
    public static void seekWisdomHome(int cityid, int pageNo, OnRequestSubscribe<BaseBean<NewIndexBean>> onRequestSubscribe){
        // cityid and pageNo are optional; addBody adds the timestamp signature as the map is
        // passed to Api.post.
        String url = Constans.HOST + Constans.Action.seekWisdomHome;
        MapUtils mapUtils = MapUtils.createToken();
        if(cityid!=-1){
            mapUtils.putBody("cityid",cityid);
        }
        if(pageNo!=-1){
            mapUtils.putBody("p",pageNo);
        }
        Api.post(url, addBody(mapUtils), new BaseCallBack<>(new TypeToken<BaseBean<NewIndexBean>>() {}, onRequestSubscribe));
    }

    /* 视频-离线课程列表 */
    public static void offlineCourseList(long areaId, int areaLv, int cityid, int classify, int comprehensive, double latitude,
                                         double longitude, int p, int popularity, int rows, String screening, OnRequestSubscribe<BaseBean<List<OutLineClassListBean>>> onRequestSubscribe){
        // Follows the tutor-list filter rules but signs the map with addBody before appending p,
        // rows and cityid.
        String url = Constans.HOST + Constans.Action.offlineCourseList;
        MapUtils mapUtils = MapUtils.createToken();
        if (screening!=null&&!screening.equals("")){
            mapUtils.putBody("screening",screening);
        }
        if (popularity!=-1){
            mapUtils.putBody("popularity",popularity);
        }
        if (areaId!=-1){
            mapUtils.putBody("area_id",areaId);
        }
        if (areaLv!=-1){
            mapUtils.putBody("area_lv",areaLv);
        }
        if (classify!=-1){
            mapUtils.putBody("classify",classify);
        }
        if (comprehensive!=-1){
            mapUtils.putBody("comprehensive",comprehensive);
        }
        // Only exactly -1.0 is omitted for either coordinate.
        if (latitude!=-1){
            mapUtils.putBody("latitude",latitude);
        }
        if (longitude!=-1){
            mapUtils.putBody("longitude",longitude);
        }
        Api.post(url, addBody(mapUtils).putBody("p",p)
                .putBody("rows",rows).putBody("cityid",cityid), new BaseCallBack<>(new TypeToken<BaseBean<List<OutLineClassListBean>>>() {}, onRequestSubscribe));
    }


    /* 获取视频课程列表数据 */
    public static void videoCourseList(int category, int comprehensive, int p, int priceSort,
                                       int rows, int sentiment, int type, OnRequestSubscribe<BaseBean<List<OnLineClassListBean>>> onRequestSubscribe){
        // category, comprehensive, priceSort, sentiment and type each use -1; the signed map gets
        // p and rows added last.
        String url = Constans.HOST + Constans.Action.videoCourseList;
        MapUtils mapUtils = MapUtils.createToken();
        if(category!=-1){
            mapUtils.putBody("category",category);
        }
        if(comprehensive!=-1){
            mapUtils.putBody("comprehensive",comprehensive);
        }
        if(priceSort!=-1){
            mapUtils.putBody("priceSort",priceSort);
        }
        if(sentiment!=-1){
            mapUtils.putBody("sentiment",sentiment);
        }
        if(type!=-1){
            mapUtils.putBody("type",type);
        }
        Api.post(url, addBody(mapUtils).putBody("p",p).putBody("rows",rows), new BaseCallBack<>(new TypeToken<BaseBean<List<OnLineClassListBean>>>() {}, onRequestSubscribe));
    }


    /* 在线课程详情 */
    public static void onlineCourseDetails(int courseId, OnRequestSubscribe<BaseBean<OnlineClassDetailsBean>> onRequestSubscribe){
        // courseId is added unless -1, then the map is signed by addBody.
        String url = Constans.HOST + Constans.Action.onlineCourseDetails;
        MapUtils mapUtils = MapUtils.createToken();
        if(courseId!=-1){
            mapUtils.putBody("courseId",courseId);
        }
        Api.post(url, addBody(mapUtils), new BaseCallBack<>(new TypeToken<BaseBean<OnlineClassDetailsBean>>() {}, onRequestSubscribe));
    }

    /* 我的咨米币 */
    public static void myLearnMoney(OnRequestSubscribe<BaseBean<MyStudyBBean>> onRequestSubscribe){
        // Sends only the signed createToken() map.
        String url = Constans.HOST + Constans.Action.myLearnMoney;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, addBody(mapUtils), new BaseCallBack<>(new TypeToken<BaseBean<MyStudyBBean>>() {}, onRequestSubscribe));
    }

    /* 加入/取消课程专辑 */
    public static void collectionAlbum(int courseid, int type, OnRequestSubscribe<BaseBean> onRequestSubscribe){
        // courseid goes out as "courseId"; type is appended after signing.
        String url = Constans.HOST + Constans.Action.collectionAlbum;
        MapUtils mapUtils = MapUtils.createToken();
        if(courseid!=-1){
            mapUtils.putBody("courseId",courseid);
        }
        Api.post(url, addBody(mapUtils).putBody("type",type), new BaseCallBack<>(new TypeToken<BaseBean>() {}, onRequestSubscribe));
    }

    /* 课程订单确认 */
    public static void onlineCourseOrderConfirmation(int courseId, OnRequestSubscribe<BaseBean<OnlineClassOrderBean>> onRequestSubscribe){
        // Same optional courseId, signed; the reply is OnlineClassOrderBean.
        String url = Constans.HOST + Constans.Action.onlineCourseOrderConfirmation;
        MapUtils mapUtils = MapUtils.createToken();
        if(courseId!=-1){
            mapUtils.putBody("courseId",courseId);
        }
        Api.post(url, addBody(mapUtils), new BaseCallBack<>(new TypeToken<BaseBean<OnlineClassOrderBean>>() {}, onRequestSubscribe));
    }

    /* 课程订单支付 */
    public static void albumOrderPayment(int cateId, String num, OnRequestSubscribe<BaseBean> onRequestSubscribe){
        // cateId goes out as courseId and num as "geiQian".
        String url = Constans.HOST + Constans.Action.albumOrderPayment;
        MapUtils mapUtils = MapUtils.createToken();
        if(cateId!=-1){
            mapUtils.putBody("courseId",cateId);
        }
        Api.post(url, addBody(mapUtils).putBody("geiQian",num), new BaseCallBack<>(new TypeToken<BaseBean>() {}, onRequestSubscribe));
    }

    /* 咨米币明细 */
    public static void learnMoneyDetail(int p, int rows, OnRequestSubscribe<BaseBean<List<StudyBListBean>>> onRequestSubscribe){
        // p and rows are appended after addBody.
        String url = Constans.HOST + Constans.Action.learnMoneyDetail;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, addBody(mapUtils).putBody("p",p).putBody("rows",rows), new BaseCallBack<>(new TypeToken<BaseBean<List<StudyBListBean>>>() {}, onRequestSubscribe));
    }

    /* 我的可看视频列表数据 */
    public static void iBuyVideo(int type, int p, int rows, OnRequestSubscribe<BaseBean<List<MyVideoListBean>>> onRequestSubscribe){
        // type, p and rows are appended after signing; the reply is a list of MyVideoListBean.
        String url = Constans.HOST + Constans.Action.iBuyVideo;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, addBody(mapUtils).putBody("type",type).putBody("p",p).putBody("rows",rows), new BaseCallBack<>(new TypeToken<BaseBean<List<MyVideoListBean>>>() {}, onRequestSubscribe));
    }

    /* 订单列表数据 */
    public static void albumListOrdersList(int choose, int p, int rows, String search, OnRequestSubscribe<BaseBean<VideoOrderListBean>> onRequestSubscribe){
        // search is optional via SafeUtil.isStrSafe; choose, p and rows are always sent.
        String url = Constans.HOST + Constans.Action.albumListOrdersList;
        MapUtils mapUtils = MapUtils.createToken();
        if(SafeUtil.isStrSafe(search)){
            mapUtils.putBody("search",search);
        }
        Api.post(url, addBody(mapUtils).putBody("choose",choose).putBody("p",p).putBody("rows",rows),
                new BaseCallBack<>(new TypeToken<BaseBean<VideoOrderListBean>>() {}, onRequestSubscribe));
    }

    /* 删除订单 */
    public static void delAlbumOrder(int orderId, OnRequestSubscribe<BaseBean> onRequestSubscribe){
        // The order id goes out as "order_id" after signing.
        String url = Constans.HOST + Constans.Action.delAlbumOrder;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, addBody(mapUtils).putBody("order_id",orderId), new BaseCallBack<>(new TypeToken<BaseBean>() {}, onRequestSubscribe));
    }

    /* 优惠券查询 */
    public static void queryCoupons(OnRequestSubscribe<BaseBean<CouponsBean>> onRequestSubscribe){
        // Sends only the signed map; the reply is CouponsBean.
        String url = Constans.HOST + Constans.Action.coupons;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, addBody(mapUtils), new BaseCallBack<>(new TypeToken<BaseBean<CouponsBean>>() {}, onRequestSubscribe));
    }

    /* 签到 */
    public static void signDaily(String type, String id, OnRequestSubscribe<BaseBean> onRequestSubscribe){
        // Signs the map first, then adds type and the id as rewardId, each only when
        // TextUtils.isEmpty says it is non-empty.
        String url = Constans.HOST + Constans.Action.signdayliy;
        MapUtils mapUtils = MapUtils.createToken();
        mapUtils = addBody(mapUtils);
        if (!TextUtils.isEmpty(type)){
            mapUtils.putBody("type",type);
        }
        if (!TextUtils.isEmpty(id)){
            mapUtils.putBody("rewardId",id);
        }
        Api.post(url, mapUtils, new BaseCallBack<>(new TypeToken<BaseBean>() {}, onRequestSubscribe));
    }


    /**
     * Sends only the signed map; the reply is DayliyBean.
     */
    public static void queryDaily(OnRequestSubscribe<BaseBean<DayliyBean>> onRequestSubscribe){
        String url = Constans.HOST + Constans.Action.dayliy;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, addBody(mapUtils), new BaseCallBack<>(new TypeToken<BaseBean<DayliyBean>>() {}, onRequestSubscribe));
    }

    /* 订单详情 */
    public static void albumListOrdersDetails(int id, OnRequestSubscribe<BaseBean<VideoOrderDetailsBean>> onRequestSubscribe){
        // The order id goes out as "order_id"; the reply is VideoOrderDetailsBean.
        String url = Constans.HOST + Constans.Action.albumListOrdersDetails;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, addBody(mapUtils).putBody("order_id",id), new BaseCallBack<>(new TypeToken<BaseBean<VideoOrderDetailsBean>>() {}, onRequestSubscribe));
    }


    /**
     * Adds tumiSignV4 and tumiTimeV4 to the given map and returns the same map, so callers can
     * chain further putBody calls on the result. The signature is an MD5 over the timestamp, a
     * fixed string and, when a token is stored, the token. Body fields are not part of it.
     */
    public static MapUtils addBody(MapUtils mapUtils){//添加签名参数(MD5签名与时间戳)
        // The timestamp is read once and used both inside the hash and as tumiTimeV4, so the two
        // always agree.
        String timestamp = TimeUtil.getTimestamp();
        // The stored "token" value from SPUtil picks the branch: an empty token gives the
        // signature without usercode and token.
        if(SPUtil.get("token", SPUtil.Type.STR).toString()==null||
                SPUtil.get("token", SPUtil.Type.STR).toString().equals("")){
            // For timestamp "5000" the hashed text is "timestamp:5000;fixedstring:" followed by
            // the fixed value.
            mapUtils.putBody("tumiSignV4",
                    Md5Util.stringToMd5("timestamp:"+timestamp+";fixedstring:YOUR_FIXED_STRING"));
            mapUtils.putBody("tumiTimeV4",timestamp);
        } else {
            // For timestamp "5000" and token t, the hashed text is
            // "timestamp:5000;usercode:TUMI;fixedstring:" plus the fixed value plus ";token:" plus
            // t.
            mapUtils.putBody("tumiSignV4",
                    Md5Util.stringToMd5("timestamp:"+timestamp+";usercode:TUMI;fixedstring:YOUR_FIXED_STRING;token:"
                            + SPUtil.get("token", SPUtil.Type.STR).toString()));
            mapUtils.putBody("tumiTimeV4",timestamp);
        }
        // The returned object is the argument itself, which lets calls such as seekWisdomHome pass
        // addBody(map) straight into Api.post.
        return mapUtils;
    }
}
