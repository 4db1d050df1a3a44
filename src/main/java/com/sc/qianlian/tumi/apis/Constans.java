/*
 * Holds the server base address and the relative endpoint paths that request code in this package
 * joins into full URLs. The base is resolved once, when Constans is first initialized, and
 * SERVER_HOST2 is derived from it at that moment. The nested Action class holds only path strings
 * and does not depend on the base, so it initializes on its own. Every path begins with a slash
 * and most end in .go, while a newer set sits under /api/v1 or /api/v4 with no extension. Nothing
 * here sends requests; callers join a base with an Action path.
 */
package com.sc.qianlian.tumi.apis;

/**
 * Only a static holder: it declares no constructor and no methods, so every member is read through
 * the class name. The fields are static but not final, so they are not compile-time constants and
 * are not inlined into callers. Each read sees the value held at that moment, and any code in this
 * package may reassign them.
 */
public class Constans {
    /**
     * Base address for all requests. It has no trailing slash, and every path in Action starts
     * with "/", so plain concatenation yields exactly one separator; adding a trailing slash here
     * would produce "//" in every joined URL. The system property tumi.host replaces the default,
     * so that runs and tests reach a server on this machine.
     */
    static String HOST = System.getProperty("tumi.host", "https://api.edu-app.example");
    /**
     * Evaluated once, right after HOST, during class initialization. HOST has to stay above this
     * line: a simple-name forward reference would not compile, and a qualified Constans.HOST read
     * here would still be null and give the text null/apphome. Because the concatenation runs only
     * once, later reassigning HOST leaves this value on the old base. Setting the property after
     * Constans has been initialized changes neither field.
     */
    static String SERVER_HOST2 = HOST + "/apphome";


    /**
     * A static nested class, so reading Constans.Action does not initialize Constans, and none of
     * these paths depend on HOST. Each value starts with a slash so it can be appended to HOST
     * directly; HOST plus NewIndex gives the base, one slash, then nindex.go. The class is public
     * but its fields are package-private, except GETADDRESSIMG, so other packages can read only
     * that one.
     */
    public static class Action {
        /**
         * These three paths have no module segment and go straight after the base, as LOGIN does
         * further down.
         */
        static String NewIndex = "/nindex.go";//获取客户端首页信息接口
        static String NewIndexPage = "/index_down.go";//客户端底部导航栏接口
        static String Index = "/index.go";//首页接口
        /**
         * The only field visible outside this package. It is still non-final, so any code that can
         * see it can also reassign it for every later reader.
         */
        public static String GETADDRESSIMG = "/appsys/map_generation.go";//生成地址图片
        static String QINIUTOKEN = "/appsys/qiniutoken.go";//获取七牛云token
        /**
         * The segment before .go is used exactly as written and is built from nothing else here;
         * any change must match the server path character for character.
         */
        static String SENDYZM = "/b99463d58a5c8372e6adbdca867428961641cb51.go";//发送验证码接口
        static String CHECKAD = "/appsys/bootp_ad.go";//首页启动页广告接口
        static String CHECKVERSION = "/appsys/version_update.go";//版本更新接口
        static String ACTIVITYSUREINFO = "/activity/purchase_immediately.go";//活动订单确认数据
        static String THRBINDING = "/applogins/three_party_binding_m.go";//第三方登录时绑定手机号接口
        static String ACTIVITYALLEVALUATION = "/appevaluate/activity_evaluate.go";//获取活动所有评价
        static String ACTIVITYHEAD = "/activity/activity_head.go";//活动首页头部广告接口
        /**
         * Its last segment, collection_list.go, is shared with no other field; the collect actions
         * elsewhere use collection_activity, collection_commodity and collection_market instead.
         */
        static String ALLWANTPEOPLE = "/activity/collection_list.go";//活动收藏用户列表
        static String ACTIVITYGUESSYOULIKE = "/activity/guess_you_like.go";//活动猜你喜欢
        static String VIDEODETAILS = "/appvideo/video_details.go";//视频详情
        static String ZANDYNAMICCOMMENT = "/appfind/fabulous_comment.go";//动态评论点赞
        /**
         * This path and the next already start with /apphome, the segment SERVER_HOST2 ends with.
         * Appended to HOST they give one /apphome, but appended to SERVER_HOST2 they would give
         * /apphome/apphome.
         */
        static String XIAOMIJINGXUANAD = "/apphome/tumi_choiceness_ad.go";//获取精选广告
        static String XIAOMIJINGXUAN = "/apphome/tumi_choiceness.go";//精选列表
        static String PAYTUIJIAN = "/apppayment/guess_you_like.go";//支付页面推荐
        /**
         * Like the three index paths at the top, this one has no module segment between the base
         * and the file name.
         */
        static String LOGIN = "/applogin.go";//非第三方登录接口
        static String LOCATION = "/appsys/get_address_id.go";//地址定位接口
        static String GETAREA = "/appsys/get_county.go";//获取当前城市区县信息接口
        static String GETCITYLIST = "/appsys/sitelist.go";//获取城市列表接口
        static String GETCITYDATA = "/appsys/get_city_json_change.go";//获取地区数据接口
        static String MARKETINDEX = "/appmarket/index.go";//商城首页
        static String SEARCHSHOP = "/appsearch/market_search.go";//商城搜索页面
        static String SEARCHHISTORY = "/appsearch/search_record.go";//获取搜索关键词历史纪录
        static String clear_search_record = "/appsearch/clear_search_record.go";//清除搜索关键词历史纪录
        static String GETCHATUSERINFO = "/appmyhome/hx_get_user_info.go";//获取聊天用户信息
        /**
         * Unlike the paths around it, this one has the /api/v1 form with no .go suffix, the same
         * form as the block that starts at CIRCLEHOME.
         */
        static String invitationQueriesAndBindings = "/api/v1/invitationQueriesAndBindings";//推荐查询、绑定接口
        static String GETGOODSSKU = "/appmyhome/get_sku_list.go";//获取商品sku属性


