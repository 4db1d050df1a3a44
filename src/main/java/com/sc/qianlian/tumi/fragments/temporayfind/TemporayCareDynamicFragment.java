/*
 * Shows a refreshable list of posts, each with author, text, a picture grid, a like count, a
 * follow pop-up, one inline comment and a link to the full thread. onCreateView inflates and binds
 * the views, then initView wires the refresh layout, and initDel builds the row delegates and the
 * adapter. Row click handlers send a logged-out user to login; otherwise they call careTutor,
 * zanDynamic or commentDynamic. On success each of these resets the paging state through getData
 * and posts an event. getData only changes the shared p and rows fields, and refresh goes through
 * it as well.
 */
package com.sc.qianlian.tumi.fragments.temporayfind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daasuu.bl.BubbleLayout;
import com.jaeger.ninegridimageview.GridImageView;
import com.jaeger.ninegridimageview.ItemImageClickListener;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.previewlibrary.GPreviewBuilder;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.DynamicDetailsActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.DynamicListBean;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.PhotourlBean;
import com.sc.qianlian.tumi.callback.OnImgItemClickListener;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.widgets.MyPhotoViewFragment;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.pop.AddReplayPop;
import com.sc.qianlian.tumi.widgets.pop.DynamicBottomToTopPop;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.wx.goodview.GoodView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the paging state, the row delegates and one shared reply pop-up; the generated binder sets
 * the three bound views, and they are null once onDestroyView has run.
 */
@Deprecated
public class TemporayCareDynamicFragment extends BaseFragment {
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Current page number, starting at 1. Every refresh path sets it back to 1, and only the
     * load-more path with num -1 raises it by one.
     */
    private int p = 1;
    /**
     * Page size. getData multiplies it by num whenever num is not -1, so rows 20 with num 3
     * becomes 60.
     */
    private int rows = 20;
    private DynamicListBean bean;
    private boolean isFristLoad;
    private BaseAdapter baseAdapter;
    private CreateHolderDelegate<DynamicListBean.ListBean> itemDel;
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<String> noData2;
    /**
     * Every row's comment icon uses this one pop-up, which is created on first use. Each tap
     * replaces its listener, so the typed text goes to the post that was tapped last.
     */
    private AddReplayPop addReplayPop;
    /**
     * Every row shares this one grid adapter. It loads each picture with rounded corners and sizes
     * each cell square at one ninth of the screen width, so a 1080 px wide screen gives 120 by 120
     * px, center-cropped.
     */
    private NineGridImageViewAdapter<PhotourlBean> mAdapterDetail = new NineGridImageViewAdapter<PhotourlBean>() {

        @Override
        protected void onDisplayImage(Context context, ImageView imageView, PhotourlBean s) {
            GlideLoad.GlideLoadImgRadius(s.getUrl(), imageView);

        }

        @Override
        protected ImageView generateImageView(Context context) {
            GridImageView imageView = new GridImageView(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.width = ScreenUtil.getScreenWidth(context) / 9;
            params.height = ScreenUtil.getScreenWidth(context) / 9;
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(params);
            return imageView;
        }

        @Override
        protected void onItemImageClick(Context context, ImageView imageView, int index, List<PhotourlBean> list) {

        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's own layout params are not applied.
        // Binding must come before initView, because initView uses refreshLayout and recycle.
        View view = inflater.inflate(R.layout.activity_general, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        isFristLoad = true;
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // The helper sets up the header and footer, and load-more is then switched off, so the
        // load-more listener below runs only if it is turned on again.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Only the paging state is reset here. The refresh indicator is finished at once
                // instead of after a response, and checkDialog pairs with the showDialog call in
                // the error row's retry click.
                getData(true, -1);
                refreshlayout.finishRefresh();
                LoadDialog.checkDialog();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getData(false, -1);
                refreshlayout.finishLoadMore();
            }
        });
        initDel();
        // On creation, paging is reset only when a user is logged in.
        if (LoginUtil.isLogin()) {
            getData(true, -1);
        }
    }

