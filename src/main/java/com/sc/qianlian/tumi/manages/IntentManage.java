/*
 * Collects static launchers that each build an Intent for one screen, put that screen's extras on
 * it and start it from the given Context or Activity. The extra key strings are the only link to
 * the target screens, which read them back. Renaming a key or changing an extra's type here breaks
 * that screen without a compile error. Launchers that take an Activity use startActivityForResult
 * so the caller's onActivityResult sees the outcome. The image picker goes through Matisse instead
 * of an Intent.
 */
package com.sc.qianlian.tumi.manages;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.ClassVideoAlbumActivity;
import com.sc.qianlian.tumi.activities.CourseListActivity;
import com.sc.qianlian.tumi.activities.DynamicListActivity;
import com.sc.qianlian.tumi.activities.FragmentBoxActivity;
import com.sc.qianlian.tumi.activities.GoodsDetailsActivity;
import com.sc.qianlian.tumi.activities.H5Activity;
import com.sc.qianlian.tumi.activities.NewChatActivity;
import com.sc.qianlian.tumi.activities.NewMineHomePageActivity;
import com.sc.qianlian.tumi.activities.OneStepLoginActivity;
import com.sc.qianlian.tumi.activities.OnlineClassDetailsActivity;
import com.sc.qianlian.tumi.activities.ReadmeActivity;
import com.sc.qianlian.tumi.activities.SearchInMarketShopActivity;
import com.sc.qianlian.tumi.activities.SearchInMarketShopByGoodsActivity;
import com.sc.qianlian.tumi.activities.ShopDetailsActivity;
import com.sc.qianlian.tumi.activities.SubmitOnlineClassOrderActivity;
import com.sc.qianlian.tumi.activities.TrackActivity;
import com.sc.qianlian.tumi.activities.WelcomeActivity;
import com.sc.qianlian.tumi.beans.ZiShuBean;
import com.sc.qianlian.tumi.widgets.MyGlideEngine;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

/**
 * 页面跳转管理：打开各页面，并放入该页面读取的参数
 */
public class IntentManage {

    /**
     * 登录页（一键登录，不支持时它自己转到手机号登录页）
     */
    public static void startLoginActivity(Context context) {
        context.startActivity(new Intent(context, OneStepLoginActivity.class));
    }

    /**
     * 广告启动页
     */
    public static void startWelcomeActivity(Activity activity) {
        activity.startActivity(new Intent(activity, WelcomeActivity.class));
    }

