package com.sc.qianlian.tumi.apis;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.sc.qianlian.tumi.beans.CouponsBean;
import com.sc.qianlian.tumi.beans.CricleHomeBean;
import com.sc.qianlian.tumi.beans.DayliyBean;
import com.sc.qianlian.tumi.beans.IsBindWxBean;
import com.sc.qianlian.tumi.beans.MinePopularizeBean;
import com.sc.qianlian.tumi.beans.MusicBean;
import com.sc.qianlian.tumi.beans.MyStudyBBean;
import com.sc.qianlian.tumi.beans.MyVideoListBean;
import com.sc.qianlian.tumi.beans.NewIndexBean;
import com.sc.qianlian.tumi.beans.OnLineClassListBean;
import com.sc.qianlian.tumi.beans.OnlineClassDetailsBean;
import com.sc.qianlian.tumi.beans.OnlineClassOrderBean;
import com.sc.qianlian.tumi.beans.OutLineClassListBean;
import com.sc.qianlian.tumi.beans.ShopDetailsBean;
import com.sc.qianlian.tumi.beans.StudyBListBean;
import com.sc.qianlian.tumi.beans.UserHomeBean;
import com.sc.qianlian.tumi.beans.VideoOrderDetailsBean;
import com.sc.qianlian.tumi.beans.VideoOrderListBean;
import com.sc.qianlian.tumi.beans.ZiShuBean;
import com.sc.qianlian.tumi.net.Api;
import com.sc.qianlian.tumi.net.BaseCallBack;
import com.sc.qianlian.tumi.net.MapUtils;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.Md5Util;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.utils.SafeUtil;
import com.sc.qianlian.tumi.utils.TimeUtil;
import java.util.List;

public class ApiManager {

    public static void isBindWx(OnRequestSubscribe<BaseBean<IsBindWxBean>> onRequestSubscribe){
        Api.post(Constans.HOST + Constans.Action.ISBINDWX, MapUtils.createToken(), new BaseCallBack<>(new TypeToken<BaseBean<IsBindWxBean>>() {}, onRequestSubscribe));
    }

