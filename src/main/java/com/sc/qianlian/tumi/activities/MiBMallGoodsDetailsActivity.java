/*
 * Shows one exchange-mall goods item. initView reads the goods_id extra, sizes the banner and
 * toolbar, hooks up the app-bar collapse effect, builds the row delegates in initDel and then
 * calls getData. getData fetches the details through ApiManager. On success it stores the bean in
 * the bean field, sets the title, the bottom exchange button and the image banner, and builds a
 * fresh adapter with createAdapter. On failure or a null body it shows an error row or an empty
 * row instead. The delegates are fields created once and refilled on every load, and the id read
 * in initView is reused by getData, retries and sharing, so initView must run before anything
 * else.
 */
package com.sc.qianlian.tumi.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.previewlibrary.GPreviewBuilder;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.MiBMallGoodsDetailsBean;
import com.sc.qianlian.tumi.beans.PhotourlBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.GrayLineDel;
import com.sc.qianlian.tumi.del.ImgDel;
import com.sc.qianlian.tumi.del.LabelDel;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.del.TextDel;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideImageLoader;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.ShareUtils;
import com.sc.qianlian.tumi.utils.StatusBarUtil;
import com.sc.qianlian.tumi.utils.ViewUtil;
import com.sc.qianlian.tumi.widgets.MyPhotoViewFragment;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 觅币商城商品详情
 */

public class MiBMallGoodsDetailsActivity extends BaseActivity {

    @Bind(R.id.recycle)
    RecyclerView recycle;

