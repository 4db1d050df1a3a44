/*
 * Shows the head of a post's detail page: author, signature, circle, text, time, like and comment
 * counts, and the post's media as pictures, a video thumbnail or a link card. The post id travels
 * in the arguments set by create and is read in onCreateView once the views are bound. getData
 * then fetches the details, and every view is filled and every click listener installed inside its
 * success callback. Media display depends on is_type. The picture list built there is kept in
 * photourlBeans, so a later click can open a preview with on-screen bounds recorded by
 * computeBoundsBackward. onDestroyView unbinds the views, and the callback returns early once they
 * are gone.
 */
package com.sc.qianlian.tumi.fragments.dynamic;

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
import android.support.v4.app.Fragment;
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
import com.sc.qianlian.tumi.activities.ToDaySeckillGoodsDetailsActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.beans.NewDynamicDetailsBean;
import com.sc.qianlian.tumi.beans.PhotourlBean;
import com.sc.qianlian.tumi.callback.OnImgItemClickListener;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.NoFastClickUtils;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.utils.StatusBarUtil;
import com.sc.qianlian.tumi.widgets.MyPhotoViewFragment;
import com.sc.qianlian.tumi.widgets.dialog.CommentDialog;
import com.sc.qianlian.tumi.widgets.pop.DynamicBottomToTopPop;

import java.util.ArrayList;
import java.util.List;

/**
 * description:动态详情头部
 */

public class DynamicDetailsHeadFragment extends BaseFragment {