        /**
         * Activity order paths. Listing, details, the view code, deletion, search and evaluation
         * are under /apporderlist; refund progress, the refund form and its submission are under
         * /apprefund. CANCELACTIVITYREFUND is the one refund action kept under /apporderlist.
         */
        static String ACTIVITYORDERLIST = "/apporderlist/activity.go";
        static String ACTIVITYORDERDETAILS = "/apporderlist/activity_details.go";
        static String ACTIVITYORDERQUAN = "/apporderlist/activity_view_code.go";
        static String ACTIVITYORDERBACKDETAILS = "/apprefund/activity_refund_progress.go";
        static String DELACTIVITYORDER = "/apporderlist/del_activity.go";
        /**
         * This value and ACTIVITYORDERSEARCHRESUIL differ only by the _s before .go. Swapping the
         * two names would swap the endpoints, so tell them apart by value.
         */
        static String SEARCHACTIVITYORDER = "/apporderlist/search_activity_order.go";
        static String ACTIVITYORDERREFUND = "/apprefund/apply_activity_refund.go";
        static String POSTACTIVITYORDERREFUND = "/apprefund/submit_activity_refund.go";
        static String CANCELACTIVITYREFUND = "/apporderlist/cancel_activity_refund.go";
        static String ACTIVITYORDERSEARCHRESUIL = "/apporderlist/search_activity_order_s.go";
        static String EVALUATIONINFO = "/apporderlist/evaluation_page.go";
        static String POSTEVALUATION = "/apporderlist/release_evaluation.go";


        /**
         * Every path from here through CLOSEMIBORDERSURE is under /appintegral, as is GETMIBMALL
         * further down.
         */
        static String GETSIGNINFO = "/appintegral/sign_in.go";//签到接口
        static String MIBGOODSSUBMITORDERNUMBER = "/appintegral/sum_of_money.go";//米币商城获取积分余额
        static String MIBRECORD = "/appintegral/record_of_exchange.go";//米币兑换记录
        static String MIBDETAILS = "/appintegral/integral_detail.go";//米币明细
        static String MIBORDERSURELOGISTICS = "/appintegral/look_at_the_logistics.go";//米币订单查看物流
        static String MIBORDERSURESHOUHUO = "/appintegral/confirmation_receipt.go";//米币订单确认收货
        static String MIBALLGOODSLIST = "/appintegral/commodity_list.go";//米币所有商品列表
        static String MIBGOODSDETAILS = "/appintegral/commodity_details.go";//米币商品详情
        static String MIBGOODSORDER = "/appintegral/confirmation_order.go";//米币商品订单信息确认
        static String MIBORDERDETAILS = "/appintegral/integral_order_details.go";//米币订单详情
        /**
         * The final segment place_order.go recurs under /appcart, /activity and /apptutor. Only
         * the module segment tells these endpoints apart, so check it whenever a path is copied
         * from one block to another.
         */
        static String MIBGOODSSUBMITORDER = "/appintegral/place_order.go";//米币兑换下单
        static String CLOSEMIBORDERSURE = "/appintegral/close_order.go";//兑换成功时生成订单关闭它

