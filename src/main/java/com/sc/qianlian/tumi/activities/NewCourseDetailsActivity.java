/*
 * Shows one course's detail page. The course id and jid come from the launching Intent, and the
 * delegates are prepared before the details request is sent. The response fills a collapsing
 * banner of video and image fragments, a sectioned RecyclerView and a bottom action bar whose buy
 * button depends on a course status code. The loaded ClassDetailsBean is kept in the bean field,
 * and the shop, chat, buy, follow, collection, blacklist and share handlers all read it, so they
 * depend on a successful load first. Collection and follow changes update that bean and the icons
 * only after the server call succeeds.
 */
package com.sc.qianlian.tumi.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.adapters.PagerAdapter;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.ClassDetailsBean;
import com.sc.qianlian.tumi.beans.CreditMoreBean;
import com.sc.qianlian.tumi.beans.IndexBean;
import com.sc.qianlian.tumi.beans.SharePopListBean;
import com.sc.qianlian.tumi.callback.GetTextViewCallBack;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.CommentsDel;
import com.sc.qianlian.tumi.del.CommentsImgDel;
import com.sc.qianlian.tumi.del.CourseInfoDel;
import com.sc.qianlian.tumi.del.GrayLineDel;
import com.sc.qianlian.tumi.del.ImgDel;
import com.sc.qianlian.tumi.del.LabelDel;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.del.RecommendedItemDel;
import com.sc.qianlian.tumi.del.TextDel;
import com.sc.qianlian.tumi.fragments.ClassBannerImgFragment;
import com.sc.qianlian.tumi.fragments.ClassBannerVideoFragment;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.utils.ShareUtils;
import com.sc.qianlian.tumi.utils.StatusBarUtil;
import com.sc.qianlian.tumi.utils.ViewUtil;
import com.sc.qianlian.tumi.utils.WindowUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.pop.CreditMorePop;

import java.util.ArrayList;
import java.util.List;

public class NewCourseDetailsActivity extends BaseActivity {

