package com.sc.qianlian.tumi.apis;

import com.google.gson.reflect.TypeToken;
import com.sc.qianlian.tumi.beans.AllCircleBean;
import com.sc.qianlian.tumi.beans.CartGoodsOrderBean;
import com.sc.qianlian.tumi.beans.CartListBean;
import com.sc.qianlian.tumi.beans.CollectClassListBean;
import com.sc.qianlian.tumi.beans.CouponsListBean;
import com.sc.qianlian.tumi.beans.FansListBean;
import com.sc.qianlian.tumi.beans.GoodGoodsListBean;
import com.sc.qianlian.tumi.beans.MarketAllMenuBean;
import com.sc.qianlian.tumi.beans.MineBean;
import com.sc.qianlian.tumi.beans.MyTeamListBean;
import com.sc.qianlian.tumi.beans.NewShopDetailsBean;
import com.sc.qianlian.tumi.beans.OrderBuyNowSubmitBean;
import com.sc.qianlian.tumi.beans.PopularizeDealRecordBean;
import com.sc.qianlian.tumi.beans.PopularizeRecordBean;
import com.sc.qianlian.tumi.beans.PrivacySettingBean;
import com.sc.qianlian.tumi.beans.QiNiuToken;
import com.sc.qianlian.tumi.beans.SeckillGoodsDetailsBean;
import com.sc.qianlian.tumi.beans.SeckillTypeBean;
import com.sc.qianlian.tumi.beans.ShopDetailsBean;
import com.sc.qianlian.tumi.beans.TransactionRecordBean;
import com.sc.qianlian.tumi.beans.ULikeBean;
import com.sc.qianlian.tumi.beans.ViedoListBean;
import com.sc.qianlian.tumi.net.Api;
import com.sc.qianlian.tumi.net.BaseCallBack;
import com.sc.qianlian.tumi.net.MapUtils;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.Md5Util;
import com.sc.qianlian.tumi.utils.SafeUtil;
import com.sc.qianlian.tumi.utils.TimeUtil;
import java.util.List;

/**
 * Static wrappers for app endpoints, each posting a body built with MapUtils to HOST plus an
 * action path. Throughout this class, -1 for an int parameter means leave the field out of the
 * request rather than send -1.
 */
public class ApiManager {

    public static void getSeckillType(OnRequestSubscribe<BaseBean<SeckillTypeBean>> requestSubscribe){
        // The anonymous TypeToken subclass keeps the full generic type at runtime. Gson needs it
        // to parse the BaseBean payload, and a plain class literal would lose the type argument.
        Api.post(Constans.HOST + Constans.Action.SECKILLTYPE,MapUtils.create(),new BaseCallBack<>(new TypeToken<BaseBean<SeckillTypeBean>>(){},requestSubscribe));
    }

    public static void getGoodGoodsType(OnRequestSubscribe<BaseBean<SeckillTypeBean>> requestSubscribe){
        Api.post(Constans.HOST + Constans.Action.GOODGOODSTYPE,MapUtils.create(),new BaseCallBack<>(new TypeToken<BaseBean<SeckillTypeBean>>(){},requestSubscribe));
    }


    public static void getSeckillGoodsDetails(int id,OnRequestSubscribe<BaseBean<SeckillGoodsDetailsBean>> requestSubscribe){
        Api.post(Constans.HOST + Constans.Action.SECKILLGOODSDETAILS,MapUtils.createToken()
                .putBody("id",id),new BaseCallBack<>(new TypeToken<BaseBean<SeckillGoodsDetailsBean>>(){},requestSubscribe));
    }