    public static void bindWx(String wxOpenID,OnRequestSubscribe<BaseBean> onRequestSubscribe){
        Api.post(Constans.HOST + Constans.Action.BINDWX, MapUtils.createToken().putBody("openid",wxOpenID), new BaseCallBack<>(new TypeToken<BaseBean>() {}, onRequestSubscribe));
    }
    public static void bindQQ(String qqOpenID,OnRequestSubscribe<BaseBean> onRequestSubscribe){
        Api.post(Constans.HOST + Constans.Action.BINDQQ, MapUtils.createToken().putBody("openid",qqOpenID), new BaseCallBack<>(new TypeToken<BaseBean>() {}, onRequestSubscribe));
    }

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
        mapUtils.putBody("id", id).putBody("p", p).putBody("rows", rows);
        Api.post(action, mapUtils, new BaseCallBack<>(new TypeToken<BaseBean<ShopDetailsBean>>() {}, onRequestSubscribes));
    }


    public static void famousSelection(OnRequestSubscribe<BaseBean<ZiShuBean>> onRequestSubscribes){//精选
        String action = Constans.HOST + Constans.Action.FAMOUSSELECTION;
        Api.post(action, MapUtils.create(), new BaseCallBack<>(new TypeToken<BaseBean<ZiShuBean>>() {}, onRequestSubscribes));
    }

    public static void goodThings(OnRequestSubscribe<BaseBean<ZiShuBean>> onRequestSubscribes){//好物推荐
        String action = Constans.HOST + Constans.Action.GOODTHINGS;
        Api.post(action, MapUtils.create(), new BaseCallBack<>(new TypeToken<BaseBean<ZiShuBean>>() {}, onRequestSubscribes));
    }

    public static void partnerShip(OnRequestSubscribe<BaseBean<ZiShuBean>> onRequestSubscribes){//合作事宜
        String action = Constans.HOST + Constans.Action.PARTNERSHIP;
        Api.post(action, MapUtils.create(), new BaseCallBack<>(new TypeToken<BaseBean<ZiShuBean>>() {}, onRequestSubscribes));
    }

    public static void merchantentry(OnRequestSubscribe<BaseBean<ZiShuBean>> onRequestSubscribes){//商家入驻
        String action = Constans.HOST + Constans.Action.MERCHANTENTRY;
        Api.post(action, MapUtils.create(), new BaseCallBack<>(new TypeToken<BaseBean<ZiShuBean>>() {}, onRequestSubscribes));
    }

    public static void contactService(OnRequestSubscribe<BaseBean<ZiShuBean>> onRequestSubscribes){//联系客服
        String action = Constans.HOST + Constans.Action.CONTACTSERVICE;
        Api.post(action, MapUtils.create(), new BaseCallBack<>(new TypeToken<BaseBean<ZiShuBean>>() {}, onRequestSubscribes));
    }

    public static void aboutUsIntent(int type,OnRequestSubscribe<BaseBean<ZiShuBean>> onRequestSubscribes){
        String action = Constans.HOST + Constans.Action.ABOUTUSINTENT;
        Api.post(action, MapUtils.create().putBody("type",type), new BaseCallBack<>(new TypeToken<BaseBean<ZiShuBean>>() {}, onRequestSubscribes));

    }

    public static void getCarTypeNum(OnRequestSubscribe<BaseBean<ZiShuBean>> onRequestSubscribes){
        String action = Constans.HOST + Constans.Action.GETCARGOODSTYPENUMBER;
        Api.post(action, MapUtils.createToken(), new BaseCallBack<>(new TypeToken<BaseBean<ZiShuBean>>() {}, onRequestSubscribes));
    }

    public static void delCoupons(int id,OnRequestSubscribe<BaseBean> onRequestSubscribes){//删除优惠券
        String action = Constans.HOST + Constans.Action.DELCOUPONS;
        Api.post(action, MapUtils.createToken().putBody("id",id), new BaseCallBack<>(new TypeToken<BaseBean>() {}, onRequestSubscribes));
    }

    public static void unbindAccount(int type,OnRequestSubscribe<BaseBean> onRequestSubscribes) {//解绑
        String action = Constans.HOST + Constans.Action.UNBIND;
        Api.post(action, MapUtils.createToken().putBody("type",type), new BaseCallBack<>(new TypeToken<BaseBean>() {}, onRequestSubscribes));
    }


    public static void maddCircle(int circleId,int type,OnRequestSubscribe<BaseBean> abstractStrCallBack){//加入退出圈子
        String action = Constans.HOST + Constans.Action.MADDCIRCLE;
        Api.post(action, MapUtils.createToken().putBody("id",circleId).putBody("type",type), new BaseCallBack<>(new TypeToken<BaseBean>() {}, abstractStrCallBack));
    }
    public static void  getCircleHome(int circle_id,int p,int rows,int up,
                                      OnRequestSubscribe<BaseBean<CricleHomeBean>> onRequestSubscribes){//圈子
        String action = Constans.HOST + Constans.Action.CIRCLEHOME;
        MapUtils mapUtils = MapUtils.createToken();
        if (up!=-1){
            mapUtils.putBody("type",up);
        }
        mapUtils.putBody("id",circle_id).putBody("p",p).putBody("rows",rows);
        Api.post(action, mapUtils, new BaseCallBack<>(new TypeToken<BaseBean<CricleHomeBean>>() {}, onRequestSubscribes));

    }

    public static void getMinePopularize(OnRequestSubscribe<BaseBean<MinePopularizeBean>> onRequestSubscribes){
        String action = Constans.HOST + Constans.Action.MINEPOOPULARIZE;
        Api.post(action, MapUtils.createToken(), new BaseCallBack<>(new TypeToken<BaseBean<MinePopularizeBean>>() {}, onRequestSubscribes));

    }

    /* 推广音乐列表 */
    public static void musicList(int pageNum, int rows, String serch, int type, OnRequestSubscribe<BaseBean<MusicBean>> onRequestSubscribe){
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
        String url = Constans.HOST + Constans.Action.onlineCourseDetails;
        MapUtils mapUtils = MapUtils.createToken();
        if(courseId!=-1){
            mapUtils.putBody("courseId",courseId);
        }
        Api.post(url, addBody(mapUtils), new BaseCallBack<>(new TypeToken<BaseBean<OnlineClassDetailsBean>>() {}, onRequestSubscribe));
    }

    /* 我的咨米币 */
    public static void myLearnMoney(OnRequestSubscribe<BaseBean<MyStudyBBean>> onRequestSubscribe){
        String url = Constans.HOST + Constans.Action.myLearnMoney;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, addBody(mapUtils), new BaseCallBack<>(new TypeToken<BaseBean<MyStudyBBean>>() {}, onRequestSubscribe));
    }

    /* 加入/取消课程专辑 */
    public static void collectionAlbum(int courseid, int type, OnRequestSubscribe<BaseBean> onRequestSubscribe){
        String url = Constans.HOST + Constans.Action.collectionAlbum;
        MapUtils mapUtils = MapUtils.createToken();
        if(courseid!=-1){
            mapUtils.putBody("courseId",courseid);
        }
        Api.post(url, addBody(mapUtils).putBody("type",type), new BaseCallBack<>(new TypeToken<BaseBean>() {}, onRequestSubscribe));
    }

    /* 课程订单确认 */
    public static void onlineCourseOrderConfirmation(int courseId, OnRequestSubscribe<BaseBean<OnlineClassOrderBean>> onRequestSubscribe){
        String url = Constans.HOST + Constans.Action.onlineCourseOrderConfirmation;
        MapUtils mapUtils = MapUtils.createToken();
        if(courseId!=-1){
            mapUtils.putBody("courseId",courseId);
        }
        Api.post(url, addBody(mapUtils), new BaseCallBack<>(new TypeToken<BaseBean<OnlineClassOrderBean>>() {}, onRequestSubscribe));
    }

    /* 课程订单支付 */
    public static void albumOrderPayment(int cateId, String num, OnRequestSubscribe<BaseBean> onRequestSubscribe){
        String url = Constans.HOST + Constans.Action.albumOrderPayment;
        MapUtils mapUtils = MapUtils.createToken();
        if(cateId!=-1){
            mapUtils.putBody("courseId",cateId);
        }
        Api.post(url, addBody(mapUtils).putBody("geiQian",num), new BaseCallBack<>(new TypeToken<BaseBean>() {}, onRequestSubscribe));
    }

    /* 咨米币明细 */
    public static void learnMoneyDetail(int p, int rows, OnRequestSubscribe<BaseBean<List<StudyBListBean>>> onRequestSubscribe){
        String url = Constans.HOST + Constans.Action.learnMoneyDetail;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, addBody(mapUtils).putBody("p",p).putBody("rows",rows), new BaseCallBack<>(new TypeToken<BaseBean<List<StudyBListBean>>>() {}, onRequestSubscribe));
    }

    /* 我的可看视频列表数据 */
    public static void iBuyVideo(int type, int p, int rows, OnRequestSubscribe<BaseBean<List<MyVideoListBean>>> onRequestSubscribe){
        String url = Constans.HOST + Constans.Action.iBuyVideo;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, addBody(mapUtils).putBody("type",type).putBody("p",p).putBody("rows",rows), new BaseCallBack<>(new TypeToken<BaseBean<List<MyVideoListBean>>>() {}, onRequestSubscribe));
    }

    /* 订单列表数据 */
    public static void albumListOrdersList(int choose, int p, int rows, String search, OnRequestSubscribe<BaseBean<VideoOrderListBean>> onRequestSubscribe){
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
        String url = Constans.HOST + Constans.Action.delAlbumOrder;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, addBody(mapUtils).putBody("order_id",orderId), new BaseCallBack<>(new TypeToken<BaseBean>() {}, onRequestSubscribe));
    }

    /* 优惠券查询 */
    public static void queryCoupons(OnRequestSubscribe<BaseBean<CouponsBean>> onRequestSubscribe){
        String url = Constans.HOST + Constans.Action.coupons;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, addBody(mapUtils), new BaseCallBack<>(new TypeToken<BaseBean<CouponsBean>>() {}, onRequestSubscribe));
    }

    /* 签到 */
    public static void signDaily(String type, String id, OnRequestSubscribe<BaseBean> onRequestSubscribe){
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


    public static void queryDaily(OnRequestSubscribe<BaseBean<DayliyBean>> onRequestSubscribe){
        String url = Constans.HOST + Constans.Action.dayliy;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, addBody(mapUtils), new BaseCallBack<>(new TypeToken<BaseBean<DayliyBean>>() {}, onRequestSubscribe));
    }

    /* 订单详情 */
    public static void albumListOrdersDetails(int id, OnRequestSubscribe<BaseBean<VideoOrderDetailsBean>> onRequestSubscribe){
        String url = Constans.HOST + Constans.Action.albumListOrdersDetails;
        MapUtils mapUtils = MapUtils.createToken();
        Api.post(url, addBody(mapUtils).putBody("order_id",id), new BaseCallBack<>(new TypeToken<BaseBean<VideoOrderDetailsBean>>() {}, onRequestSubscribe));
    }


    public static MapUtils addBody(MapUtils mapUtils){//添加签名参数(MD5签名与时间戳)
        String timestamp = TimeUtil.getTimestamp();
        if(SPUtil.get("token", SPUtil.Type.STR).toString()==null||
                SPUtil.get("token", SPUtil.Type.STR).toString().equals("")){
            mapUtils.putBody("tumiSignV4",
                    Md5Util.stringToMd5("timestamp:"+timestamp+";fixedstring:YOUR_FIXED_STRING"));
            mapUtils.putBody("tumiTimeV4",timestamp);
        } else {
            mapUtils.putBody("tumiSignV4",
                    Md5Util.stringToMd5("timestamp:"+timestamp+";usercode:TUMI;fixedstring:YOUR_FIXED_STRING;token:"
                            + SPUtil.get("token", SPUtil.Type.STR).toString()));
            mapUtils.putBody("tumiTimeV4",timestamp);
        }
        return mapUtils;
    }

}