    /**
     * Row delegate for the tutor card. It is built in initDel and filled with the tutor info on
     * each load.
     */
    private CreateHolderDelegate<ClassDetailsBean.TutorInfoBean> courseDetailsUserInfoDel;
    /**
     * Sent with class_id to getClassDetails. It stays -1 when the Intent carries no "jid" extra.
     */
    private int jid = -1;
    /**
     * Stays -1 when the Intent has no "class_id" extra. initView then leaves the screen instead of
     * loading.
     */
    private int class_id;
    /**
     * True until the first successful response. onError swaps the list for the retry row only
     * while this is still true, so a later failure keeps the content already shown.
     */
    private boolean isFirstLoad;
    @Bind(R.id.banner)
    ViewPager banner;
    @Bind(R.id.banner_index)
    TextView banner_index;
    @Bind(R.id.tv_title_name2)
    TextView tvTitleName2;
    @Bind(R.id.ll_user_info2)
    LinearLayout llUserInfo2;
    @Bind(R.id.ll_center2)
    RelativeLayout llCenter2;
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
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @Bind(R.id.app_bar)
    AppBarLayout appBar;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.iv_back_top)
    ImageView ivBackTop;
    @Bind(R.id.ll_bottom)
    RelativeLayout llBottom;
    @Bind(R.id.iv_collection)
    TextView ivCollection;
    @Bind(R.id.ll_collection)
    LinearLayout llCollection;
    @Bind(R.id.ll_shop)
    LinearLayout llShop;
    @Bind(R.id.ll_send_msg)
    LinearLayout llSendMsg;
    @Bind(R.id.tv_buy)
    TextView tvBuy;
    @Bind(R.id.parent)
    RelativeLayout parent;
    /**
     * Mirrors is_collection_curriculum == 1. The bottom collection button reads it to decide
     * whether to send 0 (remove) or 1 (add).
     */
    private boolean isCare;
    /**
     * Last successfully loaded details. It is null before the first success, and every click
     * handler that reads it assumes a load has finished.
     */
    private ClassDetailsBean bean;
    /**
     * Replaced with a new adapter on every load. careUser calls notifyDataSetChanged on it so the
     * tutor card rebinds.
     */
    private BaseAdapter baseAdapter;
    /**
     * Retry row shown when the first load fails. Its click shows the dialog again and calls
     * getData.
     */
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<List<String>> commentsImgDel;
    private CreateHolderDelegate<ClassDetailsBean.CurriculumInfoBean> courseInfoDel;
    private CreateHolderDelegate<String> leftTextDel;
    private CreateHolderDelegate<String> lableDel;
    private CreateHolderDelegate<ClassDetailsBean.CurriculumCommentBean> commentsDel;
    /**
     * Placeholder row shown when the server answers with no data object.
     */
    private CreateHolderDelegate<String> noData2;
    private CreateHolderDelegate<String> lineDel5;
    private CreateHolderDelegate<IndexBean.TutorCurriculumBean> recommendedItemDel;
    /**
     * Banner pages in display order. A video fragment, when present, is always at index 0, and
     * onPageSelected relies on that.
     */
    private List<Fragment> mFragmentList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtil.setWindow(this, R.color.trans, R.color.white);
        setContentView(R.layout.activity_new_coursedetails_layout);
        ButterKnife.bind(this);

        // The dialog stays up until LoadDialog.checkDialog runs in the request's onFinished.
        LoadDialog.showDialog(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Shared-element transition names exist only from API 21. The name comes from the
            // caller's "transitionName" extra.
            banner.setTransitionName(getIntent().getStringExtra("transitionName"));
        }
        initView();
    }

    private void initView() {
        isFirstLoad = true;
        ViewUtil.setNumOfScreenWidthNoPadding(this, banner, 1);
        // The app bar stays collapsed until dealBanner finds at least one banner page.
        appBar.setExpanded(false);
        ivBackTop.setVisibility(View.GONE);
        // The bottom action bar stays hidden until the response's status code decides what the buy
        // button shows.
        llBottom.setVisibility(View.GONE);
        class_id = getIntent().getIntExtra("class_id", -1);
        jid = getIntent().getIntExtra("jid", -1);
        isShowBar(false);
        isShowTitleLine(false);

        //状态栏适配
        CollapsingToolbarLayout.LayoutParams toolbar_layout_linearParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
        // The toolbar grows by the status bar height and gets the same top padding, so its icons
        // sit below the status bar instead of under it.
        toolbar_layout_linearParams.height += StatusBarUtil.getStatusBarHeight(this);
        toolbar.setLayoutParams(toolbar_layout_linearParams);
        toolbar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Collapse fraction from 0 to 1. For example, with a total scroll range of 600 and
                // an offset of -450 it is 0.75: the centered title turns 75% opaque and the dark
                // icons are used. The switch to the dark icons needs a value strictly above 0.5.
                float alp = Math.abs(verticalOffset) / ((float) appBarLayout.getTotalScrollRange());
                llCenter2.setAlpha(alp);

                if (alp > 0.5) {
                    ivLeft2.setBackgroundResource(R.mipmap.icon_black_back);
                    ivRight2.setBackgroundResource(R.mipmap.icon_b_share);
                } else {
                    ivLeft2.setBackgroundResource(R.mipmap.icon_bg_back);
                    ivRight2.setBackgroundResource(R.mipmap.icon_bg_share);
                }
            }
        });

        /**
         * 设置最上一层
         */
        recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The back-to-top button shows once the first visible row is past position 0. The
                // cast needs the manager set by BaseAdapter.setLayoutManager to be a
                // LinearLayoutManager or a subclass of it.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() > 0) {
                    ivBackTop.setVisibility(View.VISIBLE);
                } else {
                    ivBackTop.setVisibility(View.GONE);
                }
            }
        });

        ivBackTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps straight to the first row without a smooth scroll.
                recycle.scrollToPosition(0);
            }
        });

        // initDel is the only caller chain that reaches getData, so no request is sent without a
        // course id.
        if (class_id == -1) {
            NToast.show("当前课程参数有误，请重试");
            onBackPressed();
        } else {
            initDel();
        }

        //收藏
        llCollection.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Collecting requires login. Without it the login screen opens and nothing is
                // sent.
                if (!LoginUtil.isLogin()) {
                    IntentManage.startLoginActivity(NewCourseDetailsActivity.this);
                    return;
                }
                if (isCare) {
                    // null means no popup text view needs a label update, only the bottom icon.
                    careClass(0, null);
                } else {
                    careClass(1, null);
                }
            }
        });

        llShop.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Uses the tutor's getId here, while the tutor card opens the same screen with
                // getUserid.
                Intent intent = new Intent(NewCourseDetailsActivity.this, UserHomeActivity.class);
                intent.putExtra("user_id", bean.getTutor_info().getId());
                startActivity(intent);
            }
        });

        //私聊
        llSendMsg.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Reads the tutor's nickname, id, head and IM field from the loaded bean to open
                // the chat screen.
                IntentManage.startChatActivity(context,
                        bean.getTutor_info().getNickname(),
                        bean.getTutor_info().getId(),
                        bean.getTutor_info().getHead(),
                        bean.getTutor_info().getTutor_im());
            }
        });
        // The second right icon stays hidden; its click case in onViewClicked does nothing.
        ivRightSec2.setVisibility(View.GONE);
    }

    private void initDel() {
        // Span size 6 is used for every full-width row here, while recommended items use 3, so two
        // of them share the width of one full row.
        noData = LoadErroDel.crate(6, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(NewCourseDetailsActivity.this);
                getData();
            }
        });
        noData2 = NullDataDel.crate(6);
        courseInfoDel = CourseInfoDel.crate(6);
        lineDel5 = GrayLineDel.crate(6);
        leftTextDel = new CreateHolderDelegate<String>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_left_text;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<String>(view) {
                    @Override
                    protected void bindView(String s) {
                        // Section header for the comments. The title is bold, other_view is hidden
                        // and the tv_all link is shown.
                        TextView name = (TextView) itemView.findViewById(R.id.tv_title);
                        TextView more = (TextView) itemView.findViewById(R.id.tv_all);
                        name.setText(s);
                        name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        itemView.findViewById(R.id.other_view).setVisibility(View.GONE);
                        more.setVisibility(View.VISIBLE);
                        more.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // The comment list opens with the tutor id and course id taken
                                // from the bean field at click time.
                                Intent intent = new Intent(NewCourseDetailsActivity.this, AllCommentsActivity.class);
                                intent.putExtra("user_id", bean.getTutor_info().getId());
                                intent.putExtra("class_id", bean.getCurriculum_info().getId());
                                startActivity(intent);
                            }
                        });
                    }
                };
            }

            @Override
            protected int onSpanSize() {
                return 6;
            }
        };
        lableDel = LabelDel.crate(6);
        commentsDel = CommentsDel.crate(6);
        courseDetailsUserInfoDel = new CreateHolderDelegate<ClassDetailsBean.TutorInfoBean>() {
            @Override
            protected int getLayoutRes() {
                return R.layout.del_new_goodsdetails_userinfo;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<ClassDetailsBean.TutorInfoBean>(view) {
                    @Override
                    protected void bindView(final ClassDetailsBean.TutorInfoBean bean) {
                        ImageView head = (ImageView) itemView.findViewById(R.id.iv_head);
                        TextView name = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tvClass = (TextView) itemView.findViewById(R.id.tv_class);
                        TextView tvActivity = (TextView) itemView.findViewById(R.id.tv_activity);
                        TextView tvGoods = (TextView) itemView.findViewById(R.id.tv_goods);
                        TextView add = (TextView) itemView.findViewById(R.id.tv_add);
                        TextView tvCredit = (TextView) itemView.findViewById(R.id.tv_zz);

                        String userHead = bean.getHead();
                        // The head URL also serves as the image's transition name on API 21 and
                        // above.
                        GlideLoad.GlideLoadCircleHeadWithBorder(userHead, head);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            head.setTransitionName(userHead);
                        }

                        name.setText(bean.getNickname() + "");
                        tvClass.setText("课程  " + bean.getCourse_num());
                        tvActivity.setText("活动  " + bean.getActivity_num());
                        tvGoods.setText("商品  " + bean.getGoods_num());
                        // is_follow == 1 shows the followed label. The follow click below sends
                        // the opposite value, 0 when followed and 1 otherwise.
                        add.setText(bean.getIs_follow() == 1 ? "已关注" : "+ 关注");

                        tvCredit.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // Converts the tutor's icons into a CreditMoreBean and shows the
                                // popup anchored on this row.
                                new CreditMorePop((Activity) itemView.getContext(), NewCourseDetailsActivity.this.getBean(bean)).setShowWithView(itemView);
                            }
                        });

                        //关注
                        add.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                NewCourseDetailsActivity.this.careUser(bean.getIs_follow() == 1 ? 0 : 1);
                            }
                        });

                        head.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // Both the avatar and the whole row open the user home with the
                                // tutor's getUserid.
                                Intent intent = new Intent(NewCourseDetailsActivity.this, UserHomeActivity.class);
                                intent.putExtra("user_id", bean.getUserid());
                                startActivity(intent);
                            }
                        });

                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(NewCourseDetailsActivity.this, UserHomeActivity.class);
                                intent.putExtra("user_id", bean.getUserid());
                                startActivity(intent);
                            }
                        });
                    }
                };
            }

            @Override
            protected int onSpanSize() {
                return 6;
            }
        };
        // Span 3, half the width of the other rows, so recommendations lay out two per row.
        recommendedItemDel = RecommendedItemDel.crate(3);
        commentsImgDel = CommentsImgDel.crate(6);
        // Called last because the request callbacks use noData, noData2 and the other delegates,
        // which must exist first.
        getData();
    }

    /**
     * Builds the rows in a fixed order. First the course info, then the comment header, the first
     * comment and its images, then the tutor card, the detail body, and finally the recommendation
     * label, the recommended items and a gray line. Each section is added only when its data is
     * non-null and non-empty.
     */
    private BaseAdapter createAdapter(ClassDetailsBean bean) {
        BaseAdapter baseAdapter = new BaseAdapter();

        if (bean.getCurriculum_info() != null) {
            baseAdapter.injectHolderDelegate(courseInfoDel.cleanAfterAddData(bean.getCurriculum_info()));
        }

        if (bean.getCurriculum_comment() != null) {
            // The header text includes the comment count taken from the response.
            baseAdapter.injectHolderDelegate(leftTextDel.cleanAfterAddData("课程评价(" + bean.getCurriculum_comment().getCurriculum_comment_num() + ")"));
            baseAdapter.injectHolderDelegate(commentsDel.cleanAfterAddData(bean.getCurriculum_comment()));

            // The image row is added only when the comment has at least one image.
            if (bean.getCurriculum_comment().getImg() != null && bean.getCurriculum_comment().getImg().size() > 0) {
                baseAdapter.injectHolderDelegate(commentsImgDel.cleanAfterAddData(bean.getCurriculum_comment().getImg()));
            }
        }

        if (bean.getTutor_info() != null) {
            baseAdapter.injectHolderDelegate(courseDetailsUserInfoDel.cleanAfterAddData(bean.getTutor_info()));
        }

        if (bean.getCurriculum_info() != null && bean.getCurriculum_info().getDetails() != null
                && bean.getCurriculum_info().getDetails().size() > 0) {
            List<ClassDetailsBean.CurriculumInfoBean.DetailsBean> details = bean.getCurriculum_info().getDetails();
            // imgs holds the values of every non-text detail in their original order, and each
            // image row receives the full list plus its own value. Example: details [text A,
            // image X, image Y] give imgs = [X, Y] and rows TextDel(A), ImgDel(imgs, X),
            // ImgDel(imgs, Y).
            List<String> imgs = new ArrayList<>();
            for (int i = 0; i < details.size(); i++) {
                if (details.get(i).getType() != 1) {
                    imgs.add(details.get(i).getValue());
                }
            }
            for (int j = 0; j < details.size(); j++) {
                if (details.get(j).getType() == 1) {
                    // Type 1 is rendered as text. Each detail item gets a newly created delegate
                    // because each row holds a single value, unlike the shared field delegates.
                    baseAdapter.injectHolderDelegate(TextDel.crate(6).cleanAfterAddData(details.get(j).getValue()));
                } else {
                    baseAdapter.injectHolderDelegate(ImgDel.crate(6, imgs, details.get(j).getValue()).cleanAfterAddData(details.get(j).getValue()));
                }
            }
        }

        if (bean.getYou_like() != null && bean.getYou_like().size() > 0) {
            baseAdapter.injectHolderDelegate(lableDel.cleanAfterAddData("猜你喜欢"));
            List<ClassDetailsBean.YouLikeBean> you_like = bean.getYou_like();
            List<IndexBean.TutorCurriculumBean> curriculumBeans = new ArrayList<>();
            for (int i = 0; i < you_like.size(); i++) {
                // Copies each YouLikeBean into a TutorCurriculumBean because recommendedItemDel is
                // typed on that bean. Only the seven fields set below carry over.
                IndexBean.TutorCurriculumBean curriculumBean = new IndexBean.TutorCurriculumBean();
                curriculumBean.setTitle(you_like.get(i).getTitle());
                curriculumBean.setNickname(you_like.get(i).getNickname());
                curriculumBean.setJid(you_like.get(i).getJid());
                curriculumBean.setImg_one(you_like.get(i).getImg_one());
                curriculumBean.setCourse_price(you_like.get(i).getCourse_price());
                curriculumBean.setId(you_like.get(i).getId());
                curriculumBean.setCollection_num(you_like.get(i).getCollection_num());
                curriculumBeans.add(curriculumBean);
            }
            // All recommendations go into one delegate as a list, unlike the single-value sections
            // above.
            baseAdapter.injectHolderDelegate(recommendedItemDel.cleanAfterAddAllData(curriculumBeans));
            // Closes the recommendation block with a gray divider row.
            baseAdapter.injectHolderDelegate(lineDel5.cleanAfterAddData(""));
        }

        // Hands the RecyclerView to the adapter so it can attach its layout manager before
        // setAdapter is called.
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    @OnClick({R.id.ll_left2, R.id.ll_icon_right_sec2, R.id.ll_icon_right2})
    public void onViewClicked(View view) {
        // Handles back, share and the second right icon; the second icon's case does nothing.
        switch (view.getId()) {
            case R.id.ll_left2:
                onBackPressed();
                break;
            case R.id.ll_icon_right_sec2:
                break;
            case R.id.ll_icon_right2:
                openSharePop();
                break;
        }
    }

    private void getData() {
        ApiManager.getClassDetails(class_id, jid, new OnRequestSubscribe<BaseBean<ClassDetailsBean>>() {

            @Override
            public void onSuccess(BaseBean<ClassDetailsBean> data) {
                // Any success ends the first-load phase, so later failures no longer replace the
                // list.
                isFirstLoad = false;

                // Removes any retry or empty row left from an earlier attempt before the new
                // content is built.
                noData.clearAll();
                noData2.clearAll();
                ClassDetailsBean bean = data.getData();
                if (bean != null) {

                    // Status codes: 1 enables buying, 2 and 3 show the same grayed label, and 4
                    // hides the bottom bar and retitles the screen. Any other value leaves the
                    // bottom bar as it was, which is hidden on the first load.
                    if (bean.getCurriculum_info().getIs_commodity_Invalid() == 1) {
//有效商品
                        tvBuy.setText("立即购买");
                        tvBuy.setBackgroundColor(getResources().getColor(R.color.green));
                        tvBuy.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(NewCourseDetailsActivity.this);
                                    return;
                                }
                                // Compares the stored "userid" preference with the tutor's id, so
                                // users cannot buy their own course.
                                if ((int) SPUtil.get("userid", SPUtil.Type.INT) == NewCourseDetailsActivity.this.bean.getTutor_info().getId()) {
                                    NToast.show("不能购买自己的商品哦~");
                                    return;
                                }

                                // The order screen receives the tutor's title as the shop name and
                                // the course id as "cid".
                                Intent intent = new Intent(NewCourseDetailsActivity.this,SubmitClassOrderActivity.class);
                                intent.putExtra("shop_name",NewCourseDetailsActivity.this.bean.getTutor_info().getTitle());
                                intent.putExtra("cid",NewCourseDetailsActivity.this.bean.getCurriculum_info().getId());
                                startActivity(intent);
                            }
                        });
                        llBottom.setVisibility(View.VISIBLE);

                    } else if (bean.getCurriculum_info().getIs_commodity_Invalid() == 2) {
//下架商品
                        tvBuy.setBackgroundColor(getResources().getColor(R.color.gray_cc));
                        tvBuy.setText("课程已下架");
                        llBottom.setVisibility(View.VISIBLE);
                    } else if (bean.getCurriculum_info().getIs_commodity_Invalid() == 3) {
                        tvBuy.setBackgroundColor(getResources().getColor(R.color.gray_cc));
                        tvBuy.setText("课程已下架");
                        llBottom.setVisibility(View.VISIBLE);
                    } else if (bean.getCurriculum_info().getIs_commodity_Invalid() == 4) {
//商品过期不存在
                        llBottom.setVisibility(View.GONE);
                        setTitle("课程过期不存在");
                        isShowRight(false);
                    }

                    // setCompoundDrawables draws only within the bounds already set, so each icon
                    // gets its intrinsic minimum size first.
                    if (bean.getIs_collection_curriculum() == 1) {
                        isCare = true;
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_new_collectioned);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        ivCollection.setCompoundDrawables(null, drawable, null, null);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_new_collection);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        ivCollection.setCompoundDrawables(null, drawable, null, null);
                        isCare = false;
                    }

                    // The field is assigned before dealBanner, createAdapter and any later click
                    // reads it.
                    NewCourseDetailsActivity.this.bean = bean;
                    tvTitleName2.setText(NewCourseDetailsActivity.this.bean.getCurriculum_info().getTitle());
                    dealBanner(NewCourseDetailsActivity.this.bean);
                    // Each successful load builds a fresh adapter rather than updating the old
                    // one.
                    baseAdapter = createAdapter(NewCourseDetailsActivity.this.bean);
                    recycle.setAdapter(baseAdapter);

                } else {
                    llBottom.setGravity(8);
                    ivBackTop.setVisibility(View.GONE);
//数据为空
                    baseAdapter = BaseAdapter.createBaseAdapter();
                    baseAdapter.injectHolderDelegate(noData2.cleanAfterAddData(""));
                    baseAdapter.setLayoutManager(recycle);
                    recycle.setAdapter(baseAdapter);
                }
            }

            @Override
            public void onError(Exception e) {
                // Only a failure on the first load collapses the app bar, hides the bottom bar and
                // shows the retry row. Every failure is still passed to ExceptionUtil.
                if (isFirstLoad) {
                    appBar.setExpanded(false);
                    llBottom.setVisibility(View.GONE);
                    ivBackTop.setVisibility(View.GONE);
                    baseAdapter = BaseAdapter.createBaseAdapter();
                    baseAdapter.injectHolderDelegate(noData.cleanAfterAddData(""));
                    baseAdapter.setLayoutManager(recycle);
                    recycle.setAdapter(baseAdapter);
                }
                ExceptionUtil.parsingException(e, NewCourseDetailsActivity.this);
            }

            @Override
            public void onFinished() {
                // Runs after both success and error, so the loading dialog is always checked.
                LoadDialog.checkDialog();
            }
        });
    }

    private void dealBanner(ClassDetailsBean bean) {
        // The page list is rebuilt on every call. The video fragment is added before the images so
        // it stays at index 0.
        mFragmentList = new ArrayList<>();
        if (bean.getCurriculum_info().getSmallVideoInfo() != null) {
            mFragmentList.add(ClassBannerVideoFragment.create(bean));
        }
        if (bean.getCurriculum_info() != null && bean.getCurriculum_info().getImg() != null && bean.getCurriculum_info().getImg().size() > 0) {
            for (int i = 0; i < bean.getCurriculum_info().getImg().size(); i++) {
                // One image fragment per image index, which the fragment uses to pick its image
                // from the bean.
                mFragmentList.add(ClassBannerImgFragment.create(bean, i));
            }
        }

        if (mFragmentList != null && mFragmentList.size() > 0) {
            banner_index.setVisibility(View.VISIBLE);
            banner.setVisibility(View.VISIBLE);
            // The app bar expands only when there is at least one page to show.
            appBar.setExpanded(true);
            banner_index.setText("1/" + mFragmentList.size());
            banner.setAdapter(new PagerAdapter(getSupportFragmentManager(), mFragmentList));
            banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The index label is 1-based; for example, selecting position 2 of 3 pages
                    // shows 3/3.
                    banner_index.setText((position + 1) + "/" + mFragmentList.size());
                    // Returning to page 0 plays the video if the first page is the video fragment,
                    // and any other page pauses it.
                    if (position == 0) {
                        if (mFragmentList.get(0) instanceof ClassBannerVideoFragment) {
                            ClassBannerVideoFragment fragment = (ClassBannerVideoFragment) mFragmentList.get(0);
                            fragment.playVideo(true);
                        }

                    } else {
                        if (mFragmentList.get(0) instanceof ClassBannerVideoFragment) {
                            ClassBannerVideoFragment fragment = (ClassBannerVideoFragment) mFragmentList.get(0);
                            fragment.pauseVideo();
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            // With no pages the banner is hidden and the app bar kept collapsed.
            banner.setVisibility(View.GONE);
            appBar.setExpanded(false);
        }
    }

    /**
     * type 1 adds the course to collections and 0 removes it. textView is the popup item to
     * relabel, or null when the call comes from the bottom bar.
     */
    private void careClass(final int type, final TextView textView) {
        LoadDialog.showDialog(this);
        ApiManager.careClass(bean.getCurriculum_info().getId(), type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // The bean, isCare and the bottom icon change only after the server confirms, so
                // they stay in step with the server.
                bean.setIs_collection_curriculum(type);
                if (type == 1) {
                    isCare = true;
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_new_collectioned);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ivCollection.setCompoundDrawables(null, drawable, null, null);
                } else {
                    isCare = false;
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_new_collection);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ivCollection.setCompoundDrawables(null, drawable, null, null);
                }

                if (textView != null) {
                    // The popup item is relabeled from the value just stored in the bean.
                    textView.setText(bean.getIs_collection_curriculum() == 1 ? "取消收藏" : "收藏");
                    Drawable drawable = getResources().getDrawable(bean.getIs_collection_curriculum() == 1 ? R.mipmap.icon_ctr_socanged
                            : R.mipmap.icon_ctr_soucang);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textView.setCompoundDrawables(null, drawable, null, null);
                }
            }

            @Override
            public void onError(Exception e) {

                ExceptionUtil.parsingException(e, NewCourseDetailsActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    private void careUser(final int type) {
        LoadDialog.showDialog(this);
        // Sends the tutor's userid, the constant 1 and the follow type.
        ApiManager.careTutor(bean.getTutor_info().getUserid(), 1, type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // On success the cached follow flag is updated and the adapter notified, so the
                // tutor card rebinds with the new label and the next click sends the reverse.
                bean.getTutor_info().setIs_follow(type);
                baseAdapter.notifyDataSetChanged();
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
     * The request carries no direction, so on success the local flag flips between 1 and 0. bean
     * here is the tutor info and shadows the field.
     */
    private void ctrlBlackList(final ClassDetailsBean.TutorInfoBean bean, final TextView textView) {
        LoadDialog.showDialog(this);
        ApiManager.userBlacklistOperation(bean.getUserid(), new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                bean.setIsMyBlacklist(bean.getIsMyBlacklist() == 1 ? 0 : 1);
                if (textView != null) {
                    textView.setText(bean.getIsMyBlacklist() == 1 ? "取消拉黑" : "拉黑");
                    Drawable drawable = getResources().getDrawable(bean.getIsMyBlacklist() == 1 ? R.mipmap.icon_ctr_laheied
                            : R.mipmap.icon_ctr_lahei);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textView.setCompoundDrawables(null, drawable, null, null);
                }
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
     * Copies the seven icon fields into popup beans. An empty icon list gives a popup bean with an
     * empty list.
     */
    private CreditMoreBean getBean(ClassDetailsBean.TutorInfoBean bean) {
        CreditMoreBean creditMoreBean = new CreditMoreBean();
        List<CreditMoreBean.IconBean> list = new ArrayList<>();
        for (int i = 0; i < bean.getIcon().size(); i++) {
            CreditMoreBean.IconBean iconBean = new CreditMoreBean.IconBean();
            iconBean.setDetails(bean.getIcon().get(i).getDetails());
            iconBean.setLimg2(bean.getIcon().get(i).getLimg2());
            iconBean.setLimg3(bean.getIcon().get(i).getLimg3());
            iconBean.setWimg2(bean.getIcon().get(i).getWimg2());
            iconBean.setWimg3(bean.getIcon().get(i).getWimg3());
            iconBean.setTitle(bean.getIcon().get(i).getTitle());
            iconBean.setType(bean.getIcon().get(i).getType());
            list.add(iconBean);
        }
        creditMoreBean.setIcon(list);
        return creditMoreBean;
    }

    public void openSharePop() {
        if (bean == null) {
            return;
        }
        List<SharePopListBean> list = new ArrayList<>();
        // The first popup entry's icon and label follow the current collection state.
        list.add(new SharePopListBean(bean.getIs_collection_curriculum() == 1 ? R.mipmap.icon_ctr_socanged :
                R.mipmap.icon_ctr_soucang, bean.getIs_collection_curriculum() == 1 ? "取消收藏" : "收藏"));
        list.add(new SharePopListBean(R.mipmap.icon_ctr_jubao, "举报"));
        list.add(new SharePopListBean(bean.getTutor_info().getIsMyBlacklist() == 1 ? R.mipmap.icon_ctr_laheied
                : R.mipmap.icon_ctr_lahei,
                bean.getTutor_info().getIsMyBlacklist() == 1 ? "取消拉黑" : "拉黑"));
        // The share popup needs login; without it the login screen opens and the entries are not
        // used.
        if (!LoginUtil.isLogin()) {
            IntentManage.startLoginActivity(this);
            return;
        }
        // Passes the list, the course id and three callbacks to ShareUtils: collection toggle,
        // report and blacklist toggle.
        ShareUtils.getShareContent(
                recycle, this, null, class_id, 1010, null,
                new GetTextViewCallBack() {
                    @Override
                    public void onResult(TextView textView) {
                        //收藏/取消收藏
                        if (!LoginUtil.isLogin()) {
                            IntentManage.startLoginActivity(NewCourseDetailsActivity.this);
                            return;
                        }
                        // Sends the opposite of the cached collection state and gives careClass
                        // the popup item to relabel.
                        careClass(bean.getIs_collection_curriculum() == 1 ? 0 : 1, textView);
                    }
                },
                new OnMyClickListener() {
                    @Override
                    public void singleClick(View v) {
                        Intent intent = new Intent(NewCourseDetailsActivity.this, DynamicReportActivity.class);
                        // The report screen gets the course id with type 3.
                        intent.putExtra("id", class_id);
                        intent.putExtra("type", 3);
                        startActivity(intent);
                    }
                },
                new GetTextViewCallBack() {
                    @Override
                    public void onResult(TextView textView) {
                        if (!LoginUtil.isLogin()) {
                            IntentManage.startLoginActivity(NewCourseDetailsActivity.this);
                            return;
                        }
                        // Passes the popup item so its label and icon flip together with the
                        // cached blacklist flag.
                        ctrlBlackList(bean.getTutor_info(), textView);
                    }
                },
                list);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound view references after the activity is destroyed.
        ButterKnife.unbind(this);
    }
}