    /**
     * The fields below are filled by the view binder from these ids and reset to null in
     * onDestroyView. The success callback checks ivHead for null to tell whether the view still
     * exists.
     */
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_work_type)
    TextView tvWorkType;
    @Bind(R.id.tv_out_care)
    TextView tvOutCare;
    @Bind(R.id.iv_more)
    ImageView ivMore;
    @Bind(R.id.tv_circle)
    TextView tvCircle;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.iv_url_img)
    ImageView ivUrlImg;
    @Bind(R.id.tv_url_content)
    TextView tvUrlContent;
    @Bind(R.id.rl_url)
    RelativeLayout rlUrl;
    @Bind(R.id.rv_video)
    RelativeLayout rvVideo;
    @Bind(R.id.grid_image)
    NineGridImageView gridImage;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_del)
    TextView tvDel;
    @Bind(R.id.tv_zan)
    TextView tvZan;
    @Bind(R.id.iv_comment)
    TextView ivComment;
    @Bind(R.id.single_img)
    ImageView singleImg;
    /**
     * Post id from the "cid" argument. initView sets it and getData sends it, so it stays 0 until
     * onCreateView has run.
     */
    private int id;
    /**
     * Preview data for the current post's pictures. It is rebuilt when an image post loads, and
     * both image click handlers pass this same list to the preview after writing bounds into it.
     */
    private List<PhotourlBean> photourlBeans;

    /**
     * Grid adapter for posts with more than one picture. Each cell is a GridImageView that keeps
     * its aspect bounds and is center-cropped, and it is loaded through GlideLoad with rounded
     * corners from the bean's url. Clicks on cells are handled by the listener set on the grid in
     * getData.
     */
    private NineGridImageViewAdapter<PhotourlBean> mAdapterDetail = new NineGridImageViewAdapter<PhotourlBean>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, PhotourlBean s) {
            GlideLoad.GlideLoadImgRadius(s.getUrl(), imageView);
        }

        @Override
        protected ImageView generateImageView(Context context) {
            GridImageView iv = new GridImageView(context);
            iv.setAdjustViewBounds(true);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return iv;
        }

        @Override
        protected void onItemImageClick(Context context, ImageView imageView, int index, List<PhotourlBean> list) {
        }
    };

    //动态photoview占位图遍历
    private void computeBoundsBackward(NineGridImageView nineGridImageView, List<PhotourlBean> photourlBeans) {
        // Stores each grid child's visible screen rectangle in the bean at the same index. The
        // list needs at least as many beans as the grid has children, or get(i) throws. A null
        // child leaves its bean with an empty Rect.
        for (int i = 0; i < nineGridImageView.getChildCount(); i++) {
            View itemView = nineGridImageView.getChildAt(i);
            Rect bounds = new Rect();
            if (itemView != null) {
                ((ImageView) itemView).getGlobalVisibleRect(bounds);
            }
            photourlBeans.get(i).setBounds(bounds);
            photourlBeans.get(i).setPhotourl(photourlBeans.get(i).getPhotourl());
        }
    }

    //单图photoview占位图位置
    private void computeBoundsBackward(ImageView iv, List<PhotourlBean> photourlBeans) {
        // The single-image variant writes only into the first bean, so the list must hold at least
        // one entry.
        Rect bounds = new Rect();
        iv.getGlobalVisibleRect(bounds);
        photourlBeans.get(0).setBounds(bounds);
        photourlBeans.get(0).setPhotourl(photourlBeans.get(0).getPhotourl());
    }

    /**
     * The post id is stored under "cid", the key initView reads. A fragment built without these
     * arguments has no Bundle, and initView would then fail, so instances should come from here.
     */
    public static Fragment create(int id) {
        DynamicDetailsHeadFragment fragment = new DynamicDetailsHeadFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("cid", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with no parent means the root's layout params from XML are not resolved
        // against a container.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.del_new_dunamic_details_head, null);
        // Binding must come first because the request callback writes into the bound fields.
        // initView must come before getData because the request sends id.
        ButterKnife.bind(this, view);
        initView();
        getData();
        return view;
    }

    private void initView() {
        id = getArguments().getInt("cid");
    }

    /**
     * Loads the post once per view creation. onSuccess fills the views and installs all listeners,
     * and onError reports the failure through a toast.
     */
    private void getData() {
        ApiManager.getDynamicDetails2(id, new OnRequestSubscribe<BaseBean<NewDynamicDetailsBean>>() {
            @Override
            public void onSuccess(BaseBean<NewDynamicDetailsBean> data) {
                // An answer after onDestroyView unbound the views is ignored.
                if (ivHead == null) {
                    return;
                }
                // A response without data changes nothing on screen, so the layout's defaults stay
                // visible.
                NewDynamicDetailsBean beans = data.getData();
                if (beans != null) {
                    NewDynamicDetailsBean.DynamicBean bean = beans.getDynamic();
                    GlideLoad.GlideLoadCircleHeadWithBorder(bean.getHead(), ivHead);
                    ivHead.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            if (bean.getUserid() == 0) {
                                NToast.show("获取用户信息失败");
                            }
                        }
                    });

                    // Prefixing "" converts each value to a String. Numbers show as digits, and a
                    // null value shows as the text null.
                    tvName.setText("" + bean.getNickname());

                    tvWorkType.setText("" + bean.getAutograph());
                    // The circle label appears only for a non-empty title. Its click opens
                    // CircleHomepageActivity with circle_id passed as "id", and otherwise the
                    // label is hidden.
                    if (bean.getCircle_titie() != null && !bean.getCircle_titie().equals("")) {
                        tvCircle.setText("" + bean.getCircle_titie());
                        tvCircle.setVisibility(View.VISIBLE);
                        tvCircle.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {

                                Intent intent = new Intent(getActivity(), CircleHomepageActivity.class);
                                intent.putExtra("id", bean.getCircle_id());
                                startActivity(intent);
                            }
                        });
                    } else {
                        tvCircle.setVisibility(View.GONE);
                    }
                    // Text is shown only when non-empty. A long press copies the trimmed text to
                    // the system clipboard and shows a toast, and returning false reports the long
                    // press as not consumed.
                    if (null != bean.getContent() && !bean.getContent().equals("")) {
                        tvContent.setText("" + bean.getContent());
                        tvContent.setVisibility(View.VISIBLE);
                        tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                // 将文本内容放到系统剪贴板里。
                                clipboardManager.setText(tvContent.getText().toString().trim());
                                NToast.show("复制成功");

                                return false;
                            }
                        });
                    } else {
                        tvContent.setVisibility(View.GONE);
                    }
                    tvTime.setText("" + bean.getCreate_ti());
                    // The "userid" preference is compared with the author's id, so only the author
                    // sees the delete action. The int cast expects SPUtil.get to return an Integer
                    // for Type.INT.
                    if (bean.getUserid() == (int) SPUtil.get("userid", SPUtil.Type.INT)) {
                        tvDel.setVisibility(View.VISIBLE);
                        // The click casts the host activity to BaseActivity to show its confirm
                        // dialog, so the fragment must live in a BaseActivity.
                        tvDel.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                //删除
                                ((BaseActivity) getActivity()).showDialog("确认删除动态？", "确认", "", new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View v) {
                                        ((BaseActivity) getActivity()).getAskDialog().dismiss();
                                    }
                                });
                            }
                        });
                    } else {
                        tvDel.setVisibility(View.GONE);
                    }
                    //1为已点赞
                    int type = bean.getCurrent_user_fabulous();
                    // A value of 1 selects the filled like icon, and any other value selects the
                    // plain one.
                    if (type == 1) {
                        //已点赞
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zaned);
                        // setCompoundDrawables draws with the drawable's own bounds, so they are
                        // set to its minimum size first. Without this the icon would have empty
                        // bounds and not appear.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvZan.setCompoundDrawables(drawable, null, null, null);
                    } else {
                        //未点赞
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_dynamic_zan);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvZan.setCompoundDrawables(drawable, null, null, null);
                    }
                    // A count above zero is shown as a number, and otherwise the label text is
                    // shown. For example, 12 likes shows 12 and 0 likes shows 点赞. Comments follow
                    // the same rule with 评论.
                    if (bean.getFabulous_num() > 0) {
                        tvZan.setText("" + bean.getFabulous_num());
                    } else {
                        tvZan.setText("点赞");
                    }
                    if (bean.getEvaluate_num() > 0) {
                        ivComment.setText("" + bean.getEvaluate_num());
                    } else {
                        ivComment.setText("评论");
                    }
                    // A like tap from a logged-out user opens the login screen and stops there.
                    tvZan.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {

                            if (!LoginUtil.isLogin()) {
                                IntentManage.startLoginActivity(getActivity());
                                return;
                            }
                        }
                    });
                    // The follow button hides when is_follow_tutor is 1 and shows for any other
                    // value. The author's own post hides it again in the else branch below.
                    tvOutCare.setVisibility(bean.getIs_follow_tutor() == 1 ? View.GONE : View.VISIBLE);
                    if (bean.getUserid() != (int) SPUtil.get("userid", SPUtil.Type.INT)) {
                        ivMore.setVisibility(View.VISIBLE);
                        // On another user's post, the more icon opens a popup anchored at tvName
                        // and built with the current follow state. Its first action requires
                        // login. Its second action opens DynamicReportActivity with the post id
                        // and type 1 and then closes the popup.
                        ivMore.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                DynamicBottomToTopPop pop = new DynamicBottomToTopPop(getActivity(), bean.getIs_follow_tutor());
                                pop.setListenner(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View v) {

                                        if (!LoginUtil.isLogin()) {
                                            IntentManage.startLoginActivity(getActivity());
                                            return;
                                        }
                                        bean.getIs_follow_tutor();
                                    }
                                }, new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View v) {
                                        Intent intent = new Intent(getActivity(), DynamicReportActivity.class);
                                        intent.putExtra("id", bean.getId());
                                        intent.putExtra("type", 1);
                                        startActivity(intent);
                                        pop.dismiss();
                                    }
                                });
                                pop.setShowWithView(tvName);
                            }
                        });
                        // The follow button requires login, and a logged-out user is sent to the
                        // login screen first.
                        tvOutCare.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {

                                if (!LoginUtil.isLogin()) {
                                    IntentManage.startLoginActivity(getActivity());
                                    return;
                                }
                                bean.getIs_follow_tutor();
                            }
                        });

                    } else {
                        tvOutCare.setVisibility(View.GONE);
                        ivMore.setVisibility(View.GONE);

                    }
                    // Commenting requires login. The dialog is shown through the child fragment
                    // manager, so it belongs to this fragment rather than the activity.
                    ivComment.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View v) {
                            if (!LoginUtil.isLogin()) {
                                IntentManage.startLoginActivity(getActivity());
                                return;
                            }
                            CommentDialog commentDialog = new CommentDialog();
                            commentDialog.setListener(new OnImgItemClickListener() {
                                @Override
                                public void onItemClick(String imgPath) {

                                }
                            });
                            commentDialog.show(getChildFragmentManager(), "tag");
                        }
                    });

                    //1图文2视频3连接
                    int is_type = bean.getIs_type();
                    // Before a media branch runs, the grid and singleImg are hidden and
                    // singleImg's background and image are cleared. Each branch then only has to
                    // show its own view.
                    gridImage.setVisibility(View.GONE);
                    // The background is captured before it is cleared, so its bitmap can still be
                    // reached below. The cast expects a BitmapDrawable or null.
                    BitmapDrawable background = (BitmapDrawable) singleImg.getBackground();
                    singleImg.setBackground(null);
                    singleImg.setBackgroundResource(0);
                    singleImg.setBackgroundDrawable(null);
                    singleImg.setImageDrawable(null);
                    singleImg.setImageResource(0);
                    singleImg.setVisibility(View.GONE);
                    // The captured background's callback is detached before its bitmap is
                    // recycled.
                    if (background != null) {
                        background.setCallback(null);
                        background.getBitmap().recycle();
                    }
                    Drawable d = singleImg.getDrawable();
                    if (d != null && d instanceof BitmapDrawable) {
                        Bitmap b = ((BitmapDrawable) d).getBitmap();
                        if (b != null && !b.isRecycled()) {
                            b.recycle();
                        }
                    }
                    // is_type 1 posts with pictures show one large image or a grid. Posts of this
                    // type without pictures show no media.
                    if (is_type == 1) {
                        //图文
                        rlUrl.setVisibility(View.GONE);
                        rvVideo.setVisibility(View.GONE);
                        if (bean.getPicture() != null && bean.getPicture().size() > 0) {
                            gridImage.setVisibility(View.VISIBLE);
                            // The grid's single-image size is the screen width less 32dp, the same
                            // width the singleImg sizing below uses.
                            gridImage.setSingleImgSize(ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 32));
                            // Each picture url is wrapped in a PhotourlBean so the preview can
                            // carry the thumbnail bounds along with the url.
                            photourlBeans = new ArrayList<>();
                            for (int i = 0; i < bean.getPicture().size(); i++) {
                                photourlBeans.add(new PhotourlBean(bean.getPicture().get(i)));
                            }
                            if (photourlBeans.size() > 0) {
                                // Exactly one picture uses singleImg instead of the grid, so its
                                // size can follow the image's own aspect ratio.
                                if (photourlBeans.size() == 1) {
                                    gridImage.setVisibility(View.GONE);
                                    singleImg.setVisibility(View.VISIBLE);


                                    // Glide loads into a SimpleTarget rather than straight into
                                    // the view, so the intrinsic size is known before singleImg is
                                    // sized.
                                    Glide.with(getContext()).load(photourlBeans.get(0).getUrl()).into(new SimpleTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                            int imageWidth = resource.getIntrinsicWidth();
                                            int imageHeight = resource.getIntrinsicHeight();
                                            int width = ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dp2px(getActivity(), 32);
                                            // Height keeps the image's aspect ratio at the
                                            // available width. A result taller than wide is capped
                                            // to a square and center-cropped, and a shorter one
                                            // fills the exact box with FIT_XY. With width 984, an
                                            // 800x1200 image gives 1200*984/800 = 1476, which is
                                            // capped to 984 and cropped. A 1200x600 image gives
                                            // 600*984/1200 = 492 and uses FIT_XY.
                                            int height = imageHeight * width / imageWidth;
                                            if (height > width) {
                                                singleImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                                height = width;
                                            } else {
                                                singleImg.setScaleType(ImageView.ScaleType.FIT_XY);
                                            }
                                            RelativeLayout.LayoutParams params =
                                                    new RelativeLayout.LayoutParams(width, height);
                                            singleImg.setLayoutParams(params);
                                            singleImg.setImageDrawable(resource);
                                            resource.setCallback(null);
                                        }
                                    });


                                    singleImg.setOnClickListener(new OnMyClickListener() {
                                        @Override
                                        public void singleClick(View v) {
                                            // Bounds are measured at click time, while the image
                                            // is on screen. The preview then opens at index 0 with
                                            // MyPhotoViewFragment pages, single-fling dismissal
                                            // and a numeric indicator.
                                            computeBoundsBackward(singleImg, photourlBeans);

                                            GPreviewBuilder.from(getActivity())
                                                    .setData(photourlBeans)
                                                    .setCurrentIndex(0)
                                                    .setSingleFling(true)
                                                    .setUserFragment(MyPhotoViewFragment.class)
                                                    .setType(GPreviewBuilder.IndicatorType.Number)
                                                    .start();//启动
                                        }
                                    });
                                } else {
                                    gridImage.setVisibility(View.VISIBLE);
                                    singleImg.setVisibility(View.GONE);

                                    // Exactly three pictures use show style 0, and any other count
                                    // above one uses style 1.
                                    if (photourlBeans.size() == 3) {
                                        gridImage.setShowStyle(0);
                                    } else {
                                        gridImage.setShowStyle(1);
                                    }
                                    // The adapter is set before setImagesData because the grid
                                    // uses it to create and fill the cells for that data.
                                    gridImage.setAdapter(mAdapterDetail);
                                    gridImage.setItemImageClickListener(new ItemImageClickListener<String>() {
                                        @Override
                                        public void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                                            // Taps that NoFastClickUtils reports as too quick are
                                            // dropped, so repeated taps do not open several
                                            // previews.
                                            if (NoFastClickUtils.isFastClick()) {
                                                return;
                                            } else {
                                                // Bounds for every cell are written before the
                                                // preview opens at the tapped index. The context
                                                // passed in by the grid is cast to Activity for
                                                // GPreviewBuilder.
                                                computeBoundsBackward(gridImage, photourlBeans);

                                                GPreviewBuilder.from((Activity) context)
                                                        .setData(photourlBeans)
                                                        .setCurrentIndex(index)
                                                        .setSingleFling(true)
                                                        .setUserFragment(MyPhotoViewFragment.class)
                                                        .setType(GPreviewBuilder.IndicatorType.Number)
                                                        .start();//启动
                                            }
                                        }
                                    });

                                    // Setting the data creates one cell per bean through
                                    // mAdapterDetail, so cell positions line up with photourlBeans
                                    // indices.
                                    gridImage.setImagesData(photourlBeans);

                                }
                            }

                        } else {
                            gridImage.setVisibility(View.GONE);
                        }
                    } else if (is_type == 2) {
                        //视频
                        rlUrl.setVisibility(View.GONE);
                        rvVideo.setVisibility(View.VISIBLE);
                        gridImage.setVisibility(View.GONE);
                        // The container is emptied first so it holds at most one thumbnail and one
                        // play icon.
                        rvVideo.removeAllViews();
                        if (bean.getPicture_info() != null && bean.getPicture_info().size() > 0) {
                            ImageView view = new ImageView(getActivity());
                            // The thumbnail size is the stored width and height, each divided by
                            // 5, used as dp. Example: 1000x500 gives 200x100 dp, and integer
                            // division drops any remainder.
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtil.dp2px(getActivity(), bean.getPicture_info().get(0).getWidth() / 5), ScreenUtil.dp2px(getActivity(), bean.getPicture_info().get(0).getHeight() / 5));
                            view.setLayoutParams(params);
                            GlideLoad.GlideLoadImgRadius((bean.getPicture_info().get(0).getUrl()), view);
                            rvVideo.addView(view);
                            // The play icon is added after the thumbnail so it draws on top, and
                            // CENTER_IN_PARENT centers it in the container.
                            ImageView imageView = new ImageView(getActivity());
                            imageView.setBackgroundResource(R.mipmap.icon_video_start);
                            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params1.addRule(RelativeLayout.CENTER_IN_PARENT);
                            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(params1);
                            imageView.setLayoutParams(params2);
                            rvVideo.addView(imageView);
                        }
                        // A tap sets the navigation bar to black and opens the JzvdStd player full
                        // screen with video_url, using type_title as the title. The listener is
                        // set even when there is no thumbnail.
                        rvVideo.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                StatusBarUtil.setNavigationBarColor(getActivity(), R.color.black);
                                JzvdStd.startFullscreen(getActivity(), JzvdStd.class, bean.getVideo_url(), bean.getType_title());
                            }
                        });
                    } else if (is_type == 3) {
                        //链接
                        rlUrl.setVisibility(View.VISIBLE);
                        rvVideo.setVisibility(View.GONE);
                        gridImage.setVisibility(View.GONE);
                        tvUrlContent.setText(bean.getType_title());
                        if (bean.getPicture() != null && bean.getPicture().size() > 0) {
                            GlideLoad.GlideLoadImgCenterCrop((bean.getPicture().get(0)), ivUrlImg);
                        }
                        rlUrl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The card opens a screen chosen by type. Type 1 opens the class
                                // video screen with typeid as video_id, and type 2 opens the
                                // course screen with class_id. Type 4 opens goods with class_id,
                                // and type 5 opens the seckill goods screen with goods_id. Any
                                // other type, including 3, does nothing.
                                switch (bean.getType()) {
                                    case 1:
                                        //课堂
                                        Intent intent = new Intent(getActivity(), NewClassVideoDetailsActivity.class);
                                        intent.putExtra("video_id", bean.getTypeid());
                                        startActivity(intent);
                                        break;
                                    case 2:
                                        //课程
                                        Intent intent1 = new Intent(getActivity(), NewCourseDetailsActivity.class);
                                        intent1.putExtra("class_id", bean.getTypeid());
                                        startActivity(intent1);
                                        break;
                                    case 4:
                                        //商品
                                        Intent intent3 = new Intent(getActivity(), GoodsDetailsActivity.class);
                                        intent3.putExtra("class_id", bean.getTypeid());
                                        startActivity(intent3);
                                        break;
                                    case 5:
                                        //秒杀
                                        Intent intent4 = new Intent(getActivity(), ToDaySeckillGoodsDetailsActivity.class);
                                        intent4.putExtra("goods_id", bean.getTypeid());
                                        startActivity(intent4);
                                        break;
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(Exception ex) {
                // Any request failure is handed to NToast.parsingException, and the views keep
                // their inflated state.
                NToast.parsingException(ex);
            }

            @Override
            public void onFinished() {


            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super nulls every bound view, so the fragment holds no views once its
        // view is destroyed. A request callback that arrives after this point is ignored.
        ButterKnife.unbind(this);
    }
}