        static String NEWPEOPLEADLIST = "/apphome/new_recommendation.go";//新人推荐列表接口
        static String NEWPEOPLEAD = "/apphome/new_recommendation_ad.go";//新人推荐广告
        static String CHONGBANG = "/apphome/popularity.go";//人气崇拜列表
        static String INVITEFRIEND = "/share/invitation.go";//邀请好友
        /**
         * It ends in the same nindex.go as NewIndex, but the /apptutor prefix makes it a separate
         * endpoint.
         */
        static String TUTORPAGE = "/apptutor/nindex.go";//导师个人中心
        static String SUBMITORDER = "/apptutor/purchase_immediately.go";//立即购买下单
        static String CIRCLE = "/appfind/circle_index.go";//圈子入口接口
        static String ALLCIRCLE = "/appfind/circle_class.go";//圈子列表接口

        /**
         * DYNAMICLIST2 and ALLDYNAMILIST are also dynamic lists under /appfind, yet each of the
         * three fields holds its own distinct path.
         */
        static String DYNAMICLIST = "/appfind/dynamic.go";//动态列表
        /**
         * The four filter paths share the /screening module and differ only in the final segment.
         */
        static String DAOSHISHAIXUAN = "/screening/tutor.go";//导师筛选帅选
        static String KECHENGSHAIXUAN = "/screening/curriculum.go";//课程筛选帅选
        static String MARKETSHAIXUAN = "/screening/market.go";//商品筛选帅选
        static String ACTIVITYSAIXUAN = "/screening/activity.go";//活动筛选帅选
        static String MINEHOME = "/appmyhome/myhome.go";//我的首页
        static String GETRENQIBANGDANHEAD = "/apphome/popularity_list_ad.go";//获取人气排行榜头部广告
        static String GETRENQIBANGDANLIST = "/apphome/popularity_list.go";//人气排行榜列表
        static String GETMIBMALL = "/appintegral/index.go";//米币商城
        /**
         * This value and the next three are the only paths under /other.
         */
        static String ABOUTUSINTENT = "/other/policy.go";//关于我们意见反馈价格政策
        static String CONTACTSERVICE = "/other/contact_customer_service.go";//联系客服
        static String MERCHANTENTRY = "/other/merchant_entry.go";//商家入驻
        static String PARTNERSHIP = "/other/partnership.go";//合作伙伴
        static String TURENAME = "/appsetcenter/real_name_authentication.go";//获取实名认证详情
        static String POSTTURENAME = "/appsetcenter/submission_of_authentication.go";//提交实名认证详情
        static String ACTIVITYLIST = "/activity/activity_list.go";//活动列表

        static String ACTIVITYFENLEI = "/activity/activity_cl.go";//活动分类
        static String ACTIVITYDETAILS = "/activity/activity_details.go";//获取活动详情
        static String ALLCLASSMENULIST = "/apptutor/curriculum_class.go";//课程搜索列表菜单
        static String ALLCLASSLIST = "/apptutor/curriculum_list.go";//课程搜索列表
        static String CAREFANS = "/appmyhome/follow.go";//关注我的粉丝
        static String CARELIST = "/appmyhome/follow_list.go";//我的关注列表
        static String ALLDYNAMILIST = "/appfind/tutor_dynamic.go";//导师动态列表
        static String CLASSDETAILS = "/apptutor/curriculum_details.go";//课程详情
        static String CLASSSEARCH = "/appsearch/curriculum_search.go";//搜索课程
        static String TUTORSEARCH = "/appsearch/tutor_search.go";//搜索导师
        static String DYNAMICSEARCH = "/appfind/search_dynamic.go";//搜索动态
        static String GETZISHU = "/apptutor/autobiography.go";//获取导师自述内容
        static String DYNAMICDETAILS = "/appfind/dynamic_details.go";//获取单独的动态
        static String TRANSACTIONRECORD = "/appmyhome/wallet.go";//交易记录
        static String TRANSACTIONRECORDDETAILS = "/appmyhome/wallet_mx.go";//交易记录详情
        /**
         * The two withdrawal paths differ only by the _s before .go. APPLYMONEY holds the one with
         * the suffix and POSTAPPLYMONEY the one without, so swapping the names would swap the
         * endpoints.
         */
        static String APPLYMONEY = "/appmyhome/apply_put_forward_s.go";//申请提现
        static String POSTAPPLYMONEY = "/appmyhome/apply_put_forward.go";//申请提现提交
        static String WITHDRAWALRECORD = "/appmyhome/put_forward.go";//提现记录
        static String APPLYMONEYDETAILS = "/appmyhome/put_forward_mx.go";//提现明细


