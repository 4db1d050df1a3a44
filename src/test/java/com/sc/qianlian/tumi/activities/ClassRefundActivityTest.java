package com.sc.qianlian.tumi.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.server.StubServer;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.sc.qianlian.tumi.activities.AccountSteps.next;
import static com.sc.qianlian.tumi.activities.OrderSteps.shows;
import static com.sc.qianlian.tumi.activities.OrderSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Refunds of course and activity vouchers: applying with codes and a reason, the progress, cancelling once. */
@RunWith(RobolectricTestRunner.class)
public class ClassRefundActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        AccountSteps.login(server, "13800000001");
    }

    @After
    public void tearDown() throws Exception {
        OrderSteps.freshBus();
        server.stop();
    }

    private static <T extends Activity> T open(Class<T> screen, int orderId) {
        return Robolectric.buildActivity(screen, new Intent().putExtra("order_id", orderId)).setup().get();
    }

    private String codeStatus(int orderId, int index) {
        return OrderSteps.order(server, orderId).getAsJsonArray("items").get(0).getAsJsonObject()
                .getAsJsonArray("codes").get(index).getAsJsonObject().get("status").getAsString();
    }

    /**
     * A course order's detail → 申请退款: 提交 with nothing chosen asks for a code and a reason;
     * with both the refund is filed, its progress shows, and the code is 退款中 in the order.
     */
    @Test
    public void refundsACourseVoucher() throws Exception {
        ClassOrderDetailsActivity details = open(ClassOrderDetailsActivity.class, 2);
        tap(shows(details, "申请退款"));
        ClassRefundActivity refund = next(details, ClassRefundActivity.class);
        shows(refund, "买多了/买错了");
        tap(shows(refund, "零基础硬笔书法 20 讲"));
        shows(next(refund, NewCourseDetailsActivity.class), "零基础硬笔书法 20 讲");
        tap(refund.findViewById(R.id.tv_btn));
        assertEquals("请选择需要退款的券或选择退款理由再次尝试哦~", AccountSteps.snackbar(refund));

        tap((View) shows(refund, "密码1：3141 5926").getParent());
        shows(refund, "￥99.00");
        tap((View) shows(refund, "买多了/买错了").getParent());
        tap(refund.findViewById(R.id.tv_btn));
        OrderSteps.await(() -> "退款申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        ClassOrderBackDetailsActivity progress = next(refund, ClassOrderBackDetailsActivity.class);
        shows(progress, "￥99.00");
        shows(progress, "退款申请已提交，等待商家处理");
        assertEquals("refunding", codeStatus(2, 0));
        assertEquals("unused", codeStatus(2, 1));
        assertEquals("买多了/买错了", server.lastParam("/apprefund/submit_course_refund.go", "refund_cause"));

        ClassOrderDetailsActivity again = open(ClassOrderDetailsActivity.class, 2);
        shows(again, "退款中");
        shows(again, "撤销退款");
    }

    /**
     * A refund is cancelled once, and the detail closes with no error toast when its own reload
     * answers after it is gone; after a second application the cancel is refused.
     */
    @Test
    public void aRefundIsCancelledOnlyOnce() throws Exception {
        ActivityController<ClassOrderDetailsActivity> opened = Robolectric.buildActivity(ClassOrderDetailsActivity.class,
                new Intent().putExtra("order_id", 5001)).setup();
        ClassOrderDetailsActivity details = opened.get();
        TextView cancel = shows(details, "撤销退款");
        OrderSteps.relayout(cancel);
        assertTrue(cancel.isShown() && cancel.getGlobalVisibleRect(new Rect()));
        // tapped without the step helpers' idle: the main looper runs one task at a time until
        // the answer closes the detail and starts its reload (a pull to refresh); the system then
        // destroys the closed detail before the reload answers
        cancel.performClick();
        RefreshLayout reload = details.findViewById(R.id.refresh_layout);
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 30000;
        while (reload.getState() != RefreshState.Refreshing && reload.getState() != RefreshState.RefreshFinish
                && System.currentTimeMillis() < end) {
            if (!main.isIdle() || details.isFinishing()) {
                main.runOneTask();
            } else {
                Thread.sleep(5);
            }
        }
        assertTrue(details.isFinishing());
        opened.pause().stop().destroy();
        OrderSteps.await(() -> !ShadowLog.getLogsForTag("BaseCallBack").isEmpty());
        assertEquals("撤销退款成功", ShadowToast.getTextOfLatestToast());
        assertEquals("unused", codeStatus(5001, 0));

        ClassRefundActivity refund = open(ClassRefundActivity.class, 5001);
        tap((View) shows(refund, "密码2：8800 5678").getParent());
        tap((View) shows(refund, "其他原因").getParent());
        tap(refund.findViewById(R.id.tv_btn));
        OrderSteps.await(() -> "退款申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("refunding", codeStatus(5001, 1));

        ClassOrderDetailsActivity again = open(ClassOrderDetailsActivity.class, 5001);
        tap(shows(again, "撤销退款"));
        OrderSteps.await(() -> "用户只有一次撤销退款操作哦".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("refunding", codeStatus(5001, 1));
    }

    /** A refunded course voucher's row opens the finished progress. */
    @Test
    public void showsAFinishedRefund() throws Exception {
        ClassOrderDetailsActivity details = open(ClassOrderDetailsActivity.class, 5002);
        tap((View) shows(details, "已退款").getParent());
        ClassOrderBackDetailsActivity progress = next(details, ClassOrderBackDetailsActivity.class);
        shows(progress, "退款成功，款项已原路退回");
        shows(progress, "支付宝");
        shows(progress, "￥168.00");
    }

    /** An activity order's detail → 申请退款 → a ticket and a reason → the refund's progress. */
    @Test
    public void refundsAnActivityTicket() throws Exception {
        ActivityOrderDetailsActivity details = open(ActivityOrderDetailsActivity.class, 5);
        tap(shows(details, "申请退款"));
        ActivityRefundActivity refund = next(details, ActivityRefundActivity.class);
        tap(shows(refund, "周末书法体验课"));
        shows(next(refund, ActivityDetailsActivity.class), "周末书法体验课");
        tap(refund.findViewById(R.id.tv_btn));
        assertEquals("请选择需要退款的券或选择退款理由再次尝试哦~", AccountSteps.snackbar(refund));
        tap((View) shows(refund, "密码2：1414 2135").getParent());
        tap((View) shows(refund, "计划有变，没时间参加").getParent());
        tap(refund.findViewById(R.id.tv_btn));
        OrderSteps.await(() -> "退款申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        ActivityOrderBackDetailsActivity progress = next(refund, ActivityOrderBackDetailsActivity.class);
        shows(progress, "退款申请已提交，等待商家处理");
        assertEquals("refunding", codeStatus(5, 1));
        assertEquals("502", server.lastParam("/apprefund/activity_refund_progress.go", "qid"));
    }
}