    private void initDel() {
        // The error row's retry shows the loading dialog and calls autoRefresh, which leads into
        // the onRefresh listener above.
        noData = LoadErroDel.crate(2, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });
        noData2 = NullDataDel.crate((2));
        itemDel = new CreateHolderDelegate<DynamicListBean.ListBean>() {
            @Override
            protected int onSpanSize() {
                return 2;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_dynamic_item;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<DynamicListBean.ListBean>(itemView) {
                    @Override
                    protected void bindView(DynamicListBean.ListBean bean) {
                        ImageView headImage = (ImageView) itemView.findViewById(R.id.iv_head);
                        TextView nameText = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView contentText = (TextView) itemView.findViewById(R.id.tv_content);
                        NineGridImageView gridImage = (NineGridImageView) itemView.findViewById(R.id.grid_image);
                        TextView timeText = (TextView) itemView.findViewById(R.id.tv_time);
                        TextView zanText = (TextView) itemView.findViewById(R.id.tv_zan);
                        ImageView commentIcon = (ImageView) itemView.findViewById(R.id.iv_comment);
                        LinearLayout layout = (LinearLayout) itemView.findViewById(R.id.ll_zan);
                        TextView peopleText = (TextView) itemView.findViewById(R.id.tv_people);
                        TextView peopleNumText = (TextView) itemView.findViewById(R.id.tv_people_num);
                        BubbleLayout bubbleLayout = (BubbleLayout) itemView.findViewById(R.id.bubbleLayout);
                        LinearLayout commentLayout = (LinearLayout) itemView.findViewById(R.id.ll_comment);
                        ImageView moreImage = (ImageView) itemView.findViewById(R.id.iv_more);
                        TextView secMoreText = (TextView) itemView.findViewById(R.id.yv_sec_more);
                        moreImage.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // The pop-up receives the follow flag as it stood at bind time.
                                // Its first listener toggles following and its second does
                                // nothing.
                                DynamicBottomToTopPop pop = new DynamicBottomToTopPop(getActivity(), bean.getIs_follow_tutor());
                                pop.setListenner(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View v) {
                                        if (!LoginUtil.isLogin()) {
                                            IntentManage.startLoginActivity(TemporayCareDynamicFragment.this.getActivity());
                                            return;
                                        }
                                        // Sends the opposite of the current flag: 1 means
                                        // followed, so 0 is sent to unfollow, and any other value
                                        // sends 1 to follow.
                                        if (bean.getIs_follow_tutor() == 1) {
                                            careTutor(bean.getUserid(), bean.getS_type(), 0, pop);
                                        } else {
                                            careTutor(bean.getUserid(), bean.getS_type(), 1, pop);

                                        }
                                    }
                                }, new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View view) {
                                    }
                                });
                                pop.setShowWithView(showView);
                            }
                        });

                        // Captured once at bind time; the details intent uses this value, the like
                        // click starts from it and flips it on each tap.
                        final int type = bean.getCurrent_user_fabulous();
                        // A one-element array gives the click listener a value it can change,
                        // since captured locals must be effectively final.
                        final int[] zanState = {type};
                        // The value 1 shows the liked icon and any other value shows the plain
                        // one. setBounds with the drawable's minimum size is needed because
                        // setCompoundDrawables does not size the drawable itself.
                        if (type == 1) {
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zaned);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            zanText.setCompoundDrawables(drawable, null, null, null);
                        } else {
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zan);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            zanText.setCompoundDrawables(drawable, null, null, null);
                        }
                        // A count of zero or less shows empty text instead of a number.
                        if (bean.getFabulous_num() > 0) {
                            zanText.setText(bean.getFabulous_num() + "");
                        } else {
                            zanText.setText("");
                        }
                        commentIcon.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(TemporayCareDynamicFragment.this.getActivity());
                                    return;
                                }
                                if (null == addReplayPop) {
                                    addReplayPop = new AddReplayPop(TemporayCareDynamicFragment.this.getActivity());
                                }
                                addReplayPop.setListener(new OnImgItemClickListener() {
                                    @Override
                                    public void onItemClick(String result) {
                                        // A parent id of -1 comments on the post itself, whereas
                                        // the inline comment's reply passes that comment's id.
                                        commentDynamic(-1, bean.getId(), result, addReplayPop);
                                    }
                                });
                                addReplayPop.setShowWithView(showView);
                            }
                        });
                        zanText.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                if (!LoginUtil.isLogin()) {

                                    IntentManage.startLoginActivity(TemporayCareDynamicFragment.this.getActivity());
                                    return;
                                }
                                // Sends 0 to remove the like when the state is 1 and 1 otherwise,
                                // and flips the local state as soon as the request is issued,
                                // without waiting for the response. The count text is not changed
                                // here; on success only the +1 or -1 animation appears.
                                if (zanState[0] == 1) {
                                    zanDynamic(zanText, 0, bean.getId());
                                    zanState[0] = 0;
                                } else {
                                    zanDynamic(zanText, 1, bean.getId());
                                    zanState[0] = 1;
                                }
                            }
                        });

                        // Wraps each picture URL string in a PhotourlBean, so getPicture must not
                        // return null. With no pictures the grid is hidden.
                        List<PhotourlBean> photourlBeanList = new ArrayList<>();
                        for (int i = 0; i < bean.getPicture().size(); i++) {
                            photourlBeanList.add(
                                    new PhotourlBean(bean.getPicture().get(i)));
                        }
                        if (photourlBeanList.size() > 0) {
                            gridImage.setVisibility(View.VISIBLE);
                            gridImage.setAdapter(mAdapterDetail);
                            // A tap first records every thumbnail's screen bounds, then opens the
                            // preview at the tapped index with a numeric indicator and the app's
                            // own photo fragment.
                            gridImage.setItemImageClickListener(new ItemImageClickListener<String>() {
                                @Override
                                public void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                                    computeBoundsBackward(gridImage, photourlBeanList);
                                    GPreviewBuilder.from((Activity) context)
                                            .setData(photourlBeanList)
                                            .setCurrentIndex(index)
                                            .setSingleFling(true)
                                            .setUserFragment(MyPhotoViewFragment.class)
                                            .setType(GPreviewBuilder.IndicatorType.Number)
                                            .start();
                                }
                            });
                            gridImage.setImagesData(photourlBeanList);
                        } else {
                            gridImage.setVisibility(View.GONE);
                        }
                        // Nickname, content and time are joined with an empty string, so a null
                        // value is shown as the text null.
                        GlideLoad.GlideLoadCircleHead(bean.getHead(), headImage);
                        nameText.setText(bean.getNickname() + "");
                        contentText.setText(bean.getContent() + "");


                        timeText.setText(bean.getCreate_ti() + "");
                        int fbNum = 0;
                        int evNum = 0;
                        // A null or empty likers string hides the liker row. Otherwise the row
                        // shows the names followed by 等 and the total like count followed by 人,
                        // and fbNum records that this part is visible for the bubble check below.
                        if (bean.getDynamic_fabulous_str() == null || bean.getDynamic_fabulous_str().equals("")) {
                            layout.setVisibility(View.GONE);

                        } else {
                            fbNum = 1;
                            layout.setVisibility(View.VISIBLE);
                            peopleText.setText(bean.getDynamic_fabulous_str() + "等");
                            peopleNumText.setText(bean.getFabulous_num() + "人");
                        }
                        // One comment is already shown inline, so the link appears only when there
                        // is more than one: evaluate_num 5 shows it and 1 hides it.
                        if (bean.getEvaluate_num() > 1) {
                            secMoreText.setVisibility(View.VISIBLE);
                            secMoreText.setText("查看共" + bean.getEvaluate_num() + "条评论 >");
                            secMoreText.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    Intent intent = new Intent(getContext(), DynamicDetailsActivity.class);
                                    intent.putExtra("id", bean.getId());
                                    intent.putExtra("user_id", bean.getUserid());
                                    intent.putExtra("isCare", type);

                                    startActivity(intent);
                                }
                            });
                        } else {
                            secMoreText.setVisibility(View.GONE);
                        }

                        // Rows are recycled, so the previous item's comment view is removed before
                        // at most one new one is added.
                        commentLayout.removeAllViews();
                        if (bean.getDynamic_evaluate() != null) {
                            final DynamicListBean.ListBean.DynamicEvaluateBean ev = bean.getDynamic_evaluate();
                            commentLayout.setVisibility(View.VISIBLE);
                            // The comment id is copied into a final local so the reply listener
                            // below can capture it.
                            final int cid = ev.getId();
                            evNum = 1;
                            TextView textView = new TextView(itemView.getContext());
                            textView.setTextSize(14);
                            textView.setTextColor(Color.parseColor("#535353"));
                            String content = null;
                            // Type 1 builds nickname, 回复, reply name, a full-width colon and
                            // content; any other type builds nickname, colon and content.
                            if (ev.getType() == 1) {
                                content = ev.getNickname() + "回复" + ev.getReply() + "：" + ev.getContent();
                            } else {
                                content = ev.getNickname() + "：" + ev.getContent();
                            }
                            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(content);
                            // The nickname is always colored, and the reply name is colored too
                            // only for type 1 with a non-empty reply. Its span starts two
                            // characters after the nickname to skip 回复, so nickname Ann with reply
                            // Bob colors 0 to 3 and then 5 to 8.
                            if (ev.getType() != 1 || ev.getReply() == null || ev.getReply().equals("")) {
                                stringBuilder.setSpan(
                                        new ForegroundColorSpan(Color.parseColor("#5b6a92")), 0,
                                        ev.getNickname().length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                stringBuilder.setSpan(
                                        new ForegroundColorSpan(Color.parseColor("#5b6a92")), 0,
                                        ev.getNickname().length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                stringBuilder.setSpan(
                                        new ForegroundColorSpan(Color.parseColor("#5b6a92")),
                                        ev.getNickname().length() + 2,
                                        ev.getNickname().length() + 2 +
                                                ev.getReply().length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            textView.setText(stringBuilder);
                            textView.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    if (!LoginUtil.isLogin()) {
                                        IntentManage.startLoginActivity(TemporayCareDynamicFragment.this.getActivity());
                                        return;
                                    }
                                    // Creates a new pop-up on every tap instead of using the
                                    // shared field, and passes the comment's id as the parent so
                                    // the text is posted as a reply to that comment.
                                    final AddReplayPop addReplayPop = new AddReplayPop(TemporayCareDynamicFragment.this.getActivity());
                                    addReplayPop.setListener(new OnImgItemClickListener() {
                                        @Override
                                        public void onItemClick(String result) {
                                            commentDynamic(cid, bean.getId(), result, addReplayPop);
                                        }
                                    });
                                    addReplayPop.setShowWithView(showView);
                                }
                            });
                            commentLayout.addView(textView);
                        } else {
                            commentLayout.setVisibility(View.GONE);
                        }
                        // The bubble holding likes and the comment is hidden only when neither
                        // part is shown.
                        if (evNum == 0 && fbNum == 0) {
                            bubbleLayout.setVisibility(View.GONE);
                        } else {
                            bubbleLayout.setVisibility(View.VISIBLE);
                        }
                    }
                };
            }
        };
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }


    /**
     * Registers the error, empty and post delegates on a new adapter in that order, then hands the
     * RecyclerView to setLayoutManager.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter adapter = BaseAdapter.createBaseAdapter();
        adapter.injectHolderDelegate(noData);
        adapter.injectHolderDelegate(noData2);
        adapter.injectHolderDelegate(itemDel);
        adapter.setLayoutManager(recycle);
        return adapter;
    }

    // Records each thumbnail's on-screen bounds for the preview transition.
    private void computeBoundsBackward(NineGridImageView nineGridImageView, List<PhotourlBean> photourlBeanList) {
        // The grid's child at index i is paired with list entry i, so the list needs at least as
        // many entries as the grid has children. A null child leaves its bounds as an empty Rect.
        for (int i = 0; i < nineGridImageView.getChildCount(); i++) {
            View itemView = nineGridImageView.getChildAt(i);
            Rect bounds = new Rect();
            if (itemView != null) {
                ImageView thumbView = (ImageView) itemView;
                thumbView.getGlobalVisibleRect(bounds);
            }
            photourlBeanList.get(i).setBounds(bounds);
            photourlBeanList.get(i).setPhotourl(photourlBeanList.get(i).getPhotourl());
        }
    }

    // Only updates the paging state; no request is made here.
    private void getData(boolean isRefresh, int num) {
        // With num -1, a refresh sets p to 1 and a load-more raises p, for example from 3 to 4.
        // Any other num, such as the current p passed by refresh and the request callbacks, resets
        // p to 1 and multiplies rows, so p 3 with rows 20 gives p 1 and rows 60.
        int p = this.p;
        if (num == -1) {
            if (isRefresh) {
                this.p = 1;
            } else {
                this.p = p + 1;
            }
        } else {
            this.p = 1;
            rows = num * rows;
        }

    }

    /**
     * On success this closes the follow pop-up when one is given, resets paging with the current
     * page and posts an event with a fixed code and data 0. Errors go to ExceptionUtil with the
     * activity.
     */
    private void careTutor(int user_id, int s_type, int isFollow, final DynamicBottomToTopPop pop) {


        ApiManager.careTutor(user_id, s_type, isFollow, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (null != pop) {
                    pop.dismiss();
                }
                getData(true, p);
                Event<Integer> event = new Event<Integer>(17895705);
                event.setData(0);
                EventBusUtil.sendEvent(event);
            }

            @Override
            public void onError(Exception ex) {

                ExceptionUtil.parsingException(ex, getActivity());
            }

            @Override
            public void onFinished() {


            }
        });


    }

    /**
     * Type 1 adds a like and 0 removes it. On success a green +1 or grey -1 GoodView floats over
     * the count view, then paging is reset and the same event is posted; errors only show a toast
     * with the message.
     */
    private void zanDynamic(final TextView zanView, final int type, int id) {

        ApiManager.zanDynamic(type, id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (type == 1) {
                    GoodView goodView = new GoodView(getContext());
                    goodView.setTextInfo("+1", getResources().getColor(R.color.green), 20);
                    goodView.show(zanView);
                } else {
                    GoodView goodView = new GoodView(getContext());
                    goodView.setTextInfo("-1", getResources().getColor(R.color.gray_text), 20);
                    goodView.show(zanView);
                }
                getData(true, p);
                Event<Integer> event = new Event<Integer>(17895705);
                event.setData(0);
                EventBusUtil.sendEvent(event);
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
     * A pid of -1 targets the post, and any other value targets the comment with that id. The
     * loading dialog opens before the request and is checked in onFinished. On success the
     * pop-up's text is cleared and it is dismissed, while on error it stays open with its text.
     */
    private void commentDynamic(int pid, int id, String content, final AddReplayPop addReplayPop) {
        LoadDialog.showDialog(getContext());
        ApiManager.commentDynamic(pid, content, id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                getData(true, p);
                Event<Integer> event = new Event<Integer>(17895705);
                event.setData(0);
                EventBusUtil.sendEvent(event);
                addReplayPop.clearText();
                addReplayPop.dismiss();
            }

            @Override
            public void onError(Exception ex) {
                NToast.show(ex.getMessage());
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();

            }
        });


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Goes through the generated binder's unbind, which nulls the three bound views.
        ButterKnife.unbind(this);
    }

    /**
     * Passes the current page, which is at least 1, to getData, so the num branch runs: p goes
     * back to 1 and rows is multiplied by the old page.
     */
    public void refresh() {
        getData(true, p);
    }
}
