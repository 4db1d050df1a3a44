package com.sc.qianlian.tumi.apis;

import com.google.gson.reflect.TypeToken;
import com.sc.qianlian.tumi.base.ClassVideoHistoryBean;
import com.sc.qianlian.tumi.beans.ActivityHeadBean;
import com.sc.qianlian.tumi.beans.ActivityListBean;
import com.sc.qianlian.tumi.beans.ActivityOrderListBean;
import com.sc.qianlian.tumi.beans.AddBankCardStepOneBean;
import com.sc.qianlian.tumi.beans.AliAccountBean;
import com.sc.qianlian.tumi.beans.ApplyMoneyInfoBean;
import com.sc.qianlian.tumi.beans.ApplyRefundInfoBean;
import com.sc.qianlian.tumi.beans.BalanceCodeBean;
import com.sc.qianlian.tumi.beans.BankCardListBean;
import com.sc.qianlian.tumi.beans.CheckCityData;
import com.sc.qianlian.tumi.beans.ClassOrderListBean;
import com.sc.qianlian.tumi.beans.ClassVideoAlbumBean;
import com.sc.qianlian.tumi.beans.EvaluationInfoBean;
import com.sc.qianlian.tumi.beans.MarketOrderDetailsBean;
import com.sc.qianlian.tumi.beans.MarketOrderListBean;
import com.sc.qianlian.tumi.beans.MarketOrderLogisticsBean;
import com.sc.qianlian.tumi.beans.MarketRefundDetailsBean;
import com.sc.qianlian.tumi.beans.MibOrderDetailsBean;
import com.sc.qianlian.tumi.beans.MineEvaluationBean;
import com.sc.qianlian.tumi.beans.NegotiationHistoryBean;
import com.sc.qianlian.tumi.beans.TureNameInfoBean;
import com.sc.qianlian.tumi.beans.ULikeBean;
import com.sc.qianlian.tumi.beans.WuLiuBean;
import com.sc.qianlian.tumi.net.Api;
import com.sc.qianlian.tumi.net.BaseCallBack;
import com.sc.qianlian.tumi.net.MapUtils;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import java.util.List;

/**
 * Static wrappers, one per server endpoint: each joins Constans.HOST with an action path, fills a
 * MapUtils body and posts it, with the result handed to the given subscriber.
 */
public class ApiManager {

