package com.sc.qianlian.tumi.apis;

import com.google.gson.reflect.TypeToken;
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
import com.sc.qianlian.tumi.beans.OrderSn;
import com.sc.qianlian.tumi.beans.SearchActivityOrderBean;
import com.sc.qianlian.tumi.beans.SearchClassOrderBean;
import com.sc.qianlian.tumi.beans.SignInfoBean;
import com.sc.qianlian.tumi.beans.TransactionRecordDetailsBean;
import com.sc.qianlian.tumi.beans.WithdrawalRecordBean;
import com.sc.qianlian.tumi.net.Api;
import com.sc.qianlian.tumi.net.BaseCallBack;
import com.sc.qianlian.tumi.net.MapUtils;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;

/**
 * Encapsulation interface method
 */
public class ApiManager {

    // ============================================================提现记录=========================================================

    public static void getWithdrawalRecord(int p, int row, OnRequestSubscribe<BaseBean<WithdrawalRecordBean>> onSubscribe) {
        // Page index goes out as "p" and the page size parameter row goes out under the plural key
        // "rows". Every paged call in this class uses the same two keys, so a server change to
        // paging names has to be made in each of them. The anonymous TypeToken subclass (the
        // trailing "{ }") is what lets Gson see the full generic type
        // BaseBean<WithdrawalRecordBean> at runtime; a plain class literal would lose the type
        // argument.
        Api.post(Constans.HOST + Constans.Action.WITHDRAWALRECORD, MapUtils.createToken().putBody("p", p).putBody("rows", row),
                new BaseCallBack<BaseBean<WithdrawalRecordBean>>(new TypeToken<BaseBean<WithdrawalRecordBean>>() {
                }, onSubscribe));
    }

    /**
     * Single-record lookups post only the token plus "id"; the id is sent as an int.
     */
    public static void getTransactionRecordDetails(int id, OnRequestSubscribe<BaseBean<TransactionRecordDetailsBean>> onSubscribe) {
        Api.post(Constans.HOST + Constans.Action.TRANSACTIONRECORDDETAILS, MapUtils.createToken().putBody("id", id),
                new BaseCallBack<BaseBean<TransactionRecordDetailsBean>>(new TypeToken<BaseBean<TransactionRecordDetailsBean>>() {
                }, onSubscribe));
    }

    public static void getApplyMoneyDetails(int id, OnRequestSubscribe<BaseBean<ApplyMoneyDetailsBean>> onSubscribe) {
        Api.post(Constans.HOST + Constans.Action.APPLYMONEYDETAILS, MapUtils.createToken().putBody("id", id),
                new BaseCallBack<BaseBean<ApplyMoneyDetailsBean>>(new TypeToken<BaseBean<ApplyMoneyDetailsBean>>() {
                }, onSubscribe));
    }

    /**
     * Sends nothing but the token map, so the server identifies the user from the token alone.
     */
    public static void getSignInfo(OnRequestSubscribe<BaseBean<SignInfoBean>> onSubscribe) {
        Api.post(Constans.HOST + Constans.Action.GETSIGNINFO, MapUtils.createToken(),
                new BaseCallBack<BaseBean<SignInfoBean>>(new TypeToken<BaseBean<SignInfoBean>>() {
                }, onSubscribe));
    }

    // ============================================================美币商城=========================================================
    public static void getMiBMall(OnRequestSubscribe<BaseBean<MiBMallBean>> onSubscribe) {
        // Like getSignInfo, the request carries only the token.
        Api.post(Constans.HOST + Constans.Action.GETMIBMALL, MapUtils.createToken(),
                new BaseCallBack<BaseBean<MiBMallBean>>(new TypeToken<BaseBean<MiBMallBean>>() {
                }, onSubscribe));
    }

    /**
     * Same paging contract as getWithdrawalRecord: "p" is the page, "rows" the page size.
     */
    public static void getMiBDetails(int p, int row, OnRequestSubscribe<BaseBean<MiBDetailsBean>> onSubscribe) {
        Api.post(Constans.HOST + Constans.Action.MIBDETAILS, MapUtils.createToken().putBody("p", p).putBody("rows", row),
                new BaseCallBack<BaseBean<MiBDetailsBean>>(new TypeToken<BaseBean<MiBDetailsBean>>() {
                }, onSubscribe));
    }

