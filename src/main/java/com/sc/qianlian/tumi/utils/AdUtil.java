package com.sc.qianlian.tumi.utils;

import android.content.Context;
import android.content.Intent;

import com.sc.qianlian.tumi.activities.ActivityDetailsActivity;
import com.sc.qianlian.tumi.activities.ArticleDetailsActivity;
import com.sc.qianlian.tumi.activities.NewClassVideoDetailsActivity;
import com.sc.qianlian.tumi.activities.NewCourseDetailsActivity;
import com.sc.qianlian.tumi.activities.NewThrDynamicDetailsActivity;
import com.sc.qianlian.tumi.activities.NewVideoDetailsActivity;
import com.sc.qianlian.tumi.manages.IntentManage;

/**
 * Opens what a banner or ad points at. Ad type 11 is a web page (url); every other type names a
 * kind of content and carries its id, numbered as in the push messages (see jpush.MyReceiver):
 * 2 user home page, 3 course, 4 course video, 5 shop, 6 goods, 7 activity, 21 short video,
 * 22 post, 23 article. Unknown types open nothing.
 */
public class AdUtil {
    private static final int TYPE_URL = 11;

    public static void dealAd(Context context, int adType, IntentBean bean) {
        if (context == null || bean == null) {
            return;
        }
        switch (adType) {
            case TYPE_URL:
                IntentManage.startH5Activity(context, bean.getUrl(), bean.getTitle());
                break;
            case 2:
                IntentManage.startNewMineHomePageActivity(context, bean.getId(), -1);
                break;
            case 3:
                start(context, NewCourseDetailsActivity.class, "class_id", bean.getId());
                break;
            case 4:
                start(context, NewClassVideoDetailsActivity.class, "video_id", bean.getId());
                break;
            case 5:
                IntentManage.startShopDetailsActivity(context, bean.getId());
                break;
            case 6:
                IntentManage.startGoodsDetailsActivity(context, bean.getId(), -1);
                break;
            case 7:
                start(context, ActivityDetailsActivity.class, "activity_id", bean.getId());
                break;
            case 21:
                start(context, NewVideoDetailsActivity.class, "video_id", bean.getId());
                break;
            case 22:
                start(context, NewThrDynamicDetailsActivity.class, "id", bean.getId());
                break;
            case 23:
                start(context, ArticleDetailsActivity.class, "id", bean.getId());
                break;
            default:
                break;
        }
    }

    private static void start(Context context, Class<?> activity, String idKey, int id) {
        Intent intent = new Intent(context, activity);
        intent.putExtra(idKey, id);
        context.startActivity(intent);
    }

    /**
     * Where an ad leads: a page url (type 11) or the id of the content, and the ad's title.
     */
    public static class IntentBean {
        private int id;
        private String title;
        private String url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
