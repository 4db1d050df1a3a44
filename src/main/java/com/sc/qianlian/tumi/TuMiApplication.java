package com.sc.qianlian.tumi;

import android.app.Application;

import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseUI;
import com.sc.qianlian.tumi.db.DaoMaster;
import com.sc.qianlian.tumi.db.DaoSession;
import com.sc.qianlian.tumi.net.MapUtils;

import org.xutils.x;

import java.lang.reflect.Field;

public class TuMiApplication extends Application {

    /**
     * 区域缓存和启动广告所在的数据库会话
     */
    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        //网络请求（SPUtil、NToast 等也通过 x.app() 取上下文）
        initXUtils();
        //请求参数构建工具
        MapUtils.init(this);
        //本地数据库
        setDatabase();
        //环信聊天界面（新消息通知）
        EaseUI.getInstance().init(this, new EMOptions());
    }

    /**
     * x.Ext.init keeps only the first Application it is given. When the Application is created
     * again in the same process (Robolectric does so for every test), x.app() would still return
     * the old one, so the stored one is cleared first.
     */
    private void initXUtils() {
        try {
            Field app = x.Ext.class.getDeclaredField("app");
            app.setAccessible(true);
            app.set(null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        x.Ext.init(this);
    }

    private void setDatabase() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "tumi.db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
