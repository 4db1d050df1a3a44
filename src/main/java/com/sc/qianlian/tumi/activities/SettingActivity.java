/*
 * Builds the settings screen as one RecyclerView backed by a BaseAdapter. Its rows are delegates
 * injected in display order: GrayLineDel and LineGray1Del rows sit between SettingLinDel entries,
 * and each SettingLinDel opens another activity. A final inline row logs out. It clears local
 * state through LogoutHelper, then signs out of the Hyphenate chat client. Whether or not that sign-out
 * succeeds, it broadcasts an event, opens the login screen and finishes. getTureNameInfo fetches
 * real-name status from the API and chooses a screen by the returned type.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.TureNameInfoBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.GrayLineDel;
import com.sc.qianlian.tumi.del.LineGray1Del;
import com.sc.qianlian.tumi.del.SettingLinDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.LogoutHelper;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;

public class SettingActivity extends BaseActivity {


    /**
     * Filled by SettingActivity$$ViewBinder, then given its adapter in initDel.
     */
    @Bind(R.id.recycle)
    RecyclerView recycle;
    private BaseAdapter baseAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_nofreshlayout);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setLlLeft(R.mipmap.icon_black_back, "");
        setTitle("设置");
        setBack();
        isShowTitleLine(false);

        initDel();
    }


    private void initDel() {
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);

    }

    /**
     * Each injectHolderDelegate call appends one delegate, so the order of the calls below is the
     * order of rows on screen. Moving a call moves its row.
     */
    private BaseAdapter createAdapter() {

        BaseAdapter adapter = BaseAdapter.createBaseAdapter();
        // This first LineGray1Del gets no addData call, while every later LineGray1Del and
        // GrayLineDel receives exactly one empty-string item.
        adapter.injectHolderDelegate(LineGray1Del.crate(1));
        // The empty string gives the delegate one item, so each call adds one row, and consecutive
        // calls stack several rows between groups.
        adapter.injectHolderDelegate(GrayLineDel.crate(1).addData(""));
        adapter.injectHolderDelegate(GrayLineDel.crate(1).addData(""));
        // AddressActivity receives an int extra "type" of 1. Every SettingLinDel here passes null
        // as the last crate argument and gets one title string.
        adapter.injectHolderDelegate(SettingLinDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                Intent intent = new Intent(SettingActivity.this, AddressActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        }, null).addData("收货地址"));
        adapter.injectHolderDelegate(GrayLineDel.crate(1).addData(""));
        adapter.injectHolderDelegate(GrayLineDel.crate(1).addData(""));
        adapter.injectHolderDelegate(SettingLinDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                startActivity(new Intent(SettingActivity.this, PersonalDataActivity.class));
            }
        }, null).addData("个人资料"));
        adapter.injectHolderDelegate(LineGray1Del.crate(1).addData(""));
        adapter.injectHolderDelegate(SettingLinDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                Intent intent = new Intent(SettingActivity.this, AccountBindingActivity.class);
                startActivity(intent);
            }
        }, null).addData("账号绑定"));
        adapter.injectHolderDelegate(LineGray1Del.crate(1).addData(""));
        adapter.injectHolderDelegate(SettingLinDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                Intent intent = new Intent(SettingActivity.this, SecuritySettingsActivity.class);
                startActivity(intent);
            }
        }, null).addData("安全设置"));
        adapter.injectHolderDelegate(LineGray1Del.crate(1).addData(""));
        adapter.injectHolderDelegate(SettingLinDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                Intent intent = new Intent(SettingActivity.this, PrivacySettingActivity.class);
                startActivity(intent);
            }
        }, null).addData("隐私设置"));
        adapter.injectHolderDelegate(LineGray1Del.crate(1).addData(""));
        adapter.injectHolderDelegate(SettingLinDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                Intent intent = new Intent(SettingActivity.this, BlackListActivity.class);
                startActivity(intent);
            }
        }, null).addData("黑名单"));
        adapter.injectHolderDelegate(GrayLineDel.crate(1).addData(""));
        adapter.injectHolderDelegate(GrayLineDel.crate(1).addData(""));
        adapter.injectHolderDelegate(GrayLineDel.crate(1).addData(""));
        adapter.injectHolderDelegate(GrayLineDel.crate(1).addData(""));
        adapter.injectHolderDelegate(SettingLinDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                Intent intent = new Intent(SettingActivity.this, AboutUsActivity.class);
                startActivity(intent);
            }
        }, null).addData("关于凸觅"));
        adapter.injectHolderDelegate(GrayLineDel.crate(1).addData(""));
        adapter.injectHolderDelegate(GrayLineDel.crate(1).addData(""));
        adapter.injectHolderDelegate(GrayLineDel.crate(1).addData(""));
        adapter.injectHolderDelegate(GrayLineDel.crate(1).addData(""));

        // Inline delegate for the logout row, built on del_center_text. bindView styles its title
        // as 16 red text with all compound drawables removed, and the row reports a span size of
        // 1.
        adapter.injectHolderDelegate(new CreateHolderDelegate<String>() {
            @Override
            protected BaseViewHolder onCreateHolder(final View itemView) {
                return new BaseViewHolder<String>(itemView) {
                    @Override
                    protected void bindView(String data) {
                        TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                        tvTitle.setTextSize(16);
                        tvTitle.setText(data);
                        tvTitle.setTextColor(Color.parseColor("#ff4b4b"));
                        tvTitle.setCompoundDrawables(null, null, null, null);
                        // A new click listener is attached on every bind, replacing whatever
                        // listener the same itemView held before.
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // The Intent is built before the asynchronous chat logout and is
                                // final, so the callback can start it later.
                                final Intent intent = new Intent(SettingActivity.this, OneStepLoginActivity.class);
                                // Local logout runs before the chat logout begins, so local state
                                // is already cleared even if the chat logout later reports an
                                // error.
                                LogoutHelper.logout();
                                EMClient.getInstance().logout(false, new EMCallBack() {

                                    @Override
                                    public void onSuccess() {
                                        // The screen sends the event, opens
                                        // OneStepLoginActivity and finishes itself, in that order.
                                        EventBusUtil.sendEvent(new Event(17895717));
                                        startActivity(intent);
                                        finish();
                                    }

                                    @Override
                                    public void onProgress(int progress, String status) {
                                    }

                                    @Override
                                    public void onError(int code, String message) {
                                        // On failure a log line is written, then the screen
                                        // moves on to login as on success, since
                                        // LogoutHelper.logout already ran.
                                        NToast.log("logout error " + code + " - " + message);
                                        EventBusUtil.sendEvent(new Event(17895717));
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                            }
                        });
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_center_text;
            }

            @Override
            protected int onSpanSize() {
                return 1;
            }
        }.addData("退出登录"));

        // The adapter is handed the RecyclerView itself so it can install the layout manager there
        // before being returned.
        adapter.setLayoutManager(recycle);
        return adapter;
    }


    /**
     * Shows a loading dialog and then requests real-name info. onFinished calls checkDialog to
     * close the dialog.
     */
    private void getTureNameInfo() {
        LoadDialog.showDialog(this);
        ApiManager.tureNameInfo(new OnRequestSubscribe<BaseBean<TureNameInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<TureNameInfoBean> data) {
                // Type 0 opens InputTrueNameActivity with a "type" extra of 1 plus the bean. Types
                // 1, 2 and 3 all open RzInfoActivity with the bean, and any other type opens
                // nothing.
                if (data.getData().getType() == 0) {
                    Intent intent = new Intent(SettingActivity.this, InputTrueNameActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("bean", data.getData());
                    startActivity(intent);
                } else if (data.getData().getType() == 1) {
                    Intent intent = new Intent(SettingActivity.this, RzInfoActivity.class);
                    intent.putExtra("bean", data.getData());
                    startActivity(intent);
                } else if (data.getData().getType() == 2) {
                    Intent intent = new Intent(SettingActivity.this, RzInfoActivity.class);
                    intent.putExtra("bean", data.getData());
                    startActivity(intent);
                } else if (data.getData().getType() == 3) {
                    Intent intent = new Intent(SettingActivity.this, RzInfoActivity.class);
                    intent.putExtra("bean", data.getData());
                    startActivity(intent);
                }
            }

            @Override
            public void onError(Exception e) {
                // Errors are passed to ExceptionUtil together with this activity.
                ExceptionUtil.parsingException(e, SettingActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }
}
