package com.sc.qianlian.tumi.server;

import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.apis.TestServer;
import com.sc.qianlian.tumi.beans.LoginBean;
import com.sc.qianlian.tumi.beans.PersonalBean;
import com.sc.qianlian.tumi.beans.PrivacySettingBean;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.ex.HttpException;

import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The backend stand-in as the app's own ApiManager calls reach it. */
@RunWith(RobolectricTestRunner.class)
public class StubServerTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Sends one request and waits for it: the parsed bean, or the exception onError got. */
    @SuppressWarnings("unchecked")
    private static Object call(Consumer<OnRequestSubscribe> request) throws Exception {
        final Object[] result = new Object[1];
        final boolean[] finished = new boolean[1];
        request.accept(new OnRequestSubscribe<Object>() {
            @Override
            public void onSuccess(Object response) {
                result[0] = response;
            }

            @Override
            public void onError(Exception e) {
                result[0] = e;
            }

            @Override
            public void onFinished() {
                finished[0] = true;
            }
        });
        TestServer.waitFor(() -> finished[0]);
        return result[0];
    }

    private static int code(Object error) {
        return ((HttpException) error).getCode();
    }

    /** Logs in with the code the stand-in sent, stores the login as LoginActivity does, and returns the bean. */
    @SuppressWarnings("unchecked")
    private LoginBean login(String mobile) throws Exception {
        call(s -> ApiManager.sendYzm(mobile, 1, -1, s));
        String code = server.state().sentCode(mobile);
        LoginBean bean = ((BaseBean<LoginBean>) call(s -> ApiManager.login(code, "", mobile, "", "", -1, "", "", "", 1, s))).getData();
        SPUtil.put("userid", bean.getUserinfo().getUserid());
        SPUtil.put("token", bean.getToken().getToken());
        return bean;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void logsInWithTheSentCodeOnly() throws Exception {
        String mobile = "13900000009";
        assertNull(server.state().sentCode(mobile));
        BaseBean sent = (BaseBean) call(s -> ApiManager.sendYzm(mobile, 1, -1, s));
        assertEquals("验证码已发送", sent.getMessage());
        String code = server.state().sentCode(mobile);
        assertNotNull(code);

        String wrong = code.equals("000000") ? "111111" : "000000";
        Object refused = call(s -> ApiManager.login(wrong, "", mobile, "", "", -1, "", "", "", 1, s));
        assertEquals(1, code(refused));
        assertEquals("验证码错误", ((Exception) refused).getMessage());

        BaseBean<LoginBean> ok = (BaseBean<LoginBean>) call(s -> ApiManager.login(code, "", mobile, "", "", -1, "", "", "", 1, s));
        LoginBean bean = ok.getData();
        assertNotNull(bean.getToken().getToken());
        assertEquals("觅友0009", bean.getUserinfo().getNickname());
        // the code is used up
        assertEquals(1, code(call(s -> ApiManager.login(code, "", mobile, "", "", -1, "", "", "", 1, s))));

        SPUtil.put("userid", bean.getUserinfo().getUserid());
        SPUtil.put("token", bean.getToken().getToken());
        BaseBean<PersonalBean> me = (BaseBean<PersonalBean>) call(ApiManager::getPersonalData);
        assertEquals("觅友0009", me.getData().getInfo().getNickname());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void writesShowInLaterReads() throws Exception {
        login("13800000001");

        BaseBean edited = (BaseBean) call(s -> ApiManager.upPersonalData("", "", -1, -1, "", "新昵称", -1, "男", s));
        assertEquals("修改成功", edited.getMessage());
        PersonalBean.InfoBean info = ((BaseBean<PersonalBean>) call(ApiManager::getPersonalData)).getData().getInfo();
        assertEquals("新昵称", info.getNickname());
        assertEquals("男", info.getSex());
        // fields left out keep their values
        assertEquals("学而时习之", info.getAutograph());
        assertEquals("1995-06-18", info.getBirthday());

        assertEquals("所有人可见", ((BaseBean<PrivacySettingBean>) call(s -> ApiManager.privacySettings(0, "", s))).getData().getDidset());
        call(s -> ApiManager.privacySettings(1, "仅自己可见", s));
        assertEquals("仅自己可见", ((BaseBean<PrivacySettingBean>) call(s -> ApiManager.privacySettings(0, "", s))).getData().getDidset());
        // a refused write changes nothing
        assertEquals(1, code(call(s -> ApiManager.privacySettings(1, "别人", s))));
        assertEquals("仅自己可见", ((BaseBean<PrivacySettingBean>) call(s -> ApiManager.privacySettings(0, "", s))).getData().getDidset());
    }

    @Test
    public void loginRoutesRefuseWithoutAValidToken() throws Exception {
        assertEquals(401, code(call(ApiManager::getPersonalData)));
        assertEquals(401, code(call(s -> ApiManager.privacySettings(1, "仅自己可见", s))));
        SPUtil.put("userid", "10001");
        SPUtil.put("token", "not-a-token");
        assertEquals(401, code(call(ApiManager::getMineInfo)));
    }
}
