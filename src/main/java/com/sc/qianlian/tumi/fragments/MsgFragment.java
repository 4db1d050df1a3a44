package com.sc.qianlian.tumi.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.MsgListActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.beans.MsgRedPointBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.widgets.TuMiConversationListFragment;

/**
 * The message centre: a row for each message kind (notices, transactions, offers, comments, likes)
 * with its unread count from ApiManager.getMsgRedPoint, and the chat conversations below. A tap on
 * a row clears its count (clearMsgRedPoint) and opens MsgListActivity with the row's type. With
 * isNotShowTitle the page has no title bar of its own (its host gives one).
 */
public class MsgFragment extends BaseFragment {
    private static final String[] TITLES = {"通知消息", "交易消息", "优惠消息", "所有评论", "所有点赞"};
    private TextView[] tvNums = new TextView[TITLES.length];

    public static Fragment create(boolean isNotShowTitle) {
        MsgFragment f = new MsgFragment();
        Bundle b = new Bundle();
        b.putBoolean("isNotShowTitle", isNotShowTitle);
        f.setArguments(b);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        int dp = (int) context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        if (getArguments() == null || !getArguments().getBoolean("isNotShowTitle")) {
            TextView tvTitle = new TextView(context);
            tvTitle.setText("消息");
            tvTitle.setTextSize(17);
            tvTitle.setTextColor(Color.parseColor("#333333"));
            tvTitle.setGravity(Gravity.CENTER);
            root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 48 * dp));
        }

        for (int i = 0; i < TITLES.length; i++) {
            final int type = i + 1;
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(15 * dp, 0, 15 * dp, 0);
            TextView tvName = new TextView(context);
            tvName.setText(TITLES[i]);
            tvName.setTextSize(15);
            tvName.setTextColor(Color.parseColor("#333333"));
            row.addView(tvName, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView tvNum = new TextView(context);
            tvNum.setTextSize(11);
            tvNum.setTextColor(Color.WHITE);
            tvNum.setGravity(Gravity.CENTER);
            tvNum.setPadding(6 * dp, 0, 6 * dp, 0);
            tvNum.setBackgroundResource(R.drawable.bg_orange_radius20);
            tvNum.setVisibility(View.GONE);
            row.addView(tvNum);
            tvNums[i] = tvNum;
            row.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View v) {
                    openList(type);
                }
            });
            root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50 * dp));
            View line = new View(context);
            line.setBackgroundColor(Color.parseColor("#F0F0F0"));
            root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }

        FrameLayout frContainer = new FrameLayout(context);
        frContainer.setId(View.generateViewId());
        root.addView(frContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        getChildFragmentManager().beginTransaction().replace(frContainer.getId(), new TuMiConversationListFragment()).commit();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        getRedPoint();
    }

    private void openList(final int type) {
        if (!LoginUtil.isLogin()) {
            IntentManage.startLoginActivity(getActivity());
            return;
        }
        ApiManager.clearMsgRedPoint(-1, type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                showNum(type - 1, 0);
            }

            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onFinished() {
            }
        });
        Intent intent = new Intent(getActivity(), MsgListActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    private void getRedPoint() {
        if (!LoginUtil.isLogin()) {
            return;
        }
        ApiManager.getMsgRedPoint(new OnRequestSubscribe<BaseBean<MsgRedPointBean>>() {
            @Override
            public void onSuccess(BaseBean<MsgRedPointBean> bean) {
                if (bean.getData() == null || bean.getData().getInfo() == null || getView() == null) {
                    return;
                }
                MsgRedPointBean.InfoBean info = bean.getData().getInfo();
                showNum(0, info.getNotice());
                showNum(1, info.getTransaction());
                showNum(2, info.getDiscount());
                showNum(3, info.getComment());
                showNum(4, info.getFabulous());
            }

            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void showNum(int index, int num) {
        if (tvNums[index] == null) {
            return;
        }
        tvNums[index].setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        tvNums[index].setText(num > 99 ? "99+" : String.valueOf(num));
    }
}
