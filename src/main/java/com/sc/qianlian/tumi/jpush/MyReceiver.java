/*
 * Handles JPush broadcasts. Each one first posts an EventBus event, is logged with a readable dump
 * of its extras, and is then dispatched by action. Only custom messages do more than log:
 * processCustomMessage parses the JSON in the EXTRA string, chooses the screen to open from its
 * type, and posts a system notification whose tap opens that screen. checkLogin sits on that path
 * and sends the tap to the login screen when the message requires a signed-in user and none is
 * present. Any exception in onReceive, including one from a missing extras bundle, is caught and
 * logged instead of being thrown.
 */
package com.sc.qianlian.tumi.jpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.ActivityDetailsActivity;
import com.sc.qianlian.tumi.activities.ActivityOrderDetailsActivity;
import com.sc.qianlian.tumi.activities.ArticleDetailsActivity;
import com.sc.qianlian.tumi.activities.ClassOrderDetailsActivity;
import com.sc.qianlian.tumi.activities.GoodsDetailsActivity;
import com.sc.qianlian.tumi.activities.H5Activity;
import com.sc.qianlian.tumi.activities.MarketOrderDetailsActivity;
import com.sc.qianlian.tumi.activities.MibOrderDetailsActivity;
import com.sc.qianlian.tumi.activities.MsgListActivity;
import com.sc.qianlian.tumi.activities.NewClassVideoDetailsActivity;
import com.sc.qianlian.tumi.activities.NewCourseDetailsActivity;
import com.sc.qianlian.tumi.activities.NewThrDynamicDetailsActivity;
import com.sc.qianlian.tumi.activities.NewVideoDetailsActivity;
import com.sc.qianlian.tumi.activities.OneStepLoginActivity;
import com.sc.qianlian.tumi.activities.ShopDetailsActivity;
import com.sc.qianlian.tumi.activities.UserHomeActivity;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.LoginUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {
        // This is sent before the try block, so it goes out for every broadcast, including
        // unhandled actions and broadcasts whose processing later fails.
        EventBusUtil.sendEvent(new Event(17895760));
        try {
            Bundle bundle = intent.getExtras();
            // When the intent has no extras, bundle is null and printBundle throws here, so the
            // catch below logs it and no branch runs.
            Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                // The registration branch only logs the id and does not keep it.
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                // Only this branch acts on the payload, while the notification-received, opened,
                // rich-push and connection branches below only log.
                processCustomMessage(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is missing.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.w(TAG, "[" + MyReceiver.class.getSimpleName() + "]" + intent.getAction() + " connected state change to "+connected);
            } else {
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e){
            Log.e(TAG, "[MyReceiver] onReceive failed", e);
        }

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Each key becomes its own line. The notification id and the connection flag are read with
        // typed getters, and the EXTRA JSON is expanded into one line per JSON key. For example,
        // {"type":1,"title":"t"} yields two lines, both labelled with the EXTRA key.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")){
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or absent EXTRA adds nothing for that key and only writes an info log
                // line.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it =  json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Bad JSON adds nothing for this key, and the loop goes on with the bundle's
                    // remaining keys.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                // Other keys use the untyped getter, so a value of any type is printed through its
                // string form.
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    // 根据推送的 extra 数据发出通知
    private void processCustomMessage(Context context, Bundle bundle) {
        // The keys type, is_login and title are required. If any of them is missing or has the
        // wrong type, getInt or getString throws a JSONException, which is logged at the end and
        // no notification is posted.
        JSONObject extra = null;
        try {
            extra = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
            Intent msgIntent = new Intent();
            String title = null;
            int type = extra.getInt("type");
            int is_login = extra.getInt("is_login");
            title = extra.getString("title");
            // The type picks the target screen and the extra key that screen receives. For each
            // type except 1 and 1000, src holds a number parsed with Integer.parseInt, and a bad
            // number throws NumberFormatException. That is not a JSONException, so it reaches
            // onReceive's catch and is logged there.
            switch (type) {
                case 1 ://跳转h5
                    // When checkLogin returns true, it has already pointed the intent at the login
                    // screen, so the target class and extras are skipped. For example, is_login 1
                    // with no signed-in user opens the login screen instead of the H5 page.
                    if (!checkLogin(msgIntent, is_login, context)) {
                        msgIntent.setClass(context, H5Activity.class);
                        msgIntent.putExtra("url", extra.getString("src"));
                        msgIntent.putExtra("title", title);
                    }
                    break;
                case 2 :  //跳转用户主页
                    if (!checkLogin(msgIntent, is_login, context)) {
                        msgIntent.setClass(context, UserHomeActivity.class);
                        msgIntent.putExtra("user_id", Integer.parseInt(extra.getString("src")));
                    }
                    break;
                case 3 :  //跳转课程详情
                    if (!checkLogin(msgIntent, is_login, context)) {
                        msgIntent.setClass(context, NewCourseDetailsActivity.class);
                        msgIntent.putExtra("class_id", Integer.parseInt(extra.getString("src")));
                    }
                    break;
                case 4 :  //跳转课程视频详情
                    if (!checkLogin(msgIntent, is_login, context)) {
                        msgIntent.setClass(context, NewClassVideoDetailsActivity.class);
                        msgIntent.putExtra("video_id", Integer.parseInt(extra.getString("src")));
                    }
                    break;
                case 5 :  //跳转店铺详情
                    if (!checkLogin(msgIntent, is_login, context)) {
                        msgIntent.setClass(context, ShopDetailsActivity.class);
                        msgIntent.putExtra("shop_id", Integer.parseInt(extra.getString("src")));
                    }
                    break;
                case 6 :  //跳转商品详情
                    if (!checkLogin(msgIntent, is_login, context)) {
                        msgIntent.setClass(context, GoodsDetailsActivity.class);
                        msgIntent.putExtra("class_id", Integer.parseInt(extra.getString("src")));
                    }
                    break;
                case 7 :  //跳转活动详情
                    if (!checkLogin(msgIntent, is_login, context)) {
                        msgIntent.setClass(context, ActivityDetailsActivity.class);
                        msgIntent.putExtra("activity_id", Integer.parseInt(extra.getString("src")));
                    }
                    break;
                case 9 :  //跳转课程订单
                    if (!checkLogin(msgIntent, is_login, context)) {
                        msgIntent.setClass(context, ClassOrderDetailsActivity.class);
                        msgIntent.putExtra("order_id", Integer.parseInt(extra.getString("src")));
                    }
                    break;
                case 10 :  //跳转市场订单详情
                    if (!checkLogin(msgIntent, is_login, context)) {
                        msgIntent.setClass(context, MarketOrderDetailsActivity.class);
                        msgIntent.putExtra("order_id", Integer.parseInt(extra.getString("src")));
                    }
                    break;
                case 11 :  //跳转活动订单详情
                    if (!checkLogin(msgIntent, is_login, context)) {
                        msgIntent.setClass(context, ActivityOrderDetailsActivity.class);
                        msgIntent.putExtra("order_id", Integer.parseInt(extra.getString("src")));
                    }
                    break;
                case 14 :  //跳转订单详情
                    if (!checkLogin(msgIntent, is_login, context)) {
                        msgIntent.setClass(context, MibOrderDetailsActivity.class);
                        msgIntent.putExtra("order_id", Integer.parseInt(extra.getString("src")));
                    }
                    break;
                case 21 :  //跳转视频详情
                    if (!checkLogin(msgIntent, is_login, context)) {
                        msgIntent.setClass(context, NewVideoDetailsActivity.class);
                        msgIntent.putExtra("video_id", Integer.parseInt(extra.getString("src")));
                    }
                    break;
                case 22 :  //跳转动态详情
                    if (!checkLogin(msgIntent, is_login, context)) {
                        msgIntent.setClass(context, NewThrDynamicDetailsActivity.class);
                        msgIntent.putExtra("id", Integer.parseInt(extra.getString("src")));
                    }
                    break;
                case 23 :  //跳转文章
                    if (!checkLogin(msgIntent, is_login, context)) {
                        msgIntent.setClass(context, ArticleDetailsActivity.class);
                        msgIntent.putExtra("id", Integer.parseInt(extra.getString("src")));
                    }
                    break;
                case 1000 ://系统消息
                    // System messages open the message list without a login check, whatever
                    // is_login says.
                    msgIntent.setClass(context, MsgListActivity.class);
                    msgIntent.putExtra("type", 1);
                    break;
                // Unlisted types, such as 8 or 12, leave msgIntent with no target class set.
                default:
                    break;
            }
            // All push extras, including the raw EXTRA string, are added to whichever intent was
            // chosen, including the login redirect.
            msgIntent.putExtras(bundle);
            // Each notification uses its own request code, so its pending intent keeps its own
            // extras.
            int notifyId = (int) System.currentTimeMillis();
            // With FLAG_UPDATE_CURRENT, a pending intent that already exists for this request code
            // has its extras replaced by msgIntent's.
            PendingIntent pendingIntent = PendingIntent.getActivity(context,
                    notifyId, msgIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager manager =(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // must set up on Android 8.0
            if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.O){
                // Channel id "1" must match the id passed to the builder below. Creating a channel
                // that already exists does not reset its importance, so repeating this for each
                // message leaves the channel's settings as they are.
                NotificationChannel channel = new NotificationChannel("1",
                        "channel_name", NotificationManager.IMPORTANCE_HIGH);
                manager.createNotificationChannel(channel);
            }

            NotificationCompat.Builder notification = new NotificationCompat.Builder(context,"1");
            // content is read only here, after the channel is created, so if it is missing
            // getString throws and nothing is posted. Auto-cancel removes the notification when it
            // is tapped, and DEFAULT_ALL applies the default sound, vibration and lights.
            notification.setAutoCancel(true).setContentText(extra.getString("content")).setContentTitle(title).setSmallIcon(R.mipmap.icon_luncher)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setContentIntent(pendingIntent);

            // The id is the current time in milliseconds, the same value used as the request code.
            manager.notify(notifyId, notification.build());
        } catch (JSONException e) {
            Log.e(TAG, "Get message extra JSON error!");
        }
    }

    /**
     * Returns true only when the message requires login (is_login 1) and LoginUtil reports no
     * signed-in user, and in that case it also points msgIntent at the login activity. Any other
     * is_login value, such as 0 or 2, returns false without checking login.
     */
    private boolean checkLogin(Intent msgIntent, int is_login, Context context) {
        if (is_login == 1) {
            if (!LoginUtil.isLogin()) {
                msgIntent.setClass(context, OneStepLoginActivity.class);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
