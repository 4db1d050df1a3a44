package com.sc.qianlian.tumi.apis;

import com.google.gson.reflect.TypeToken;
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
import com.sc.qianlian.tumi.net.Api;
import com.sc.qianlian.tumi.net.BaseCallBack;
import com.sc.qianlian.tumi.net.MapUtils;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import java.util.List;

/**
 * <p>描述：接口请求管理类</p>
 * 说明：对外提供接口请求方法，可选参数传 -1 时不提交
 */

public class ApiManager {
    /**获取导师所有评论列表*/
    public static void getTutorAllComment(int conditions, int id, int p, int rows, int tid, OnRequestSubscribe<BaseBean<AllCommentListBean>> subscribe) {
        // Optional parameters here follow the class rule: passing -1 leaves the key out of the
        // body entirely, so the server sees no value rather than -1. Paging fields p, rows and tid
        // are always sent.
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
        // The anonymous TypeToken subclass keeps the full generic type
        // BaseBean<AllCommentListBean> at runtime so the response can be parsed into it. A plain
        // class literal would lose the type argument.
        Api.post(url, params, new BaseCallBack<BaseBean<AllCommentListBean>>(new TypeToken<BaseBean<AllCommentListBean>>() {
        }, subscribe));
    }

    /**获取市场所有评论列表*/
    public static void getMarketAllComment(int conditions, int id, int p, int rows, int mid, OnRequestSubscribe<BaseBean<AllCommentListBean>> subscribe) {
        String url = Constans.HOST + Constans.Action.MARKETALLEVALUATION;
        MapUtils params = MapUtils.createToken();
        if (conditions != -1) {
            params.putBody("conditions", conditions);
        }
        // Unlike the tutor variant, id is always sent here, even when it is -1. Only conditions is
        // optional.
        params.putBody("id", id);
        params.putBody("p", p);
        params.putBody("rows", rows);
        params.putBody("mid", mid);
        Api.post(url, params, new BaseCallBack<BaseBean<AllCommentListBean>>(new TypeToken<BaseBean<AllCommentListBean>>() {
        }, subscribe));
    }

    /**获取活动所有评论列表*/
    public static void getActivityAllComment(int conditions, int id, int p, int rows, int uid, OnRequestSubscribe<BaseBean<AllCommentListBean>> subscribe) {
        String url = Constans.HOST + Constans.Action.ACTIVITYALLEVALUATION;
        MapUtils params = MapUtils.createToken();
        if (conditions != -1) {
            params.putBody("conditions", conditions);
        }
        // id is sent unconditionally, so a caller passing -1 sends it as a literal value. The key
        // for the owner is uid, not tid or mid.
        params.putBody("id", id);
        params.putBody("p", p);
        params.putBody("rows", rows);
        params.putBody("uid", uid);
        Api.post(url, params, new BaseCallBack<BaseBean<AllCommentListBean>>(new TypeToken<BaseBean<AllCommentListBean>>() {
        }, subscribe));
    }

