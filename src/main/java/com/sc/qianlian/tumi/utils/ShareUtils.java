/*
 * Fetches share content from the server through ApiManager and then opens a SharePop at a given
 * view, or passes ShareContentBean fields to the OnekeyShare panel. The three getShareContent
 * overloads follow one pattern: show a LoadDialog, request with key, type, id and const_type,
 * build a SharePop on success, report errors through NToast, and call LoadDialog.checkDialog in
 * onFinished. They differ only in which extra listeners and list entries reach the SharePop
 * constructor. showShare sends a title, text, link and network image, while showShare2 sends only
 * an image path.
 */
package com.sc.qianlian.tumi.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.beans.ShareContentBean;
import com.sc.qianlian.tumi.beans.SharePopListBean;
import com.sc.qianlian.tumi.callback.GetTextViewCallBack;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.pop.SharePop;

import java.util.List;

public class ShareUtils {
    public static void getShareContent(View rootView, Activity activity, String key, int type, int id, String const_type){
        // The loading dialog opens before the request, and the onFinished override below is where
        // this method calls checkDialog for it.
        LoadDialog.showDialog(activity);
        ApiManager.getShareContent(key, type, id, const_type, new OnRequestSubscribe<BaseBean<ShareContentBean>>() {
            @Override
            public void onSuccess(BaseBean<ShareContentBean> data) {
                // The pop receives whatever ShareContentBean the response carried, passed on
                // unchanged.
                new SharePop(activity, data.getData()).show(rootView);
            }

            @Override
            public void onError(Exception e) {
                NToast.parsingException(e);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }
    /**
     * Same flow as the first overload, but it also forwards two text callbacks and a right-side
     * click listener to SharePop.
     */
    public static void getShareContent(View rootView, Activity activity, String key, int type, int id, String const_type, GetTextViewCallBack listener, View.OnClickListener RightClickListener, GetTextViewCallBack RightShowTextListener){
        LoadDialog.showDialog(activity);
        ApiManager.getShareContent(key, type, id, const_type, new OnRequestSubscribe<BaseBean<ShareContentBean>>() {
            @Override
            public void onSuccess(BaseBean<ShareContentBean> data) {
                SharePop sharePop = new SharePop(activity, data.getData(),listener, RightClickListener, RightShowTextListener);
                sharePop.show(rootView);
            }

            @Override
            public void onError(Exception e) {
                NToast.parsingException(e);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * Adds a caller-supplied list of SharePopListBean entries to the previous overload's
     * listeners.
     */
    public static void getShareContent(View rootView, Activity activity, String key, int type, int id, String const_type, GetTextViewCallBack listener, View.OnClickListener RightClickListener, GetTextViewCallBack RightShowTextListener,List<SharePopListBean> listBean){
        LoadDialog.showDialog(activity);
        ApiManager.getShareContent(key, type, id, const_type, new OnRequestSubscribe<BaseBean<ShareContentBean>>() {
            @Override
            public void onSuccess(BaseBean<ShareContentBean> data) {
                SharePop sharePop = new SharePop(activity, data.getData(),listener, RightClickListener, RightShowTextListener,listBean);
                sharePop.show(rootView);
            }

            @Override
            public void onError(Exception e) {
                NToast.parsingException(e);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * 分享
     */
    public static void showShare(Context context, String platform,ShareContentBean data) {
        OnekeyShare oks = new OnekeyShare();
        // A null platform skips setPlatform. Any other value directs the share at that named
        // platform.
        if (platform!=null){
            oks.setPlatform(platform);
        }
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(data.getTitle());
        // The same page URL is used for both the title link and the shared link.
        oks.setTitleUrl(data.getUrl());
        oks.setText(data.getDescr());
        //网络图片的url
        oks.setImageUrl(data.getImage());
        oks.setUrl(data.getUrl());
        oks.setSite("示例");
        oks.setSiteUrl("https://www.shareapp.example");
        //启动分享GUI
        oks.show(context);
    }

    /**
     * 分享
     */
    public static void showShare2(Context context, String platform,ShareContentBean data) {
        OnekeyShare oks = new OnekeyShare();
        if (platform!=null){
            oks.setPlatform(platform);
        }
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // This variant sets no title, text or URL, so it shares only the image found at
        // getImg_share_url.
        oks.setImagePath(data.getImg_share_url());
        oks.setSite("示例");
        oks.setSiteUrl("https://www.shareapp.example");
        //启动分享GUI
        oks.show(context);
    }

}
