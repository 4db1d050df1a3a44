package com.sc.qianlian.tumi.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.FansListActivity;
import com.sc.qianlian.tumi.activities.MsgListActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.beans.ChatConversationsBean;
import com.sc.qianlian.tumi.beans.MsgRedPointBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.SPUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The messages tab's list: a header with a row for each message kind (notices, transactions,
 * offers, comments, likes) showing its unread count from ApiManager.getMsgRedPoint, whose tap
 * clears the count (clearMsgRedPoint) and opens MsgListActivity with the row's type, and a row for
 * the new followers (FansListActivity type 1); below it the chat conversations, newest first:
 * avatar, name, last message, its time and the unread count; the name and avatar of a chat id
 * come from ApiManager.getChatUserInfo (the id shows until it answers). A tap opens the chat under
 * the person's name. getRedPoint
 * counts the unread chat messages and asks for the message counts (and refreshes the list when it
 * shows); getRedNum gives the sum.
 */
public class TuMiConversationListFragment extends BaseFragment {
    private static final String[] TITLES = {"通知消息", "交易消息", "优惠消息", "所有评论", "所有点赞"};
    private ListView listView;
    private TextView tvEmpty;
    private TextView[] tvNums = new TextView[TITLES.length];
    private ConversationAdapter adapter = new ConversationAdapter();
    private int redNum;
    private int msgNum;
    /** chat id -> the person, asked once per id (null while the answer is awaited). */
    private final Map<String, ChatConversationsBean> people = new HashMap<>();

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            refreshOnUiThread();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            refreshOnUiThread();
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.WHITE);
        float dp = context.getResources().getDisplayMetrics().density;
        listView = new ListView(context);
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i <= TITLES.length; i++) {
            final int type = i + 1;
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(Math.round(15 * dp), 0, Math.round(15 * dp), 0);
            TextView tvName = new TextView(context);
            tvName.setText(i < TITLES.length ? TITLES[i] : "新增关注");
            tvName.setTextSize(15);
            tvName.setTextColor(Color.parseColor("#333333"));
            row.addView(tvName, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            if (i < TITLES.length) {
                TextView tvNum = new TextView(context);
                tvNum.setTextSize(11);
                tvNum.setTextColor(Color.WHITE);
                tvNum.setGravity(Gravity.CENTER);
                tvNum.setPadding(Math.round(6 * dp), 0, Math.round(6 * dp), 0);
                tvNum.setBackgroundResource(R.drawable.bg_orange_radius20);
                tvNum.setVisibility(View.GONE);
                row.addView(tvNum);
                tvNums[i] = tvNum;
            }
            row.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View v) {
                    openList(type);
                }
            });
            header.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(50 * dp)));
            View line = new View(context);
            line.setBackgroundColor(Color.parseColor("#F0F0F0"));
            header.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        tvEmpty = new TextView(context);
        tvEmpty.setText("暂无消息");
        tvEmpty.setTextColor(Color.parseColor("#999999"));
        tvEmpty.setGravity(Gravity.CENTER);
        header.addView(tvEmpty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(100 * dp)));
        listView.addHeaderView(header, null, false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String username = adapter.getItem(position - listView.getHeaderViewsCount()).conversationId();
                ChatConversationsBean person = people.get(username);
                IntentManage.startChatActivity(getActivity(), getName(username), person == null ? -1 : person.getUserid(), getAvatar(username), username);
            }
        });
        root.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    /** Types 1 to 5 clear their count and open their list (login needed); the last row opens the new followers. */
    private void openList(final int type) {
        if (!LoginUtil.isLogin()) {
            IntentManage.startLoginActivity(getActivity());
            return;
        }
        if (type > TITLES.length) {
            Intent intent = new Intent(getActivity(), FansListActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("id", (Integer) SPUtil.get("userid", SPUtil.Type.INT));
            startActivity(intent);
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

    private void showNum(int index, int num) {
        if (tvNums[index] == null) {
            return;
        }
        tvNums[index].setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        tvNums[index].setText(num > 99 ? "99+" : String.valueOf(num));
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        getRedPoint();
    }

    @Override
    public void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listView = null;
        tvEmpty = null;
        tvNums = new TextView[TITLES.length];
    }

    public int getRedNum() {
        return redNum + msgNum;
    }

    public void getRedPoint() {
        EMClient.getInstance().chatManager().loadAllConversations();
        redNum = EMClient.getInstance().chatManager().getUnreadMessageCount();
        if (LoginUtil.isLogin()) {
            ApiManager.getMsgRedPoint(new OnRequestSubscribe<BaseBean<MsgRedPointBean>>() {
                @Override
                public void onSuccess(BaseBean<MsgRedPointBean> bean) {
                    if (bean.getData() == null || bean.getData().getInfo() == null) {
                        return;
                    }
                    MsgRedPointBean.InfoBean info = bean.getData().getInfo();
                    msgNum = info.getNumber();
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
        if (listView != null) {
            List<EMConversation> list = new ArrayList<>(EMClient.getInstance().chatManager().getAllConversations().values());
            List<EMConversation> shown = new ArrayList<>();
            for (EMConversation conversation : list) {
                if (conversation.getLastMessage() != null) {
                    shown.add(conversation);
                }
            }
            Collections.sort(shown, new Comparator<EMConversation>() {
                @Override
                public int compare(EMConversation o1, EMConversation o2) {
                    return Long.compare(o2.getLastMessage().getMsgTime(), o1.getLastMessage().getMsgTime());
                }
            });
            adapter.setConversations(shown);
            tvEmpty.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    private void refreshOnUiThread() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getRedPoint();
                }
            });
        }
    }

    /** Asks once for the person behind a chat id; the rows show them when it answers. */
    private void askPerson(final String username) {
        if (people.containsKey(username)) {
            return;
        }
        people.put(username, null);
        ApiManager.getChatUserInfo(username, new OnRequestSubscribe<BaseBean<ChatConversationsBean>>() {
            @Override
            public void onSuccess(BaseBean<ChatConversationsBean> bean) {
                people.put(username, bean.getData());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                people.remove(username);
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private String getName(String username) {
        ChatConversationsBean person = people.get(username);
        return person == null || TextUtils.isEmpty(person.getNickname()) ? username : person.getNickname();
    }

    private String getAvatar(String username) {
        ChatConversationsBean person = people.get(username);
        return person == null ? "" : person.getHead();
    }

    private class ConversationAdapter extends BaseAdapter {
        private List<EMConversation> conversations = new ArrayList<>();

        void setConversations(List<EMConversation> conversations) {
            this.conversations = conversations;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            float dp = context.getResources().getDisplayMetrics().density;
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(Math.round(15 * dp), Math.round(12 * dp), Math.round(15 * dp), Math.round(12 * dp));

            EMConversation conversation = getItem(position);
            String username = conversation.conversationId();
            askPerson(username);
            ImageView ivHead = new ImageView(context);
            Glide.with(context).load(getAvatar(username)).apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.icon_luncher)).into(ivHead);
            row.addView(ivHead, new LinearLayout.LayoutParams(Math.round(44 * dp), Math.round(44 * dp)));

            LinearLayout llText = new LinearLayout(context);
            llText.setOrientation(LinearLayout.VERTICAL);
            llText.setPadding(Math.round(10 * dp), 0, Math.round(10 * dp), 0);
            TextView tvName = new TextView(context);
            tvName.setText(getName(username));
            tvName.setTextSize(15);
            tvName.setTextColor(Color.parseColor("#333333"));
            llText.addView(tvName);
            TextView tvMsg = new TextView(context);
            EMMessage last = conversation.getLastMessage();
            tvMsg.setText(last.getBody() instanceof EMTextMessageBody ? ((EMTextMessageBody) last.getBody()).getMessage() : "[消息]");
            tvMsg.setTextSize(13);
            tvMsg.setSingleLine(true);
            tvMsg.setTextColor(Color.parseColor("#999999"));
            llText.addView(tvMsg);
            row.addView(llText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            LinearLayout llRight = new LinearLayout(context);
            llRight.setOrientation(LinearLayout.VERTICAL);
            llRight.setGravity(Gravity.END);
            TextView tvTime = new TextView(context);
            tvTime.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(last.getMsgTime())));
            tvTime.setTextSize(11);
            tvTime.setTextColor(Color.parseColor("#999999"));
            llRight.addView(tvTime);
            int unread = conversation.getUnreadMsgCount();
            if (unread > 0) {
                TextView tvUnread = new TextView(context);
                tvUnread.setText(unread > 99 ? "99+" : String.valueOf(unread));
                tvUnread.setTextSize(10);
                tvUnread.setTextColor(Color.WHITE);
                tvUnread.setGravity(Gravity.CENTER);
                tvUnread.setPadding(Math.round(5 * dp), 0, Math.round(5 * dp), 0);
                tvUnread.setBackgroundResource(R.drawable.bg_orange_radius20);
                llRight.addView(tvUnread);
            }
            row.addView(llRight);
            return row;
        }
    }
}
