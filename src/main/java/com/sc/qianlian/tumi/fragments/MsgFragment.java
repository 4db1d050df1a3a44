/*
 * Builds the page in code: a white vertical column with an optional 48dp title row reading 消息,
 * then a FrameLayout filling the rest, into which TuMiConversationListFragment goes as a child
 * fragment. create stores isNotShowTitle in the arguments; the title row is added unless that flag
 * is true, so a fragment made without arguments shows it.
 */
package com.sc.qianlian.tumi.fragments;

import android.content.Context;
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

import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.widgets.TuMiConversationListFragment;

/**
 * The message centre of the title bar's "more" menu: the messages tab's list
 * (TuMiConversationListFragment: a row for each message kind with its unread count, then the chat
 * conversations). With isNotShowTitle the page has no title bar of its own (its host gives one).
 */
public class MsgFragment extends BaseFragment {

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
        // density turns dp into pixels: 48dp at density 2 gives a 96-pixel title row.
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        if (getArguments() == null || !getArguments().getBoolean("isNotShowTitle")) {
            TextView tvTitle = new TextView(context);
            tvTitle.setText("消息");
            tvTitle.setTextSize(17);
            tvTitle.setTextColor(Color.parseColor("#333333"));
            tvTitle.setGravity(Gravity.CENTER);
            root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(48 * dp)));
        }

        FrameLayout frContainer = new FrameLayout(context);
        // The child transaction targets the container by id, and generateViewId supplies one that
        // does not clash with resource ids.
        frContainer.setId(View.generateViewId());
        // Height 0 with weight 1 lets the container take all the height left below the title.
        root.addView(frContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // The child fragment manager ties the list to this fragment's lifecycle.
        getChildFragmentManager().beginTransaction().replace(frContainer.getId(), new TuMiConversationListFragment()).commit();
        return root;
    }
}