    public static void getMiBRecord(int p, int row, OnRequestSubscribe<BaseBean<MiBRecordBean>> onSubscribe) {
        Api.post(Constans.HOST + Constans.Action.MIBRECORD, MapUtils.createToken().putBody("p", p).putBody("rows", row),
                new BaseCallBack<BaseBean<MiBRecordBean>>(new TypeToken<BaseBean<MiBRecordBean>>() {
                }, onSubscribe));
    }

    /**
     * Unlike every other call here, this one builds its parameters with MapUtils.create() instead
     * of createToken(), so the goods detail request goes out without the token fields that
     * createToken adds.
     */
    public static void getMiBGoodsDetails(int id, OnRequestSubscribe<BaseBean<MiBMallGoodsDetailsBean>> onSubscribe) {
        Api.post(Constans.HOST + Constans.Action.MIBGOODSDETAILS, MapUtils.create().putBody("id", id),
                new BaseCallBack<BaseBean<MiBMallGoodsDetailsBean>>(new TypeToken<BaseBean<MiBMallGoodsDetailsBean>>() {
                }, onSubscribe));
    }

    /**
     * Parameters are added in the order id, aid, remark, num. The reply is parsed as an OrderSn
     * rather than a plain BaseBean, so callers receive the created order number. remark is passed
     * through as given.
     */
    public static void submitMiBGoods(int id, int aid, int num, String remark, OnRequestSubscribe<BaseBean<OrderSn>> onSubscribe) {
        Api.post(Constans.HOST + Constans.Action.MIBGOODSSUBMITORDER,
                MapUtils.createToken().putBody("id", id).putBody("aid", aid).putBody("remark", remark).putBody("num", num),
                new BaseCallBack<BaseBean<OrderSn>>(new TypeToken<BaseBean<OrderSn>>() {
                }, onSubscribe));
    }

    /**
     * Posts the goods id and quantity, and the reply is parsed as MiBGoodsOrderBean. The same id
     * and num pair is what submitMiBGoods later sends together with aid and remark.
     */
    public static void getMiBGoodsOrder(int id, int num, OnRequestSubscribe<BaseBean<MiBGoodsOrderBean>> onSubscribe) {
        Api.post(Constans.HOST + Constans.Action.MIBGOODSORDER,
                MapUtils.createToken().putBody("id", id).putBody("num", num),
                new BaseCallBack<BaseBean<MiBGoodsOrderBean>>(new TypeToken<BaseBean<MiBGoodsOrderBean>>() {
                }, onSubscribe));
    }

    /**
     * Paged like the others, plus a "type" filter that is sent as is.
     */
    public static void getMiBAllGoods(int p, int row, int type, OnRequestSubscribe<BaseBean<MiBAllGoodsListBean>> onSubscribe) {
        Api.post(Constans.HOST + Constans.Action.MIBALLGOODSLIST,
                MapUtils.createToken().putBody("p", p).putBody("rows", row)
                        .putBody("type", type),
                new BaseCallBack<BaseBean<MiBAllGoodsListBean>>(new TypeToken<BaseBean<MiBAllGoodsListBean>>() {
                }, onSubscribe));
    }

    // ============================================================我的足迹=========================================================
    public static void getMyTrackList(int p, int row, int type, OnRequestSubscribe<BaseBean<MyTrackListBean>> onSubscribe) {
        // "type" selects which kind of track list is returned. clearMyTrack and delMyTrack take
        // the same type value, so all three should be given matching values.
        Api.post(Constans.HOST + Constans.Action.MYTRACKLIST,
                MapUtils.createToken().putBody("p", p).putBody("rows", row)
                        .putBody("type", type),
                new BaseCallBack<BaseBean<MyTrackListBean>>(new TypeToken<BaseBean<MyTrackListBean>>() {
                }, onSubscribe));
    }