    @Bind(R.id.banner)
    Banner banner;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @Bind(R.id.app_bar)
    AppBarLayout appBar;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.iv_left2)
    ImageView ivLeft2;
    @Bind(R.id.ll_left2)
    LinearLayout llLeft2;
    @Bind(R.id.iv_right_sec2)
    ImageView ivRightSec2;
    @Bind(R.id.ll_icon_right_sec2)
    LinearLayout llIconRightSec2;
    @Bind(R.id.iv_right2)
    ImageView ivRight2;
    @Bind(R.id.ll_icon_right2)
    LinearLayout llIconRight2;
    @Bind(R.id.ll_right2)
    LinearLayout llRight2;
    @Bind(R.id.tv_bottom)
    TextView tvBottom;
    @Bind(R.id.tv_title_name2)
    TextView tvTitleName2;
    @Bind(R.id.ll_user_info2)
    LinearLayout llUserInfo2;
    @Bind(R.id.ll_center2)
    RelativeLayout llCenter2;
    @Bind(R.id.parent)
    RelativeLayout parent;

    @Bind(R.id.tag)
    ImageView tag;

    /**
     * Last successful response; the bottom button's exchange click reads its info id, so it is
     * assigned before that listener is set.
     */
    private MiBMallGoodsDetailsBean bean;
    /**
     * -1 marks a missing extra; initView closes the screen on it, so every later request carries a
     * real goods id.
     */
    private int id = -1;

    /**
     * True until the first successful response; onError swaps in the retry row only while it is
     * true, so a failed reload keeps the content already on screen. It stays true across failed
     * retries because only onSuccess clears it.
     */
    private boolean isFristLoad;

    /**
     * Replaced by a new adapter on every response rather than updated in place.
     */
    private BaseAdapter baseAdapter;
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<String> noData2;
    private CreateHolderDelegate<MiBMallGoodsDetailsBean.InfoBean> courseInfoDel;
    private CreateHolderDelegate<String> lableDel;
    private CreateHolderDelegate<MiBMallGoodsDetailsBean.GuessYouLikeBean> recommendedItemDel;
    /**
     * Section heading row with dark text; span size 2, the same full width every other row uses
     * except the recommended item cards.
     */
    private CreateHolderDelegate<String> textTitleDel = new CreateHolderDelegate<String>() {

        @Override
        protected BaseViewHolder onCreateHolder(View itemView) {
            return new BaseViewHolder<String>(itemView) {
                @Override
                protected void bindView(String s) {
                    TextView textView = itemView.findViewById(R.id.tv_title);
                    textView.setText(s);
                    textView.setTextColor(getResources().getColor(R.color.black_333));
                }
            };
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.del_text_white_label;
        }

        @Override
        protected int onSpanSize() {
            return 2;
        }

    };

    /**
     * Three separate gray-line delegates, one for each place a separator is injected in
     * createAdapter.
     */
    private CreateHolderDelegate<String> lineDel1;
    private CreateHolderDelegate<String> lineDel5;
    private CreateHolderDelegate<String> lineDel6;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mib_mall_goods_details);
        // The loading dialog goes up before the request starts; the error row's retry shows it
        // again the same way.
        LoadDialog.showDialog(this);
        // Binding must come before initView, which touches the bound views straight away.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Without the extra, getIntExtra returns its default of -1.
        id = getIntent().getIntExtra("goods_id", -1);
        if (id == -1) {
            LoadDialog.checkDialog();
            finish();
            NToast.show("参数错误！请刷新重试！");
            // The return stops the setup, so no request is ever made with -1.
            return;
        }
        isFristLoad = true;
        ViewUtil.setNumOfScreenWidthNoPadding(this, banner, 1);
        // The screen starts collapsed with the bottom button hidden; getData expands the bar only
        // when there are images and shows the button once a bean arrives.
        appBar.setExpanded(false);
        tvBottom.setVisibility(View.GONE);
        isShowBar(false);
        isShowTitleLine(false);

        // The toolbar grows by the status bar height and gets the same top padding, so its content
        // area keeps its old height; e.g. a 150 px toolbar with a 60 px status bar becomes 210 px
        // tall with 60 px padding, leaving 150 px for its icons.
        CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
        layoutParams.height = layoutParams.height + StatusBarUtil.getStatusBarHeight(this);
        toolbar.setLayoutParams(layoutParams);

        toolbar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);

        // Fades the title block in as the bar collapses and swaps the back and share icons at the
        // halfway point.
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // fraction of the collapse: 0 expanded, 1 fully collapsed
                float alpha = Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange();
                // E.g. a scroll range of 400 px and an offset of -300 give 0.75: the title is 75%
                // opaque and the first branch picks the dark icons; at offset 0 the title is fully
                // transparent.
                llCenter2.setAlpha(alpha);

                if (alpha > 0.5) {
                    ivLeft2.setBackgroundResource(R.mipmap.icon_black_back);
                    ivRight2.setBackgroundResource(R.mipmap.icon_b_share);
                } else {
                    ivLeft2.setBackgroundResource(R.mipmap.icon_bg_back);
                    ivRight2.setBackgroundResource(R.mipmap.icon_bg_share);
                }
            }
        });

        // The second right icon stays hidden; its case in onViewClicked does nothing.
        ivRightSec2.setVisibility(View.GONE);
        initDel();
        getData();
    }


    private void initDel() {

        // Load-error row spanning 2; tapping it shows the dialog again and repeats the request
        // with the same id.
        noData = LoadErroDel.crate(2, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(MiBMallGoodsDetailsActivity.this);
                getData();
            }
        });

        // Empty-data row, used when the response carries no bean.
        noData2 = NullDataDel.crate(2);

        // Header row with the title, the points and cash price and the struck-through original
        // price.
        courseInfoDel = new CreateHolderDelegate<MiBMallGoodsDetailsBean.InfoBean>() {

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {

                return new BaseViewHolder<MiBMallGoodsDetailsBean.InfoBean>(itemView) {
                    @Override
                    protected void bindView(MiBMallGoodsDetailsBean.InfoBean infoBean) {

                        TextView tvName = itemView.findViewById(R.id.tv_name);
                        TextView tvPrice = itemView.findViewById(R.id.tv_price);
                        TextView tvStock = itemView.findViewById(R.id.tv_number);
                        TextView tvMibNum = itemView.findViewById(R.id.tv_mib_num);
                        TextView tvPriceIcon = itemView.findViewById(R.id.tv_price_icon);
                        TextView tvAdd = itemView.findViewById(R.id.tv_add);
                        LinearLayout llSongBi = itemView.findViewById(R.id.ll_songbi);
                        View viewLine = itemView.findViewById(R.id.view_line);
                        TextView tvYPrice = itemView.findViewById(R.id.tv_yPrice);
                        // The llSongBi block, the line and (below) the stock text are always
                        // hidden on this screen.
                        llSongBi.setVisibility(View.GONE);
                        viewLine.setVisibility(View.GONE);
                        tvName.setText("" + infoBean.getS_title());

                        // The cash part shows only when the price is non-null, non-empty and
                        // parses to a non-zero number; for "0" or "0.00" only the required points
                        // count is shown, with the price, its icon and tvAdd hidden.
                        if (infoBean.getS_price() != null && !infoBean.getS_price().equals("") && Double.parseDouble(infoBean.getS_price()) != 0) {
                            tvPrice.setText("" + infoBean.getS_price());
                            tvPriceIcon.setVisibility(View.VISIBLE);
                            tvPrice.setVisibility(View.VISIBLE);
                            tvAdd.setVisibility(View.VISIBLE);
                            tvMibNum.setText(infoBean.getS_required_integral() + "");

                        } else {
                            tvPriceIcon.setVisibility(View.GONE);
                            tvAdd.setVisibility(View.GONE);
                            tvPrice.setVisibility(View.GONE);
                            tvMibNum.setText(infoBean.getS_required_integral() + "");
                        }
                        // Skipped when the original price is null or empty, so the view keeps
                        // whatever text its layout gave it.
                        if (!TextUtils.isEmpty(infoBean.getY_price())) {

                            SpannableStringBuilder beanStyle = new SpannableStringBuilder("原价 " + infoBean.getY_price());

                            // Start offset 3 skips the two-character label and its space, so only
                            // the price is struck through; for a price of 99 the text has length 5
                            // and the span covers indices 3 to 5.
                            beanStyle.setSpan(new StrikethroughSpan(), 3, beanStyle.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                            tvYPrice.setText(beanStyle);
                        }


                        tvStock.setVisibility(View.GONE);
                    }
                };

            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_mibi_info;
            }

            @Override
            protected int onSpanSize() {
                return 2;
            }

        };

        lineDel1 = GrayLineDel.crate(2);
        lineDel5 = GrayLineDel.crate(2);
        lineDel6 = GrayLineDel.crate(2);
        // Label row used for the recommendations heading.
        lableDel = LabelDel.crate(2);


        // Recommended item card with span size 1, half of what the full-width rows use.
        recommendedItemDel = new CreateHolderDelegate<MiBMallGoodsDetailsBean.GuessYouLikeBean>() {

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {

                return new BaseViewHolder<MiBMallGoodsDetailsBean.GuessYouLikeBean>(itemView) {
                    @Override
                    protected void bindView(MiBMallGoodsDetailsBean.GuessYouLikeBean recommendedItemBean) {

                        ImageView ivImg = itemView.findViewById(R.id.iv_img);
                        TextView tvTitle = itemView.findViewById(R.id.tv_title);
                        TextView tvLable = itemView.findViewById(R.id.tv_lable);
                        TextView tvLikeCount = itemView.findViewById(R.id.tv_like_count);
                        TextView tvPrice = itemView.findViewById(R.id.tv_price);
                        TextView tvCouponsPrice = itemView.findViewById(R.id.tv_coupons_price);

                        ImageView ivTag = itemView.findViewById(R.id.iv_tag);
                        ImageView ivTag2 = itemView.findViewById(R.id.iv_tag2);

                        // Both sold-out markers follow getSoldOut() == 1; any other value hides
                        // them.
                        ivTag2.setVisibility(recommendedItemBean.getSoldOut() == 1 ? View.VISIBLE : View.GONE);
                        // The marker and the image are each sized with divisor 2 and then made
                        // square.
                        ViewUtil.setNumOfScreenWidth(itemView.getContext(), ivTag2, 2);
                        ViewUtil.setWidthIsHeight(ivTag2);

                        ivTag.setVisibility(recommendedItemBean.getSoldOut() == 1 ? View.VISIBLE : View.GONE);
                        ViewUtil.setNumOfScreenWidth(itemView.getContext(), ivImg, 2);
                        ViewUtil.setWidthIsHeight(ivImg);


                        GlideLoad.GlideLoadImgCenterCrop(recommendedItemBean.getS_img(), ivImg);

                        tvTitle.setText("" + recommendedItemBean.getS_title());
                        tvLikeCount.setText("已兑换" + recommendedItemBean.getConvertibility_num());
                        tvLable.setText("库存" + recommendedItemBean.getS_inventory());

                        // E.g. 500 points with price "9.9" reads 500觅币+9.9元, and a null or empty
                        // price leaves only 500觅币; unlike the header, a price of "0" is still
                        // shown.
                        if (recommendedItemBean.getS_price() != null && !recommendedItemBean.getS_price().equals("")) {
                            tvPrice.setText(recommendedItemBean.getS_required_integral() + "觅币+" + recommendedItemBean.getS_price() + "元");
                        } else {
                            tvPrice.setText(recommendedItemBean.getS_required_integral() + "觅币");
                        }

                        tvCouponsPrice.setVisibility(View.GONE);

                        // Opens another instance of this same screen for the tapped item's id, so
                        // screens stack as the user follows recommendations.
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {

                                Intent intent = new Intent(itemView.getContext(), MiBMallGoodsDetailsActivity.class);
                                intent.putExtra("goods_id", recommendedItemBean.getId());
                                itemView.getContext().startActivity(intent);

                            }
                        });

                    }
                };

            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_goods_item;
            }

            @Override
            protected int onSpanSize() {
                return 1;
            }

        };

    }

    /**
     * Rows appear in injection order: the info header with two lines, then the description, then
     * the recommendation label, cards and a closing line. Each block is skipped when its data is
     * missing or empty, so a bean with no info and no recommendations gives an empty list.
     */
    private BaseAdapter createAdapter(MiBMallGoodsDetailsBean bean) {

        BaseAdapter adapter = BaseAdapter.createBaseAdapter();

        if (bean.getInfo() != null) {
            adapter.injectHolderDelegate(courseInfoDel.cleanAfterAddData(bean.getInfo()));
            adapter.injectHolderDelegate(lineDel1.cleanAfterAddData(""));
            adapter.injectHolderDelegate(lineDel6.cleanAfterAddData(""));
        }

        if (bean.getInfo() != null && bean.getInfo().getS_describe() != null &&
                bean.getInfo().getS_describe().size() > 0) {

            adapter.injectHolderDelegate(textTitleDel.cleanAfterAddData("图文详情"));

            List<MiBMallGoodsDetailsBean.InfoBean.SDescribeBean> s_describe = bean.getInfo().getS_describe();

            // All image values are gathered in a first pass so that every image row receives the
            // complete list along with its own value; a single pass would hand early images only a
            // partial list.
            List<String> imgsList = new ArrayList<>();

            for (int i = 0; i < s_describe.size(); i++) {
                if (s_describe.get(i).getType() != 1) {
                    imgsList.add(s_describe.get(i).getValue());
                }
            }

            for (int i = 0; i < s_describe.size(); i++) {

                // Type 1 is text; every other type is treated as an image.
                if (s_describe.get(i).getType() == 1) {
                    // TextDel and ImgDel are created fresh for each entry, unlike the field
                    // delegates, so each description item becomes its own row.
                    adapter.injectHolderDelegate(TextDel.crate(2).cleanAfterAddData(s_describe.get(i).getValue()));
                } else {
                    adapter.injectHolderDelegate(ImgDel.crate(2, imgsList, s_describe.get(i).getValue()).cleanAfterAddData(s_describe.get(i).getValue()));
                }

            }


        }


        if (bean.getGuess_you_like() != null && bean.getGuess_you_like().size() > 0) {
            adapter.injectHolderDelegate(lableDel.cleanAfterAddData("猜你喜欢"));
            adapter.injectHolderDelegate(recommendedItemDel.cleanAfterAddAllData(bean.getGuess_you_like()));
            adapter.injectHolderDelegate(lineDel5.cleanAfterAddData(""));
        }


        // Here and in getData's fallback branches, the layout manager is set before
        // recycle.setAdapter.
        adapter.setLayoutManager(recycle);

        return adapter;
    }

    private void getData() {

        // Each call rebuilds the whole screen state; retries from the error row send the same id.
        ApiManager.getMiBGoodsDetails(id, new OnRequestSubscribe<BaseBean<MiBMallGoodsDetailsBean>>() {

            @Override
            public void onSuccess(BaseBean<MiBMallGoodsDetailsBean> data) {
                isFristLoad = false;

                // Both placeholder delegates are emptied so that a stale error or empty row does
                // not linger in their data.
                noData2.clearAll();
                noData.clearAll();

                MiBMallGoodsDetailsBean bean = data.getData();

                if (bean != null) {

                    tvBottom.setVisibility(View.VISIBLE);
                    // Stored in the field before the listeners below are set, since the exchange
                    // click reads it later.
                    MiBMallGoodsDetailsActivity.this.bean = bean;

                    if (MiBMallGoodsDetailsActivity.this.bean.getInfo() != null) {
                        tvTitleName2.setText(MiBMallGoodsDetailsActivity.this.bean.getInfo().getS_title());
                    }

                    if (MiBMallGoodsDetailsActivity.this.bean.getInfo() != null) {

                        // With inventory 0 or below, the button gets a no-op listener, which
                        // replaces any exchange listener from an earlier load, plus gray styling.
                        if (MiBMallGoodsDetailsActivity.this.bean.getInfo().getS_inventory() < 1) {
                            tvBottom.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                }
                            });
                            tvBottom.setText("库存不足");
                            tvBottom.setBackground(getResources().getDrawable(R.drawable.bg_gray_radius20));

                        } else {
                            tvBottom.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {

                                    // Orders exactly one unit of this goods id; intentType 3 is
                                    // passed unchanged to SubmitOrderActivity.
                                    Intent intent = new Intent(MiBMallGoodsDetailsActivity.this, SubmitOrderActivity.class);
                                    intent.putExtra("mib_goods_id", Integer.parseInt(MiBMallGoodsDetailsActivity.this.bean.getInfo().getId()));
                                    intent.putExtra("mib_goods_num", 1);
                                    intent.putExtra("intentType", 3);
                                    startActivity(intent);
                                }
                            });
                            tvBottom.setText("马上兑换");
                            tvBottom.setBackground(getResources().getDrawable(R.drawable.bg_green_radius20));
                        }

                    }

                    // The banner shows and the app bar expands only when info has at least one
                    // image; otherwise the banner is hidden and the bar stays collapsed.
                    if (MiBMallGoodsDetailsActivity.this.bean.getInfo() != null &&
                            MiBMallGoodsDetailsActivity.this.bean.getInfo().getS_img() != null && MiBMallGoodsDetailsActivity.this.bean.getInfo().getS_img().size() > 0) {
                        banner.setVisibility(View.VISIBLE);
                        banner.setImages(MiBMallGoodsDetailsActivity.this.bean.getInfo().getS_img())
                                .setImageLoader(new GlideImageLoader())
                                .setBannerStyle(2)
                                .setIndicatorGravity(BannerConfig.CENTER)
                                .isAutoPlay(false)
                                .start();

                        // The preview list is built once per response, index-aligned with the
                        // banner images.
                        List<PhotourlBean> photourlBeans = new ArrayList<>();
                        for (int i = 0; i < MiBMallGoodsDetailsActivity.this.bean.getInfo().getS_img().size(); i++) {
                            photourlBeans.add(new PhotourlBean(MiBMallGoodsDetailsActivity.this.bean.getInfo().getS_img().get(i)));
                        }
                        banner.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {

                                // Before the preview opens, each banner child's on-screen
                                // rectangle is written into the bean at the same index; a null
                                // child leaves an empty Rect.
                                for (int i = 0; i < banner.getChildCount(); i++) {
                                    View imageView = banner.getChildAt(i);
                                    Rect bounds = new Rect();
                                    if (imageView != null) {
                                        RelativeLayout rl = (RelativeLayout) imageView;
                                        rl.getGlobalVisibleRect(bounds);
                                    }
                                    photourlBeans.get(i).setBounds(bounds);
                                    photourlBeans.get(i).setPhotourl(photourlBeans.get(i).getPhotourl());

                                }

                                // Opens the preview at the tapped position, with a number
                                // indicator and MyPhotoViewFragment pages.
                                GPreviewBuilder.from(((Activity) context))
                                        .setData(photourlBeans)
                                        .setCurrentIndex(position)
                                        .setSingleFling(true)
                                        .setUserFragment(MyPhotoViewFragment.class)
                                        .setType(GPreviewBuilder.IndicatorType.Number)
                                        .start();
                            }
                        });


                        appBar.setExpanded(true);
                    } else {
                        banner.setVisibility(View.GONE);
                        appBar.setExpanded(false);
                    }


                    // A new adapter replaces the old one instead of reusing baseAdapter.
                    baseAdapter = createAdapter(MiBMallGoodsDetailsActivity.this.bean);
                    recycle.setAdapter(baseAdapter);

                } else {
                    // With a null bean, the bottom button is hidden and the list holds only the
                    // empty-data row.
                    tvBottom.setVisibility(View.GONE);
                    baseAdapter = BaseAdapter.createBaseAdapter();
                    baseAdapter.injectHolderDelegate(noData2.cleanAfterAddData(""));
                    baseAdapter.setLayoutManager(recycle);
                    recycle.setAdapter(baseAdapter);
                }

            }

            @Override
            public void onError(Exception e) {

                // Only before the first success; later errors leave the loaded content in place.
                if (isFristLoad) {
                    appBar.setExpanded(false);
                    tvBottom.setVisibility(View.GONE);
                    baseAdapter = BaseAdapter.createBaseAdapter();
                    baseAdapter.injectHolderDelegate(noData.cleanAfterAddData(""));
                    baseAdapter.setLayoutManager(recycle);
                    recycle.setAdapter(baseAdapter);
                }
                // Reported on every failure, whether on the first load or not.
                ExceptionUtil.parsingException(e, MiBMallGoodsDetailsActivity.this);

            }

            @Override
            public void onFinished() {
                // Handles the dialog shown in onCreate or by the retry row.
                LoadDialog.checkDialog();
            }
        });


    }

    /**
     * Click targets wired by the generated binder; the first case does nothing, and its icon is
     * hidden in initView.
     */
    @OnClick({R.id.ll_icon_right_sec2, R.id.ll_icon_right2, R.id.ll_left2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_icon_right_sec2:
                break;
            case R.id.ll_icon_right2:
                openSharePop();
                break;
            case R.id.ll_left2:
                onBackPressed();
                break;
        }
    }

    /**
     * Sharing needs a login; without one the user is sent to the login screen and nothing is
     * shared. The call passes the goods id and the fixed value 1190, with null for the rest.
     */
    public void openSharePop() {
        if (LoginUtil.isLogin()) {
            ShareUtils.getShareContent(recycle, this, null,
                    id, 1190,
                    null, null, null, null, null);
        } else {
            IntentManage.startLoginActivity(this);
        }
    }
}
