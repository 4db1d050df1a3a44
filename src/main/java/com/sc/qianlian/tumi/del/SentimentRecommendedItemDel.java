/*
 * Builds a ranking row for SentimentBean.RankingsBean items. crate returns a delegate with a fixed
 * span size that inflates del_sentiment_recommended_item and wraps it in a Holder. bindView fills
 * in the avatar, name, popularity text, a trend icon and a medal for the top three, and saves the
 * item's id in user_id. Tapping the row reads that saved id and opens UserHomeActivity for it, so
 * the click targets the item bound last. sendChongBang shows a loading dialog, calls
 * ApiManager.chongBang, and reports the server message or the error through the host BaseActivity.
 */
package com.sc.qianlian.tumi.del;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.UserHomeActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.SentimentBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;

public class SentimentRecommendedItemDel {
    public static CreateHolderDelegate<SentimentBean.RankingsBean> crate(final int spanSize) {
        return new CreateHolderDelegate<SentimentBean.RankingsBean>() {
            @Override
            protected int onSpanSize() {
                return spanSize;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new Holder(view);
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_sentiment_recommended_item;
            }
        };
    }

    public static class Holder extends BaseViewHolder<SentimentBean.RankingsBean> {
        @Bind(R.id.tv_number)
        TextView tvNumber;
        @Bind(R.id.iv_icon)
        ImageView ivIcon;
        @Bind(R.id.ll_left)
        LinearLayout llLeft;
        @Bind(R.id.iv_head)
        ImageView ivHead;
        @Bind(R.id.rl_head)
        RelativeLayout rlHead;
        @Bind(R.id.tv_user_name)
        TextView tvUserName;
        @Bind(R.id.iv_sentiment)
        ImageView ivSentiment;
        @Bind(R.id.tv_sentiment)
        TextView tvSentiment;
        @Bind(R.id.ll_btn)
        LinearLayout llBtn;
        /**
         * Written by bindView and read by the click listener, so it holds the id of whichever item
         * the recycled holder shows now. Before the first bind it is 0.
         */
        private int user_id;
        /**
         * Holds the avatar address, which bindView also uses as the view's transition name.
         */
        private String transName;
        @Bind(R.id.iv_head_icon)
        ImageView ivHeadIcon;

        public Holder(final View itemView) {
            super(itemView);
            // The listener is set once per holder, so it reads user_id at click time instead of
            // capturing an id. OnMyClickListener delivers the tap to singleClick.
            itemView.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                 Intent intent= new Intent(itemView.getContext(),UserHomeActivity.class);
                 // The id is passed under the key user_id as an int, so the receiving activity
                 // must read it with that key and type.
                 intent.putExtra("user_id",user_id);
                    itemView.getContext().startActivity(intent);
                }
            });
        }

        @Override
        protected void bindView(SentimentBean.RankingsBean data) {
            user_id = data.getId();
            transName = data.getHead();
            GlideLoad.GlideLoadCircleHeadWithBorder(transName, ivHead);
            // setTransitionName exists only from API 21, so older devices still load the avatar
            // but get no transition name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ivHead.setTransitionName(transName);
            }
            tvUserName.setText("" + data.getNickname());
            tvSentiment.setText(data.getPopularity() + "人气指数");
            // getRankings and getRanking are separate values, and this one picks the trend icon. A
            // value of 1 gives icon_up, 2 gives icon_normol, and anything else, including 0, gives
            // icon_down.
            if (data.getRankings() == 1) {
                ivIcon.setBackgroundResource(R.mipmap.icon_up);
            } else if (data.getRankings() == 2) {
                ivIcon.setBackgroundResource(R.mipmap.icon_normol);
            } else {
                ivIcon.setBackgroundResource(R.mipmap.icon_down);
            }

            tvNumber.setText("" + data.getRanking());

            // Visibility is reset to VISIBLE first because a recycled holder may have hidden the
            // medal for an earlier row. For example, a row at ranking 5 sets it to GONE, and the
            // next row bound at ranking 1 must show it again.
            ivHeadIcon.setVisibility(View.VISIBLE);
            if (data.getRanking() == 1) {
                ivHeadIcon.setBackgroundResource(R.mipmap.icon_frist);
            } else if (data.getRanking() == 2) {
                ivHeadIcon.setBackgroundResource(R.mipmap.icon_sec);
            } else if (data.getRanking() == 3) {
                ivHeadIcon.setBackgroundResource(R.mipmap.icon_thr);
            } else {
                ivHeadIcon.setVisibility(View.GONE);
            }
        }

        private void sendChongBang(int chongbang_nums) {
            // The dialog opens before the request and is closed only in onFinished, not in
            // onSuccess or onError.
            LoadDialog.showDialog(itemView.getContext());
            ApiManager.chongBang(chongbang_nums, new OnRequestSubscribe<BaseBean>() {
                // Both callbacks cast the item's context to BaseActivity, so the row must be shown
                // inside a BaseActivity or the cast throws ClassCastException.
                @Override
                public void onSuccess(BaseBean response) {
                    ((BaseActivity) itemView.getContext()).showMessage(response.getMessage(), null, null);
                }

                @Override
                public void onError(Exception e) {
                    ((BaseActivity) itemView.getContext()).showMessage(e.getMessage(), null, null);
                }

                @Override
                public void onFinished() {
                    LoadDialog.cancelDialog();
                }
            });
        }
    }
}