        static String MINEEVALUATION = "/appmyhome/my_evaluation.go";//我的综合评价
        static String MYCIRCLE = "/appfind/all_circle.go";//管理圈子关注圈子详情
        static String MADDCIRCLE = "/appfind/madd_cirle.go";//发布圈子
        static String POSTDYNAMIC = "/appfind/publish_dynamic.go";//发布动态
        static String GEITUTORZHUANJI = "/apptutor/tutor_video_album.go";//获取导师视频专辑列表


        /**
         * The message-centre block, from here through CLEARMSGREDPOINT, is entirely under
         * /apppush.
         */
        static String MSGDISCOUNTLIST = "/apppush/discount_list.go";//消息-优惠消息列表
        static String MSGTRANSACTIONLIST = "/apppush/transaction_list.go";//消息-交易消息列表
        static String MSGCOMMENTLIST = "/apppush/comment_list.go";//消息-评论消息列表
        static String MSGZANLIST = "/apppush/fabulous_list.go";//消息-赞我的列表
        static String MSGNOTICELIST = "/apppush/notice_list.go";//消息-系统通知列表
        static String MSGREDPOINT = "/apppush/message_corner.go";//查询消息各消息红点标记接口
        static String CLEARMSGREDPOINT = "/apppush/corner_number.go";//清除消息各消息红点标记接口
        static String DELDYNAMIC = "/appfind/del_dynamic.go";//删除动态
        static String DYNAMICCOMMENTLIST = "/appfind/dynamic_comment_page.go";//动态评论列表
        /**
         * Its last segment, comment_two_level.go, appears again under /appvideo as
         * COMMENTVIDEOSEC. The field named comment_two_level holds an /api/v1 path instead.
         */
        static String COMMENTDYNAMICSEC = "/appfind/comment_two_level.go";//评论二级评论
        static String COMMENTDYNAMIC = "/appfind/dynamic_comment.go";//评论一级评论
        static String COMMENTDYNAMIC2 = "/appfind/review_dynamic.go";//评论动态
        static String ZANDYNAMIC = "/appfind/fabulous_dynamic.go";//动态点赞
        static String DYNAMICLIST2 = "/appfind/dynamic_list.go";//动态列表
        static String DYNAMICDETAILS2 = "/appfind/dynamic_de.go";//动态详情
        /**
         * The paths under /spread are spread through the class: these three plus MINEPOOPULARIZE
         * and POPULARIZERECORD. Searching for /spread finds the whole set.
         */
        static String POPULARIZEDEALRECORD = "/spread/deal_record.go";//推广成交记录
        static String APPLYBROKERAGE = "/spread/commission_go_to_balance.go";//佣金转入余额
        static String MYTEAMLIST = "/spread/team_members.go";//我的团队成员
        static String SHOPALLTYPE = "/appmarket/shop_classification.go";//店铺全部商品类别
        /**
         * The binding query here and UNBIND are under /appmyhome, while the two bind actions are
         * under /appsetcenter, so the module segment is not uniform within this group.
         */
        static String ISBINDWX = "/appmyhome/is_bind_wx.go";//是否已经绑定微信
        static String BINDWX = "/appsetcenter/binding_wx.go";//绑定微信

        static String BINDQQ = "/appsetcenter/binding_qq.go";//绑定qq
        static String UNBIND = "/appmyhome/t_unbind.go";//解绑qq,微信接口

        /**
         * From here to toDrawDetails the values use the /api/v1 form: camel-case operation names
         * with no .go suffix.
         */
        static String CIRCLEHOME = "/api/v1/circleHomePage";//圈子主页
        static String FANSLIST = "/api/v1/newFollowUserMessageList";//关注我点赞我列表
        /**
         * A second token path beside QINIUTOKEN. The two are separate fields with different
         * values, so moving a caller from one to the other changes which endpoint it reaches.
         */
        static String QINIUTOKEN2 = "/api/v1/getQiniuToken";//获取七牛云token
        static String musicList = "/api/v1/musicList";//音乐列表
        static String luckyDrawStart = "/api/v1/luckyDrawStart";//开始抽奖
        static String clickLuckyDraw = "/api/v1/clickLuckyDraw";//幸运点转盘接口
        static String luckyDrawBeforeList = "/api/v1/luckyDrawBeforeList";//抽奖前列表
        static String publishVideo = "/api/v1/publishVideo";//发布视频
        static String toDrawDetails= "/api/v1/toDrawDetails";//抽奖详情

