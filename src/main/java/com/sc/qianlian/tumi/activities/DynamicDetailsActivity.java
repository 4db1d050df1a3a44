/*
 * Shows one feed post with its likes, comments and media in a RecyclerView. From it the user can
 * like, comment, reply, follow the poster, report, copy text and open linked content. initDel
 * builds three row delegates: a retry row for load errors, an empty row and the post row.
 * createAdapter registers them, and getData swaps between them based on the response from
 * ApiManager.getDynamicDetails. The action methods careTutor, zanDynamic and commentDynamic each
 * call their API and then call getData again on success, so rows are always redrawn from server
 * data rather than edited locally. The id and user_id read from the launching Intent feed these
 * requests.
 */
package com.sc.qianlian.tumi.activities;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jzvd.JzvdStd;

import com.daasuu.bl.BubbleLayout;
import com.jaeger.ninegridimageview.GridImageView;
import com.jaeger.ninegridimageview.ItemImageClickListener;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.previewlibrary.GPreviewBuilder;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.DynamicDetailsBean;
import com.sc.qianlian.tumi.beans.PhotourlBean;
import com.sc.qianlian.tumi.callback.OnImgItemClickListener;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.widgets.MyPhotoViewFragment;
import com.sc.qianlian.tumi.widgets.dialog.CommentDialog;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.pop.DynamicBottomToTopPop;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.wx.goodview.GoodView;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class DynamicDetailsActivity extends BaseActivity {

    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.parent)
    View parent;
    /**
     * p and rows are sent as the paging arguments of getDynamicDetails; rows is so large that one
     * request returns every item, which is why load-more is switched off in initView.
     */
    private int p = 1, rows = 999999;
    private BaseAdapter baseAdapter;
    /**
     * noData is the retry row shown after a failed first load; noData2 is the empty row shown when
     * the response carries no data; each holds at most one "" placeholder item.
     */
    private CreateHolderDelegate<String> noData, noData2;
    private CreateHolderDelegate<DynamicDetailsBean.ListBean> itemDel;
    private int id;
    /**
     * Last non-null response from getData; every successful load replaces it.
     */
    private DynamicDetailsBean bean;
    /**
     * Poster id taken from the Intent, -1 when absent; it decides whether the more menu shows and
     * is the user followed or unfollowed by careTutor.
     */
    private int user_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_details);
        // The loading dialog stays up until a request's onFinished calls LoadDialog.checkDialog.
        LoadDialog.showDialog(this);
        // Must run after setContentView so the @Bind fields resolve against the inflated layout
        // before initView uses them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Stays true until a getData call succeeds; while true, a failed request replaces the list
        // with the retry row.
        isFristLoad = true;
        // -1 is the default for a missing extra, so a missing post id closes the screen with a
        // toast before any view setup.
        id = getIntent().getIntExtra("id", -1);
        user_id = getIntent().getIntExtra("user_id", -1);
        if (id == -1) {
            LoadDialog.checkDialog();
            finish();
            NToast.show("参数错误,请重试！");
            return;
        }
        setBack();
        setTitle("动态详情");
        setLlLeft(R.mipmap.icon_black_back, "");
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
        // All rows arrive in one request (see rows), so the footer is configured but never
        // triggered.
        refreshLayout.setEnableLoadMore(false);
        // The refresh listener reloads the post; the load-more listener only ends its animation.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getData();
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore();
            }
        });
        initDel();
        getData();
    }

    private void initDel() {
        // Clicking the retry row shows the loading dialog and calls autoRefresh, which runs the
        // refresh listener set in initView.
        noData = LoadErroDel.crate(2, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(DynamicDetailsActivity.this);
                refreshLayout.autoRefresh();
            }
        });

        noData2 = NullDataDel.crate(2);
        // bindView looks up every child view and sets every listener again on each bind, so a
        // recycled row never keeps the handlers or comment views of the post it showed before.
        itemDel = new CreateHolderDelegate<DynamicDetailsBean.ListBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<DynamicDetailsBean.ListBean>(itemView) {
                    @Override
                    protected void bindView(DynamicDetailsBean.ListBean bean) {
                        ImageView iv_head = itemView.findViewById(R.id.iv_head);
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_content = itemView.findViewById(R.id.tv_content);
                        TextView tv_time = itemView.findViewById(R.id.tv_time);
                        TextView iv_zan = itemView.findViewById(R.id.tv_zan);
                        ImageView iv_comment = itemView.findViewById(R.id.iv_comment);
                        LinearLayout ll_zan = itemView.findViewById(R.id.ll_zan);
                        TextView tv_people = itemView.findViewById(R.id.tv_people);
                        TextView tv_people_num = itemView.findViewById(R.id.tv_people_num);
                        BubbleLayout bubbleLayout = itemView.findViewById(R.id.bubbleLayout);
                        LinearLayout ll_comment = itemView.findViewById(R.id.ll_comment);
                        ImageView iv_more = itemView.findViewById(R.id.iv_more);
                        TextView yv_sec_more = itemView.findViewById(R.id.yv_sec_more);

                        NineGridImageView grid_image = itemView.findViewById(R.id.grid_image);
                        RelativeLayout rl_url = itemView.findViewById(R.id.rl_url);
                        ImageView iv_url_img = itemView.findViewById(R.id.iv_url_img);
                        TextView tv_url_content = itemView.findViewById(R.id.tv_url_content);
                        RelativeLayout rv_video = itemView.findViewById(R.id.rv_video);
                        ImageView video_view = itemView.findViewById(R.id.video_view);

                        // The avatar opens the poster's home page only when the post carries a
                        // nonzero userid; 0 is treated as missing user data.
                        GlideLoad.GlideLoadCircleHeadWithBorder(bean.getHead(), iv_head);
                        iv_head.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                //去个人主页
                                if (bean.getUserid() != 0) {
                                    IntentManage.startNewMineHomePageActivity(DynamicDetailsActivity.this, bean.getUserid(), -1);
                                } else {
                                    NToast.show("获取用户信息失败");
                                }
                            }
                        });
                        tv_name.setText(bean.getNickname() + "");
                        // Null or empty content hides the text view; otherwise a long press copies
                        // the trimmed text to the clipboard.
                        if (bean.getContent() == null || bean.getContent().equals("")) {
                            tv_content.setVisibility(View.GONE);
                        } else {
                            tv_content.setText(bean.getContent() + "");
                            tv_content.setVisibility(View.VISIBLE);
                            tv_content.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    //获取剪贴板管理器：
                                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                    cm.setText(tv_content.getText().toString().trim());
                                    NToast.show("复制成功");
                                    // Returning false leaves the long press unconsumed, so other
                                    // handling of the event can still run.
                                    return false;
                                }
                            });
                        }
                        tv_time.setText(bean.getCreate_ti() + "");
                        // Compares the Intent's user_id with the logged-in userid from SPUtil. The
                        // follow action toggles based on is_follow_tutor: 1 sends careTutor(0),
                        // anything else sends careTutor(1). The second menu action here does
                        // nothing.
                        if (user_id != (Integer) SPUtil.get("userid", SPUtil.Type.INT)) {
                            iv_more.setVisibility(View.VISIBLE);
                            iv_more.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    final DynamicBottomToTopPop pop = new DynamicBottomToTopPop(DynamicDetailsActivity.this, bean.getIs_follow_tutor());
                                    pop.setListenner(new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View view) {
                                            if (!LoginUtil.isLogin()) {
                                                IntentManage.startLoginActivity(DynamicDetailsActivity.this);
                                                return;
                                            }
                                            if (bean.getIs_follow_tutor() == 1) {
                                                careTutor(0, pop);
                                            } else {
                                                careTutor(1, pop);
                                            }
                                        }
                                    }, new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View v) {
                                        }
                                    });
                                    pop.setShowWithView(parent);
                                }
                            });
                        } else {
                            iv_more.setVisibility(View.GONE);
                        }

                        // Captured as final so the like listener uses the liked state from bind
                        // time: 1 makes the click send 0 (unlike), any other value sends 1 (like).
                        final int type = bean.getCurrent_user_fabulous();
                        Drawable drawable;
                        if (type == 1) { //已赞
                            drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zaned);
                            // setCompoundDrawables draws a drawable only within its bounds, so the
                            // bounds are set to its own size first, otherwise the icon would not
                            // appear.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            iv_zan.setCompoundDrawables(drawable, null, null, null);
                        } else {
                            drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zan);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            iv_zan.setCompoundDrawables(drawable, null, null, null);
                        }
                        // A count of zero or less shows no number next to the icon instead of "0".
                        if (bean.getFabulous_num() > 0) {
                            iv_zan.setText(bean.getFabulous_num() + "");
                        } else {
                            iv_zan.setText("");
                        }

                        // This runs after the user_id check above, so its visibility and listener
                        // are what the row ends up with. It compares the post's own userid, and
                        // its second menu action opens DynamicReportActivity with the post id and
                        // type 1, then closes the menu.
                        if (bean.getUserid() != (Integer) SPUtil.get("userid", SPUtil.Type.INT)) {
                            iv_more.setVisibility(View.VISIBLE);
                            iv_more.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    final DynamicBottomToTopPop pop = new DynamicBottomToTopPop(DynamicDetailsActivity.this, bean.getIs_follow_tutor());
                                    pop.setListenner(new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View view) {
                                            if (!LoginUtil.isLogin()) {
                                                IntentManage.startLoginActivity(DynamicDetailsActivity.this);
                                                return;
                                            }
                                            if (bean.getIs_follow_tutor() == 1) {
                                                careTutor(0, pop);
                                            } else {
                                                careTutor(1, pop);
                                            }
                                        }
                                    }, new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View view) {
                                            Intent intent = new Intent(DynamicDetailsActivity.this, DynamicReportActivity.class);
                                            intent.putExtra("id", bean.getId());
                                            intent.putExtra("type", 1);
                                            startActivity(intent);
                                            pop.dismiss();
                                        }
                                    });
                                    pop.setShowWithView(parent);
                                }
                            });
                        } else {
                            iv_more.setVisibility(View.GONE);
                        }

                        // Requires login first; the dialog's submitted text goes to commentDynamic
                        // with pid -1, meaning a comment on the post itself rather than a reply.
                        iv_comment.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(DynamicDetailsActivity.this);
                                    return;
                                }
                                final CommentDialog dialog = new CommentDialog();
                                dialog.setListener(new OnImgItemClickListener() {
                                    @Override
                                    public void onItemClick(String content) {
                                        commentDynamic(-1, bean, content, dialog);
                                    }
                                });
                                dialog.show(getSupportFragmentManager(), "tag");
                            }
                        });
                        // Requires login first, then sends the opposite of the bind-time state;
                        // the icon and count change only when getData reloads after success.
                        iv_zan.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(DynamicDetailsActivity.this);
                                    return;
                                }
                                if (type == 1) {
                                    zanDynamic(iv_zan, 0, bean.getId());
                                } else {
                                    zanDynamic(iv_zan, 1, bean.getId());
                                }
                            }
                        });

                        tv_name.setText(bean.getNickname() + "");
                        tv_content.setText(bean.getContent() + "");
                        tv_time.setText(bean.getCreate_ti() + "");

                        // isShowZan and isShow record whether the likes line or any comment was
                        // shown; the bubble around them is hidden only when both are false.
                        boolean isShowZan = false;
                        if (bean.getDynamic_fabulous_str() == null ||
                                bean.getDynamic_fabulous_str().equals("")) {
                            ll_zan.setVisibility(View.GONE);
                        } else {
                            isShowZan = true;
                            ll_zan.setVisibility(View.VISIBLE);
                            tv_people.setText(bean.getDynamic_fabulous_str() + "等");
                            tv_people_num.setText(bean.getFabulous_num() + "人");
                        }
                        // Comment lines are added as views on every bind, so the old ones must be
                        // removed first or a recycled row would stack comments from earlier posts.
                        ll_comment.removeAllViews();
                        boolean isShow = false;
                        if (bean.getDynamic_evaluate() == null || bean.getDynamic_evaluate().size() <= 0) {
                            ll_comment.setVisibility(View.GONE);
                        } else {
                            isShow = true;
                            final List<DynamicDetailsBean.ListBean.DynamicEvaluateBean> data = bean.getDynamic_evaluate();
                            ll_comment.setVisibility(View.VISIBLE);
                            for (int i = 0; i < data.size(); i++) {
                                // Each comment's id is captured so that tapping this line opens a
                                // reply whose pid is that comment's id.
                                final int cid = data.get(i).getId();
                                TextView textView = new TextView(itemView.getContext());
                                textView.setTextSize(14);
                                textView.setTextColor(Color.parseColor("#535353"));
                                String str;
                                // Type 1 is a reply and reads "nickname回复reply：content"; every
                                // other type reads "nickname：content".
                                if (data.get(i).getType() == 1) {
                                    str = data.get(i).getNickname() + "回复" + data.get(i).getReply() + "：" + data.get(i).getContent();
                                } else {
                                    str = data.get(i).getNickname() + "：" + data.get(i).getContent();
                                }
                                SpannableStringBuilder sp = new SpannableStringBuilder(str);
                                // The nickname is always colored from 0 to its length. For a reply
                                // the target name is colored as well, starting 2 characters after
                                // the nickname to skip "回复". Example: nickname "Ann" and reply
                                // "Bo" give spans 0–3 and 5–7 in "Ann回复Bo：…".
                                if (data.get(i).getType() != 1 || data.get(i).getReply() == null || data.get(i).getReply().equals("")) {
                                    sp.setSpan(new ForegroundColorSpan(Color.parseColor("#5b6a92")), 0, data.get(i).getNickname().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } else {
                                    sp.setSpan(new ForegroundColorSpan(Color.parseColor("#5b6a92")), 0, data.get(i).getNickname().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    sp.setSpan(new ForegroundColorSpan(Color.parseColor("#5b6a92")), data.get(i).getNickname().length() + 2, data.get(i).getNickname().length() + 2 + data.get(i).getReply().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                textView.setText(sp);
                                textView.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View v) {
                                        if (!LoginUtil.isLogin()) {
                                            IntentManage.startLoginActivity(DynamicDetailsActivity.this);
                                            return;
                                        }
                                        final CommentDialog dialog = new CommentDialog();
                                        dialog.setListener(new OnImgItemClickListener() {
                                            @Override
                                            public void onItemClick(String content) {
                                                commentDynamic(cid, bean, content, dialog);
                                            }
                                        });
                                        dialog.show(getSupportFragmentManager(), "tag");
                                    }
                                });
                                ll_comment.addView(textView);
                            }
                        }
                        if (isShow == false && isShowZan == false) {
                            bubbleLayout.setVisibility(View.GONE);
                        } else {
                            bubbleLayout.setVisibility(View.VISIBLE);
                        }
                        // is_type picks the media block: 1 is an image grid, 2 a video cover, 3 a
                        // link card. Any other value leaves these three views as the previous
                        // binding left them.
                        int is_type = bean.getIs_type();
                        if (is_type == 1) {
                            rl_url.setVisibility(View.GONE);
                            rv_video.setVisibility(View.GONE);
                            if (bean.getPicture() != null && bean.getPicture().size() > 0) {
                                grid_image.setVisibility(View.VISIBLE);
                                // Each picture URL is wrapped in a PhotourlBean so the preview
                                // library can carry a screen rectangle with each image.
                                final List<PhotourlBean> photourlBeans = new ArrayList<>();
                                for (int j = 0; j < bean.getPicture().size(); j++) {
                                    photourlBeans.add(new PhotourlBean(bean.getPicture().get(j)));
                                }
                                if (photourlBeans.size() > 0) {
                                    grid_image.setAdapter(mAdapterDetail);
                                    grid_image.setItemImageClickListener(new ItemImageClickListener<String>() {
                                        @Override
                                        public void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                                            //除去音视频外的动态跳转至图片详情界面
                                            computeBoundsBackward(grid_image, photourlBeans);
                                            GPreviewBuilder.from((Activity) context)
                                                    .setData(photourlBeans)
                                                    .setCurrentIndex(index)
                                                    .setSingleFling(true)
                                                    .setUserFragment(MyPhotoViewFragment.class)
                                                    .setType(GPreviewBuilder.IndicatorType.Number)
                                                    .start();
                                        }
                                    });
                                    grid_image.setImagesData(photourlBeans);
                                }
                            } else {
                                grid_image.setVisibility(View.GONE);
                            }
                        } else if (is_type == 2) {
                            rl_url.setVisibility(View.GONE);
                            rv_video.setVisibility(View.VISIBLE);
                            grid_image.setVisibility(View.GONE);
                            if (bean.getPicture_info() != null && bean.getPicture_info().size() > 0) {
                                // The first picture_info entry is the cover; the view is sized at
                                // a third of its width and height, taken as dp, so a 900×600 entry
                                // gives 300dp×200dp.
                                GlideLoad.GlideLoadImgRadius(bean.getPicture_info().get(0).getUrl(), video_view);
                                video_view.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtil.dp2px(DynamicDetailsActivity.this, bean.getPicture_info().get(0).getWidth() / 3), ScreenUtil.dp2px(DynamicDetailsActivity.this, bean.getPicture_info().get(0).getHeight() / 3)));
                            }
                            rv_video.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {

                                    // Opens the player in fullscreen with video_url as the source
                                    // and type_title as its title.
                                    JzvdStd.startFullscreen(DynamicDetailsActivity.this, JzvdStd.class, bean.getVideo_url(), bean.getType_title());
                                }
                            });
                        } else if (is_type == 3) {
                            rl_url.setVisibility(View.VISIBLE);
                            rv_video.setVisibility(View.GONE);
                            grid_image.setVisibility(View.GONE);
                            tv_url_content.setText(bean.getType_title());
                            if (bean.getPicture() != null && bean.getPicture().size() > 0) {
                                GlideLoad.GlideLoadImgCenterCrop(bean.getPicture().get(0), iv_url_img);
                            }
                            rl_url.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // type picks the screen for the linked item: 1 video, 2
                                    // course, 4 goods, 5 seckill goods. Each passes typeid under
                                    // the key shown, and any other value does nothing.
                                    switch (bean.getType()) {
                                        case 1:
                                            Intent intent = new Intent(DynamicDetailsActivity.this, NewClassVideoDetailsActivity.class);
                                            intent.putExtra("video_id", bean.getTypeid());
                                            startActivity(intent);
                                            break;
                                        case 2:
                                            Intent intent1 = new Intent(DynamicDetailsActivity.this, NewCourseDetailsActivity.class);
                                            intent1.putExtra("class_id", bean.getTypeid());
                                            startActivity(intent1);
                                            break;
                                        case 4:
                                            Intent intent4 = new Intent(DynamicDetailsActivity.this, GoodsDetailsActivity.class);
                                            intent4.putExtra("class_id", bean.getTypeid());
                                            startActivity(intent4);
                                            break;
                                        case 5:
                                            Intent intent5 = new Intent(DynamicDetailsActivity.this, ToDaySeckillGoodsDetailsActivity.class);
                                            intent5.putExtra("goods_id", bean.getTypeid());
                                            startActivity(intent5);
                                            break;
                                    }
                                }
                            });
                        }
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                // Layout inflated for each post row; every id looked up in bindView must exist in
                // it.
                return R.layout.del_new_dunamic_item;
            }

            @Override
            protected int onSpanSize() {
                // The post row reports a span size of 2 to the adapter's layout manager.
                return 2;
            }
        };
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    /**
     * One adapter instance is shared by every post row's grid; it only loads each bean's url with
     * rounded corners.
     */
    private NineGridImageViewAdapter<PhotourlBean> mAdapterDetail = new NineGridImageViewAdapter<PhotourlBean>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, PhotourlBean o) {
            GlideLoad.GlideLoadImgRadius(o.getUrl(), imageView);
        }

        @Override
        protected ImageView generateImageView(Context context) {
            GridImageView item = new GridImageView(context);
            RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each thumbnail is a square one ninth of the screen width, so a 1080px-wide screen
            // gives 120px cells, cropped to fill.
            layoutparams.width = ScreenUtil.getScreenWidth(context) / 9;
            layoutparams.height = ScreenUtil.getScreenWidth(context) / 9;
            item.setScaleType(ImageView.ScaleType.CENTER_CROP);
            item.setLayoutParams(layoutparams);
            return item;
        }

        // Left empty because image taps are handled by the listener set on the grid in bindView.
        @Override
        protected void onItemImageClick(Context context, ImageView imageView, int index, List<PhotourlBean> list) {

        }
    };


    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        // noData is injected already holding one placeholder, so the retry row shows until a
        // successful getData clears it.
        baseAdapter.injectHolderDelegate(noData.cleanAfterAddData(""));
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.injectHolderDelegate(itemDel);
        // Lets BaseAdapter put its layout manager on recycle; this must happen before the adapter
        // is set on the RecyclerView in initDel.
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * 计算前一个页面的图片位置，为前一个页面的图片位置+图片的高宽
     */
    private void computeBoundsBackward(NineGridImageView grid_image, List<PhotourlBean> photourlBeans) {

        // Child i of the grid is paired with bean i. A null child leaves an empty Rect, and
        // getGlobalVisibleRect fills in the thumbnail's visible area in screen coordinates.
        for (int i = 0; i < grid_image.getChildCount(); i++) {
            View itemView = grid_image.getChildAt(i);
            Rect bounds = new Rect();
            if (itemView != null) {
                ImageView thumbView = (ImageView) itemView;
                thumbView.getGlobalVisibleRect(bounds);
            }
            photourlBeans.get(i).setBounds(bounds);
            photourlBeans.get(i).setPhotourl(photourlBeans.get(i).getPhotourl());
        }
    }

    /**
     * Cleared on the first successful load and never set back, so only errors before that point
     * show the retry row.
     */
    private boolean isFristLoad;

    /**
     * On a non-null result both placeholder rows are cleared and the post list replaces the item
     * rows. A null result clears the posts and shows the empty row. notifyDataSetChanged then
     * redraws everything at once.
     */
    private void getData() {
        ApiManager.getDynamicDetails(id, p, rows, new OnRequestSubscribe<BaseBean<DynamicDetailsBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicDetailsBean> bean) {
                isFristLoad = false;
                DynamicDetailsBean data = bean.getData();
                if (data != null) {
                    noData.clearAll();
                    noData2.clearAll();
                    DynamicDetailsActivity.this.bean = data;
                    itemDel.cleanAfterAddData(DynamicDetailsActivity.this.bean.getList());
                } else {
                    itemDel.clearAll();
                    noData2.cleanAfterAddData("");
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception ex) {
                // After any success, a failed reload keeps the current list and only reports the
                // error.
                if (isFristLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                ExceptionUtil.parsingException(ex, DynamicDetailsActivity.this);
            }

            @Override
            public void onFinished() {
                // Runs after both success and error, so the loading dialog shown before the
                // request is always closed.
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * type 1 follows user_id and 0 unfollows. On success the menu is dismissed, the post reloads
     * so is_follow_tutor shows the new state, and the server message is toasted; pop may be null.
     */
    private void careTutor(final int type, DynamicBottomToTopPop pop) {
        ApiManager.careFans(user_id, 1, type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                if (pop != null) {
                    pop.dismiss();
                }
                getData();
                NToast.show(bean.getMessage());
            }

            @Override
            public void onError(Exception ex) {
                ExceptionUtil.parsingException(ex, DynamicDetailsActivity.this);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * type 1 likes post id and 0 unlikes it. On success a floating +1 (green) or -1 (gray) shows
     * over the like text view, then getData refreshes the count and icon. Failures only toast the
     * exception message.
     */
    private void zanDynamic(final TextView imageView, final int type, int id) {
        ApiManager.zanDynamic(type, id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                if (type == 1) {
                    GoodView goodView = new GoodView(DynamicDetailsActivity.this);
                    goodView.setTextInfo("+1", getResources().getColor(R.color.green), 20);
                    goodView.show(imageView);
                } else {
                    GoodView goodView = new GoodView(DynamicDetailsActivity.this);
                    goodView.setTextInfo("-1", getResources().getColor(R.color.gray_text), 20);
                    goodView.show(imageView);
                }
                getData();
            }

            @Override
            public void onError(Exception ex) {
                NToast.show(ex.getMessage());
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * pid is -1 for a comment on the post or a comment id for a reply. The dialog closes only on
     * success, so the typed text stays in it if the request fails.
     */
    private void commentDynamic(int pid, DynamicDetailsBean.ListBean info, String content, CommentDialog addReplayPop) {
        LoadDialog.showDialog(DynamicDetailsActivity.this);
        ApiManager.commentDynamic(pid, content, info.getId(), new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                getData();
                addReplayPop.dismiss();
            }

            @Override
            public void onError(Exception e) {
                NToast.show(e.getMessage());
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }
}
