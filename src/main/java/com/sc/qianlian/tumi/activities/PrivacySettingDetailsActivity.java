/*
 * Lists the privacy options the server offers and saves the one the user taps, then returns it to
 * the caller. initView hides the unused show_view, turns off pull-to-refresh and load-more, and
 * sets up a RecyclerView whose single delegate renders each option string as a row. getData runs
 * in two modes that share one callback. Type 0 loads the options into the delegate. Type 1 sends
 * the chosen text and, on success, finishes with RESULT_OK and that text in the "text" extra.
 * Errors in either mode go to NToast.parsingException.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.PrivacySettingBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PrivacySettingDetailsActivity extends BaseActivity {
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Holds the type-0 reply; only its option list is used on this screen.
     */
    private PrivacySettingBean  bean;
    private BaseAdapter         baseAdapter;
    private CreateHolderDelegate itemDel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setLlLeft(R.mipmap.icon_black_back, "");
        setTitle("谁可以看我的关注");
        setBack();
        isShowTitleLine(false);
        showView.setVisibility(View.GONE);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        // Adds 8dp of top padding above the first row, converted to pixels for the screen's
        // density.
        recycle.setPadding(0, ScreenUtil.dp2px(this, 8), 0, 0);
        // Delegate that turns each option String into a row. It is registered with the adapter
        // below, and getData fills its data.
        itemDel = new CreateHolderDelegate<String>() {
            @Override
            protected BaseViewHolder onCreateHolder(final View view) {
                return new BaseViewHolder<String>(view) {
                    @Override
                    protected void bindView(final String bean) {
                        ImageView ivBg = (ImageView) itemView.findViewById(R.id.iv_bg);
                        TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
                        tvName.setText("" + bean);
                        // The background image in the row layout is hidden, so only the option
                        // text shows.
                        ivBg.setVisibility(View.GONE);
                        // A tap saves this row's text through a type-1 request; the list itself is
                        // not changed locally.
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                getData(1, bean);
                            }
                        });

                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_market_refund_reason_item;
            }
        };
        baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.setLayoutManager(recycle);
        recycle.setAdapter(baseAdapter);
        // Initial load: type 0 with empty text fetches the option list.
        getData(0, "");
    }

    /**
     * type selects the mode and text is the option to save. Both are final so the anonymous
     * callback can read them.
     */
    private void getData(final int type, final String text) {
        ApiManager.privacySettings(type, text, new OnRequestSubscribe<BaseBean<PrivacySettingBean>>() {
            @Override
            public void onSuccess(BaseBean<PrivacySettingBean> baseBean) {
                // Any non-zero type takes the save branch below.
                if (type == 0) {
                    bean = baseBean.getData();
                    // Replaces the previous list with the server's options, and
                    // notifyDataSetChanged then redraws every row.
                    itemDel.cleanAfterAddAllData(bean.getOptions());
                    baseAdapter.notifyDataSetChanged();
                } else {
                    Intent intent = new Intent();
                    // The key "text" must match the one PrivacySettingActivity reads in
                    // onActivityResult.
                    intent.putExtra("text", text);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onError(Exception e) {
                NToast.parsingException(e);
            }

            @Override
            public void onFinished() {

            }
        });
    }

}