    /**
     * The reply is parsed into the raw BaseBean type because this call returns no data payload.
     * Only the status fields of BaseBean are meaningful here.
     */
    public static void clearMyTrack(int type, OnRequestSubscribe<BaseBean> onSubscribe) {
        Api.post(Constans.HOST + Constans.Action.CLEARTRACK, MapUtils.createToken().putBody("type", type),
                new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
                }, onSubscribe));

    }

    /**
     * Here id is a String, not an int, so it can carry whatever identifier format the caller
     * builds. The "type" value must match the list the id came from.
     */
    public static void delMyTrack(String id, int type, OnRequestSubscribe<BaseBean> onSubscribe) {
        Api.post(Constans.HOST + Constans.Action.DELTRACK, MapUtils.createToken().putBody("id", id).putBody("type", type),
                new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
                }, onSubscribe));

    }

    /**
     * This method names its page size parameter rows but sends it under the same "rows" key as the
     * calls that use row.
     */
    public static void getMyVideoList(int p, int rows, OnRequestSubscribe<BaseBean<MyVideoListBean>> onSubscribe) {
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
        // The coupon code string is sent under "code" exactly as given. The reply carries only
        // status, so no coupon data comes back from this call.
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
        // Parameters go out as "status", "p", "rows". "status" filters the coupon list and is sent
        // unchanged.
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
        // Paged only, with no filter beyond the token.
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
        // Claims a centre coupon by its numeric id. The reply is parsed as a raw BaseBean, so only
        // success or failure is reported.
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
        // The list call filters with a key named "status". The search calls further down send
        // their status argument under "type" instead, so the two take the same argument but use
        // different keys.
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
        // Detail lookup by order id.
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
        // Activity orders use their own endpoint but the same single "id" body.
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
        // This call and the other order actions below (delete, remind, cancel, extend) all post
        // only the token plus "id" and read a raw BaseBean.
        Api.post(Constans.HOST + Constans.Action.DELCLASSORDER,
                MapUtils.createToken()
                        .putBody("id", id),
                new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
                }, onSubscribe));
    }

    public static void clear_search_record(OnRequestSubscribe<BaseBean> onSubscribe) {
        // Takes no arguments beyond the token, so it clears the record for whoever the token
        // identifies.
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
        // Same shape as delClassOrder, but for activity orders.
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
        // Same shape as delClassOrder, but for market orders.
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
        // Posts only the order id and reads a raw BaseBean.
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
        // Cancels a market order by id.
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
        // Posts only the order id and reads a raw BaseBean.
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
        // Besides the id, this call sends "pwd" as given.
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
        // A code_id of -1 is the sentinel for "no coupon chosen": the key is left out entirely
        // rather than sent as -1. Any other value, including 0, is sent.
        String url = Constans.HOST + Constans.Action.CLASSORDERQUAN;
        MapUtils mapUtils = MapUtils.createToken();
        // Example: code_id = 7 gives a body with code_id=7 and id; code_id = -1 gives a body with
        // only id.
        if (code_id != -1) {
            mapUtils.putBody("code_id", code_id);
        }
        // "id" is added after the optional code_id, so it is always present whichever branch ran.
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
        // The same -1 sentinel rule as getClassOrderQuan applies here: -1 omits "code_id", and
        // every other value is sent.
        String url = Constans.HOST + Constans.Action.ACTIVITYORDERQUAN;
        MapUtils mapUtils = MapUtils.createToken();
        if (code_id != -1) {
            mapUtils.putBody("code_id", code_id);
        }
        // "id" is always added, after the optional coupon key.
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
        // The Java parameter is quan_id, but it is sent under the key "qid". Unlike the Quan calls
        // above, there is no -1 check, so every value is sent, including -1.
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
        // Same key mapping as the class version: quan_id goes out as "qid".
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
        // Fetches refund details by order id only.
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
        // Fetches activity refund details by order id only.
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
        // The parameter named code_id is a String here and is sent under the key "qid", not
        // "code_id". It is therefore the same key that the price breakdown calls use for the
        // chosen coupon.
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
        // Same key mapping as postClassOrderRefund: code_id goes out as "qid", together with
        // refund_cause.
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
        // The keys differ from the parameter names: id is sent as "evaluate" and quality as
        // "type".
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
        // Posts only the order id and reads a raw BaseBean.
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
        // Posts only the order id and reads a raw BaseBean.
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
        // The status argument is sent under "type", not "status" as in getClassOrderList. keyword
        // is passed through as given.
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
        // Same mapping as searchClassOrder: status goes out as "type".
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
        // Market order list, paged with "p" and "rows" and filtered by "status", the same key
        // getClassOrderList uses.
        Api.post(Constans.HOST + Constans.Action.GETMARKETORDERLIST,
                MapUtils.createToken().putBody("p", p)
                        .putBody("rows", rows)
                        .putBody("status", status),
                new BaseCallBack<BaseBean<MarketOrderListBean>>(new TypeToken<BaseBean<MarketOrderListBean>>() {
                }, onSubscribe));
    }

}