        /**
         * An /api/v4 block. userBlacklist and userBlacklistOperation inside it keep the .go form
         * under /appmyhome, and from smallVideoListDetails onward the paths return to /api/v1.
         */
        static String collectionAlbum = "/api/v4/collectionAlbum";//收藏和取消收藏专辑
        static String dayliy = "/api/v4/dailyActivitiesPage";//日常活动页面
        static String signdayliy = "/api/v4/signInRewardForDailyActivities";//日常活动签到
        static String onlineCourseOrderConfirmation = "/api/v4/onlineCourseOrderConfirmation";//线上课程订单确认
        static String learnMoneyDetail = "/api/v4/learnMoneyDetail";//学谋币明细
        static String myLearnMoney = "/api/v4/myLearnMoney";//我的学谋币
        static String onlineCourseDetails = "/api/v4/onlineCourseDetails";//线上课程详情
        static String videoCourseList = "/api/v4/videoCourseList";//视频课程
        static String seekWisdomHome = "/api/v4/seekWisdomHome";//求知首页
        static String offlineCourseList = "/api/v4/offlineCourseList";//线下课程列表
        static String albumListOrdersDetails = "/api/v4/albumListOrdersDetails";//专辑订单详情
        static String albumListOrdersList = "/api/v4/albumListOrdersList";//专辑订单列表
        static String albumOrderPayment = "/api/v4/albumOrderPayment";//专辑订单支付
        static String coupons = "/api/v4/couponsPopupWindow";//优惠券
        static String userBlacklist = "/appmyhome/userBlacklist.go";//用户黑名单
        static String userBlacklistOperation = "/appmyhome/userBlacklistOperation.go";//用户黑名单操作
        static String delAlbumOrder = "/api/v4/delAlbumOrder";//删除专辑订单
        static String iBuyVideo = "/api/v4/iBuyVideo";//我购买的视频
        static String smallVideoListDetails = "/api/v1/smallVideoListDetails";//小视频列表详情
        static String commentApi  = "/api/v1/commentApi";//评论
        static String videoCommentList  = "/api/v1/videoCommentList";//视频评论列表
        static String fabulousCommentPeopleList  = "/api/v1/fabulousCommentPeopleList";//评论点赞人列表
        static String fabulousEvaluateApi  = "/api/v1/fabulousEvaluateApi";//评价点赞
        /**
         * Go by the value, not the name: it holds the /api/v1 secondLevelCommentList path, not the
         * comment_two_level.go segment used by COMMENTDYNAMICSEC and COMMENTVIDEOSEC.
         */
        static String comment_two_level = "/api/v1/secondLevelCommentList";//评论二级评论
        static String privacySettings = "/api/v1/privacySettings";//隐私设置接口
        static String delDynamicComment = "/api/v1/delDynamicComment";//删除动态评论
        static String publishDynamicArticle = "/api/v1/publishDynamicArticle";//发布动态文章接口

        /**
         * More /api/v1 paths in the same form as the CIRCLEHOME block. fabulousApi and
         * fabulousEvaluateApi are distinct endpoints.
         */
        static String smallVideoList = "/api/v1/smallVideoList";//小视频列表
        static String searchRecord = "/api/v1/searchRecord";//搜索记录
        static String inviteUsersToAcquireImages = "/api/v1/inviteUsersToAcquireImages";//邀请用户获取图片
        static String collectionApi = "/api/v1/collectionApi";//收藏
        static String submitUserBrowseDynamicId = "/api/v1/submitUserBrowseDynamicId";//提交用户浏览过的动态id
        static String tutorNewHome = "/api/v1/tutorNewHome";//导师首页
        static String vueSearchInfo = "/api/v1/vueSearchInfo";//搜索
        static String marketNewHome = "/api/v1/marketNewHome";//商城首页
        static String fabulousApi = "/api/v1/fabulousApi";//点赞

