/*
 * Shows a refreshable list of dynamic posts and lets a logged-in user like, comment, reply and
 * follow from each row. A row shows the author, text, a grid of up to nine images, a like count,
 * the names of likers and one inline comment. onViewCreated runs initView, which wires the refresh
 * layout, builds the row and placeholder delegates in initDel, installs the adapter and then calls
 * getData for the first page. getData only moves the paging state held in p and rows. careTutor,
 * zanDynamic and commentDynamic call the server through ApiManager; on success each resets paging
 * through getData and posts an Event with code 17895705 through EventBusUtil. The listeners that
 * reach these calls send a user who is not logged in to the login screen instead.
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

@Deprecated
public class TemporayDynamicFragment extends BaseFragment{

    /**
     * Filled by the ViewBinder during onCreateView and set back to null by ButterKnife.unbind in
     * onDestroyView, so these views are only usable between those two calls.
     */
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.show_view)
    View showView;

    private BaseAdapter baseAdapter;
    /**
     * The row delegate and both placeholder delegates are created in initDel before createAdapter
     * injects them, so the adapter must not be built earlier.
     */
    private CreateHolderDelegate<DynamicListBean.ListBean> itemDel;
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<String> noData2;

    /**
     * Current page number: a refresh resets it to 1 and a load-more adds one. rows starts at 20
     * and only changes when getData gets a type other than -1.
     */
    private int p = 1;
    private int rows = 20;
    /**
     * Shared pop-up for comments on the post itself, created on first use and reused across rows;
     * replies to a comment build their own pop-up instead.
     */
    private AddReplayPop addReplayPop;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent and bound at once, so recycle, refreshLayout and showView are
        // set before onViewCreated reaches initView.
        View view = inflater.inflate(R.layout.activity_general, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private boolean isFristLoad;

    private void initView(){
        isFristLoad = true;
        // Footer and header are configured first and load-more is switched off afterwards, so the
        // load-more listener below is registered but stays idle while load-more is disabled.
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishRefresh runs straight after getData without waiting on a request.
                // checkDialog pairs with the showDialog in the load-error placeholder's click,
                // which reaches this listener through autoRefresh.
                getData(true, -1);
                refreshLayout.finishRefresh();
                LoadDialog.checkDialog();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false, -1);
                refreshLayout.finishLoadMore();
            }
        });
        initDel();

        // The first page is requested after initDel, so the adapter is already attached to
        // recycle.
        getData(true, -1);
    }

    private void initDel() {
        // Tapping the load-error placeholder shows the loading dialog and calls autoRefresh, which
        // fires the onRefresh listener above.
        noData = LoadErroDel.crate(2, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                LoadDialog.showDialog(getActivity());
                refreshLayout.autoRefresh();
            }
        });

        noData2 = NullDataDel.crate(2);

        // Each bind looks up the row's views again and resets visibility, text and listeners from
        // the bean, because the holder may be reused for another post.
        itemDel = new CreateHolderDelegate<DynamicListBean.ListBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<DynamicListBean.ListBean>(view) {
                    @Override
                    protected void bindView(final DynamicListBean.ListBean bean) {
                        ImageView iv_head = itemView.findViewById(R.id.iv_head);
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_content = itemView.findViewById(R.id.tv_content);
                        NineGridImageView grid_image = itemView.findViewById(R.id.grid_image);
                        TextView tv_time = itemView.findViewById(R.id.tv_time);
                        TextView tv_zan = itemView.findViewById(R.id.tv_zan);
                        ImageView iv_comment = itemView.findViewById(R.id.iv_comment);
                        LinearLayout ll_zan = itemView.findViewById(R.id.ll_zan);
                        TextView tv_people = itemView.findViewById(R.id.tv_people);
                        TextView tv_people_num = itemView.findViewById(R.id.tv_people_num);
                        BubbleLayout bubbleLayout = itemView.findViewById(R.id.bubbleLayout);
                        final LinearLayout ll_comment = itemView.findViewById(R.id.ll_comment);
                        ImageView iv_more = itemView.findViewById(R.id.iv_more);
                        TextView yv_sec_more = itemView.findViewById(R.id.yv_sec_more);

                        iv_more.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // The pop-up is built from the post's current follow flag; its
                                // first listener flips that flag through careTutor and its second
                                // does nothing.
                                final DynamicBottomToTopPop pop = new DynamicBottomToTopPop(getActivity(), bean.getIs_follow_tutor());
                                pop.setListenner(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View v) {
                                        if (!LoginUtil.isLogin()) {
                                            IntentManage.startLoginActivity(getActivity());
                                            return;
                                        }
                                        if (bean.getIs_follow_tutor() == 1) {
                                            // 1关注，取消关注
                                            careTutor(bean.getUserid(), bean.getS_type(), 0, pop);
                                        } else {
                                            // 0不关注，关注
                                            careTutor(bean.getUserid(), bean.getS_type(), 1, pop);
                                        }
                                    }
                                }, new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View v) {
                                    }
                                });
                                pop.setShowWithView(showView);
                            }
                        });

                        // A flag of 1 shows the liked drawable and any other value shows the plain
                        // one; setBounds is needed because setCompoundDrawables draws each
                        // drawable within its own bounds.
                        final int type = bean.getCurrent_user_fabulous();
                        if (type == 1) {
                            // 已经赞了
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zaned);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_zan.setCompoundDrawables(drawable, null, null, null);
                        } else {
                            // 未赞
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zan);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_zan.setCompoundDrawables(drawable, null, null, null);
                        }

                        // A count of 0 or less leaves the text empty, so only the icon shows.
                        if (bean.getFabulous_num() > 0) {
                            tv_zan.setText(bean.getFabulous_num() + "");
                        } else {
                            tv_zan.setText("");
                        }

                        final TextView ivZan = tv_zan;
                        // A one-element array lets the click listener change the flag, because an
                        // anonymous class can capture only final locals.
                        final int[] zanState = {type};

                        iv_comment.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(getActivity());
                                    return;
                                }
                                // Each tap replaces the listener, so the shared pop-up always
                                // posts to the row tapped last. -1 is passed as rid here, while a
                                // reply below passes the comment's id.
                                if (addReplayPop == null) {
                                    addReplayPop = new AddReplayPop(getActivity());
                                }
                                addReplayPop.setListener(new OnImgItemClickListener() {
                                    @Override
                                    public void onItemClick(String text) {
                                        commentDynamic(-1, bean.getId(), text, addReplayPop);
                                    }
                                });
                                addReplayPop.setShowWithView(showView);
                            }
                        });
                        tv_zan.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // Without a login the tap only opens the login screen and the flag
                                // is left unchanged.
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(getActivity());
                                    return;
                                }

                                // The flag starts from the bound value and flips on each tap, so
                                // a second tap before rebinding toggles it.
                                if (zanState[0] == 1) {
                                    zanDynamic(ivZan, 0, bean.getId());
                                    zanState[0] = 0;
                                } else {
                                    zanDynamic(ivZan, 1, bean.getId());
                                    zanState[0] = 1;
                                }
                            }
                        });

                        // Each picture string is wrapped in a PhotourlBean. The list is rebuilt on
                        // every bind and is also the data the preview opens with.
                        final List<PhotourlBean> photourlBeans = new ArrayList<>();
                        for (int i = 0; i < bean.getPicture().size(); i++) {
                            photourlBeans.add(new PhotourlBean(bean.getPicture().get(i)));
                        }
                        // With no pictures the grid is hidden, so a recycled holder does not
                        // show the previous row's images.
                        if (photourlBeans.size() > 0) {
                            // mAdapterDetail is a field set when the fragment is constructed, so
                            // it is already assigned when rows bind.
                            grid_image.setAdapter(mAdapterDetail);
                            grid_image.setItemImageClickListener(new ItemImageClickListener<String>() {
                                @Override
                                public void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                                    // Bounds are read from the grid's children at tap time, so
                                    // each PhotourlBean carries the on-screen rectangle of its
                                    // thumbnail when the preview starts at the tapped index.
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

                            grid_image.setVisibility(View.VISIBLE);
                            grid_image.setImagesData(photourlBeans);
                        } else {
                            grid_image.setVisibility(View.GONE);
                        }

                        GlideLoad.GlideLoadCircleHead(bean.getHead(), iv_head);
                        tv_name.setText(bean.getNickname() + "");
                        tv_content.setText(bean.getContent() + "");
                        tv_time.setText(bean.getCreate_ti() + "");

                        boolean isShowZan = true;
                        // Null or empty liker text hides the liker line and clears isShowZan.
                        // Otherwise the line shows the names followed by 等 and the count followed
                        // by 人, so a count of 5 reads 5人.
                        if (bean.getDynamic_fabulous_str() == null || bean.getDynamic_fabulous_str().equals("")) {
                            isShowZan = false;
                            ll_zan.setVisibility(View.GONE);
                        } else {
                            ll_zan.setVisibility(View.VISIBLE);
                            tv_people.setText(bean.getDynamic_fabulous_str() + "等");
                            tv_people_num.setText(bean.getFabulous_num() + "人");
                        }

                        // Shown only for more than one comment: a count of 3 reads 查看共3条评论 >,
                        // while 0 or 1 hides it. A tap opens DynamicDetailsActivity with the post
                        // id, the author id and the follow flag.
                        if(bean.getEvaluate_num() > 1){
                            yv_sec_more.setVisibility(View.VISIBLE);
                            yv_sec_more.setText("查看共" + bean.getEvaluate_num() + "条评论 >");
                            yv_sec_more.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    Intent intent = new Intent(getContext(), DynamicDetailsActivity.class);
                                    intent.putExtra("id", bean.getId());
                                    intent.putExtra("user_id", bean.getUserid());
                                    intent.putExtra("isCare", bean.getIs_follow_tutor());
                                    startActivity(intent);
                                }
                            });
                        } else {
                            yv_sec_more.setVisibility(View.GONE);
                        }

                        // Cleared first so a reused holder does not keep the previous post's
                        // comment view next to the new one.
                        ll_comment.removeAllViews();
                        boolean isShowComent = true;
                        if (bean.getDynamic_evaluate() != null) {
                            isShowComent = true;
                            final DynamicListBean.ListBean.DynamicEvaluateBean dynamic_evaluate = bean.getDynamic_evaluate();
                            ll_comment.setVisibility(View.VISIBLE);
                            // 评论
                            final int cid = dynamic_evaluate.getId();
                            // The inline comment is a TextView built in code with a fixed text
                            // size and colour, and it is added to ll_comment below.
                            TextView textView = new TextView(itemView.getContext());
                            textView.setTextSize(14f);
                            textView.setTextColor(Color.parseColor("#535353"));
                            String info;
                            // Type 1 reads as nickname, 回复, reply name, ：, content; any other type
                            // reads as nickname, ：, content.
                            if (dynamic_evaluate.getType() == 1) {
                                info = dynamic_evaluate.getNickname() + "回复" + dynamic_evaluate.getReply() + "：" + dynamic_evaluate.getContent();
                            } else {
                                info = dynamic_evaluate.getNickname() + "：" + dynamic_evaluate.getContent();
                            }
                            SpannableStringBuilder style = new SpannableStringBuilder(info);
                            // The nickname is always coloured; the reply name is also coloured,
                            // but only for type 1 with a non-empty reply.
                            if (dynamic_evaluate.getType() != 1 || dynamic_evaluate.getReply() == null || dynamic_evaluate.getReply().equals("")) {
                                style.setSpan(new ForegroundColorSpan(Color.parseColor("#5b6a92")), 0, dynamic_evaluate.getNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                style.setSpan(new ForegroundColorSpan(Color.parseColor("#5b6a92")), 0, dynamic_evaluate.getNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // The second span skips the nickname plus the two-character "回复"
                                // and covers the reply name: nickname "ab" and reply "cd" colour
                                // indices 4 to 6. Only type 1 has that layout.
                                style.setSpan(new ForegroundColorSpan(Color.parseColor("#5b6a92")),
                                        dynamic_evaluate.getNickname().length() + 2, (dynamic_evaluate.getNickname().length() + 2 + dynamic_evaluate.getReply().length()),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }

                            textView.setText(style);
                            textView.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    if (!LoginUtil.isLogin()) {
                                        IntentManage.startLoginActivity(getActivity());
                                        return;
                                    }
                                    // Each reply gets a fresh pop-up with the comment id cid as
                                    // rid, so it shares no state with the post-level pop-up.
                                    final AddReplayPop addReplayPop = new AddReplayPop(getActivity());
                                    addReplayPop.setListener(new OnImgItemClickListener() {
                                        @Override
                                        public void onItemClick(String text) {
                                            commentDynamic(cid, bean.getId(), text, addReplayPop);
                                        }
                                    });
                                    addReplayPop.setShowWithView(showView);
                                }
                            });
                            ll_comment.addView(textView);
                        } else {
                            ll_comment.setVisibility(View.GONE);
                            isShowComent = false;
                        }

                        // The bubble wraps both the liker line and the comment, so it is hidden
                        // only when both of them are hidden.
                        if (isShowComent || isShowZan) {
                            bubbleLayout.setVisibility(View.VISIBLE);
                        } else {
                            bubbleLayout.setVisibility(View.GONE);
                        }
                    }
                };
            }

            // Rows are inflated from del_dynamic_item and report a span size of 2 to the adapter.
            @Override
            protected int getLayoutRes() {
                return R.layout.del_dynamic_item;
            }

            @Override
            protected int onSpanSize() {
                return 2;
            }
        };

        // The adapter is built only after all three delegates exist, then attached to recycle.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    /**
     * Grid adapter shared by all rows; images load through GlideLoad.GlideLoadImgRadius. Thumbnail
     * taps are handled by the listener each row sets on its own grid, not by this adapter.
     */
    private NineGridImageViewAdapter<PhotourlBean> mAdapterDetail = new NineGridImageViewAdapter<PhotourlBean>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, PhotourlBean photourlBean) {
            GlideLoad.GlideLoadImgRadius(photourlBean.getUrl(), imageView);
        }

        @Override
        protected ImageView generateImageView(Context context) {
            GridImageView imageView = new GridImageView(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each thumbnail is a square one ninth of the screen width, so a 1080-pixel screen
            // gives 120 by 120.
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

    /**
     * Injects both placeholder delegates and then the row delegate, and lets the adapter set the
     * layout manager on recycle.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * Walks the grid's children in order and writes each child's global visible rectangle into the
     * PhotourlBean at the same index. The grid must not have more children than the list has
     * entries, and a null child leaves an empty Rect.
     */
    private void computeBoundsBackward(NineGridImageView nineGridImageView, List<PhotourlBean> imageInfo) {
        for (int i = 0; i < nineGridImageView.getChildCount(); i++) {
            View itemView = nineGridImageView.getChildAt(i);
            Rect bounds = new Rect();
            if (itemView != null) {
                ImageView thumbView = (ImageView) itemView;
                thumbView.getGlobalVisibleRect(bounds);
            }
            imageInfo.get(i).setBounds(bounds);
            imageInfo.get(i).setPhotourl(imageInfo.get(i).getPhotourl());
        }
    }

    private DynamicListBean bean;

    /**
     * A type of -1 moves paging only: isclean true resets p to 1, and false adds one, so p 2
     * becomes 3. Any other type resets p to 1 and multiplies rows by type. Callers pass the
     * current p, so p 2 with rows 20 ends as p 1 with rows 40.
     */
    private void getData(boolean isclean, int type) {
        if (type == -1) {
            if (isclean) {
                p = 1;
            } else {
                p = p + 1;
            }
        } else {
            p = 1;
            rows = rows * type;
        }


    }

    /**
     * is_follow 1 follows and 0 unfollows, as chosen by the pop-up listener. On success the pop-up
     * is dismissed, paging is reset with the current p and the shared event is posted. Errors are
     * passed to ExceptionUtil with the activity.
     */
    private void careTutor(int userid, int s_type, final int is_follow, final DynamicBottomToTopPop pop) {
        ApiManager.careTutor(userid, s_type, is_follow, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                if (pop != null) {
                    pop.dismiss();
                }

                getData(true, p);

                Event<Integer> event = new Event(17895705);
                event.setData(1);
                EventBusUtil.sendEvent(event);
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, getActivity());
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 赞动态 1赞，0取消赞
     *
     * @param flag 1赞，0取消赞
     */
    private void zanDynamic(final TextView tv_zan, final int flag, int id) {
        // On success a GoodView shows +1 in green or -1 in gray over the count, then paging is
        // reset with the current p and the shared event is posted. Errors only show their message
        // as a toast.
        ApiManager.zanDynamic(flag, id, new OnRequestSubscribe<BaseBean>() {

            @Override
            public void onSuccess(BaseBean bean) {

                if (flag == 1) {
                    GoodView goodView = new GoodView(getContext());
                    goodView.setTextInfo("+1", getResources().getColor(R.color.green), 20);
                    goodView.show(tv_zan);
                } else {
                    GoodView goodView = new GoodView(getContext());
                    goodView.setTextInfo("-1", getResources().getColor(R.color.gray_text), 20);
                    goodView.show(tv_zan);
                }

                getData(true, p);
                Event<Integer> event = new Event(17895705);
                event.setData(1);
                EventBusUtil.sendEvent(event);
            }

            @Override
            public void onError(Exception e) {
                NToast.show(e.getMessage());
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void commentDynamic(int rid, int id, String text, final AddReplayPop addReplayPop) {
        // The loading dialog shown here is checked in onFinished. On success the pop-up's text is
        // cleared and the pop-up is dismissed; on error it stays open and keeps the text.
        LoadDialog.showDialog(getContext());
        ApiManager.commentDynamic(rid, text, id, new OnRequestSubscribe<BaseBean>() {

            @Override
            public void onSuccess(BaseBean bean) {
                getData(true, p);
                Event<Integer> event = new Event(17895705);
                event.setData(1);
                EventBusUtil.sendEvent(event);

                addReplayPop.clearText();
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding runs the ViewBinder's unbind, which sets the three view fields back to null.
        ButterKnife.unbind(this);
    }

    /**
     * Public entry point that performs the same reset as after a like, comment or follow, passing
     * the current p.
     */
    public void refresh(){
        getData(true, p);
    }
}
