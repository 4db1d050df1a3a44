/*
 * Builds the rows of a menu: each MenuBean carries an icon resource and a label, and Holder draws
 * one bean per row and turns a tap into navigation. crate returns a CreateHolderDelegate that
 * supplies the row layout, the span size and a Holder for each view it is given. In bindView the
 * label text is the only key: the click listener switches on it to pick a target screen, and it
 * also decides whether the hot marker shows. Most entries first check LoginUtil.isLogin and open
 * the login screen instead when no user is signed in. Three entries fetch a link from the server
 * through ApiManager and open it through IntentManage, with a loading dialog shown while the
 * request runs.
 */
package com.sc.qianlian.tumi.del;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.ActivityOrderListActivity;
import com.sc.qianlian.tumi.activities.ClassOrderListActivity;
import com.sc.qianlian.tumi.activities.EveryDayActivity;
import com.sc.qianlian.tumi.activities.InviteFriendActivity;
import com.sc.qianlian.tumi.activities.MarketOrderListActivity;
import com.sc.qianlian.tumi.activities.MinePopularizeActivity;
import com.sc.qianlian.tumi.activities.MyCouponsActivity;
import com.sc.qianlian.tumi.activities.MyEvaluateActivity;
import com.sc.qianlian.tumi.activities.MyMiBActivity;
import com.sc.qianlian.tumi.activities.MyVideoActivity;
import com.sc.qianlian.tumi.activities.MyWalletActivity;
import com.sc.qianlian.tumi.activities.StudyBActivity;
import com.sc.qianlian.tumi.activities.TrackActivity;
import com.sc.qianlian.tumi.activities.VideoOrderListActivity;
import com.sc.qianlian.tumi.activities.YQRActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.InviteFirendBean;
import com.sc.qianlian.tumi.beans.ZiShuBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;

/**
 * Holds no state of its own and only groups the delegate factory, the row bean and the row holder.
 */
public class MineMenuItemDel {
    /**
     * spanSize is captured by the anonymous delegate and returned from onSpanSize for every row it
     * creates, so all rows from one call share one span size; call crate again for a different
     * size.
     */
    public static CreateHolderDelegate<MenuBean> crate(final int spanSize) {
        return new CreateHolderDelegate<MenuBean>() {
            @Override
            protected int onSpanSize() {

                return spanSize;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                // Each view handed in gets its own Holder, whose constructor passes the view on to
                // BaseViewHolder.
                return new Holder(view);
            }

            @Override
            protected int getLayoutRes() {
                // This layout must contain iv_img and tv_name for the binder, and iv_hot for the
                // lookup in bindView.
                return R.layout.del_mine_menu_item;
            }
        };
    }

    /**
     * Plain data for one menu row. The label doubles as the click key, so it must match a case in
     * bindView exactly for the row to navigate.
     */
    public static class MenuBean {

        /**
         * Defaults to false, so a bean is shown unless setNoShow(true) is called.
         */
        private boolean noShow = false;
        /**
         * Boxed id passed to setBackgroundResource, which unboxes it, so it must be set before a
         * shown bean is bound or binding throws a NullPointerException.
         */
        private Integer icon;
        private String name;

        public boolean isNoShow() {
            return noShow;
        }

        public void setNoShow(boolean noShow) {
            this.noShow = noShow;
        }

        public Integer getIcon() {
            return icon;
        }

