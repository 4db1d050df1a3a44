/*
 * Shows the current zero-price lucky draw. It fetches the draw from the server, fills in the
 * product card, the countdown and a grid of draw codes, and chooses the main button's text and
 * click action from the participation state the server returns. Every state change goes back
 * through the server: joining, or finishing a WeChat share, calls clickLuckyDraw, and its success
 * calls getData again, which redraws the whole screen from a fresh LuckyDrawBean. The bean field
 * is shared by all click handlers and by the grid adapter, so none of them can work before the
 * first successful load. The type field records whether that first load has already happened.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.beans.CodeBean;
import com.sc.qianlian.tumi.beans.LuckyDrawBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.SafeUtil;
import com.sc.qianlian.tumi.widgets.TimeTextView;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.dialog.ShareGetCodeDialog;

import java.util.HashMap;

/**
 * 0元抽奖
 */
public class ZeroPriceSkillActivity extends BaseActivity {
    /**
     * ButterKnife.bind in onCreate fills these fields, and the binder's unbind sets them back to
     * null. The layout must contain every one of these ids, or binding fails.
     */
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.ll_null)
    LinearLayout llNull;
    @Bind(R.id.iv_img)
    ImageView ivImg;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.ll_tag)
    LinearLayout llTag;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_tag)
    TextView tvTag;
    @Bind(R.id.gridview)
    GridView gridview;
    @Bind(R.id.tv_btn)
    TextView tvBtn;
    @Bind(R.id.iv_good_img)
    ImageView ivGoodImg;
    @Bind(R.id.tv_join)
    TextView tvJoin;
    @Bind(R.id.rl_content)
    LinearLayout rlContent;
    @Bind(R.id.tv_time)
    TimeTextView tvTime;
    @Bind(R.id.ll_code)
    LinearLayout llCode;
    @Bind(R.id.tv_text)
    TextView tvText;
    @Bind(R.id.rl_join)
    RelativeLayout rlJoin;

    /**
     * Holds the latest draw returned by getData. It is null until a response arrives with data and
     * is replaced on every reload. Listeners read it through this field, so they always see the
     * current draw rather than an old copy.
     */
    private LuckyDrawBean bean;
    /**
     * Is 0 before the first successful getData and 1 from then on. In participation state 1 it
     * separates the first render, which only offers sharing, from a later reload, which also opens
     * the ShareGetCodeDialog.
     */
    private int type = 0;
    /**
     * Loaded once in initView and restarted on rlJoin after every successful load.
     */
    private Animation animation;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before ButterKnife.bind, because binding looks up the
        // annotated views in it, and initView then uses those bound fields.
        setContentView(R.layout.activity_zero_price_skill);
        ButterKnife.bind(this);

        initView();
    }

    /**
     * Sets up the title bar, loads the button animation and starts the first fetch. The animation
     * must be loaded before getData, because the success callback starts it.
     */
    private void initView() {
        setLlLeft(R.mipmap.icon_black_back, "");
        setTitle("0元抽奖");
        setLlRight("往期", -1, -1);
        setBack();
        isShowTitleLine(false);
        // tvRight comes from BaseActivity, and the right title item opens the list of past draws.
        tvRight.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                startActivity(new Intent(ZeroPriceSkillActivity.this, OldZeroPriceSkillListActivity.class));
            }
        });

        animation = AnimationUtils.loadAnimation(this, R.anim.zero_price_btn);
        getData();
    }

    /**
     * Fetches the current draw behind a loading dialog, which onFinished closes after both success
     * and error. A response with null data shows the empty view instead of the content. Otherwise
     * it fills in the product, the countdown and the rules link, and picks the button's text,
     * icon, click action and code grid from getParticipateInState. Because this runs again after
     * each join or share, every branch sets again the listener and adapter it needs.
     */
    private void getData() {
        LoadDialog.showDialog(this);
        ApiManager.luckyDrawStart(new OnRequestSubscribe<BaseBean<LuckyDrawBean>>() {
            @Override
            public void onSuccess(final BaseBean<LuckyDrawBean> t) {
                // With no current draw the else branch shows only the empty view, and type still
                // becomes 1 below.
                if (t.getData() != null) {
                    bean = t.getData();
                    rlContent.setVisibility(View.VISIBLE);
                    llNull.setVisibility(View.GONE);
                    GlideLoad.GlideLoadImgCenterCrop(bean.getShopInfo().getCover(), ivGoodImg);
                    tvName.setText(bean.getShopInfo().getTitle() + "");
                    tvPrice.setText(bean.getShopInfo().getMarketPrice());
                    // The strike-through flag is added to the paint's existing flags, which draws
                    // the market price struck through.
                    tvPrice.getPaint().setFlags(tvPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    // The countdown restarts from the server's remaining time on every load, and
                    // onDestroy stops it if it is still running.
                    tvTime.setTime(bean.getRemainingTime());
                    tvTime.beginRun();
                    tvTag.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            IntentManage.startH5Activity(ZeroPriceSkillActivity.this, bean.getRules_h5url(), "规则");
                        }
                    });

                    // Shop type 1 opens the goods detail page, and any other value opens the
                    // course detail page. Both pass the shop id as the class_id extra.
                    ivGoodImg.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            if (bean.getShopInfo().getShopType() == 1) {
                                Intent intent = new Intent(ZeroPriceSkillActivity.this, GoodsDetailsActivity.class);
                                intent.putExtra("class_id", bean.getShopInfo().getShopId());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(ZeroPriceSkillActivity.this, NewCourseDetailsActivity.class);
                                intent.putExtra("class_id", bean.getShopInfo().getShopId());
                                startActivity(intent);
                            }
                        }
                    });

                    // Restarted on each load, so the join button animates again after every state
                    // change.
                    rlJoin.startAnimation(animation);

                    //0未参与，1可分享助力，2可好友助力，3助力已满
                    if (bean.getParticipateInState() == 0) {
                        // Not joined yet: the button joins the draw, and the code grid stays
                        // hidden.
                        tvJoin.setText("0元参与抽奖");
                        rlJoin.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                clickLuckyDraw();
                            }
                        });

                        llCode.setVisibility(View.GONE);
                    } else if (bean.getParticipateInState() == 1) {
                        // type is 0 only on the very first load. A later load that reaches this
                        // state, for example after clickLuckyDraw succeeds, takes the else branch,
                        // which also opens ShareGetCodeDialog in mode 1.
                        if (type == 0) {
                            tvText.setText("分享立得1张抽奖码，中奖概率翻倍！");
                            tvJoin.setText("分享至群聊，再得1张抽奖码");
                            // setCompoundDrawables draws nothing unless the drawable has bounds,
                            // so the bounds are set here from the icon's minimum size.
                            Drawable wechatIcon = getResources().getDrawable(R.mipmap.icon_w_wechat);
                            wechatIcon.setBounds(0, 0, wechatIcon.getMinimumWidth(), wechatIcon.getMinimumHeight());
                            tvJoin.setCompoundDrawables(wechatIcon, null, null, null);
                            tvJoin.setCompoundDrawablePadding(7);
                            llCode.setVisibility(View.VISIBLE);
                            // A new adapter on each load makes the grid redraw from the code list
                            // of the bean that was just loaded.
                            Adapter adapter = new Adapter();
                            gridview.setAdapter(adapter);

                            rlJoin.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    // A completed share calls clickLuckyDraw, which then reloads
                                    // the screen.
                                    showShare(Wechat.NAME);
                                }
                            });
                        } else {
                            tvText.setText("分享立得1张抽奖码，中奖概率翻倍！");
                            tvJoin.setText("分享至群聊，再得1张抽奖码");
                            Drawable wechatIcon = getResources().getDrawable(R.mipmap.icon_w_wechat);
                            wechatIcon.setBounds(0, 0, wechatIcon.getMinimumWidth(), wechatIcon.getMinimumHeight());
                            tvJoin.setCompoundDrawables(wechatIcon, null, null, null);
                            tvJoin.setCompoundDrawablePadding(7);
                            llCode.setVisibility(View.VISIBLE);
                            Adapter adapter = new Adapter();
                            gridview.setAdapter(adapter);
                            // Shows the mode 1 dialog with the share info once. The button set
                            // below still shares directly to WeChat.
                            new ShareGetCodeDialog(ZeroPriceSkillActivity.this, 1, bean.getShareInfo()).show();

                            rlJoin.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    showShare(Wechat.NAME);
                                }
                            });
                        }
                    } else if (bean.getParticipateInState() == 2) {
                        // Friend-help state: the button opens ShareGetCodeDialog in mode 2 instead
                        // of sharing directly, and the grid shows the codes collected so far.
                        tvText.setText("邀请立得1张抽奖码，中奖概率翻倍！");
                        tvJoin.setText("邀请好友助力，抽奖码+1");
                        Drawable wechatIcon = getResources().getDrawable(R.mipmap.icon_w_wechat);
                        wechatIcon.setBounds(0, 0, wechatIcon.getMinimumWidth(), wechatIcon.getMinimumHeight());
                        tvJoin.setCompoundDrawables(wechatIcon, null, null, null);
                        tvJoin.setCompoundDrawablePadding(7);
                        llCode.setVisibility(View.VISIBLE);
                        Adapter adapter = new Adapter();
                        gridview.setAdapter(adapter);

                        rlJoin.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                new ShareGetCodeDialog(ZeroPriceSkillActivity.this, 2, bean.getShareInfo()).show();
                            }
                        });
                    } else {
                        // All help slots are filled: the button gets a gray background and tvJoin
                        // is disabled, while the grid still lists every code.
                        tvJoin.setText("助力已满");
                        rlJoin.setBackground(getResources().getDrawable(R.drawable.bg_gray_radius20));
                        rlJoin.setOnClickListener(null);
                        tvJoin.setEnabled(false);
                        tvJoin.setClickable(false);
                        llCode.setVisibility(View.VISIBLE);
                        Adapter adapter = new Adapter();
                        gridview.setAdapter(adapter);
                    }
                } else {
                    llNull.setVisibility(View.VISIBLE);
                    rlContent.setVisibility(View.GONE);
                }
                // Set after any successful response, with or without data, so only the very first
                // success runs with type 0.
                type = 1;
            }

            @Override
            public void onError(Exception e) {
                // An error only shows a toast, and whatever content was already shown stays on
                // screen.
                NToast.parsingException(e);
            }

            @Override
            public void onFinished() {
                // Closes the loading dialog whether the request succeeded or failed.
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * Sends the current drawId to the join endpoint, so bean must already be loaded. On success
     * the returned code is ignored and getData fetches the whole state again, so the screen always
     * matches the server after a join or a share.
     */
    public void clickLuckyDraw() {
        LoadDialog.showDialog(this);
        ApiManager.clickLuckyDraw(bean.getDrawId(), new OnRequestSubscribe<BaseBean<CodeBean>>() {
            @Override
            public void onSuccess(BaseBean<CodeBean> t) {
                getData();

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
     * Builds a ShareSDK one-key share from the share info in bean. Only a non-null platform brings
     * up the share UI, so a null argument does nothing. The customize callback sets the share type
     * and the WeChat user name and path from the same share info. A completed share calls
     * clickLuckyDraw, while an error or a cancel leaves the screen unchanged.
     */
    private void showShare(String platform) {
        final OnekeyShare oks = new OnekeyShare();

        oks.setTitle(bean.getShareInfo().getTitle());
        oks.setText(bean.getShareInfo().getContent());

        oks.setImageUrl(bean.getShareInfo().getShareImg());
        oks.setUrl(bean.getShareInfo().getLink_url());

        if (platform != null) {
            oks.setPlatform(platform);
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                    // 以小程序形式分享
                    paramsToShare.setShareType(11);
                    paramsToShare.setWxUserName(bean.getShareInfo().getApp_id());
                    paramsToShare.setWxPath(bean.getShareInfo().getPath());
                }
            });
            oks.setCallback(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    // Every completed share calls the join endpoint again with the same drawId,
                    // then reloads.
                    clickLuckyDraw();
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {

                }

                @Override
                public void onCancel(Platform platform, int i) {

                }
            });

            // 启动分享GUI
            oks.show(context);
        }
    }

    /**
     * Feeds the code grid directly from bean.getCodeList() and reads the field on every call, so
     * bean must stay non-null while the grid is shown. An entry with a code number shows the code,
     * the circular image from getCodeHead and the code background. An entry without one shows the
     * gray placeholder text and no image.
     */
    class Adapter extends BaseAdapter {

        private LayoutInflater layoutInflater;

        public Adapter() {
            layoutInflater = LayoutInflater.from(ZeroPriceSkillActivity.this);
        }

        @Override
        public int getCount() {
            return bean.getCodeList().size();
        }

        @Override
        public Object getItem(int position) {
            return bean.getCodeList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Holder pattern: a recycled convertView already carries its holder in its tag, so the
            // child views are looked up only when a row is first inflated.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_code, null);
                holder = new ViewHolder();
                holder.text = (TextView) convertView.findViewById(R.id.tv_code);
                holder.head = (ImageView) convertView.findViewById(R.id.iv_head);
                holder.box = (LinearLayout) convertView.findViewById(R.id.ll_code);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Both branches set the background, text, color and image visibility, because a
            // recycled row may still show the other state. For example, a row reused from a filled
            // code becomes a placeholder only because the else branch hides its image and resets
            // the background and color.
            if (SafeUtil.isStrSafe(bean.getCodeList().get(position).getCodeSn())) {
                holder.box.setBackground(getResources().getDrawable(R.mipmap.icon_code_bg));
                holder.text.setText(bean.getCodeList().get(position).getCodeSn());
                holder.text.setTextColor(getResources().getColor(R.color.black_333));
                GlideLoad.GlideLoadCircle(bean.getCodeList().get(position).getCodeHead(), holder.head);
                holder.head.setVisibility(View.VISIBLE);
            } else {
                holder.box.setBackground(getResources().getDrawable(R.mipmap.icon_mayixian));
                holder.text.setText("待获取");
                holder.text.setTextColor(getResources().getColor(R.color.gray_text));
                holder.head.setVisibility(View.GONE);
            }
            return convertView;
        }

        class ViewHolder {
            TextView text;
            ImageView head;
            LinearLayout box;
        }
    }

    /**
     * Stops the countdown when the screen is destroyed, but only if it is still running.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tvTime.isRun()) {
            tvTime.stopRun();
        }
    }
}