        /**
         * Back to the .go form. The four account paths here are under /appmyhome, and APPLYALIGET
         * is a different withdrawal path from POSTAPPLYMONEY.
         */
        static String ADDALIACCOUNT = "/appmyhome/add_user_ali.go";//添加支付宝账号
        static String ALIACCOUNTLIST = "/appmyhome/user_ali_list.go";//支付宝账号列表
        static String APPLYALIGET = "/appmyhome/apply_put_forward_ali.go";//支付宝账号申请提现
        static String DELALIACCOUNT = "/appmyhome/del_user_ali.go";//删除支付宝账号
        /**
         * It shares the fabulous_comment.go segment with ZANDYNAMICCOMMENT, but that one is under
         * /appfind and this one under /appvideo.
         */
        static String ZANCOMMENT = "/appvideo/fabulous_comment.go";//评论点赞
        /**
         * This and ALIPAY are the only paths under /apppay. Balance payment is under /apppayment
         * instead, in CLASSBLANCEPAY.
         */
        static String WECHATPAY = "/apppay/wx_app_pay.go";//微信支付
        static String VIDEOCOMMENTLIST = "/appvideo/video_comment_page.go";//视频评论列表
        static String MYCPOPONSLIST = "/appcoupon/coupon.go";//我的优惠券列表
        static String CPOPONSCENTER = "/appcoupon/receive_voucher_center.go";//领券中心
        static String REPORT = "/report/qaq_1551.go";//举报接口
        static String VIDEOZAN = "/appvideo/fabulous_video.go";//视频点赞
        static String VIDEOZANLIST = "/appvideo/fabulous_head_list.go";//视频点赞列表
        static String SURESHOUHUO = "/apporderlist/confirm_order.go";//确定已完成
        static String MARKETORDERLOGISTICS = "/apporderlist/see_logistics.go";//查看物流
        static String DELMARKETRDER = "/apporderlist/del_market.go";//删除已完成商品订单
        static String CANCELMARKETORDER = "/apporderlist/cancel_market.go";//取消订单
        static String TIXINGFAHUO = "/apporderlist/reminding_the_shipments.go";//提醒发货
        static String YANCHANGSHOUHUO = "/apporderlist/extended_collect_goods.go";//延长收货时间
        static String GETMARKETORDERLIST = "/apporderlist/market.go";//获取商品订单
        static String GETMARKETORDERDETAILS = "/apporderlist/market_details.go";//商品订单详情
        static String MARKETALLEVALUATION = "/appevaluate/commodity_evaluate.go";//获取商品所有评价
        static String FAMOUSSELECTION = "/appmarket/famous_selection.go";//获取名片精选
        static String MARKETORDERDETAILSRECOMMENDED = "/apporderlist/market_details_like.go";//商品订单详情推荐
        /**
         * Commodity refund paths, from here through APPLYZHONGCAI, are all under /apprefund;
         * cancelling an order, by contrast, uses /apporderlist.
         */
        static String MARKETREFUNDDETAILS = "/apprefund/commodity_refund_details.go";//获取商品退款详情
        static String CANCELMARKETREFUND = "/apprefund/cancel_commodity_refund.go";//取消商品退款
        static String POSTMARKETREFUND = "/apprefund/submit_commodity_refund.go";//提交退款申请
        static String NEGOTIATIONHISTORY = "/apprefund/commodity_refund_consult_history.go";//协商历史记录
        static String APPLYREFUNDINFO = "/apprefund/apply_commodity_refund.go";//申请商品退款信息
        static String APPLYZHONGCAI = "/apprefund/apply_arbitration.go";//申请仲裁
        static String MARKETORDERSEARCHRESUIL = "/apporderlist/search_order_market.go";//搜索商品货物
        static String GOODGOODSTYPE = "/appmarket/good_things_new_class.go";//商城 好物 商品分类
        static String GOODGOODSLIST = "/appmarket/good_things_new.go";//商城 好物 商品列表
        static String GOODTHINGS = "/appmarket/good_things.go";//商城 好物 商品详情及编辑接口