        public void setIcon(Integer icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * bindView sets visibility, icon, label, click action and hot marker afresh on each bind, so
     * nothing from a previously bound bean carries over.
     */
    public static class Holder extends BaseViewHolder<MenuBean> {


        /**
         * Filled by MineMenuItemDel$Holder$$ViewBinder; left package-private so the binder in the
         * same package can assign it.
         */
        @Bind(R.id.iv_img)
        ImageView iv_img;
        @Bind(R.id.tv_name)
        TextView tv_name;

        public Holder(View view) {
            super(view);
        }

        @Override
        protected void bindView(MenuBean bean) {

            // The row is made VISIBLE here because the else branch may have set GONE on this same
            // view for an earlier bean.
            if (!bean.isNoShow()) {
                itemView.setVisibility(View.VISIBLE);
                iv_img.setBackgroundResource(bean.getIcon());
                // The shown text is also the switch key, so changing a label's wording also
                // changes which case it matches.
                tv_name.setText(bean.getName());
                // A new listener replaces the previous one on each bind; it reads bean from this
                // call, so a tap acts on the bean last bound to this row.
                itemView.setOnClickListener(new OnMyClickListener() {
                    @Override
                    public void singleClick(View v) {
                        // Dispatch is by exact label text; a label with no matching case does
                        // nothing on tap, since there is no default branch.
                        switch (bean.getName()) {
                            //进入我的课程订单
                            case "课程订单":
                                // When no user is signed in, this opens the login screen and
                                // returns without starting the target. The same guard precedes
                                // every case below except 商家入驻 and 合伙加盟.
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(itemView.getContext());
                                    return;
                                }
                                itemView.getContext().startActivity(new Intent(itemView.getContext(), ClassOrderListActivity.class));
                                break;
                            //进入我的商品订单
                            case "商品订单":
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(itemView.getContext());
                                    return;
                                }
                                itemView.getContext().startActivity(new Intent(itemView.getContext(), MarketOrderListActivity.class));
                                break;
                            //进入我的活动订单
                            case "活动订单":
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(itemView.getContext());
                                    return;
                                }
                                itemView.getContext().startActivity(new Intent(itemView.getContext(), ActivityOrderListActivity.class));
                                break;
                            //进入我的视频订单
                            case "视频订单":
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(itemView.getContext());
                                    return;
                                }
                                itemView.getContext().startActivity(new Intent(itemView.getContext(), VideoOrderListActivity.class));
                                break;
                            case "优惠券":
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(itemView.getContext());
                                    return;
                                }
                                itemView.getContext().startActivity(new Intent(itemView.getContext(), MyCouponsActivity.class));
                                break;
                            //进入我的钱包
                            case "我的钱包":
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(itemView.getContext());
                                    return;
                                }
                                itemView.getContext().startActivity(new Intent(itemView.getContext(), MyWalletActivity.class));
                                break;
                            //评价
                            case "我的评价":
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(itemView.getContext());
                                    return;
                                }
                                itemView.getContext().startActivity(new Intent(itemView.getContext(), MyEvaluateActivity.class));
                                break;
                            //推广
                            case "我的推广":
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(itemView.getContext());
                                    return;
                                }
                                itemView.getContext().startActivity(new Intent(itemView.getContext(), MinePopularizeActivity.class));
                                break;
                            case "学习币":
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(itemView.getContext());
                                    return;
                                }
                                itemView.getContext().startActivity(new Intent(itemView.getContext(), StudyBActivity.class));
                                break;
                            case "觅币商城":
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(itemView.getContext());
                                    return;
                                }
                                itemView.getContext().startActivity(new Intent(itemView.getContext(), MyMiBActivity.class));
                                break;
                            case "邀请好友":
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(itemView.getContext());
                                    return;
                                }
                                itemView.getContext().startActivity(new Intent(itemView.getContext(), InviteFriendActivity.class));


                                break;
                            case "邀请人":
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(itemView.getContext());
                                    return;
                                }
                                Intent intent = new Intent(itemView.getContext(), YQRActivity.class);
                                itemView.getContext().startActivity(intent);
                                break;
                            // There is no login guard here or for 合伙加盟, so the link is requested
                            // even when no user is signed in.
                            case "商家入驻":
                                getPartnerShipUrl();

                                break;
                            case "合伙加盟":
                                getMerChantEntryUrl();
                                break;
                            // Only signed-in users get here. The link arrives asynchronously, so
                            // the screen opens later in onSuccess, not in this click handler.
                            case "联系客服":
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(itemView.getContext());
                                    return;
                                }
                                getContactServiceUrl();

                                break;
                            case "我的足迹":
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(itemView.getContext());
                                    return;
                                }
                                itemView.getContext().startActivity(new Intent(itemView.getContext(), TrackActivity.class));
                                break;
                            case "每日活动":
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(itemView.getContext());
                                    return;
                                }
                                itemView.getContext().startActivity(new Intent(itemView.getContext(), EveryDayActivity.class));

                                break;
                            case "我的视频":
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(itemView.getContext());
                                    return;
                                }
                                itemView.getContext().startActivity(new Intent(itemView.getContext(), MyVideoActivity.class));
                                break;


                        }
                    }


                });
                // The hot marker is shown only for the daily activity entry and hidden for others.
                if (bean.getName().equals("每日活动")) {
                    // iv_hot is fetched with findViewById on each bind rather than bound by
                    // ButterKnife, so it must exist in the row layout.
                    itemView.findViewById(R.id.iv_hot).setVisibility(View.VISIBLE);
                } else {
                    itemView.findViewById(R.id.iv_hot).setVisibility(View.GONE);
                }


            } else {
                // GONE rather than INVISIBLE, so a hidden bean takes up no space.
                itemView.setVisibility(View.GONE);
            }


        }


        /**
         * Requests invite data and opens it through IntentManage with its app_url and usercode; no
         * loading dialog is shown.
         */
        private void inviteFirend() {
            ApiManager.inviteFirend(new OnRequestSubscribe<BaseBean<InviteFirendBean>>() {
                @Override
                public void onSuccess(BaseBean<InviteFirendBean> bean) {
                    IntentManage.startH5ActivityByInviteFirend(itemView.getContext(), bean.getData().getApp_url(), bean.getData().getUsercode());
                }

                @Override
                public void onError(Exception e) {
                    // Errors go to NToast.parsingException and nothing else happens.
                    NToast.parsingException(e);
                }

                // Empty because this request shows no dialog, so there is nothing to close.
                @Override
                public void onFinished() {

                }
            });
        }

        /**
         * 获取商家入驻的H5链接
         */
        private void getPartnerShipUrl() {
            // The dialog is shown before the request and closed in onFinished, on success or error.
            LoadDialog.showDialog(itemView.getContext());
            ApiManager.partnerShip(new OnRequestSubscribe<BaseBean<ZiShuBean>>() {
                @Override
                public void onSuccess(BaseBean<ZiShuBean> bean) {
                    // The url from the returned ZiShuBean is opened through IntentManage with the
                    // title 商家入驻.
                    IntentManage.startH5Activity(itemView.getContext(), bean.getData().getUrl(), "商家入驻");
                }

                @Override
                public void onError(Exception e) {
                    NToast.parsingException(e);
                }

                @Override
                public void onFinished() {
                    LoadDialog.checkDialog();
                }
            });
        }

        /**
         * 获取合伙加盟链接
         */
        private void getMerChantEntryUrl() {
            // The dialog is shown before merchantentry is called and closed by checkDialog in
            // onFinished, whichever way the request ends.
            LoadDialog.showDialog(itemView.getContext());
            ApiManager.merchantentry(new OnRequestSubscribe<BaseBean<ZiShuBean>>() {
                @Override
                public void onSuccess(BaseBean<ZiShuBean> bean) {
                    // Opened under the title 合伙加盟, matching the menu case that calls this method.
                    IntentManage.startH5Activity(itemView.getContext(), bean.getData().getUrl(), "合伙加盟");
                }

                @Override
                public void onError(Exception e) {
                    NToast.parsingException(e);
                }

                @Override
                public void onFinished() {
                    LoadDialog.checkDialog();
                }
            });
        }

        /**
         * 获取联系客服链接
         */
        private void getContactServiceUrl() {
            // Only reached from the 联系客服 case, after its login check.
            LoadDialog.showDialog(itemView.getContext());
            ApiManager.contactService(new OnRequestSubscribe<BaseBean<ZiShuBean>>() {
                @Override
                public void onSuccess(BaseBean<ZiShuBean> bean) {
                    // Unlike the other two link requests, this one goes through
                    // startH5ActivityByContactService and passes the whole ZiShuBean and a true
                    // flag along with the url and title.
                    IntentManage.startH5ActivityByContactService(itemView.getContext(), bean.getData().getUrl(), "联系客服", true,bean.getData());
                }

                @Override
                public void onError(Exception e) {
                    NToast.parsingException(e);
                }

                @Override
                public void onFinished() {
                    LoadDialog.checkDialog();
                }
            });
        }


    }


}