    /**
     * H5页面
     */
    public static void startH5Activity(Context context, String url, String title) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * 邀请好友H5，右上角分享邀请码
     */
    public static void startH5ActivityByInviteFirend(Context context, String url, String user_code) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "邀请好友");
        // Only this H5 launcher adds user_code, next to a fixed title.
        intent.putExtra("user_code", user_code);
        context.startActivity(intent);
    }

    /**
     * 精选好物H5
     */
    public static void startH5ActivityByGoodThings(Context context, String url) {
        // Delegates with a fixed title, so the page gets only url and title and no share or invite
        // extras.
        startH5Activity(context, url, "精选好物");
    }

    /**
     * 名家精选H5
     */
    public static void startH5ActivityByFamouseSelection(Context context, String url) {
        startH5Activity(context, url, "名家精选");
    }

    /**
     * 联系客服H5，带上客服信息
     */
    public static void startH5ActivityByContactService(Context context, String url, String title, boolean open_share, ZiShuBean bean) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // Among the H5 launchers, open_share and bean are set only here.
        intent.putExtra("open_share", open_share);
        // putExtra accepts bean only because ZiShuBean is Serializable or Parcelable; the bean is
        // carried whole to the page.
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    /**
     * 用户简介
     */
    public static void startReadMeActivity(Context context, int user_id) {
        Intent intent = new Intent(context, ReadmeActivity.class);
        intent.putExtra("user_id", user_id);
        context.startActivity(intent);
    }

    /**
     * 聊天
     *
     * @param user     对方昵称（标题）
     * @param userid   对方用户id（进店铺）
     * @param userhead 对方头像
     * @param userId   对方环信账号
     */
    public static void startChatActivity(Context context, String user, int userid, String userhead, String userId) {
        Intent intent = new Intent(context, NewChatActivity.class);
        // The extras userid (int) and userId (String) differ only in case and are separate keys,
        // so mixing up the two parameters puts the wrong value under each.
        intent.putExtra("user", user);
        intent.putExtra("userid", userid);
        intent.putExtra("userhead", userhead);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    /**
     * 单个Fragment的容器页：1 消息，2 购物车
     */
    public static void startFragmentBoxActivity(Context context, int type, String title) {
        Intent intent = new Intent(context, FragmentBoxActivity.class);
        // type picks the fragment, 1 or 2 as listed above; any other value is passed on unchecked.
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * 足迹
     */
    public static void startTrackActivity(Context context) {
        context.startActivity(new Intent(context, TrackActivity.class));
    }

    /**
     * 导师的全部课程
     */
    public static void startCourseListActivity(Context context, int user_id, String user_head, String user_name) {
        Intent intent = new Intent(context, CourseListActivity.class);
        intent.putExtra("user_id", user_id);
        intent.putExtra("user_head", user_head);
        intent.putExtra("user_name", user_name);
        context.startActivity(intent);
    }

    /**
     * 用户的全部动态
     */
    public static void startDynamicListActivity(Context context, int user_id, int isCare) {
        Intent intent = new Intent(context, DynamicListActivity.class);
        intent.putExtra("user_id", user_id);
        intent.putExtra("isCare", isCare);
        context.startActivity(intent);
    }

    /**
     * 商品详情
     */
    public static void startGoodsDetailsActivity(Context context, int class_id, int jid) {
        Intent intent = new Intent(context, GoodsDetailsActivity.class);
        // class_id holds the goods id. jid is passed through as given, and AdUtil passes -1 here.
        intent.putExtra("class_id", class_id);
        intent.putExtra("jid", jid);
        context.startActivity(intent);
    }

    /**
     * 视频专辑，requestCode 小于0时不回传结果
     */
    public static void startClassVideoAlbumActivity(Activity activity, String album_id, String album_name, boolean isHomePage, int requestCode) {
        Intent intent = new Intent(activity, ClassVideoAlbumActivity.class);
        // album_id arrives as a String but is stored as an int, so "15" becomes 15. A non-numeric
        // or null id throws NumberFormatException before any screen opens.
        intent.putExtra("album_id", Integer.parseInt(album_id));
        intent.putExtra("album_name", album_name);
        intent.putExtra("isHomePage", isHomePage);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 选图片
     *
     * @param count       已选数量
     * @param max         最多数量
     * @param requestCode 请求码
     */
    public static void startMatisseOfImage(Activity activity, int count, int max, int requestCode) {
        // Opens Matisse for images only, with a camera capture option, a four-column grid and
        // portrait orientation; the picks come back to the activity's onActivityResult under
        // requestCode. The remaining quota is max - count: max 9 with 3 already chosen allows 6
        // more. The capture authority is the package name plus .fileprovider, and it must match
        // the app's FileProvider declaration for captured photos to be saved.
        Matisse.from(activity)
                .choose(MimeType.ofImage())
                .countable(false)
                .capture(true)
                .spanCount(4)
                .captureStrategy(new CaptureStrategy(true, activity.getPackageName() + ".fileprovider"))
                .maxSelectable(max - count)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new MyGlideEngine())
                .theme(R.style.Matisse_White)
                .forResult(requestCode);
    }

    /**
     * 用户主页
     */
    public static void startNewMineHomePageActivity(Context context, int user_id, int jid) {
        Intent intent = new Intent(context, NewMineHomePageActivity.class);
        // jid passes through unchanged; AdUtil opens a home page with -1.
        intent.putExtra("user_id", user_id);
        intent.putExtra("jid", jid);
        context.startActivity(intent);
    }

    /**
     * 线上课程（视频专辑）详情
     */
    public static void startOnlineClassDetailsActivity(Context context, int id, String title) {
        Intent intent = new Intent(context, OnlineClassDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * 店内搜索，isOpen 为false时把搜索内容回传给调用页
     */
    public static void startSearchInMarketShopActivity(Activity activity, int id, int class_id, boolean isOpen, int requestCode) {
        Intent intent = new Intent(activity, SearchInMarketShopActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("class_id", class_id);
        intent.putExtra("isOpen", isOpen);
        // Started for a result because, when isOpen is false, the search text comes back to the
        // caller's onActivityResult.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 店内商品搜索结果
     */
    public static void startSearchInMarketShopByGoodsActivity(Activity activity, int id, String search_str, int class_id, boolean isOpen, int requestCode) {
        Intent intent = new Intent(activity, SearchInMarketShopByGoodsActivity.class);
        intent.putExtra("id", id);
        // The query already typed is passed on as search_str, with the same id, class_id and
        // isOpen as the search page.
        intent.putExtra("search_str", search_str);
        intent.putExtra("class_id", class_id);
        intent.putExtra("isOpen", isOpen);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 店铺详情
     */
    public static void startShopDetailsActivity(Context context, int shop_id) {
        Intent intent = new Intent(context, ShopDetailsActivity.class);
        intent.putExtra("shop_id", shop_id);
        context.startActivity(intent);
    }

    /**
     * 线上课程下单
     */
    public static void startSubmitOnlineClassOrderActivity(Context context, int id) {
        Intent intent = new Intent(context, SubmitOnlineClassOrderActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public static void startSubmitOnlineClassOrderActivity(Context context, String id) {
        // Parses the id as a decimal int, so "27" becomes 27. Null or non-numeric text throws
        // NumberFormatException, and nothing is started.
        startSubmitOnlineClassOrderActivity(context, Integer.parseInt(id));
    }
}