        static String DELMYVIDEOHISTORY = "/appmyvideo/del_video_browse_record.go";//删除竖屏视频播放历史
        static String MYVIDEOHISTORY = "/appmyvideo/video_browse_record.go";//我的视频播放历史
        static String MYVIDEOLIST = "/appmyvideo/my_video_list.go";//我的竖屏视频
        static String GEIUSERACTIVITY = "/apptutor/activity.go";//获取导师的活动
        static String ALIPAY = "/apppay/ali_app_pay.go";//支付宝支付
        static String CARTLIST = "/appcart/cart_list.go";//购物车列表
        static String DELETECARTGOODS = "/appcart/delete_shopping_cart.go";//购物车列表上下架删除
        static String CARTGUESSYOULIKE = "/appcart/cart_list_like.go";//购物车猜你喜欢
        static String SEARCHINSHOP = "/appmarket/search_shop_within.go";//搜索店铺内的商品
        static String SEARCHGOODS = "/appsearch/shop_search.go";//搜索商品
        static String SEARCHCLASSORDER = "/apporderlist/search_order.go";//搜索课程订单
        static String CLASSORDERSEARCHRESUIL = "/apporderlist/search_order_s.go";//课程订单搜索结果
        static String GETBALANCE = "/appmyhome/get_balance.go";//获取现余额
        /**
         * GOODSGETORDERINFO and GETCARTGOODSORDER below hold the identical path
         * /appcart/confirmation_of_order.go, so both reach one endpoint. They are still separate
         * variables: reassigning one leaves the other unchanged.
         */
        static String GOODSGETORDERINFO = "/appcart/confirmation_of_order.go";//获取立即购买确认订单数据
        static String SUBMITACTIVITYORDER = "/activity/place_order.go";//获取活动提交订单数据
        /**
         * It differs from SUBMITCARTORDER only by the i_ in front of place_order.go; both are
         * under /appcart.
         */
        static String SUBMITGOODSORDERBUYNOW = "/appcart/i_place_order.go";//商品立即购买提交订单
        static String SUBMITCARTORDER = "/appcart/place_order.go";//提交购物车订单数据
        static String MINEPOOPULARIZE = "/spread/homepage.go";//获取分销中心
        static String CLASSVIDEOLIST = "/appvideo/video_list_l.go";//竖屏视频列表
        static String CLASSVIDEOLISTAD = "/appvideo/video_list_ad.go";//竖屏视频广告
        static String CLASSVIDEOSEARCH = "/appsearch/video_search.go";//竖屏视频搜索
        static String CLASSVIDEOMENU = "/appvideo/classification.go";//竖屏视频菜单
        static String TUTORALLCOMMENT = "/appevaluate/tutor_evaluate.go";//导师所有评论
        static String DELADDRESS = "/appsetcenter/del_address.go";//删除收货地址
        static String ADDADDRESS = "/appsetcenter/add_address.go";//提交地址
        static String GETADDRESSINFO = "/appsetcenter/get_one_address.go";//获取单个地址
        static String UPADDRESS = "/appsetcenter/edit_address.go";//提交编辑地址
        static String DEFAULTADDRESS = "/appsetcenter/set_default_address.go";//设置默认地址
        static String PERSONALDATA = "/appsetcenter/personal_data.go";//获取个人资料
        static String UPPERSONALDATA = "/appsetcenter/edit_personal_data.go";//提交编辑个人资料
        static String GETCARGOODSTYPENUMBER = "/appcart/commodity_species.go";//获取该商品种类数量
        static String CHANGECARTNUM = "/appcart/quantity_modification.go";//修改商品数量
        static String EXCHANGECOUPONS = "/appcoupon/accept_the_prize.go";//兑换优惠券
        static String DELCOUPONS = "/appcoupon/del_coupon.go";//删除我的优惠券
        static String COUPONSLIST = "/appcart/coupon_list.go";//订单优惠券列表
        static String REPLACECOUPONS = "/appcart/p_replace_coupon.go";//最优优惠券列表
        static String SHOPDETAILS = "/appmarket/market_shop_details.go";//店铺详情
        static String SHOPDYNAMICLIST = "/appmarket/market_dynamic.go";//店铺动态
        /**
         * The immediate-purchase coupon path adds _immediately to the segment used by COUPONSLIST;
         * both are under /appcart.
         */
        static String BUYNOWCOUPONSLIST = "/appcart/coupon_list_immediately.go";//商品立即购买订单列表
        static String GETCARTGOODSORDER = "/appcart/confirmation_of_order.go";//提交购物车商品订单确认数据
        static String ADDCART = "/appcart/add_to_cart.go";//添加购物车
        static String SUBMITCLASSORDER = "/apptutor/place_order.go";//课程立即购买-提交订单
        static String CLASSORDERLIST = "/apporderlist/curriculum.go";//课程订单列表
        static String COLLECTSHOP = "/appmarket/collection_market.go";//收藏店铺
        static String GOODSDETAILS = "/appmarket/commodity_details.go";//单个商品详情
        static String GOODSLIST = "/appmarket/commodity_list.go";//商品列表
        static String MARKETALLMENU = "/appmarket/market_class.go";//商城全部分类
        /**
         * purchase_immediately.go also ends ACTIVITYSUREINFO under /activity and SUBMITORDER under
         * /apptutor; here it sits under /appcart.
         */
        static String GOODSORDERINFOBUYNOW = "/appcart/purchase_immediately.go";//立即购买时获取订单确认页数据
        static String EXCHANGECENTERCOUPONS = "/appcoupon/redeem_now_coupon.go";//直接提交兑换优惠券
        static String CLASSORDERQUAN = "/apporderlist/view_code.go";//课程订单二维码
        static String CLASSORDERDETAILS = "/apporderlist/course_details.go";//课程订单详情
        static String ALLFENLEI = "/apphome/class_tutor_ad.go";//获取首页所有的课程分类
        static String GETCLASSLISTBYMENU = "/apphome/curriculum_list.go";//根据不同的分类课程列表
        static String GETTUTORLISTBYMENU = "/apphome/tutor_list.go";//首页获取导师列表
        static String NEARMENTORLIST = "/apphome/nearby_tutor.go";//首页获取附近导师列表
        static String ADDRESSLIST = "/appsetcenter/receiving_address.go";//我的地址列表
        static String CARECLASS = "/apptutor/follow_curriculum.go";//关注课程
        static String CAREDAOSHI = "/apptutor/follow_tutor.go";//关注导师
        static String GETACTIVITYLISTBYMENU = "/activity/list_activity.go";//获取所有活动
        /**
         * A different path from CLASSVIDEOLIST, though both are under /appvideo.
         */
        static String FINDVIDEOLIST = "/appvideo/find_video_list.go";//竖屏视频列表
        static String TRIVIALIST = "/apptidbit/tidbit_list.go";//花絮列表数据
        static String WULIUGONGSI = "/apprefund/logistics_company.go";//物流公司列表接口
        /**
         * The phone re-binding and payment-password paths come in pairs whose stems end in _one
         * and _two. This class holds the paths only and enforces no order between the steps.
         */
        static String CHANGEBINDPHONE = "/appsetcenter/replace_phone_number_one.go";// 换绑第一步
        static String CHANGEBINDPHTOW = "/appsetcenter/replace_phone_number_two.go";// 换绑第二步
        static String SETPAYPWDONE = "/appsetcenter/set_payment_password_one.go";// 设置支付密码第一步
        static String SETPAYPWDTOW = "/appsetcenter/set_payment_password_two.go";//设置支付密码第二步
        static String CHANGEUSERBG = "/appmyhome/replace_bg.go";// 替换背景
        static String DELTRACK = "/appmyhome/choice_clear_my_tracks.go";// 编辑足迹删除
        static String CLEARTRACK = "/appmyhome/clear_my_tracks.go";// 一键删除
        static String POSTWULIUINFO = "/apprefund/fill_logistics.go";// 填写物流信息
        static String COLLECTIONACTIVITY = "/activity/collection_activity.go";// 收藏活动
        static String CLASSVIDEOZHUANJILIST = "/apptutor/album_video_list.go";//视频专辑列表
        static String SHARECONTENT = "/share/index.go";//显示具体分享信息
        static String COLLECTIONGOODS = "/appmarket/collection_commodity.go";//收藏商品