    /**
     * goodsId is sent as "id" and orderType as "type". Callers pass values under these names, so
     * renaming the keys breaks the request.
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
     * hid, id, num, sku_id and type are always sent, even when -1 or 0. Unlike the getters, this
     * method has no omission rule.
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

    public static void getMarketAllMenu(OnRequestSubscribe<BaseBean<MarketAllMenuBean>> requestSubscribe){
        Api.post(Constans.HOST + Constans.Action.MARKETALLMENU,MapUtils.create(),new BaseCallBack<>(new TypeToken<BaseBean<MarketAllMenuBean>>(){},requestSubscribe));
    }

    public static void getCartYouLike(int id, int page, int rows, OnRequestSubscribe<BaseBean<ULikeBean>> requestSubscribe){
        Api.post(Constans.HOST + Constans.Action.CARTGUESSYOULIKE,MapUtils.createToken().putBody("cityid",id)
                .putBody("p",page)
                .putBody("rows",rows),new BaseCallBack<>(new TypeToken<BaseBean<ULikeBean>>(){},requestSubscribe));
    }

    public static void getAllCircle(int id,int page,int rows, OnRequestSubscribe<BaseBean<List<AllCircleBean>>> requestSubscribe){
        // An id of -1 sends no "id" at all, so the server applies its own default instead of
        // filtering by id.
        MapUtils mapUtils = MapUtils.createToken();
        if(id != -1){
            mapUtils.putBody("id",id);
        }

        mapUtils.putBody("p",page).putBody("rows",rows);
        Api.post(Constans.HOST + Constans.Action.ALLCIRCLE,mapUtils,new BaseCallBack<>(new TypeToken<BaseBean<List<AllCircleBean>>>(){},requestSubscribe));
    }

    public static void getMyCircle(int page,int rows, OnRequestSubscribe<BaseBean<List<AllCircleBean.Lv2Bean>>> requestSubscribe){

        Api.post(Constans.HOST + Constans.Action.MYCIRCLE,MapUtils.createToken().putBody("p",page).putBody("rows",rows),new BaseCallBack<>(new TypeToken<BaseBean<List<AllCircleBean.Lv2Bean>>>(){},requestSubscribe));
    }

    public static void getCartList(OnRequestSubscribe<BaseBean<CartListBean>> requestSubscribe){
        Api.post(Constans.HOST + Constans.Action.CARTLIST,MapUtils.createToken(),new BaseCallBack<>(new TypeToken<BaseBean<CartListBean>>(){},requestSubscribe));
    }

    public static void deleteCartGoods(int id,OnRequestSubscribe<BaseBean> requestSubscribe){
        Api.post(Constans.HOST + Constans.Action.DELETECARTGOODS,MapUtils.createToken().putBody("cid",id),new BaseCallBack<>(new TypeToken<BaseBean>(){},requestSubscribe));
    }

    public static void changeCartGoods(int cid,int num,OnRequestSubscribe<BaseBean> requestSubscribe){
        Api.post(Constans.HOST + Constans.Action.CHANGECARTNUM,MapUtils.createToken().putBody("cid",cid).putBody("num",num),new BaseCallBack<>(new TypeToken<BaseBean>(){},requestSubscribe));
    }

    /**
     * hid is omitted when -1. mibi_to_money and cid are always sent, and cartId is passed as
     * given, even if null or empty.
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
     * Here hid is a String and is always sent. This differs from getCartGoodsOrder, where hid is
     * an int that can be omitted.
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
     * Each sort flag (comprehensive, price, sales_volume, up_new) is sent only when it is not -1.
     * This lets the caller pick one ordering and leave the rest to the server.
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

            // class_id, p, rows and id are always sent here, so classId has no -1 omission in this
            // method.
            mapUtils.putBody("class_id",classId).putBody("p",p).putBody("rows",rows).putBody("id",shopId);

        Api.post(Constans.HOST + Constans.Action.SHOPDETAILS,mapUtils,new BaseCallBack<>(new TypeToken<BaseBean<ShopDetailsBean>>() {
        }, requestSubscribe));
    }

    /**
     * Like getShopDetails, but classId of -1 is omitted here. title is sent only when
     * SafeUtil.isStrSafe accepts it, and type is always sent.
     */
    public static void marketNewHome(long classId,int orderComprehensive, int shopId, int p, int order_price, int rows, int sales_volume, String title,int type, OnRequestSubscribe<BaseBean<NewShopDetailsBean>> requestSubscribe){
        MapUtils mapUtils = MapUtils.createToken();
        if (orderComprehensive != -1)
            mapUtils.putBody("comprehensive",orderComprehensive);
        if(order_price != -1)
            mapUtils.putBody("price",order_price);
        if(sales_volume != -1)
            mapUtils.putBody("sales_volume",sales_volume);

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

    public static void collectShop(long shopId,int collectType, OnRequestSubscribe<BaseBean> requestSubscribe){
        Api.post(Constans.HOST + Constans.Action.COLLECTSHOP,MapUtils.createToken()
                .putBody("id",shopId)
                .putBody("type",collectType),new BaseCallBack<>(new TypeToken<BaseBean>() {
        }, requestSubscribe));
    }

    public static void getShopDynamicList(long shopId,int page,int count, OnRequestSubscribe<BaseBean<GoodGoodsListBean>> requestSubscribe){
        // Built with create(), so this list is requested without the token body that createToken()
        // adds.
        Api.post(Constans.HOST + Constans.Action.SHOPDYNAMICLIST,MapUtils.create()
                .putBody("id",shopId)
                .putBody("p",page)
                .putBody("rows",count),new BaseCallBack<>(new TypeToken<BaseBean<GoodGoodsListBean>>() {
        }, requestSubscribe));
    }

    public static void getShopAllType(int shopId,int page,int count, OnRequestSubscribe<BaseBean<SeckillTypeBean>> requestSubscribe){
        // Also built with create(). Page size is sent under "rows" even though the parameter is
        // named count.
        Api.post(Constans.HOST + Constans.Action.SHOPALLTYPE,MapUtils.create()
                .putBody("id",shopId)
                .putBody("p",page)
                .putBody("rows",count),new BaseCallBack<>(new TypeToken<BaseBean<SeckillTypeBean>>() {
        }, requestSubscribe));
    }

    public static void getMineInfo(OnRequestSubscribe<BaseBean<MineBean>> requestSubscribe){
        Api.post(Constans.HOST + Constans.Action.MINEHOME,MapUtils.createToken(),new BaseCallBack<>(new TypeToken<BaseBean<MineBean>>() {
        }, requestSubscribe));
    }

    public static void getFansList(int userId,int page,int rows, OnRequestSubscribe<BaseBean<FansListBean>> requestSubscribe){
        // userId of -1 leaves out "id", so the server returns the list for its default user rather
        // than a specific one.
        MapUtils mapUtils = MapUtils.createToken();
        if (userId != -1){
            mapUtils.putBody("id",userId);
        }
        mapUtils.putBody("p",page).putBody("rows",rows);
        Api.post(Constans.HOST + Constans.Action.FANSLIST,mapUtils,new BaseCallBack<>(new TypeToken<BaseBean<FansListBean>>() {
        }, requestSubscribe));
    }

    public static void getMyTeamList(int page,int rows, OnRequestSubscribe<BaseBean<List<MyTeamListBean>>> requestSubscribe){
        Api.post(Constans.HOST + Constans.Action.MYTEAMLIST,MapUtils.createToken().putBody("p",page).putBody("rows",rows),new BaseCallBack<>(new TypeToken<BaseBean<List<MyTeamListBean>>>() {
        }, requestSubscribe));
    }


    public static void getPopularizeDealRecord(int identify,int page,int rows, OnRequestSubscribe<BaseBean<PopularizeDealRecordBean>> requestSubscribe){
        MapUtils mapUtils = MapUtils.createToken();
        // identify of -1 leaves out "id". Any other value is sent as "id".
        if (identify != -1){
            mapUtils.putBody("id",identify);
        }
        mapUtils.putBody("p",page).putBody("rows",rows);
        Api.post(Constans.HOST + Constans.Action.POPULARIZEDEALRECORD,mapUtils,new BaseCallBack<>(new TypeToken<BaseBean<PopularizeDealRecordBean>>() {
        }, requestSubscribe));
    }

    public static void getPopularizeRecord(int page, int rows, OnRequestSubscribe<BaseBean<PopularizeRecordBean>> requestSubscribe){
        Api.post(Constans.HOST + Constans.Action.POPULARIZERECORD,MapUtils.createToken().putBody("p",page).putBody("rows",rows),new BaseCallBack<>(new TypeToken<BaseBean<PopularizeRecordBean>>() {
        }, requestSubscribe));
    }

    public static void getAllWantPeopleList(int memberId,int page,int rows, OnRequestSubscribe<BaseBean<FansListBean>> requestSubscribe){
        // memberId is always sent here, even -1, unlike getCareList and getFansList.
        Api.post(Constans.HOST + Constans.Action.ALLWANTPEOPLE,MapUtils.createToken().putBody("id",memberId).putBody("p",page).putBody("rows",rows),new BaseCallBack<>(new TypeToken<BaseBean<FansListBean>>() {
        }, requestSubscribe));
    }

    public static void getCareList(int memberId,int page,int rows, OnRequestSubscribe<BaseBean<FansListBean>> requestSubscribe){
        MapUtils mapUtils = MapUtils.createToken();
        if (memberId != -1){
            mapUtils.putBody("id",memberId);
        }
        mapUtils.putBody("p",page).putBody("rows",rows);
        Api.post(Constans.HOST + Constans.Action.CARELIST,mapUtils,new BaseCallBack<>(new TypeToken<BaseBean<FansListBean>>() {
        }, requestSubscribe));
    }

    public static void userBlacklist(int page, int rows, OnRequestSubscribe<BaseBean<List<FansListBean.ListBean>>> requestSubscribe) {
        Api.post(Constans.HOST + Constans.Action.userBlacklist,MapUtils.createToken().putBody("p",page).putBody("rows",rows),new BaseCallBack<>(new TypeToken<BaseBean<List<FansListBean.ListBean>>>() {
        }, requestSubscribe));
    }

    public static void smallVideoListDetails(int page, int rows,int id, int type, OnRequestSubscribe<BaseBean<List<ViedoListBean>>> requestSubscribe){
        Api.post(Constans.HOST + Constans.Action.smallVideoListDetails,MapUtils.createToken().putBody("id",id).putBody("type",type)
                .putBody("p",page).putBody("rows",rows),new BaseCallBack<>(new TypeToken<BaseBean<List<ViedoListBean>>>() {
        }, requestSubscribe));
    }

    public static void submitUserBrowseDynamicId(int id, OnRequestSubscribe<BaseBean> requestSubscribe){
        Api.post(Constans.HOST + Constans.Action.submitUserBrowseDynamicId,MapUtils.createToken().putBody("id",id)
               ,new BaseCallBack<>(new TypeToken<BaseBean>() {
        }, requestSubscribe));
    }

    public static void careFans(int memberId,int careType, int isCare, OnRequestSubscribe<BaseBean> requestSubscribe){
        // "s_type" is always sent as 1, and isCare travels as "type". The careType parameter is
        // not put in the body.
        Api.post(Constans.HOST + Constans.Action.CAREFANS,MapUtils.createToken().putBody("id",memberId).putBody("s_type",1)
                                .putBody("type",isCare),new BaseCallBack<>(new TypeToken<BaseBean>() {
        }, requestSubscribe));
    }

    public static void getMyCollect(int collectType,int page,int rows,OnRequestSubscribe<BaseBean<CollectClassListBean>> requestSubscribe){
        // collectType selects the collection category and is sent as "type" together with the
        // paging fields.
        Api.post(Constans.HOST + Constans.Action.MYCOLLECT,MapUtils.createToken().putBody("type",collectType)
                .putBody("p", page).putBody("rows", rows), new BaseCallBack<>(new TypeToken<BaseBean<CollectClassListBean>>() {
        }, requestSubscribe));
    }

    public static void privacySettings(int operateType,String selectedType,OnRequestSubscribe<BaseBean<PrivacySettingBean>> requestSubscribe){
        MapUtils mapUtils = MapUtils.createToken();
        // "didset" is sent only when SafeUtil.isStrSafe accepts selectedType. "type" is always
        // sent.
        if(SafeUtil.isStrSafe(selectedType)){
            mapUtils.putBody("didset",selectedType);
        }
        mapUtils.putBody("type",operateType);

        Api.post(Constans.HOST + Constans.Action.privacySettings,mapUtils,new BaseCallBack<>(new TypeToken<BaseBean<PrivacySettingBean>>() {
        }, requestSubscribe));
    }

    public static void getQiNiuToken(int uploadType, OnRequestSubscribe<BaseBean<QiNiuToken>> requestSubscribe){

        // This request is built with create(), not createToken(). Its only proof of the caller is
        // the timestamp and the sign computed below.
        MapUtils mapUtils = MapUtils.create();

        String time = TimeUtil.getTimestamp();

        mapUtils.putBody("timestamp",time);

        // sign = md5(timestamp + md5((timestamp - 1000) + secret))
        String md5tempStr = (Integer.parseInt(time) - 1000) + "YOUR_API_SECRET";
        md5tempStr = Md5Util.stringToMd5(md5tempStr);
        // Order matters. The inner hash covers the shifted time plus the secret, and the outer
        // hash covers the raw time plus that hash. The server can only match the sign if both
        // sides use the same order.
        md5tempStr = time + md5tempStr;
        md5tempStr = Md5Util.stringToMd5(md5tempStr);
        // The sign must come from the same timestamp string that was put in the body. Reading the
        // time again here could give a different value than the one sent.
        mapUtils.putBody("sign",md5tempStr);


        mapUtils.putBody("type",uploadType);
        Api.post(Constans.HOST + Constans.Action.QINIUTOKEN,mapUtils,new BaseCallBack<>(new TypeToken<BaseBean<QiNiuToken>>() {
        }, requestSubscribe));
    }


    /**
     * This variant uses createToken() and sends no timestamp or sign. It posts only the upload
     * type, to a separate action.
     */
    public static void getQiNiuToken2(int uploadType, OnRequestSubscribe<BaseBean<QiNiuToken>> requestSubscribe){

        MapUtils mapUtils = MapUtils.createToken();

        mapUtils.putBody("type",uploadType);
        Api.post(Constans.HOST + Constans.Action.QINIUTOKEN2,mapUtils,new BaseCallBack<>(new TypeToken<BaseBean<QiNiuToken>>() {
        }, requestSubscribe));
    }


    /**
     * Only fields that carry a value are sent. Null or empty strings and -1 ids are left out, so
     * the server keeps the current values for those fields instead of clearing them.
     */
    public static void upPersonalData(String autograph, String birthday, int cityid, int countyid, String head, String nickname, int provinceid, String sex, OnRequestSubscribe<BaseBean> requestSubscribe){


        MapUtils mapUtils = MapUtils.createToken();

        // The null check must come before equals to avoid a NullPointerException. A string of only
        // spaces is not empty and is still sent.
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
        // Region ids use -1 for no change. 0 is not treated as missing and is sent.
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

    public static void getTransactionRecord(int page,int rows, OnRequestSubscribe<BaseBean<TransactionRecordBean>> requestSubscribe){
        Api.post(Constans.HOST + Constans.Action.TRANSACTIONRECORD,MapUtils.createToken().putBody("p",page).putBody("rows",rows),new BaseCallBack<>(new TypeToken<BaseBean<TransactionRecordBean>>() {
        }, requestSubscribe));
    }

}