    /**
     * 获取市场订单详情
     *
     * @param id
     * @param onRequestSubscribe
     */
    public static void getMarketOrderDetails(int id, OnRequestSubscribe<BaseBean<MarketOrderDetailsBean>> onRequestSubscribe) {
        // Every endpoint URL is the host plus an action constant; changing Constans.HOST moves all
        // of these calls together.
        String murl = Constans.HOST + Constans.Action.GETMARKETORDERDETAILS;
        MapUtils body = MapUtils.createToken()
                .putBody("id", id);  // 市场订单
        // The anonymous TypeToken subclass keeps the full generic type, such as BaseBean of a
        // details bean, at run time so the response can be parsed into it; a plain class literal
        // would lose the inner type.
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
        String murl = Constans.HOST + Constans.Action.MARKETORDERDETAILSRECOMMENDED;
        MapUtils body = MapUtils.createToken();
        // A cityid of -1 drops the city filter instead of sending -1 to the server; every other
        // value, including 0, is sent.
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
        // Keyword, page and type are always sent as given; an empty keyword is not filtered out
        // here, unlike the post text fields.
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
        // Same search shape as the service and activity searches but with no type key.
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
        // Id, status and type are always sent together; this method adds no default for any of
        // them.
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
        // The image evidence is sent as one string field, so several images must already be joined
        // by the caller.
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
        // Refund calls take the refund id rid, not the order id cid used to open the refund.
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
        // Takes the same refund id as the cancel call.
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
        String murl = Constans.HOST + Constans.Action.WULIUGONGSI;
        // The body is built with create() rather than createToken(), so the courier list is
        // requested without the token-based starting body the other calls use.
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
        // kid is sent as an int next to the tracking number string, so leading zeros in the number
        // are kept because it stays text.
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
        // Page and rows are always sent; unlike the Alipay list there is no -1 sentinel.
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
        String murl = Constans.HOST + Constans.Action.ALIACCOUNTLIST;
        MapUtils body = MapUtils.createToken();
        // Each of id, p and rows uses -1 as "leave this key out", so one method serves both the
        // full paged list and a single-account lookup.
        if (id != -1) body.putBody("id", id);
        // Paging keys are dropped independently; passing -1 for p but a real rows value sends rows
        // alone.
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
        // The first step of adding a card sends only the number and name; the second step must
        // repeat them together with the code token.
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
        // The second step sends the full card details again together with code_token and d_code,
        // so the caller has to keep the first step's inputs until this call.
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
        // Money is passed as a string and sent unchanged, so its formatting is whatever the caller
        // supplies.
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
        // Same fields as the bank card withdrawal; only the action path decides where the money
        // goes, so yid must belong to the matching kind of account.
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
        // The amount is sent under the key price, not money as in the withdrawal calls.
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
        // The code_token comes from the earlier step of the phone change and is sent with the new
        // code and number.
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
        String murl = Constans.HOST + Constans.Action.GETCITYDATA;
        // Built with create() like the courier list, so the city data version check does not start
        // from the token-based body.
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
        // The same response type is used for reading and for submitting real-name info.
        String murl = Constans.HOST + Constans.Action.POSTTURENAME;
        MapUtils body = MapUtils.createToken();
        // An id of -1 means no existing record and the key is omitted; any other value, including
        // 0, is sent, so pass -1 and not 0 when there is no id.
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
        // Mib order calls take the order id under the key id.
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
        // The payment password goes in the body next to the order id.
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
        // Reuses the market order logistics bean for the response, but sends only the order id
        // with no status or type.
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
        String murl = Constans.HOST + Constans.Action.CLASSVIDEOZHUANJILIST;
        // The body is passed through addBody before the id and paging keys are added, which no
        // other call in this class does.
        MapUtils body = addBody(MapUtils.createToken())
                .putBody("id", id)
                .putBody("p", p)
                .putBody("rows", rows);
        Api.post(murl, body,
                new BaseCallBack<BaseBean<ClassVideoAlbumBean>>(new TypeToken<BaseBean<ClassVideoAlbumBean>>() {
                }, onRequestSubscribe));
    }
    public static void getClassVideoHistory(int p,int rows
            , OnRequestSubscribe<BaseBean<List<ClassVideoHistoryBean>>> onRequestSubscribe){
        // The history list is parsed as a plain list of beans, not a wrapper with paging fields.
        String murl = Constans.HOST + Constans.Action.MYVIDEOHISTORY;
        MapUtils body = MapUtils.createToken()
                .putBody("p", p)
                .putBody("rows", rows);
        Api.post(murl, body,
                new BaseCallBack<BaseBean<List<ClassVideoHistoryBean>>>(new TypeToken<BaseBean<List<ClassVideoHistoryBean>>>() {
                }, onRequestSubscribe));
    }
    public static void delClassVideoHistory(int id,OnRequestSubscribe<BaseBean> onRequestSubscribe){
        // The id names the history entry to delete.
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
        String murl = Constans.HOST + Constans.Action.ACTIVITYHEAD;
        // Unlike the recommended-list call, the city id here is always sent, even when it is -1.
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
        String murl = Constans.HOST + Constans.Action.ACTIVITYLIST;
        // The city id is always sent here too; there is no -1 sentinel in this method.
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
        // The post is named by did, not id.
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
        String murl = Constans.HOST + Constans.Action.POSTDYNAMIC;
        MapUtils body = MapUtils.createToken();
        // Empty or null text is left out of the body entirely rather than sent as an empty field,
        // so a post may carry only a picture or only a video.
        if (content != null && !content.equals("")) body.putBody("content", content);
        // Same rule as the content field: null and "" both mean the picture key is absent from the
        // request.
        if (picture != null && !picture.equals("")) body.putBody("picture", picture);
        // Same rule again for the video link; a post with all three text fields empty still goes
        // out, with only the circle and type keys.
        if (video_url != null && !video_url.equals("")) body.putBody("video_url", video_url);
        // -1 is the "no circle" sentinel, so 0 and any other value are still sent as a real circle
        // id.
        if (circle_id != -1) body.putBody("circle_id", circle_id);
        // The type is always fixed at 1 here; callers cannot choose another post type through this
        // method.
        body.putBody("type", 1);
        Api.post(murl
                , body
                , new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, onRequestSubscribe));
    }


}
