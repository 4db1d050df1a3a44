package com.sc.qianlian.tumi.apis;

import com.google.gson.reflect.TypeToken;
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
import com.sc.qianlian.tumi.net.Api;
import com.sc.qianlian.tumi.net.BaseCallBack;
import com.sc.qianlian.tumi.net.MapUtils;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.SafeUtil;
import java.util.List;

/**
 * Every method here is a static, fire-and-forget POST to Constans.HOST plus an action path. The
 * result reaches the caller only through the OnRequestSubscribe passed in, so none of them returns
 * a value. Calls built with MapUtils.createToken() differ from the public list calls that use
 * MapUtils.create(), and moving an endpoint between the two changes what is sent.
 */
public class ApiManager {
    /**
     * 课程视频列表
     *
     * @param category 分类id
     * @param page
     * @param rows
     * @param subscribe
     */
    public static void getClassVidoeList(int category, int page, int rows, OnRequestSubscribe<BaseBean<ClassVideoListBean>> subscribe) {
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
        String url = Constans.HOST + Constans.Action.ALLCLASSMENULIST;
        MapUtils utils = MapUtils.create();
        // An id of -1 means "no id", so the key is left out entirely rather than sent as -1.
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
        // The extra argument is never placed in the body. s_type is always the constant 1,
        // whatever the caller passes.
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
        String url = Constans.HOST + Constans.Action.SUBMITCLASSORDER;
        MapUtils utils = MapUtils.createToken();
        // remarks is optional and is added only when SafeUtil.isStrSafe accepts it. cid and num
        // are always sent.
        if (SafeUtil.isStrSafe(remarks)) {
            utils.putBody("remarks", remarks);
        }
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
        // sign, time and w are forwarded exactly as given. No value is computed or checked here,
        // so the caller must supply a matching set for the order in order_code.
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
        // This is the first step of setting the payment password: it sends the code together with
        // the code_token it belongs to. setPayPwdTow sends the new password and its repeat
        // afterwards.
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
        // The parameter named code_type is sent under the key code_token.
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
        // This call and videoCommentList post the same id/p/rows body to different actions, and
        // they parse different response beans. Switching one for the other changes the type the
        // subscriber receives.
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
        // cid, id and type are all sent unconditionally, with no -1 sentinel.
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
        String url = Constans.HOST + Constans.Action.invitationQueriesAndBindings;
        MapUtils utils = MapUtils.createToken();
        // mobile is optional and is added only when SafeUtil.isStrSafe accepts it. type is always
        // sent.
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
        String url = Constans.HOST + Constans.Action.fabulousApi;
        MapUtils utils = MapUtils.createToken();
        // An id of -1 leaves the id key out, so the request carries only type.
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
        String url = Constans.HOST + Constans.Action.COMMENTVIDEO;
        MapUtils utils = MapUtils.createToken();
        // A cid of -1 means no cid is sent. vid and content are always sent, and content is sent
        // as given.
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
        // The second-level dynamic comments are parsed into the same VideoSecCommentListBean as
        // the video ones.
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
        // The response data is a list, so the TypeToken must be
        // BaseBean<List<SearchHistoryListBean>> for Gson to build the list.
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
        // The body carries only what createToken() puts in it, because no fields are added here.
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
        String url = Constans.HOST + Constans.Action.CLASSSEARCH;
        MapUtils utils = MapUtils.createToken();
        // Each optional search filter is sent only when the caller supplies it. Strings count as
        // absent when null or equal to "", and numbers count as absent when they equal -1. The
        // required fields p, rows, cityid and title are added last and always sent. Keys are
        // unique per call, so the order of putBody calls does not change the body.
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
        // areaId is a long, so the -1 sentinel here is the long value -1L. Every other id in this
        // class is an int.
        if (areaId != -1) {
            utils.putBody("area_id", areaId);
        }
        if (areaLv != -1) {
            utils.putBody("area_lv", areaLv);
        }
        if (comprehensive != -1) {
            utils.putBody("comprehensive", comprehensive);
        }
        // Latitude and longitude are doubles compared against -1, so -1.0 means omitted. A
        // coordinate of exactly -1.0 is therefore never sent. A caller with no location must pass
        // -1 and not 0, because 0 is sent as a real position.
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
        String url = Constans.HOST + Constans.Action.SEARCHGOODS;
        MapUtils utils = MapUtils.createToken();
        // The same filter rules as searchClass apply here: an empty or null screening, priceMax or
        // priceMin is dropped, and price, salesPriority or comprehensive equal to -1 are dropped.
        // There is no location or city field, so only p, rows and title are always sent.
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
        String url = Constans.HOST + Constans.Action.TUTORSEARCH;
        MapUtils utils = MapUtils.createToken();
        // The filter rules match searchClass, with popularity in place of the price filters. p,
        // rows, cityid and title are always sent, even when title is null.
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
        String url = Constans.HOST + Constans.Action.SEARCHSHOP;
        MapUtils utils = MapUtils.createToken();
        // All four ranking options use -1 for "not chosen". Several can be set at once, because
        // each one gets its own key. Only p, rows and title are always sent.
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
        Api.post(url, utils
                        .putBody("p", page)
                        .putBody("rows", rows)
                        .putBody("title", title)
                ,
                new BaseCallBack<>(new TypeToken<BaseBean<SearchShopBean>>() {
                }, subscribe));
    }
}
