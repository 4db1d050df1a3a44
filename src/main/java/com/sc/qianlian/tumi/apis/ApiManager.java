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

        // The body is built on createToken, and the three index requests share the same city and
        // paging fields. They differ only in the endpoint and in the response type.
        MapUtils httpMap = MapUtils.createToken()
                .putBody("cityid", cityid)
                .putBody("p", p)
                .putBody("rows",rows);

        Api.post(Constans.SERVER_HOST2+Constans.Action.Index,
                httpMap,
                new BaseCallBack<>(new TypeToken<BaseBean<IndexBean>>() {}, callback));

    }



    /**
     * This sends the same body as getIndexData to the NewIndex action on SERVER_HOST2, and it
     * parses the result as NewIndexBean.
     */
    public static void getNewIndexData(int cityid, int p, int rows, OnRequestSubscribe<BaseBean<NewIndexBean>> callback) {

        MapUtils httpMap = MapUtils.createToken()
                .putBody("cityid", cityid)
                .putBody("p", p)
                .putBody("rows",rows);

        Api.post(Constans.SERVER_HOST2+Constans.Action.NewIndex,
                httpMap,
                new BaseCallBack<>(new TypeToken<BaseBean<NewIndexBean>>() {}, callback));

    }

    /**
     * This is the paged form of getNewIndexData. The caller advances p for each further page.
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

        MapUtils httpMap = MapUtils.createToken()
                .putBody("cityname", cityname);

        // This endpoint uses HOST, not SERVER_HOST2 as the index requests do.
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
        // Each optional filter is added only when set. Strings count as set when they are non-null
        // and non-empty, and numbers count as set when they are not the -1 sentinel. A genuine
        // value of -1 can therefore never be sent for these keys.
        String url = Constans.HOST+Constans.Action.XIAOMIJINGXUAN;
        MapUtils httpMap = MapUtils.createToken();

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
        if (classify!=-1){
            httpMap.putBody("classify", classify);
        }
        if (comprehensive!=-1){
            httpMap.putBody("comprehensive", comprehensive);
        }
        // The coordinates are doubles compared exactly with -1. Only a value of exactly -1.0 is
        // dropped, so other values near it are still sent.
        if (latitude!=-1){
            httpMap.putBody("latitude", latitude);
        }
        if (longitude!=-1){
            httpMap.putBody("longitude", longitude);
        }

        // Paging and city are always sent, whatever filters were set.
        httpMap.putBody("p", p)
                .putBody("rows", rows)
                .putBody("cityid", cityid);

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

        // The filter-menu requests build their body with create, not createToken.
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

        // This is the only filter-menu request that carries a parameter, the city, sent under the
        // key "city".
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
        // This builds the same body as getSpecialSelect and differs only in the endpoint. A change
        // to either filter set should be made in both places.
        String url = Constans.HOST+Constans.Action.GETCLASSLISTBYMENU;
        MapUtils httpMap = MapUtils.createToken();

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
        // This request carries no city id and no location, only sorting, keyword and paging.
        String url = Constans.HOST+Constans.Action.GETACTIVITYLISTBYMENU;
        MapUtils httpMap = MapUtils.createToken();

        if (screening!=null&&!screening.equals("")){
            httpMap.putBody("screening", screening);
        }
        if (keyword!=null&&!keyword.equals("")){
            httpMap.putBody("keyword", keyword);
        }
        if (price!=-1){
            httpMap.putBody("price", price);
        }
        if (time!=-1){
            httpMap.putBody("time", time);
        }
        if (classify!=-1){
            httpMap.putBody("classify", classify);
        }
        if (comprehensive!=-1){
            httpMap.putBody("comprehensive", comprehensive);
        }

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
        String url = Constans.HOST+Constans.Action.GOODSLIST;
        MapUtils httpMap = MapUtils.createToken();

        if (screening!=null&&!screening.equals("")){
            httpMap.putBody("screening", screening);
        }
        if (price!=-1){
            httpMap.putBody("price", price);
        }

        // TextUtils.isEmpty treats null and "" alike, so this check matches the null-and-empty
        // checks used for the other strings.
        if (!TextUtils.isEmpty(coupon)){
            httpMap.putBody("coupon", coupon);
        }
        if (price_section_max!=null&&!price_section_max.equals("")){
            httpMap.putBody("price_section_max", price_section_max);
        }
        if (price_section_min!=null&&!price_section_min.equals("")){
            httpMap.putBody("price_section_min", price_section_min);
        }
        if (sales_priority!=-1){
            httpMap.putBody("sales_priority", sales_priority);
        }
        // The third-level menu id is sent under the key "classify", the same key the other list
        // requests use.
        if (levelThree!=-1){
            httpMap.putBody("classify", levelThree);
        }
        if (comprehensive!=-1){
            httpMap.putBody("comprehensive", comprehensive);
        }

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
        // The tutor list sorts by popularity instead of price, and it has no price range filter.
        String url = Constans.HOST+Constans.Action.GETTUTORLISTBYMENU;
        MapUtils httpMap = MapUtils.createToken();

        if (screening!=null&&!screening.equals("")){
            httpMap.putBody("screening", screening);
        }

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
        // This sends only the item id. The response carries no data payload beyond BaseBean.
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
        // Location is required here, not optional. Both coordinates are always sent, including -1.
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
        String url = Constans.HOST+Constans.Action.CLASSDETAILS;
        MapUtils httpMap = MapUtils.createToken();

        // A jid of -1 leaves the key out. The id is always sent, and it is added after the
        // optional jid.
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
        String url = Constans.HOST+Constans.Action.TUTORPAGE;

        MapUtils httpMap = MapUtils.createToken();

        // The optional jid and the required id follow the same rule as in getClassDetails.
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

        String url = Constans.HOST+Constans.Action.SENDYZM;
        MapUtils httpMap = MapUtils.createToken();
        // The value -1 means no inviter type, and the key is left out of the body entirely.
        if(type_r != -1){
            httpMap.putBody("type_r", type_r);
        }
        // The same timestamp goes into the body and into the sign, so the server can rebuild the
        // sign from the fields it receives. Read it once; a second read could differ by a tick and
        // the sign would no longer match.
        String timestamp = TimeUtil.getTimestamp();
        httpMap.putBody("timestamp", timestamp);
        // 签名：md5(时间戳 + 手机号 + md5((时间戳 - 1000) + 盐))
        String token = timestamp + mobile + Md5Util.stringToMd5((Integer.parseInt(timestamp)-1000)+"YOUR_SIGN_SALT");
        // The outer digest covers timestamp, mobile and inner digest, in that order. Changing the
        // order or the mobile value changes the sign.
        String sign = Md5Util.stringToMd5(token);
        httpMap.putBody("sign", sign);
        // The mobile put in the body must be the same string that went into the sign above.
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

        // For login, each string field is sent only when non-null and non-empty. This lets one
        // call serve both mobile-code login and third-party login, where the caller fills only the
        // fields that method uses.
        String url = Constans.HOST+Constans.Action.LOGIN;
        MapUtils httpMap = MapUtils.createToken();

        if(code!= null&&!code.equals("")){
            httpMap.putBody("code", code);
        }
        if (mobile!= null&&!mobile.equals("")){
            httpMap.putBody("mobile", mobile);
        }
        if (jgToken!= null&&!jgToken.equals("")){
            httpMap.putBody("jgToken", jgToken);
        }
        if(registrationId != null&&!registrationId.equals("")){
            // The parameter registrationId is sent under the lowercase key "registrationid".
            httpMap.putBody("registrationid", registrationId);
        }
        if (token!= null&&!token.equals("")){
            httpMap.putBody("token", token);
        }
        if (head!= null&&!head.equals("")){
            httpMap.putBody("head", head);
        }
        if(nickname != null&&!nickname.equals("")){
            httpMap.putBody("nickname", nickname);
        }
        // A sex of -1 means unknown, and the key is left out.
        if(sex!= -1){
            httpMap.putBody("sex", sex);
        }
        if(thirdSystemId!= null&&!thirdSystemId.equals("")){
            httpMap.putBody("thirdSystemId", thirdSystemId);
        }

        // The type is always sent, because it selects which of the optional fields the login uses.
        httpMap.putBody("type", type);

        Api.post(url,
                httpMap,
                new BaseCallBack<>(new TypeToken<BaseBean<LoginBean>>() {}, callback));

    }




    public static void getAllFenLei(int cityid, OnRequestSubscribe<BaseBean<IndexAllFenLeiBean>> callback) {

        // The city id is sent under the key "cityi".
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
        // The same endpoint handles more than one kind of target, and the type tells the server
        // how to read the id.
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
        String url = Constans.HOST+Constans.Action.CLASSVIDEOMENU;
        // This uses create, so no token fields are added. The response is parsed as an ArrayList,
        // not a List.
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

        String url = Constans.HOST+Constans.Action.CLASSVIDEOLISTAD;
        // This uses create rather than createToken, and the city id is the only field sent.
        MapUtils httpMap = MapUtils.create().putBody("cityid",cityid);
        Api.post(url,
                httpMap,
                new BaseCallBack<>(new TypeToken<BaseBean<ClassVideoListAdBean>>() {}, callback));
    }

}
