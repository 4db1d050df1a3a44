/*
 * Hosts a one-to-one chat screen. After a login check it fills the title from the launching
 * intent, wires the back and shop buttons, installs a profile provider that supplies avatars, and
 * adds a TuMiChatFragment configured with the peer's id. The activity registers itself as the
 * fragment's helper, so the fragment calls the overridden callbacks below for message attributes,
 * extend-menu clicks, custom rows and avatar or bubble clicks. The launching intent is read for
 * "user" (title), "userId" (string chat id), "userid" (int id for the shop page) and "userhead"
 * (peer avatar).
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.utils.StatusBarUtil;
import com.sc.qianlian.tumi.widgets.TuMiChatFragment;

/**
 * 新聊天界面
 */

public class NewChatActivity extends EaseBaseActivity implements EaseChatFragment.EaseChatFragmentHelper {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_in_shop)
    ImageView tvInShop;
    @Bind(R.id.rl_top)
    RelativeLayout rlTop;
    @Bind(R.id.fr_container)
    FrameLayout frContainer;
    private TuMiChatFragment chatFragment;
    private EaseUI.EaseUserProfileProvider userProfileProvider;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light status-bar flag and the bar colours are applied only on API 23 and above;
        // older devices keep the default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //设置当前状态栏颜色，SDK 23以上有效
            StatusBarUtil.setStatusBarColor(this, R.color.gray_f8);
            //设置当前底部导航栏颜色
            StatusBarUtil.setNavigationBarColor(this, R.color.gray_f8);
        }
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it, and initView relies on those fields already being filled.
        setContentView(R.layout.activity_new_chat);  //加载布局
        ButterKnife.bind(this);
        initView();
    }

    /**
     * When no one is logged in, this opens the login screen, finishes, and returns early, so
     * neither the avatar provider nor the chat fragment is set up.
     */
    private void initView() {
        //未登录，跳转登录界面
        if(!LoginUtil.isLogin()){
            IntentManage.startLoginActivity(this);
            finish();
            return;
        }

        //设置头部名称
        tvTitle.setText(getIntent().getStringExtra("user"));

        //返回按钮点击事件
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //跳转店铺
        tvInShop.setVisibility(View.VISIBLE);
        tvInShop.setOnClickListener(new OnMyClickListener(){
            @Override
            public void singleClick(View v) {
                // -1 is the fallback when the intent has no int "userid" and is reported as a
                // parameter error; any other id opens UserHomeActivity under the key "user_id" and
                // closes this chat.
                int userid = getIntent().getIntExtra("userid", -1);
                if(userid != -1){
                    Intent intent = new Intent(NewChatActivity.this, UserHomeActivity.class);
                    intent.putExtra("user_id", userid);
                    startActivity(intent);
                    finish();
                }else {
                    NToast.show("用户参数错误");
                }
            }
        });

        //替换头像
        userProfileProvider = new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String s) {   //s=用户id
                return getUserInfo(s);    //将用户信息封装为环信类
            }
        };
        EaseUI.getInstance().setUserProfileProvider(userProfileProvider);

        chatFragment = (TuMiChatFragment) getSupportFragmentManager().findFragmentById(R.id.fr_container);
        if (chatFragment != null) {
            chatFragment.setChatFragmentHelper(this);
            return;
        }
        chatFragment = new TuMiChatFragment(); //新建EaseChatFragment对象实例
        Bundle bundle = new Bundle();   //创建Bundle对象实例
        // The fragment gets chatType 1 and a "userId" taken from the string extra "userId", which
        // is a different extra from the int "userid" used by the shop button.
        bundle.putInt("chatType", 1);     //将聊天对象类型进行存储
        bundle.putString("userId",getIntent().getStringExtra("userId"));  //将会话用户id进行存储
        chatFragment.setArguments(bundle);  //将EaseChatFragment对象参数设置为Bundle
        chatFragment.setChatFragmentHelper(this);//可调用方法自定义信息体等操作

        //将会话界面的fragment加入FragmentManager容器中
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fr_container, chatFragment)
                .show(chatFragment)
                .commit();
    }

    /**
     *  将用户信息封装成环信类
     */
    private EaseUser getUserInfo(String username) {
        // The requested id is compared with the stored "userim" value. A match means the logged-in
        // user, whose avatar comes from the stored "userhead"; every other id gets the single
        // avatar passed in the intent.
        EaseUser user = new EaseUser(username);
        if (username.equals((String) SPUtil.get("userim",SPUtil.Type.STR))) {   //判断是否是自己登录的用户
            user.setAvatar((String) SPUtil.get("userhead", SPUtil.Type.STR)); //获取头像图片，
        } else {
            user.setAvatar(getIntent().getStringExtra("userhead"));
        }
        return user;
    }

    /**
     *  将结果转交给聊天界面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is also handed to the chat fragment so that it sees results of activities
        // started from this screen.
        chatFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (userProfileProvider != null
                && EaseUI.getInstance().getUserProfileProvider() == userProfileProvider) {
            EaseUI.getInstance().setUserProfileProvider(null);
        }
        super.onDestroy();
    }

    /**
     * 对单个消息进行设置
     */
    @Override
    public void onSetMessageAttributes(EMMessage message) {

    }

    /**
     * 设置相应的扩展item的点击事件
     */
    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        return false;
    }

    /**
     * 设置自定义消息行
     */
    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        return null;
    }

    /**
     * 点击跳转到详情
     */
    @Override
    public void onEnterToChatDetails() {

    }

    /**
     * 点击头像事件
     */
    @Override
    public void onAvatarClick(String username) {

    }

    /**
     * 长按头像事件
     */
    @Override
    public void onAvatarLongClick(String username) {

    }

    /**
     * 消息气泡的点击事件
     */
    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        return false;
    }

    /**
     * 长按消息气泡
     */
    @Override
    public void onMessageBubbleLongClick(EMMessage message) {

    }

}