    /**点赞*/
    public static void zanDynamic(int type, int id, OnRequestSubscribe<BaseBean> subscribe) {
        // This posts to the same endpoint as zanDynamicBean with the same body. The two differ
        // only in how the response is typed: this one parses no data payload.
        String url = Constans.HOST + Constans.Action.ZANDYNAMIC;
        MapUtils params = MapUtils.createToken();
        params.putBody("type", type);
        params.putBody("id", id);
        Api.post(url, params, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, subscribe));
    }

    /**点赞返回相应数据*/
    public static void zanDynamicBean(int type, int id, OnRequestSubscribe<BaseBean<DynamicZanBean>> subscribe) {
        // Same request as zanDynamic, but the response data is parsed as DynamicZanBean so the
        // caller can read the result.
        String url = Constans.HOST + Constans.Action.ZANDYNAMIC;
        MapUtils params = MapUtils.createToken();
        params.putBody("type", type);
        params.putBody("id", id);
        Api.post(url, params, new BaseCallBack<BaseBean<DynamicZanBean>>(new TypeToken<BaseBean<DynamicZanBean>>() {
        }, subscribe));
    }

    /**删除自己的评论*/
    public static void delMyComment(int id, int cid, int type, OnRequestSubscribe<BaseBean> subscribe) {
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
        // cid and id are each optional via -1, while paging and type are always sent. If both are
        // -1, only p, rows and type go out.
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
        // cid is omitted when -1, so callers pass -1 for a comment with no cid and a real cid
        // otherwise. content is sent as given.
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
        // Both strings are put into the body as given, with no null or empty check, unlike remark
        // in submitGoodsOrderBuyNow.
        String url=Constans.HOST+ Constans.Action.publishDynamicArticle;
        MapUtils params = MapUtils.createToken();
        params.putBody("content", content);
        params.putBody("artUrl", artUrl);
        Api.post(url, params, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, subscribe));
    }

    /**动态详情中评论（带返回数据）*/
    public static void commentDynamicBean(int cid, String content, int id, int type, OnRequestSubscribe<BaseBean<DynamicCommentBean>> subscribe) {
        // This uses a different endpoint from commentDynamic and also sends type. The response
        // data is parsed as DynamicCommentBean.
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
        String url = Constans.HOST + Constans.Action.ALLDYNAMILIST;
        MapUtils params = MapUtils.createToken();
        // The caller's type argument is sent under the key "tid", not "type". Renaming the key
        // would change what the server receives.
        params.putBody("tid", type);
        params.putBody("p", p);
        params.putBody("rows", rows);
        Api.post(url, params, new BaseCallBack<BaseBean<DynamicListBean>>(new TypeToken<BaseBean<DynamicListBean>>() {
        }, subscribe));
    }

    /**动态详情*/
    public static void getDynamicDetails(int id, int p, int rows, OnRequestSubscribe<BaseBean<DynamicDetailsBean>> subscribe) {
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
        String url = Constans.HOST + Constans.Action.DYNAMICDETAILS2;
        MapUtils params = MapUtils.createToken();
        params.putBody("id", id);
        Api.post(url, params, new BaseCallBack<BaseBean<NewDynamicDetailsBean>>(new TypeToken<BaseBean<NewDynamicDetailsBean>>() {
        }, subscribe));
    }

    /**动态列表*/
    public static void getDynamicList(int cityId, int type, int p, int rows, OnRequestSubscribe<BaseBean<DynamicListBean>> subscribe) {
        // type and cityId are each left out when -1. cityId goes out under the lowercase key
        // "cityid".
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
        // This builds the same body as getDynamicList, including the -1 omission rules, but posts
        // to the DYNAMICLIST2 endpoint.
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
        String url = Constans.HOST + Constans.Action.CIRCLE;
        MapUtils params = MapUtils.createToken();
        params.putBody("p", p);
        params.putBody("rows", rows);
        Api.post(url, params, new BaseCallBack<BaseBean<CircleBean>>(new TypeToken<BaseBean<CircleBean>>() {
        }, subscribe));
    }

    /**发现圈视频列表*/
    public static void getFindVideo(int p, int rows, OnRequestSubscribe<BaseBean<FindVideoBean>> subscribe) {
        String url = Constans.HOST + Constans.Action.FINDVIDEOLIST;
        MapUtils params = MapUtils.createToken();
        params.putBody("p", p);
        params.putBody("rows", rows);
        Api.post(url, params, new BaseCallBack<BaseBean<FindVideoBean>>(new TypeToken<BaseBean<FindVideoBean>>() {
        }, subscribe));
    }

    /**小视频列表*/
    public static void smallVideoList(int p, int rows, OnRequestSubscribe<BaseBean<List<NewVideoListBean>>> subscribe) {
        // The response data is a bare list, so the TypeToken must name List<NewVideoListBean> for
        // the parser to build the elements.
        String url = Constans.HOST + Constans.Action.smallVideoList;
        MapUtils params = MapUtils.createToken();
        params.putBody("p", p);
        params.putBody("rows", rows);
        Api.post(url, params, new BaseCallBack<BaseBean<List<NewVideoListBean>>>(new TypeToken<BaseBean<List<NewVideoListBean>>>() {
        }, subscribe));
    }

    /**个人中心基本资料信息*/
    public static void getPersonalData(OnRequestSubscribe<BaseBean<PersonalBean>> subscribe) {
        String url = Constans.HOST + Constans.Action.PERSONALDATA;
        // No body fields are added, so the request carries only what MapUtils.createToken puts in.
        MapUtils params = MapUtils.createToken();
        Api.post(url, params, new BaseCallBack<BaseBean<PersonalBean>>(new TypeToken<BaseBean<PersonalBean>>() {
        }, subscribe));
    }

    /**市场首页*/
    public static void getMarketIndex(int cityId, int p, int rows, OnRequestSubscribe<BaseBean<MarketIndexBean>> subscribe) {
        String url = Constans.HOST + Constans.Action.MARKETINDEX;
        MapUtils params = MapUtils.createToken();
        // cityId is always sent here, so -1 is not treated as absent for this endpoint.
        params.putBody("cityid",cityId);
        params.putBody("p",p);
        params.putBody("rows",rows);
        Api.post(url, params, new BaseCallBack<BaseBean<MarketIndexBean>>(new TypeToken<BaseBean<MarketIndexBean>>() {
        }, subscribe));
    }

    /**商品详情*/
    public static void getGoodsDetails(int id, int jid, OnRequestSubscribe<BaseBean<GoodsDetailsBean>> subscribe) {
        String url = Constans.HOST + Constans.Action.GOODSDETAILS;
        MapUtils params = MapUtils.createToken();
        // jid is optional and left out when -1. id is always sent.
        if (jid != -1){
            params.putBody("jid", jid);
        }
        params.putBody("id",id);
        Api.post(url, params, new BaseCallBack<BaseBean<GoodsDetailsBean>>(new TypeToken<BaseBean<GoodsDetailsBean>>() {
        }, subscribe));
    }

    /**收藏*/
    public static void collectionGoods(int type, int id, OnRequestSubscribe<BaseBean> subscribe) {
        String url = Constans.HOST + Constans.Action.COLLECTIONGOODS;
        MapUtils params = MapUtils.createToken();
        params.putBody("type", type);
        params.putBody("id",id);
        Api.post(url, params, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, subscribe));
    }

    /**加入购物车*/
    public static void addCart(int id, int num, int sku_id ,int type, OnRequestSubscribe<BaseBean> subscribe) {
        // All four fields are required and always sent, in whatever values the caller gives.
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
        // Both ids are always sent. The response is read as a plain BaseBean with no typed data.
        String url = Constans.HOST + Constans.Action.GOODSGETORDERINFO;
        MapUtils params = MapUtils.createToken();
        params.putBody("cid", cid);
        params.putBody("hid", hid);
        Api.post(url, params, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, subscribe));
    }

    /**立即购买*/
    public static void getGoodsOrderInfoBuyNow(int id, int num, int sku_id, int hid, int type, int startId, OnRequestSubscribe<BaseBean<GoodsOrderInfoBuyNowBean>> subscribe) {
        // Only hid is optional via -1. startId is accepted but never put into the body, so its
        // value does not affect the request.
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
        // remark is skipped when it is null or empty, so an empty remark and no remark look the
        // same to the server. hid is skipped when -1.
        String url = Constans.HOST + Constans.Action.SUBMITGOODSORDERBUYNOW;
        MapUtils params = MapUtils.createToken();
        if(remark != null && !remark.equals("")){
            params.putBody("remark", remark);
        }
        if (hid != -1){
            params.putBody("hid", hid);
        }
        // isUsePoints is sent under the key "mibi_to_money". The server reads that key, not the
        // parameter name.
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
        // Paging only. Every other request field comes from createToken.
        String url = Constans.HOST + Constans.Action.ADDRESSLIST;
        MapUtils params = MapUtils.createToken();
        params.putBody("p", p);
        params.putBody("rows",rows);
        Api.post(url, params, new BaseCallBack<BaseBean<AddressListBean>>(new TypeToken<BaseBean<AddressListBean>>() {
        }, subscribe));
    }

    /**地址详情*/
    public static void getAddressInfo(int id, OnRequestSubscribe<BaseBean<AddressInfoBean>> subscribe) {
        String url = Constans.HOST + Constans.Action.GETADDRESSINFO;
        MapUtils params = MapUtils.createToken();
        params.putBody("id", id);
        Api.post(url, params, new BaseCallBack<BaseBean<AddressInfoBean>>(new TypeToken<BaseBean<AddressInfoBean>>() {
        }, subscribe));
    }

    /**添加地址*/
    public static void addAddress(String address, int cityId, int countyId, int isDefault, String mobile, String name, int proviceId, OnRequestSubscribe<BaseBean> subscribe) {
        // The parameter proviceId is sent under the key "provinceid", and isDefault under
        // "default". All fields are always sent, with no null checks on the strings.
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
        // This takes the same fields as addAddress plus id, with the same key names, including
        // "provinceid" and "default".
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
        String url = Constans.HOST + Constans.Action.DELADDRESS;
        MapUtils params = MapUtils.createToken();
        params.putBody("id", id);
        Api.post(url, params, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, subscribe));
    }

    /**设置默认地址*/
    public static void defaultAddress(int id, int type, OnRequestSubscribe<BaseBean> subscribe) {
        // Both id and type are always sent. The meaning of type is up to the server.
        String url = Constans.HOST + Constans.Action.DEFAULTADDRESS;
        MapUtils params = MapUtils.createToken();
        params.putBody("id", id);
        params.putBody("type", type);
        Api.post(url, params, new BaseCallBack<BaseBean>(new TypeToken<BaseBean>() {
        }, subscribe));
    }

    /**热门推荐*/
    public static void getTuijian(int p, int rows, int type, OnRequestSubscribe<BaseBean<ULikeBean>> subscribe) {
        // All three fields are always sent. The response data is parsed as ULikeBean.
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
        // cid is a String here and is put in as given, with no -1 or empty check.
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
        // classId is a long sent under "class_id". The response data is a bare list of
        // SeckillBean.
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
        // classId goes out under "class_id" and follow is always sent. Neither field has a -1
        // omission rule.
        String url = Constans.HOST + Constans.Action.GOODGOODSLIST;
        MapUtils params = MapUtils.createToken();
        params.putBody("p", p);
        params.putBody("rows", rows);
        params.putBody("class_id", classId);
        params.putBody("follow", follow);
        Api.post(url, params, new BaseCallBack<BaseBean<GoodGoodsListBean>>(new TypeToken<BaseBean<GoodGoodsListBean>>() {
        }, subscribe));
    }
}
