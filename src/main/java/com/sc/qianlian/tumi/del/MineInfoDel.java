/*
 * Provides the list delegate and view holder for the user-info block of the "mine" screen. crate
 * returns a CreateHolderDelegate that reports a fixed span size, the del_mine_user_info layout and
 * a factory that makes a Holder. Holder.bindView fills the name, counters, avatar and sex icon
 * from a MineBean.UinfoBean, or shows placeholders when the bean reports isNull(). Every click
 * handler first checks LoginUtil.isLogin and opens the login screen instead of the target page
 * when the user is not logged in.
 */
package com.sc.qianlian.tumi.del;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.MyCollectsActivity;
import com.sc.qianlian.tumi.activities.MyCouponsActivity;
import com.sc.qianlian.tumi.activities.MyMiBActivity;
import com.sc.qianlian.tumi.activities.SettingActivity;
import com.sc.qianlian.tumi.activities.TrackActivity;
import com.sc.qianlian.tumi.activities.UserHomeActivity;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.MineBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.LoginUtil;

public class MineInfoDel {

    /**
     * The anonymous delegate captures spanSize, and onSpanSize returns it unchanged. Each delegate
     * therefore keeps the span it was created with, for example 2 if crate(2) was called.
     */
    public static CreateHolderDelegate<MineBean.UinfoBean> crate(int spanSize) {

        return new CreateHolderDelegate<MineBean.UinfoBean>() {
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
                return R.layout.del_mine_user_info;
            }
        };

    }

    public static class Holder extends BaseViewHolder<MineBean.UinfoBean> {
        @Bind(R.id.iv_main_bg)
        ImageView ivMainBg;
        @Bind(R.id.iv_setting)
        ImageView ivSetting;
        @Bind(R.id.iv_head)
        ImageView ivHead;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.rl_head)
        RelativeLayout rlHead;
        @Bind(R.id.tv_fans_num)
        TextView tvFansNum;
        @Bind(R.id.ll_fans)
        LinearLayout llFans;
        @Bind(R.id.tv_care_num)
        TextView tvCareNum;
        @Bind(R.id.ll_care)
        LinearLayout llCare;
        @Bind(R.id.tv_save_num)
        TextView tvSaveNum;
        @Bind(R.id.ll_save)
        LinearLayout llSave;
        @Bind(R.id.tv_mib_num)
        TextView tvMibNum;
        @Bind(R.id.ll_mib)
        LinearLayout llMib;

        /**
         * Set from bean.getUserid() on each non-null bind. The head click handler does not read
         * it; it passes bean.getUserid() directly.
         */
        private int user_id;

        public Holder(View itemView) {
            super(itemView);


        }

        /**
         * The head listener is set on every bind, but the other five listeners are set only in the
         * non-null branch. When a null bean is bound after a non-null one, listeners from the
         * earlier bind stay attached to those views.
         */
        @Override
        protected void bindView(final MineBean.UinfoBean bean) {
            /**
             * 跳转用户主页
             */
            rlHead.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View v) {
                    // Not logged in leads to the login screen. Otherwise UserHomeActivity opens
                    // with the bean's user id under the "user_id" extra.
                    if (!LoginUtil.isLogin()) {
                        IntentManage.startLoginActivity(itemView.getContext());
                    } else {
                        Intent intent = new Intent(itemView.getContext(), UserHomeActivity.class);
                        intent.putExtra("user_id", bean.getUserid());
                        itemView.getContext().startActivity(intent);
                    }
                }
            });
            // isNull() picks the branch: false shows the bean's data, and true resets the block to
            // the logged-out placeholders below.
            if (!bean.isNull()) {
                user_id = bean.getUserid();
                // A null or empty nickname leaves whatever text tvName already holds, because
                // there is no else branch here.
                if (bean.getNickname() != null && !bean.getNickname().equals("")) {
                    tvName.setText(bean.getNickname() + "");
                }

                //收藏数目
                tvFansNum.setText(bean.getCollection() + "");

                //我的优惠券
                if (bean.getCoupon_num() != null && !bean.getCoupon_num().equals("")) {
                    // Coupon and footprint counts are written only when they are non-empty.
                    // Otherwise the views keep their earlier text.
                    tvCareNum.setText(bean.getCoupon_num() + "");
                }
                if (bean.getFootprint_num() != null && !bean.getFootprint_num().equals("")) {
                    tvSaveNum.setText(bean.getFootprint_num() + "");
                }
                //觅币
                tvMibNum.setText(bean.getForaging_money() + "");
                // The avatar is loaded as a circle only when a head URL is present. Otherwise
                // ivHead keeps its previous image.
                if (bean.getHead() != null && !bean.getHead().equals("")) {
                    GlideLoad.GlideLoadCircleHead(bean.getHead(), ivHead);
                }

                // Only sex 1 gets the man icon. Any other value, including 0, gets the woman icon.
                if (bean.getSex() == 1) {
                    Drawable drawableNan = itemView.getResources().getDrawable(R.mipmap.icon_man);
                    // setCompoundDrawables draws a drawable only within the bounds it carries, so
                    // bounds are set to the icon's minimum size first. For a 24×24 icon they
                    // become (0, 0, 24, 24).
                    drawableNan.setBounds(0, 0, drawableNan.getMinimumWidth(), drawableNan.getMinimumHeight());
                    // The third argument puts the icon to the right of the name; the other sides
                    // stay empty.
                    tvName.setCompoundDrawables(null, null, drawableNan, null);
                } else {
                    Drawable drawableNV = itemView.getResources().getDrawable(R.mipmap.icon_woman);
                    drawableNV.setBounds(0, 0, drawableNV.getMinimumWidth(), drawableNV.getMinimumHeight());
                    tvName.setCompoundDrawables(null, null, drawableNV, null);
                }

                /**
                 * 设置
                 */
                ivSetting.setOnClickListener(new OnMyClickListener() {
                    @Override
                    public void singleClick(View v) {
                        // Settings is also gated on login, even though the holder shows it only in
                        // the logged-in branch.
                        if (!LoginUtil.isLogin()) {
                            IntentManage.startLoginActivity(itemView.getContext());
                        } else {
                            itemView.getContext().startActivity(new Intent(itemView.getContext(), SettingActivity.class));
                        }
                    }
                });

                /**
                 * 跳转收藏页
                 */
                llFans.setOnClickListener(new OnMyClickListener() {
                    @Override
                    public void singleClick(View v) {
                        // The llFans row opens the collections page, which matches tvFansNum
                        // showing the collection count.
                        if (!LoginUtil.isLogin()) {
                            IntentManage.startLoginActivity(itemView.getContext());
                        } else {
                            itemView.getContext().startActivity(new Intent(itemView.getContext(), MyCollectsActivity.class));
                        }
                    }
                });

                /**
                 * 我的优惠券
                 */
                llCare.setOnClickListener(new OnMyClickListener() {
                    @Override
                    public void singleClick(View v) {
                        // The llCare row opens the coupons page, which matches tvCareNum holding
                        // the coupon count.
                        if (!LoginUtil.isLogin()) {
                            IntentManage.startLoginActivity(itemView.getContext());
                        } else {
                            itemView.getContext().startActivity(new Intent(itemView.getContext(), MyCouponsActivity.class));
                        }
                    }
                });

                /**
                 * 足迹
                 */
                llSave.setOnClickListener(new OnMyClickListener() {
                    @Override
                    public void singleClick(View v) {
                        // The llSave row opens TrackActivity, which pairs with the footprint count
                        // in tvSaveNum.
                        if (!LoginUtil.isLogin()) {
                            IntentManage.startLoginActivity(itemView.getContext());
                        } else {
                            itemView.getContext().startActivity(new Intent(itemView.getContext(), TrackActivity.class));
                        }
                    }
                });
                /**
                 * 跳转觅币页
                 */
                llMib.setOnClickListener(new OnMyClickListener() {
                    @Override
                    public void singleClick(View v) {
                        // The llMib row opens the MiB page, which pairs with the foraging_money
                        // value in tvMibNum.
                        if (!LoginUtil.isLogin()) {
                            IntentManage.startLoginActivity(itemView.getContext());
                        } else {
                            itemView.getContext().startActivity(new Intent(itemView.getContext(), MyMiBActivity.class));
                        }
                    }
                });
            } else {
                // Logged-out state: the avatar falls back to the circular placeholder resource.
                GlideLoad.GlideLoadCircleHead(R.mipmap.icon_circle_placeholder, ivHead);
                tvName.setText("请登录");
                // Removes any sex icon that an earlier non-null bind attached to the name.
                tvName.setCompoundDrawables(null, null, null, null);
                // All four counters are reset to "0", so values from an earlier user are not left
                // on screen.
                tvFansNum.setText("0");
                tvCareNum.setText("0");
                tvSaveNum.setText("0");
                tvMibNum.setText("0");
            }
        }
    }
}
