/*
 * Shows a paged, pull-to-refresh feed of dynamics for the city id stored in SPUtil, and lets the
 * user act on a row: like it, comment on it, delete their own post, follow or report another
 * author, or open its pictures, video or linked item. initView sets up the refresh layout, builds
 * the row delegates in initDel and starts getData(true). getData's callback puts the shared bean
 * list into itemDel, or puts an empty-state or retry row in its place, then asks the adapter to
 * rebind. delDynamic, care, zanDynamic and commentDynamic change the shared bean entries on
 * success and rebind the same way. Four EventBus codes reload the first page while the view
 * exists.
 */
package com.sc.qianlian.tumi.fragments.newsecfind;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaeger.ninegridimageview.GridImageView;
import com.jaeger.ninegridimageview.ItemImageClickListener;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.previewlibrary.GPreviewBuilder;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.CircleHomepageActivity;
import com.sc.qianlian.tumi.activities.DynamicReportActivity;
import com.sc.qianlian.tumi.activities.GoodsDetailsActivity;
import com.sc.qianlian.tumi.activities.NewClassVideoDetailsActivity;
import com.sc.qianlian.tumi.activities.NewCourseDetailsActivity;
import com.sc.qianlian.tumi.activities.NewSecDynamicDetailsActivity;
import com.sc.qianlian.tumi.activities.ToDaySeckillGoodsDetailsActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.DynamicCommentBean;
import com.sc.qianlian.tumi.beans.DynamicListBean;
import com.sc.qianlian.tumi.beans.DynamicZanBean;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.LocalNullDataBean;
import com.sc.qianlian.tumi.beans.PhotourlBean;
import com.sc.qianlian.tumi.callback.OnImgItemClickListener;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.NoFastClickUtils;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.utils.StatusBarUtil;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SameCityFragment extends BaseFragment {
    /**
     * Used only as the anchor view that the per-row more menu pop-up is shown against.
     */
    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    /**
     * 刷新控件
     */
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * 列表项代理
     */
    private CreateHolderDelegate<DynamicListBean.ListBean> itemDel;
    /**
     * 适配器
     */
    private BaseAdapter baseAdapter;
    /*动态列表数据*/
    private DynamicListBean bean;
    /**
     * True from initView until the first successful list response. While it is true, a failed
     * request puts the retry row in place of the list.
     */
    private boolean isFristLoad;
    /**
     * Retry row built by LoadErroDel. getData's onError fills it with one empty string after a
     * failed first load, and it is cleared as soon as a page arrives with items.
     */
    private CreateHolderDelegate<String> noData;
    /**
     * Empty-state row. It holds one LocalNullDataBean when a refresh returns no items and is
     * cleared when items arrive.
     */
    private CreateHolderDelegate<LocalNullDataBean> noData2;

    /**
     * Re-read from SPUtil at the start of every getData call, so a city stored elsewhere takes
     * effect on the next load. The value -1 remains only until that first call.
     */
    private  int  cityid = -1;

    /*------------------网络请求相关参数--------------------*/
    /**
     * 第几页
     */
    private int p = 1;
    /**
     * Raised by every refresh; a load-more response started before the latest refresh is ignored.
     */
    private int refreshGen = 0;
    /**
     * 一页显示条数
     */

    private int rows = 20;

    /*动态类型*/
    private  int  type  =  2;

    /**
     * Inflates with a null parent, so layout attributes of the XML root are not resolved against
     * the container. The view is then bound and the fragment registered for EventBus;
     * onDestroyView undoes both.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_general, null);
        ButterKnife.bind(this, view);
        // Registration here pairs with EventBusUtil.unregister in onDestroyView, so receiveEvent
        // can fire only while the view exists.
        EventBusUtil.register(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the fields, which initView dereferences immediately.
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        isFristLoad = true;
        RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
        // Load-more starts disabled and is enabled by getData only when a page comes back with
        // items, so the footer can't request page 2 before page 1 exists.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
                // The header is finished right after the request is sent, not when the response
                // arrives. The data is applied later by getData's callback.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The footer is closed in getData's onFinished, after the response or error.
                getData(false);
            }
        });
        // The delegates and baseAdapter must exist before getData, because its callback writes
        // into them.
        initDel();
        getData(true);
    }

    /**
     * 初始化列表代理
     */
    private void initDel() {
        // Tapping the retry row shows the loading dialog and starts a refresh. getData's
        // onFinished then calls LoadDialog.checkDialog.
        noData = LoadErroDel.crate(2, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(getActivity());
                // autoRefresh goes through the OnRefreshListener above, so it ends in
                // getData(true).
                refreshLayout.autoRefresh();
            }
        });
        noData2 = new CreateHolderDelegate<LocalNullDataBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View convertView) {
                return new BaseViewHolder<LocalNullDataBean>(convertView) {

                    @Override
                    protected void bindView(LocalNullDataBean localNullDataBean) {
                        // Each bind looks up its views again. The button view is looked up but
                        // gets no handler here.
                        ImageView imgView = (ImageView) itemView.findViewById(R.id.iv_img);
                        TextView tvContent = (TextView) itemView.findViewById(R.id.tv_content);
                        TextView btn = (TextView) itemView.findViewById(R.id.tv_btn);
                        imgView.setBackgroundResource(localNullDataBean.getRes());

                        // Concatenating with "" turns a null content into the text "null", and the
                        // same idiom is used for the row fields below.
                        tvContent.setText(localNullDataBean.getContent() + "");
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.null_nodata;
            }

            @Override
            protected int onSpanSize() {
                // Uses span size 2, the same value itemDel returns.
                return 2;
            }
        };
        // One holder per dynamic row. The holder fields below survive across binds of the same
        // recycled holder, so bindView resets them before it shows a new row.
        itemDel = new CreateHolderDelegate<DynamicListBean.ListBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View convertView) {
                return new BaseViewHolder<DynamicListBean.ListBean>(convertView) {

                    // Rebuilt for each bound row that has pictures. The click handlers read this
                    // field when they are clicked, so they preview the list of the row bound last.
                    private List<PhotourlBean> photourlBeans;

                    // The pending Glide request for the single-picture layout. It is cleared at
                    // the start of the next bind, so a late image for the previous row is not
                    // applied to this holder.
                    private SimpleTarget<Drawable> singleTarget;

                    // Loads each picture's URL with rounded corners into a GridImageView that
                    // keeps aspect bounds and crops to fill. Taps are handled by the listener set
                    // in bindView, not by onItemImageClick.
                    private NineGridImageViewAdapter<PhotourlBean> mAdapterDetail = new NineGridImageViewAdapter<PhotourlBean>() {

                        @Override
                        protected void onDisplayImage(Context context, ImageView imageView, PhotourlBean s) {
                            GlideLoad.GlideLoadImgRadius(s.getUrl(), imageView);
                        }

                        @Override
                        protected ImageView generateImageView(Context context) {
                            GridImageView imageView = new GridImageView(context);
                            imageView.setAdjustViewBounds(true);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            return imageView;
                        }

                        @Override
                        protected void onItemImageClick(Context context, ImageView imageView, int index, List<PhotourlBean> list) {


                        }
                    };

                    /**
                     * 记录九宫格中各图片在屏幕上的位置，供预览动画使用
                     * @param list
                     */
                    private void computeBoundsBackward(NineGridImageView nineGrid, List<PhotourlBean> list) {
                        // Pairs grid child j with list entry j, so the list needs at least as many
                        // entries as the grid has children. A null child leaves an empty Rect in
                        // that entry.
                        for (int j = 0; j < nineGrid.getChildCount(); j++) {
                            View itemView = nineGrid.getChildAt(j);
                            Rect bounds = new Rect();
                            if (itemView != null) {
                                ImageView thunmbView = (ImageView) itemView;
                                // getGlobalVisibleRect fills the rect with the child's visible
                                // on-screen area. The preview reads it from the PhotourlBean to
                                // animate from that spot.
                                thunmbView.getGlobalVisibleRect(bounds);
                            }
                            list.get(j).setBounds(bounds);
                            list.get(j).setPhotourl(list.get(j).getPhotourl());

                        }

                    }


                    /**
                     * 记录单张图片在屏幕上的位置，供预览动画使用
                     * @param list
                     */
                    private void computeBoundsBackward(ImageView img, List<PhotourlBean> list) {

                        // The single-picture layout has exactly one entry, so only index 0 gets
                        // the on-screen rect.
                        Rect bounds = new Rect();
                        img.getGlobalVisibleRect(bounds);
                        list.get(0).setBounds(bounds);
                        list.get(0).setPhotourl(list.get(0).getPhotourl());


                    }

                    // Fills one row from listBean. It sets the header fields, the own-row or
                    // other-author actions and the like and comment counts, then resets the media
                    // views and shows the layout chosen by getIs_type: 1 for pictures, 2 for
                    // video, 3 for a link card.
                    @Override
                    protected void bindView(DynamicListBean.ListBean listBean) {
                        ImageView ivHead = (ImageView) itemView.findViewById(R.id.iv_head);//头像
                        TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);//名字
                        TextView tvCircle = (TextView) itemView.findViewById(R.id.tv_circle);//圈子
                        TextView tvWokType = (TextView) itemView.findViewById(R.id.tv_work_type);//工种什么
                        TextView tvCare = (TextView) itemView.findViewById(R.id.tv_out_care);//关注
                        TextView tvContent = (TextView) itemView.findViewById(R.id.tv_content);//内容
                        TextView tvTime = (TextView) itemView.findViewById(R.id.tv_time);//时间
                        TextView tvDel = (TextView) itemView.findViewById(R.id.tv_del);//删除
                        /*点赞*/
                        TextView tvZan = (TextView) itemView.findViewById(R.id.tv_zan);//点赞
                        TextView ivComment = (TextView) itemView.findViewById(R.id.iv_comment);//评论
                        ImageView ivMore = (ImageView) itemView.findViewById(R.id.iv_more);//更多
                        ImageView singleImage = (ImageView) itemView.findViewById(R.id.single_img);//单图片
                        NineGridImageView imageView = (NineGridImageView) itemView.findViewById(R.id.grid_image);//列表图片
                        RelativeLayout rlUrl = (RelativeLayout) itemView.findViewById(R.id.rl_url);//连接
                        ImageView ivTitleUrl = (ImageView) itemView.findViewById(R.id.iv_url_img);//连接图片
                        TextView ivTitleContent = (TextView) itemView.findViewById(R.id.tv_url_content);//连接内容
                        RelativeLayout rvVideo = (RelativeLayout) itemView.findViewById(R.id.rv_video);//视频

                        /*头像*/
                        GlideLoad.GlideLoadCircleHeadWithBorder(listBean.getHead(), ivHead);
                        ivHead.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                if (listBean.getUserid() == 0) {
                                    NToast.show("获取用户信息失败");
                                }
                            }
                        });
                        /*名字*/
                        tvName.setText(listBean.getNickname() + "");

                        /*工种*/
                        tvWokType.setText(listBean.getAutograph() + "");
                        /*圈子*/
                        if (listBean.getCircle_titie()==null||listBean.getCircle_titie().equals("")){
                            // A null or empty circle title hides the label, and no click handler
                            // is set in that case.
                            tvCircle.setVisibility(View.GONE);

                        }else {
                            tvCircle.setText(listBean.getCircle_titie() + "");
                            tvCircle.setVisibility(View.VISIBLE);
                            // Opens the circle page with the dynamic's circle id under the key
                            // "id".
                            tvCircle.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    Intent intent = new Intent(getActivity(), CircleHomepageActivity.class);
                                    intent.putExtra("id", listBean.getCircle_id());
                                    startActivity(intent);
                                }
                            });
                        }
                        /*内容*/
                        if (listBean.getContent()==null||listBean.getContent().equals("")){
                            // A null or empty content hides the text view. The long-click copy
                            // handler is not set in that case either.
                            tvContent.setVisibility(View.GONE);
                        }else {
                            if (listBean.getShow_all_text()==null||listBean.getShow_all_text().equals("")) {
                                tvContent.setText(listBean.getContent() + "");

                            } else {
                                // The suffix text is appended to the content and made clickable.
                                // For a 10-char content and a 4-char suffix the span covers 10 to
                                // 14, only the suffix. EXCLUSIVE_EXCLUSIVE keeps the span from
                                // growing if text is inserted at its edges.
                                SpannableString spannableString = new SpannableString(listBean.getContent() + listBean.getShow_all_text());
                                spannableString.setSpan(new Clickable(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getContext(), NewSecDynamicDetailsActivity.class);
                                        intent.putExtra("id", listBean.getId());
                                        intent.putExtra("user_id", listBean.getUserid());
                                        startActivity(intent);
                                    }
                                }), listBean.getContent().length(), listBean.getContent().length() + listBean.getShow_all_text().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // A transparent highlight stops the pressed span from flashing a
                                // background colour when tapped.
                                tvContent.setHighlightColor(getResources().getColor(android.R.color.transparent));
                                tvContent.setText(spannableString);
                                // LinkMovementMethod makes the TextView pass taps to the
                                // ClickableSpan; without it the suffix would not open the details
                                // page.
                                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                            }
                            tvContent.setVisibility(View.VISIBLE);
                            // Copies the displayed text, trimmed, which includes the suffix when
                            // one was appended. Returning true consumes the long press.
                            tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    ClipboardManager copy = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                    copy.setText(tvContent.getText().toString().trim());
                                    NToast.show("复制成功");
                                    return true;
                                }
                            });
                        }
                        /*时间*/
                        tvTime.setText(listBean.getCreate_ti() + "");
                        /*删除*/
                        if (listBean.getUserid() == (Integer) SPUtil.get("userid", SPUtil.Type.INT)) {
                            // The delete action appears only when the row's author id equals the
                            // user id stored in SPUtil.
                            tvDel.setVisibility(View.VISIBLE);
                            tvDel.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    ((BaseActivity) getActivity()).showDialog("确认删除动态？", "确认", "", new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View v) {
                                            // Deletion runs only after the confirm button of
                                            // BaseActivity's dialog, which is then dismissed.
                                            delDynamic(listBean.getId());
                                            ((BaseActivity) getActivity()).getAskDialog().dismiss();
                                        }
                                    });
                                }
                            });

                        } else {
                            tvDel.setVisibility(View.GONE);
                        }
                        /*点赞*/
                        int type = listBean.getCurrent_user_fabulous();
                        // This local type shadows the field type. Value 1 means the current user
                        // has liked the dynamic and selects the filled icon. setBounds is needed
                        // because setCompoundDrawables draws with the drawable's existing bounds.
                        if (type == 1) {
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zaned);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tvZan.setCompoundDrawables(drawable, null, null, null);
                        } else {
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zan);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tvZan.setCompoundDrawables(drawable, null, null, null);
                        }
                        // Counts above zero show the number. Zero or a negative value shows the
                        // action label instead.
                        if (listBean.getFabulous_num() > 0) {
                            tvZan.setText(listBean.getFabulous_num() + "");
                        } else {
                            tvZan.setText("点赞");
                        }
                        if (listBean.getEvaluate_num() > 0) {
                            ivComment.setText(listBean.getEvaluate_num() + "");
                        } else {
                            ivComment.setText("评论");
                        }

                        /*点赞*/
                        tvZan.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // A user who is not logged in is sent to login and nothing is sent
                                // to the server.
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(getActivity());
                                    return;
                                }
                                // The listener sends the opposite of the captured state: liked (1)
                                // sends 0, anything else sends 1. After zanDynamic succeeds the
                                // bean changes and the rebind sets up a listener with the new
                                // value.
                                if (type == 1) {
                                    zanDynamic(tvZan, 0, listBean);
                                } else {
                                    zanDynamic(tvZan, 1, listBean);

                                }

                            }
                        });
                        /*关注*/
                        tvCare.setVisibility(listBean.getIs_follow_tutor() == 1 ? View.GONE : View.VISIBLE);
                        if (listBean.getUserid() != (Integer) SPUtil.get("userid", SPUtil.Type.INT)) {
                            // Only rows by other authors get the more menu and a follow handler.
                            // The follow label is already hidden when getIs_follow_tutor() is 1.
                            ivMore.setVisibility(View.VISIBLE);
                            ivMore.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    // The pop-up receives the current follow state. Its first
                                    // listener toggles follow, and its second opens the report
                                    // screen.
                                    DynamicBottomToTopPop pop = new DynamicBottomToTopPop(getActivity(), listBean.getIs_follow_tutor());
                                    pop.setListenner(new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View v) {
                                            if (!LoginUtil.isLogin()) {
                                                IntentManage.startLoginActivity(getActivity());
                                                return;
                                            }
                                            // Follow state 1 sends 0 to unfollow, any other value
                                            // sends 1. The pop is passed so care can dismiss it
                                            // when the request finishes.
                                            if (listBean.getIs_follow_tutor() == 1) {
                                                care(listBean, 0, pop);

                                            } else {
                                                care(listBean, 1, pop);

                                            }
                                        }
                                    }, new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View v) {
                                            // Opens the report screen for this dynamic with the
                                            // extra "type" set to 1, then closes the pop-up.
                                            Intent intent = new Intent(getActivity(), DynamicReportActivity.class);
                                            intent.putExtra("id", listBean.getId());
                                            intent.putExtra("type", 1);
                                            startActivity(intent);
                                            pop.dismiss();

                                        }
                                    });
                                    pop.setShowWithView(showView);
                                }
                            });
                            tvCare.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    if (!LoginUtil.isLogin()) {
                                        IntentManage.startLoginActivity(getActivity());
                                        return;
                                    }
                                    // Same toggle as the menu, but no pop-up needs closing, so
                                    // care receives null.
                                    if (listBean.getIs_follow_tutor() == 1) {
                                        care(listBean, 0, null);

                                    } else {
                                        care(listBean, 1, null);

                                    }


                                }
                            });
                        } else {
                            // On the user's own row both the follow label and the more menu are
                            // hidden.
                            tvCare.setVisibility(View.GONE);
                            ivMore.setVisibility(View.GONE);
                        }
                        /*评论*/
                        ivComment.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // The comment dialog is opened only for a logged-in user, and the
                                // text it returns is posted as a top-level comment with parent id
                                // -1.
                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(getActivity());
                                    return;
                                }

                                    CommentDialog dialog = new CommentDialog();
                                    dialog.setListener(new OnImgItemClickListener() {
                                        @Override
                                        public void onItemClick(String msg) {
                                                commentDynamic(-1,listBean,msg,dialog);
                                        }
                                    });
                                    // Shown with the child fragment manager, so the dialog belongs
                                    // to this fragment rather than to the activity.
                                    dialog.show(getChildFragmentManager(), "tag");



                            }
                        });
                        /*设置类型*/
                        int isType = listBean.getIs_type();
                        // The holder is reused for other rows, so the grid, the single image, its
                        // background and any pending Glide target are cleared before this row's
                        // media is chosen.
                        imageView.setVisibility(View.GONE);
                        // The background drawable is read before the clearing calls below, so its
                        // bitmap can still be reached and recycled after it is detached.
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) singleImage.getBackground();
                        singleImage.setBackground(null);
                        singleImage.setBackgroundResource(0);
                        singleImage.setBackgroundDrawable(null);
                        singleImage.setImageDrawable(null);
                        singleImage.setImageResource(0);
                        singleImage.setVisibility(View.GONE);
                        if (singleTarget != null) {
                            // Clearing the stored target cancels a load started for the row this
                            // holder showed before.
                            Glide.with(getContext()).clear(singleTarget);
                            singleTarget = null;
                        }
                        if (bitmapDrawable != null) {
                            bitmapDrawable.setCallback(null);
                            bitmapDrawable.getBitmap().recycle();
                        }
                        Drawable mDrawable = singleImage.getDrawable();
                        if (mDrawable != null && mDrawable instanceof BitmapDrawable) {
                            Bitmap bitmap = ((BitmapDrawable) mDrawable).getBitmap();
                            if (bitmap != null && !bitmap.isRecycled()) {
                                //Bitmap此方法回收BitmapDrawable内存
                                bitmap.recycle();
                            }
                        }

                        /*图文 图片组*/
                        if (isType == 1) {
                            // Picture rows hide the link card and the video area. The grid or the
                            // single image is then shown depending on the picture count.
                            rlUrl.setVisibility(View.GONE);
                            /*视频*/
                            rvVideo.setVisibility(View.GONE);
                            if (listBean.getPicture() != null && listBean.getPicture().size() > 0) {
                                imageView.setVisibility(View.VISIBLE);
                                // The grid's single-image size is the screen width minus 32dp.
                                imageView.setSingleImgSize(ScreenUtil.getScreenWidth(itemView.getContext()) - ScreenUtil.dp2px(itemView.getContext(), 32));
//                            初始化图片点击预览
                                photourlBeans = new ArrayList<>();
                                // Each URL is wrapped in a PhotourlBean so the preview can later
                                // carry its screen bounds.
                                for (int j = 0; j < listBean.getPicture().size(); j++) {
                                    photourlBeans.add(new PhotourlBean(listBean.getPicture().get(j)));
                                }
                                if (photourlBeans.size() > 0) {
                                    /*图片只有一张*/
                                    if (photourlBeans.size() == 1) {
                                        imageView.setVisibility(View.GONE);
                                        // A single picture uses the separate ImageView sized by
                                        // the image's aspect ratio instead of the grid.
                                        singleImage.setVisibility(View.VISIBLE);
                                        // The result is delivered to a SimpleTarget, not to the
                                        // view. The pending target is cleared when the row is
                                        // bound again.
                                        singleTarget = Glide.with(getContext()).load(photourlBeans.get(0).getUrl()).into(new SimpleTarget<Drawable>() {
                                            @Override
                                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                                int picWidth = resource.getIntrinsicWidth();
                                                int picHeight = resource.getIntrinsicHeight();
                                                int width = ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dp2px(getActivity(), 32);
                                                // The width is the screen width minus 32dp. On a
                                                // 1080px screen where 32dp is 96px, the width is
                                                // 984. A 1000x2000 picture gives 1968, taller than
                                                // wide, so it is cropped to 984x984. A 1200x600
                                                // picture gives 492 and is shown at 984x492 with
                                                // FIT_XY.
                                                int height = picHeight * width / picWidth;
                                                if (height > width) {//图片太长  就截去顶部和底部
                                                    singleImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                                    height = width;
                                                } else {
                                                    singleImage.setScaleType(ImageView.ScaleType.FIT_XY);
                                                }
                                                RelativeLayout.LayoutParams rps = new RelativeLayout.LayoutParams(width, height);
                                                singleImage.setLayoutParams(rps);
                                                singleImage.setImageDrawable(resource);
                                                resource.setCallback(null);
                                            }
                                        });
                                        // Records the image's on-screen rect in entry 0 and then
                                        // opens the preview at index 0.
                                        singleImage.setOnClickListener(new OnMyClickListener() {
                                            @Override
                                            public void singleClick(View v) {
                                                computeBoundsBackward(singleImage, photourlBeans);
                                                GPreviewBuilder.from(getActivity())
                                                        .setData(photourlBeans)
                                                        .setCurrentIndex(0)
                                                        .setSingleFling(true)//是否在黑屏区域点击返回
                                                        .setUserFragment(MyPhotoViewFragment.class)
                                                        .setType(GPreviewBuilder.IndicatorType.Number)//指示器类型
                                                        .start();
                                            }
                                        });

                                    } else {
                                        imageView.setVisibility(View.VISIBLE);
                                        singleImage.setVisibility(View.GONE);
                                        // Three pictures use grid show style 0, and any other
                                        // count above one uses style 1.
                                        if (photourlBeans.size() == 3) {
                                            //九宫格形式
                                            imageView.setShowStyle(0);

                                        } else {
                                            //九宫格形式
                                            imageView.setShowStyle(1);

                                        }

                                        imageView.setAdapter(mAdapterDetail);

                                        //九宫格图片点击回调
                                        imageView.setItemImageClickListener(new ItemImageClickListener<String>() {
                                            @Override
                                            public void onItemImageClick(Context context, ImageView view, int index, List<String> list) {
                                                // Repeated fast taps are ignored so only one preview
                                                // opens.
                                                if (NoFastClickUtils.isFastClick()) {
                                                    return;
                                                }
                                                // The bounds are taken at tap time, so they match
                                                // the grid's current scroll position.
                                                computeBoundsBackward(imageView, photourlBeans);
                                                GPreviewBuilder.from((Activity) context)
                                                        .setData(photourlBeans)
                                                        .setCurrentIndex(index)
                                                        .setSingleFling(true)//是否在黑屏区域点击返回
                                                        .setUserFragment(MyPhotoViewFragment.class)
                                                        .setType(GPreviewBuilder.IndicatorType.Number)//指示器类型
                                                        .start();
                                            }
                                        });
                                        //传入集合
                                        imageView.setImagesData(photourlBeans);

                                    }


                                }
                            } else {
                                // A picture row with no pictures shows no media.
                                imageView.setVisibility(View.GONE);
                            }
                        }
                        /*视频*/
                        else if (isType == 2) {
                            // Video rows show the video area with a thumbnail and a centred play
                            // icon. Tapping the area plays the video in fullscreen.
                            rlUrl.setVisibility(View.GONE);
                            /*视频*/
                            rvVideo.setVisibility(View.VISIBLE);
                            imageView.setVisibility(View.GONE);
                            // The area's children are removed first, because the thumbnail views
                            // are added on every bind and would otherwise pile up.
                            rvVideo.removeAllViews();
                            if (listBean.getPicture_info() != null && listBean.getPicture_info().size() > 0) {
                                ImageView myImageView = new ImageView(getActivity());
                                // The thumbnail is sized at one fifth of the reported width and
                                // height, read as dp. For example, 1080x1920 gives 216dp x 384dp.
                                // Integer division truncates.
                                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ScreenUtil.dp2px(getActivity(), listBean.getPicture_info().get(0).getWidth() / 5), ScreenUtil.dp2px(getActivity(), listBean.getPicture_info().get(0).getHeight() / 5));
                                myImageView.setLayoutParams(params1);
                                GlideLoad.GlideLoadImgRadius(listBean.getPicture_info().get(0).getUrl(), myImageView);
                                rvVideo.addView(myImageView);
                                ImageView myImageView2 = new ImageView(getActivity());
                                myImageView2.setBackgroundResource(R.mipmap.icon_video_start);
                                RelativeLayout.LayoutParams params11 = new RelativeLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                params11.addRule(RelativeLayout.CENTER_IN_PARENT);
                                // A copy of params11 is used, so the centring rule is carried into
                                // the params the icon keeps.
                                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(params11);
                                myImageView2.setLayoutParams(params2);
                                rvVideo.addView(myImageView2);
                            }
                            rvVideo.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    // The navigation bar is set to black before the fullscreen
                                    // player starts.
                                    StatusBarUtil.setNavigationBarColor(getActivity(), R.color.black);
                                    JzvdStd.startFullscreen(getActivity(), JzvdStd.class, listBean.getVideo_url(), listBean.getType_title());
                                }
                            });

                        }
                        /*图文 h 5连接*/
                        else if (isType == 3) {
                            // Link rows show the link card with type_title and the first picture.
                            // A tap opens the detail screen that matches getType().
                            rlUrl.setVisibility(View.VISIBLE);
                            /*视频*/
                            rvVideo.setVisibility(View.GONE);
                            imageView.setVisibility(View.GONE);
                            ivTitleContent.setText(listBean.getType_title());
                            if (listBean.getPicture() != null && listBean.getPicture().size() > 0) {
                                GlideLoad.GlideLoadImgCenterCrop(listBean.getPicture().get(0), ivTitleUrl);
                            }
                            rlUrl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Types 1, 2, 4 and 5 open their detail screens with
                                    // getTypeid() under the extra key each screen reads. Any other
                                    // type does nothing.
                                    switch (listBean.getType()) {
                                        case 1:
                                            Intent intent1 = new Intent(getActivity(), NewClassVideoDetailsActivity.class);
                                            intent1.putExtra("video_id", listBean.getTypeid());
                                            startActivity(intent1);
                                            break;
                                        case 2://课程
                                            Intent intent2 = new Intent(getActivity(), NewCourseDetailsActivity.class);
                                            intent2.putExtra("class_id", listBean.getTypeid());
                                            startActivity(intent2);
                                            break;
                                        case 4://商品
                                            Intent intent3 = new Intent(getActivity(), GoodsDetailsActivity.class);
                                            intent3.putExtra("class_id", listBean.getTypeid());
                                            startActivity(intent3);
                                            break;
                                        case 5://秒杀
                                            Intent intent4 = new Intent(getActivity(), ToDaySeckillGoodsDetailsActivity.class);
                                            intent4.putExtra("goods_id", listBean.getTypeid());
                                            startActivity(intent4);
                                            break;
                                    }
                                }
                            });
                        }
                        /*进入动态详情*/
                        itemView.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(getContext(), NewSecDynamicDetailsActivity.class);
                                intent.putExtra("id", listBean.getId());
                                intent.putExtra("user_id", listBean.getUserid());
                                startActivity(intent);
                            }
                        });
                        // This listener replaces nothing set before, since the long-click listener
                        // is separate. A tap on the "show all" span selects the span, and that
                        // tap is left to the span's own click handler.
                        tvContent.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                // A selection means the suffix span handled the tap, so the row
                                // click is skipped and the details page is not opened twice.
                                if (tvContent.hasSelection()) {
                                    return;
                                }
                                Intent intent = new Intent(getContext(), NewSecDynamicDetailsActivity.class);
                                intent.putExtra("id", listBean.getId());
                                intent.putExtra("user_id", listBean.getUserid());
                                startActivity(intent);
                            }
                        });
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                // Layout used for each dynamic row; it holds every view looked up in bindView.
                return R.layout.del_new_dunamic_item2;
            }

            @Override
            protected int onSpanSize() {
                return 2;
            }
        };
        // The adapter is built after the three delegates exist, because createAdapter injects
        // them.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    /**
     * A span that calls a plain OnClickListener, used for the "show all" suffix in row text.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener listener) {
            mListener = listener;
        }

        @Override
        public void onClick(View v) {
            // Forwards the tap to the wrapped listener, which opens the details page.
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Only the colour is set and super is not called, so the suffix is drawn green without
            // the default link underline.
            ds.setColor(getResources().getColor(R.color.green));
        }
    }

    /**
     * 设置列表适配器
     */
    private BaseAdapter createAdapter() {
        // Retry, empty-state and dynamic delegates are injected in that order, and then the
        // adapter is attached through recycle's layout manager.
        BaseAdapter adapter = BaseAdapter.createBaseAdapter();
        adapter.injectHolderDelegate(noData);
        adapter.injectHolderDelegate(noData2);
        adapter.injectHolderDelegate(itemDel);
        adapter.setLayoutManager(recycle);
        return adapter;
    }

    /**
     * 获取数据
     *
     * @param isRefresh 是否是刷新
     */
    private void getData(boolean isRefresh) {
        // Reads the stored city on every call and picks the page. A refresh resets to page 1 and
        // starts a new generation; load-more asks for the next page.
        cityid = (Integer) SPUtil.get("cityid", SPUtil.Type.INT);
        // Kept so a failed refresh can restore the page that was current before it, for example
        // p=3 going back to 3 rather than staying at 1.
        final int lastP = p;
        if (isRefresh) {
            p = 1;
            refreshGen++;
        } else {
            p++;
        }
        // Captured per request, so the callback can tell whether a refresh started after this
        // request was sent.
        final int gen = refreshGen;
        ApiManager.getDynamicList2(cityid,type, p, rows, new OnRequestSubscribe<BaseBean<DynamicListBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicListBean> dynamicListBeanBaseBean) {
                // A refresh raises refreshGen to 3 and sets p to 1. If a load-more sent earlier
                // with gen 2 for page 2 returns after that, it is dropped, so its page is not
                // appended to the new list. Refresh responses are not filtered by generation. The
                // null check covers a response after onDestroyView.
                if (refreshLayout == null || (!isRefresh && gen != refreshGen)) {
                    return;
                }
                // Any applied response ends first-load mode, so later errors keep the current
                // rows.
                isFristLoad = false;
                DynamicListBean dynamicListBean = dynamicListBeanBaseBean.getData();
                if (dynamicListBean != null) {
                    // A page with items clears both placeholder rows and allows loading more.
                    if (dynamicListBean.getList() != null && dynamicListBean.getList().size() > 0) {
                        noData.clearAll();
                        noData2.clearAll();
                        refreshLayout.setEnableLoadMore(true);
                        if (isRefresh) {
                            // A refresh replaces the shared list. load-more appends to it, and the
                            // full list is then handed to itemDel.
                            bean = dynamicListBean;
                        } else {
                            bean.getList().addAll(dynamicListBean.getList());
                        }
                        itemDel.cleanAfterAddAllData(bean.getList());

                    } else {
                        // An empty page turns load-more off. Existing rows are kept on load-more;
                        // a refresh clears them and shows the empty-state row.
                        refreshLayout.setEnableLoadMore(false);
                        if (isRefresh) {
                            itemDel.clearAll();
                            noData.clearAll();
                            noData2.cleanAfterAddData(new LocalNullDataBean(R.mipmap.icon_null_care, "暂无动态"));

                        }

                    }
                    // A null data object changes nothing, and no rebind is requested.
                    baseAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Exception e) {
                // A failed load-more of the current generation undoes its p++, for example 3 back
                // to 2. A failed refresh restores lastP. A stale load-more failure leaves p
                // unchanged because a newer refresh already reset it.
                if (!isRefresh && gen == refreshGen) {
                    p--;
                } else if (isRefresh) {
                    p = lastP;
                }
                // The retry row appears only before the first successful load. The error itself is
                // always handed to ExceptionUtil.
                if (isFristLoad) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                ExceptionUtil.parsingException(e, getActivity());
            }

            @Override
            public void onFinished() {
                // Pairs with LoadDialog.showDialog from the retry row click. The footer is closed
                // only for load-more, since onRefresh already finished the header.
                LoadDialog.checkDialog();
                if (!isRefresh && refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            }

        });

    }

    /**
     * 删除动态
     *
     * @param id
     */
    private void delDynamic(int id) {
        // On success the matching entries are removed from the shared list, and itemDel gets the
        // updated list before the rebind.
        LoadDialog.showDialog(getActivity());
        ApiManager.delDynamic(id, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                NToast.show(baseBean.getMessage());
                for (int i = 0; i < bean.getList().size(); i++) {
                    if (bean.getList().get(i).getId() == id) {
                        bean.getList().remove(i);
                    }
                }
                itemDel.cleanAfterAddAllData(bean.getList());
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, getActivity());
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }

        });
    }

    /**
     * 关注取关
     */
    private void care(DynamicListBean.ListBean listBean, int type, DynamicBottomToTopPop pop) {
        // type 1 follows the author and 0 unfollows. The pop, when it is non-null, is dismissed on
        // success or on error.
        ApiManager.careFans(listBean.getUserid(), listBean.getS_type(), type, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean beanBaseBean) {
                if (pop != null) {
                    pop.dismiss();
                }
                // The tapped row's flag changes at once, and the rebind hides or shows its follow
                // label.
                listBean.setIs_follow_tutor(type);
                baseAdapter.notifyDataSetChanged();
                // Following also marks every other row by the same author as followed. Unfollowing
                // instead reloads the list from page 1.
                if (type == 1) {
                    for (int i = 0; i < bean.getList().size(); i++) {
                        if (bean.getList().get(i).getUserid() == listBean.getUserid()) {
                            bean.getList().get(i).setIs_follow_tutor(type);
                        }
                    }
                } else {
                    getData(true);
                }

                NToast.show(beanBaseBean.getMessage());
            }

            @Override
            public void onError(Exception e) {
                if (pop != null) {
                    pop.dismiss();
                }
                ExceptionUtil.parsingException(e, getActivity());
            }

            @Override
            public void onFinished() {

            }

        });
    }

    /**
     * 点赞动态
     *
     * @param tvZan
     * @param type
     * @param listBean
     */
    private void zanDynamic(TextView tvZan, int type, DynamicListBean.ListBean listBean) {
        // type 1 likes and 0 unlikes. On success a floating "+1" or "-1" is shown over the like
        // view and the row's state is updated.
        ApiManager.zanDynamicBean(type, listBean.getId(), new OnRequestSubscribe<BaseBean<DynamicZanBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicZanBean> beanBaseBean) {
                if (type == 1) {
                    GoodView goodView = new GoodView(getContext());
                    goodView.setTextInfo("+1", getResources().getColor(R.color.green), 20);
                    goodView.show(tvZan);
                    listBean.setCurrent_user_fabulous(1);
                } else {
                    GoodView goodView = new GoodView(getContext());
                    goodView.setTextInfo("-1", getResources().getColor(R.color.gray_text), 20);
                    goodView.show(tvZan);
                    listBean.setCurrent_user_fabulous(0);
                }
                // The count comes from the server response rather than being raised or lowered
                // locally, so it matches the server's number.
                listBean.setFabulous_num(beanBaseBean.getData().getFabulous_num());
                baseAdapter.notifyDataSetChanged();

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

    /**
     * 评论动态
     *
     * @param bean
     * @param content
     * @param addReplayPop
     */
    private void commentDynamic(int parentId, DynamicListBean.ListBean bean, String content, CommentDialog addReplayPop) {
        // parentId -1 marks a top-level comment when it is called from a row. The dialog stays
        // open if the request fails, and the error message is shown as a toast.
        LoadDialog.showDialog(getContext());
        ApiManager.commentDynamicBean(parentId,content, bean.getId(), 0, new OnRequestSubscribe<BaseBean<DynamicCommentBean>>() {
            @Override
            public void onSuccess(BaseBean<DynamicCommentBean> beanBaseBean) {
                addReplayPop.dismiss();
                // The comment count comes from the server response. The rebind shows it in place
                // of the "评论" label.
                bean.setEvaluate_num(beanBaseBean.getData().getEvaluate_num());
                baseAdapter.notifyDataSetChanged();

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

    /**
     * Unbinding nulls the bound views, and unregistering stops receiveEvent, matching the bind and
     * register in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the view fields. The list callback checks refreshLayout before it
        // touches the views.
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        // Null events are ignored.
        if (event == null) {
            return;
        }
        try {
            // Each of the four listed codes reloads page 1. Other codes are ignored, and any
            // exception thrown during the reload is swallowed.
            switch (event.getCode()) {
                case 17895705:
                    getData(true);

                    break;
                case 17895714:
                    getData(true);

                    break;
                case 17895717:
                    getData(true);

                    break;
                case 17895736:
                    getData(true);

                    break;
            }
        } catch (Exception ignored) {
        }
    }
}
