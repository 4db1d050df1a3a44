/*
 * Tests ApiManager's requests end to end against a stub server that is new for each test. Every
 * call goes through the app's network stack and reports to an OnRequestSubscribe. Calls records
 * the callbacks in the order they arrive. Each test checks the parsed result or error, and that
 * onFinished comes after onSuccess or onError.
 */
package com.sc.qianlian.tumi.apis;

import com.sc.qianlian.tumi.beans.CityListBean;
import com.sc.qianlian.tumi.beans.MineBean;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.server.StubServer;
import com.sc.qianlian.tumi.utils.ExceptionUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.ex.HttpException;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** ApiManager through net/Api, xUtils and BaseCallBack: parse, code routing, finish. */
@RunWith(RobolectricTestRunner.class)
public class ApiManagerTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Records the callbacks in the order they come. */
    static class Calls<T> implements OnRequestSubscribe<T> {
        final List<String> order = new ArrayList<>();
        /**
         * bean and error stay null unless their callback has run.
         */
        T bean;
        Exception error;

        @Override
        public void onSuccess(T response) {
            bean = response;
            order.add("success");
        }

        @Override
        public void onError(Exception e) {
            error = e;
            order.add("error");
        }

        @Override
        public void onFinished() {
            order.add("finished");
        }

        /**
         * Waits for onFinished, the last callback, so order, bean and error are complete when it
         * returns.
         */
        void await() throws Exception {
            TestServer.waitFor(() -> order.contains("finished"));
        }
    }

    @Test
    public void cityListArrivesParsed() throws Exception {
        Calls<BaseBean<CityListBean>> calls = new Calls<>();
        ApiManager.getCityList(calls);
        calls.await();

        assertEquals(Arrays.asList("success", "finished"), calls.order);
        assertEquals(0, calls.bean.getCode());
        CityListBean data = calls.bean.getData();
        CityListBean.CityBean chengdu = null;
        // Keeps the last city named 成都; chengdu stays null if no city matches.
        for (CityListBean.CityBean city : data.getCity()) {
            chengdu = "成都".equals(city.getName()) ? city : chengdu;
        }
        assertEquals(510100, chengdu.getId());
        assertEquals("C", chengdu.getInitial());
        assertFalse(data.getHotcity().isEmpty());
    }

    @Test
    public void aRefusedAnswerReachesOnErrorWithTheServersCodeAndMessage() throws Exception {
        Calls<BaseBean<MineBean>> mine = new Calls<>();
        // No one is logged in, so the server refuses the request. Its 401 and its message arrive
        // as the HttpException's code and message.
        ApiManager.getMineInfo(mine);
        mine.await();
        assertEquals(Arrays.asList("error", "finished"), mine.order);
        assertEquals(401, ((HttpException) mine.error).getCode());
        assertEquals("请先登录", mine.error.getMessage());

        Calls<BaseBean> yzm = new Calls<>();
        // A seven-digit phone: the server answers with its own code, 1, and message, which become
        // the exception's code and message.
        ApiManager.sendYzm("1380000", 1, -1, yzm);
        yzm.await();
        assertEquals(Arrays.asList("error", "finished"), yzm.order);
        assertEquals(1, ((HttpException) yzm.error).getCode());
        assertEquals("手机号格式不正确", yzm.error.getMessage());
    }

    @Test
    public void aTransportFailureReachesOnErrorThenOnFinished() throws Exception {
        int port;
        // Port 0 gets a free port. Closing the socket leaves nothing listening there, so the
        // request cannot connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // HOST now points at the closed port. The next test's setUp sets HOST again through
        // TestServer.start.
        Constans.HOST = "http://127.0.0.1:" + port;
        Calls<BaseBean<CityListBean>> calls = new Calls<>();
        ApiManager.getCityList(calls);
        calls.await();

        assertEquals(Arrays.asList("error", "finished"), calls.order);
        assertTrue(ExceptionUtil.isNetException(calls.error));
    }
}