        /**
         * As with activities, the course refund progress, form and submission are under
         * /apprefund, while CANCELCLASSREFUND is under /apporderlist.
         */
        static String CLASSORDERBACKDETAILS = "/apprefund/course_refund_progress.go";//课程退款进度
        static String CLASSORDERREFUND = "/apprefund/apply_course_refund.go";//申请课程退款
        static String POSTCLASSORDERREFUND = "/apprefund/submit_course_refund.go";//提交课程退款申请
        static String CANCELCLASSREFUND = "/apporderlist/cancel_curriculum_refund.go";//取消课程退款
        static String CLASSBLANCEPAY = "/apppayment/balance_pay.go";//余额支付
        /**
         * The three flash-sale paths are the only ones under /appmkill.
         */
        static String SECKILLLIST = "/appmkill/secondkill_list.go";//获取秒杀商品
        static String SECKILLTYPE = "/appmkill/secondkill_class.go";//获取秒杀商品分类
        static String SECKILLGOODSDETAILS = "/appmkill/secondkill_details.go";//获取单个秒杀商品详情


        static String DELCLASSORDER = "/apporderlist/del_curriculum.go";//删除课程订单
        static String MYTRACKLIST = "/appmyhome/my_tracks.go";//我的足迹列表
        static String ADDBANKCARSTEPONE ="/appmyhome/add_bank_card_one.go";//添加银行卡第一步
        /**
         * Unlike the phone and payment-password pairs, the second bank-card step carries no _two
         * suffix; its path is add_bank_card.go, and only the first step ends in _one.
         */
        static String ADDBANKCARSTEPTOW =  "/appmyhome/add_bank_card.go";//添加银行卡第二步
        static String BANKCARDLIST =  "/appmyhome/bank_card_list.go";//银行卡列表
        static String DELBANKCARD = "/appmyhome/del_bank_card.go";//删除银行卡
        /**
         * It shares the fabulous_head_list.go segment with VIDEOZANLIST, which sits under
         * /appvideo instead of /appfind.
         */
        static String DYNAMICZANLIST =  "/appfind/fabulous_head_list.go";//动态点赞列表
        static String POPULARIZERECORD = "/spread/details_of_commission.go";//佣金明细记录
        static String MYCOLLECT = "/appmyhome/collection.go";//我的收藏
        static String COMMENTVIDEOSEC = "/appvideo/comment_two_level.go";//视频二级评论
        /**
         * No field in Action reads another, so their order does not matter, and a new path can go
         * anywhere in the class as long as it starts with a slash.
         */
        static String COMMENTVIDEO = "/appvideo/review_video.go";//一级评论
    }
}
