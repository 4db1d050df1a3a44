package com.sc.qianlian.tumi.apis;

import com.google.gson.reflect.TypeToken;
import com.sc.qianlian.tumi.beans.ActivityDetailsBean;
import com.sc.qianlian.tumi.beans.ActivityGuessYouLikeBean;
import com.sc.qianlian.tumi.beans.ActivityOrderBean;
import com.sc.qianlian.tumi.beans.ActivityOrderListBean;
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
import com.sc.qianlian.tumi.beans.OrderSn;
import com.sc.qianlian.tumi.beans.SeckillTypeBean;
import com.sc.qianlian.tumi.beans.ShareContentBean;
import com.sc.qianlian.tumi.beans.SkuListBean;
import com.sc.qianlian.tumi.beans.ThrPayBean;
import com.sc.qianlian.tumi.beans.TutorAlbumListBean;
import com.sc.qianlian.tumi.beans.TutorPageBean;
import com.sc.qianlian.tumi.beans.UpdateBean;
import com.sc.qianlian.tumi.beans.WeChatPayBean;
import com.sc.qianlian.tumi.beans.WelComeAdBean;
import com.sc.qianlian.tumi.beans.ZanUserListBean;
import com.sc.qianlian.tumi.beans.ZiShuBean;
import com.sc.qianlian.tumi.net.Api;
import com.sc.qianlian.tumi.net.BaseCallBack;
import com.sc.qianlian.tumi.net.MapUtils;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.SafeUtil;
import java.util.List;

public class ApiManager {
    public static void getActivityDetails( int id, final OnRequestSubscribe<BaseBean<ActivityDetailsBean>> subscribe) {
        MapUtils params = MapUtils.createToken()
                .putBody("id",id);
        // The anonymous TypeToken subclass keeps the full generic type
        // BaseBean<ActivityDetailsBean> at runtime, so Gson can build the nested bean. A plain
        // class literal would lose the type argument. Every call in this class relies on the same
        // pattern.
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
        // The same id and type pair is sent whatever the type value is. No -1 filtering is done
        // here.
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
        // The sku_id and num pair must match what submitActivityOrderInfo later sends for the same
        // order.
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
        // This is the overload without remarks. It sends only sku_id and num.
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
        MapUtils params = MapUtils.createToken();
        // The remarks field is added only when SafeUtil.isStrSafe accepts the string. Otherwise
        // the order is submitted exactly as the overload without remarks would submit it.
        if (SafeUtil.isStrSafe(remarks)){
            params.putBody("remarks",remarks);
        }
        // sku_id and num are always sent, whether or not remarks was added.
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
        // city, p and rows are always sent. Here -1 has no special meaning and is passed as is.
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
        // status, p and rows are all sent unconditionally.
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
        // This is built with create() rather than createToken(), unlike most requests here.
        // Whatever createToken() adds to the request is not part of this one.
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
        MapUtils params = MapUtils.createToken();
        // A null or empty bg is left out of the body entirely, so the request then carries only
        // type.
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
        MapUtils params = MapUtils.createToken();
        // The keyword is omitted when it is null or "". Paging values p and rows are always sent.
        if(cont != null && !cont.equals("")){
            params.putBody("cont", cont);
        }
        // -1 means "no preference": hottest, newest and price are each sent only when they are not
        // -1. Any other value, including 0, is sent as given.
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
        MapUtils params = MapUtils.createToken();
        // The title is omitted when it is null or "".
        if(title != null && !title.equals("")){
            params.putBody("title", title);
        }
        // cityid and type use -1 as the "leave out" value. 0 is still sent.
        if(cityid != -1){
            params.putBody("cityid", cityid);
        }
        if(type != -1){
            params.putBody("type", type);
        }
        // p and rows go last and are never skipped.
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
        // The page argument is sent under the key "p", matching the other paged requests in this
        // class.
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
        // The body layout is the same as getTutorAlbum, but the endpoint differs and the response
        // is read as TutorPageBean.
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
        // The only body field is id.
        MapUtils params = MapUtils.createToken()
                .putBody("id",id);
        Api.post(Constans.HOST + Constans.Action.GETZISHU, params, new BaseCallBack<BaseBean<ZiShuBean>>(new TypeToken<BaseBean<ZiShuBean>>(){}
                , subscribe));
    }

    /**
     * 获取商品详情里面的信息
     */
    public static void getGoodsSku(int id, final OnRequestSubscribe<BaseBean<SkuListBean>> subscribe){
        // The only body field is id. The response is read as SkuListBean.
        MapUtils params = MapUtils.createToken()
                .putBody("id",id);
        Api.post(Constans.HOST + Constans.Action.GETGOODSSKU, params, new BaseCallBack<BaseBean<SkuListBean>>(new TypeToken<BaseBean<SkuListBean>>(){}
                , subscribe));
    }
    /**
     * 获取新版本通用通知
     */
    public static void checkVersion(int code,final OnRequestSubscribe<BaseBean<UpdateBean>> subscribe) {
        // type is always sent as 1. Only code varies per call.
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
        // No body fields are added beyond what createToken() sets up.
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
        // The order code is sent under the key "order_code", not under the parameter name.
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
        // This uses the same body keys as aliPay. Only the endpoint and the response bean differ.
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
        MapUtils params = MapUtils.createToken();
        // id is sent only when it is not -1. code and url are each sent only when they are
        // non-empty. type is always sent, so a call with id -1, null code and null url carries
        // only type.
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
        // img and txt are put into the body as given, with no null or empty check, unlike the
        // optional strings in other methods.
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
        MapUtils params = MapUtils.createToken();
        // cid and id are each left out when -1, so a caller can filter by either one, by both, or
        // by neither. p, rows and type are always sent.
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
        // The response is parsed as a list wrapped in BaseBean, so the TypeToken must keep
        // List<LuckyDrawBeforeListBean> in full.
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
        // The only body field is id.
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
        // The caller's status value is sent under the key "id", not "status". The server only sees
        // "id".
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
        // No parameters are sent. The server alone decides the draw result returned in
        // LuckyDrawBean.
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
        // As in clickLuckyDraw, the status argument goes out under the key "id".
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
        // All four strings are passed straight into the body without checks.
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
        // zoom 17 and size "400*400" are fixed for every call. markers reuses location after the
        // fixed prefix "mid,,:". For example, location "a,b" gives markers "mid,,:a,b".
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
        // This is also built with create() instead of createToken(). type is fixed at 2 and is not
        // chosen by the caller.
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
        // This and the following message lists share one shape: p and rows are always sent, and
        // the response is a List inside BaseBean.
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
        // No parameters are sent. The reply is a single MsgRedPointBean, not a list.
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
        MapUtils params = MapUtils.createToken();
        // An id of -1 drops the id from the body, leaving only type.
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
        // No parameters are sent beyond the createToken() base.
        MapUtils params = MapUtils.createToken();
        Api.post(Constans.HOST + Constans.Action.INVITEFRIEND, params, new BaseCallBack<BaseBean<InviteFirendBean>>(new TypeToken<BaseBean<InviteFirendBean>>() {
        }, subscribe));
    }
}
