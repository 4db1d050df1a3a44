/*
 * Shows one user's posts in a pull-to-refresh list whose user id comes from the "c_id" argument,
 * fetched from ApiManager.tutorNewHome in pages of 20. onCreateView binds the views and registers
 * for EventBus events. onViewCreated then runs initView, which builds the two row delegates and
 * the adapter in initDel before the first getData, since the response handler writes into them.
 * Every post row can like, follow, delete, report or open a detail screen. Each action calls the
 * API, and on success it updates the shared bean list or a row's bean and redraws the adapter.
 * EventBus events can force a refresh or patch the counts of one post.
 */
package com.sc.qianlian.tumi.fragments.userhome;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.ArticleDetailsActivity;
import com.sc.qianlian.tumi.activities.CircleHomepageActivity;
import com.sc.qianlian.tumi.activities.DynamicReportActivity;
import com.sc.qianlian.tumi.activities.NewThrDynamicDetailsActivity;
import com.sc.qianlian.tumi.activities.NewVideoDetailsActivity;
import com.sc.qianlian.tumi.activities.UserHomeActivity;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.DynamicZanBean;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.LocalNullDataBean;
import com.sc.qianlian.tumi.beans.LocalRefreshDynamicBean;
import com.sc.qianlian.tumi.beans.PhotourlBean;
import com.sc.qianlian.tumi.beans.UserHomeBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.widgets.GlideCircleImageLoader;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.dialog.ZanDialog;
import com.sc.qianlian.tumi.widgets.pop.DynamicBottomToTopPop;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicFragment extends BaseFragment {

	/**
	 * noData2 holds the single "no posts" placeholder and itemDel holds the posts. Both live in
	 * the same adapter, and getData fills one while clearing the other.
	 */
	private CreateHolderDelegate<LocalNullDataBean> noData2;
	private CreateHolderDelegate<UserHomeBean.DataListBean> itemDel;
	private BaseAdapter baseAdapter;
	@Bind(R.id.show_view)
	View showView;
	@Bind(R.id.recycle)
	RecyclerView recycle;
	@Bind(R.id.refresh_layout)
	SmartRefreshLayout refreshLayout;
	/**
	 * Read from the "c_id" argument in initView. It stays -1 only until then.
	 */
	private int user_id = -1;
	/**
	 * Page number of the last page requested, starting at 1. A refresh resets it to 1 and each
	 * load-more raises it by one before the request is sent.
	 */
	private int p = 1;
	/**
	 * Raised by every refresh; a load-more response started before the latest refresh is ignored.
	 */
	private int refreshGen = 0;
	private int rows = 20;
	/**
	 * Response of the last refresh that returned posts. Load-more appends to its data list, and
	 * delete, follow and local refresh all edit that same list. It stays null until such a refresh
	 * succeeds.
	 */
	private UserHomeBean bean;
	/**
	 * True until the first successful response. onError uses it to redraw the adapter while
	 * nothing has loaded yet.
	 */
	private boolean isFristLoad;

	/**
	 * The id is stored under "c_id", which initView reads back as user_id. A fragment built any
	 * other way has no arguments for initView to read.
	 */
	public static Fragment create(int c_id) {
		DynamicFragment fragment = new DynamicFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("c_id", c_id);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_general, null);
		// Binding must happen before onViewCreated, because initView reads showView, recycle and
		// refreshLayout straight away.
		ButterKnife.bind(this, view);
		// Needed for receiveEvent to get events. It is paired with the unregister call in
		// onDestroyView.
		EventBusUtil.register(this);
		return view;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
	}

	private void initView() {
		user_id = getArguments().getInt("c_id");
		// showView is never shown. It only serves as the anchor that the row's more-menu popup is
		// shown against.
		showView.setVisibility(View.GONE);
		isFristLoad = true;

		RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, getActivity());
		// Load-more stays off until a page with posts arrives, so no page beyond the first can be
		// requested before the first one loads.
		refreshLayout.setEnableLoadMore(false);
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				// finishRefresh is called right after the request is sent, so the header closes
				// before the data arrives. The list is updated later in onSuccess.
				getData(true);
				refreshLayout.finishRefresh();
			}
		});
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				// The footer is closed in getData's onFinished, not here, once the request ends.
				getData(false);
			}
		});
		//设置适配器
		initDel();
		// This call comes after initDel because the response handler writes to noData2, itemDel
		// and baseAdapter.
		getData(true);
	}

	private void initDel() {
		noData2 = new CreateHolderDelegate<LocalNullDataBean>() {
			@Override
			protected int getLayoutRes() {
				return R.layout.null_nodata;
			}

			@Override
			protected BaseViewHolder onCreateHolder(View itemView) {
				return new BaseViewHolder<LocalNullDataBean>(itemView) {
					@Override
					protected void bindView(LocalNullDataBean data) {

					}
				};
			}

			@Override
			protected int onSpanSize() {
				// Both delegates return the same span size, so the empty placeholder takes the
				// same width as a post row.
				return 2;
			}
		};

		itemDel = new CreateHolderDelegate<UserHomeBean.DataListBean>() {
			@Override
			protected int getLayoutRes() {
				return R.layout.item_new_dynamic;
			}

			@Override
			protected BaseViewHolder onCreateHolder(View itemView) {
				return new BaseViewHolder<UserHomeBean.DataListBean>(itemView) {
					@Override
					protected void bindView(UserHomeBean.DataListBean bean) {

						//基础项
						ImageView ivHead = itemView.findViewById(R.id.iv_head);
						TextView tvName = itemView.findViewById(R.id.tv_name);
						TextView tvCircle = itemView.findViewById(R.id.tv_circle);
						TextView tvWorkType = itemView.findViewById(R.id.tv_work_type);
						ImageView ivMore = itemView.findViewById(R.id.iv_more);
						TextView tvContent = itemView.findViewById(R.id.tv_content);
						TextView tvTime = itemView.findViewById(R.id.tv_time);
						TextView tvDel = itemView.findViewById(R.id.tv_del);
						TextView tvZan = itemView.findViewById(R.id.tv_zan);
						TextView ivComment = itemView.findViewById(R.id.iv_comment);
						RelativeLayout rlOutCare = itemView.findViewById(R.id.tv_out_care);
						RelativeLayout rlImg = itemView.findViewById(R.id.rl_img);
						RelativeLayout rlUrl = itemView.findViewById(R.id.rl_url);
						ImageView ivUrlImg = itemView.findViewById(R.id.iv_url_img);
						TextView tvUrlContent = itemView.findViewById(R.id.tv_url_content);
						RelativeLayout rvVideo = itemView.findViewById(R.id.rv_video);
						ImageView videoView = itemView.findViewById(R.id.video_view);
						//基础项数据
						GlideLoad.GlideLoadCircleHeadWithBorder(bean.getHead(), ivHead);
						ivHead.setOnClickListener(new OnMyClickListener() {
							@Override
							public void singleClick(View view) {
								// A userid of 0 is treated as missing, so a toast is shown instead
								// of opening a home page.
								if (bean.getUserid() != 0) {
									IntentManage.startNewMineHomePageActivity(getActivity(), bean.getUserid(), -1);
								} else {
									NToast.show("获取用户信息失败");
								}
							}
						});
						tvName.setText("" + bean.getNickname());
						tvWorkType.setText("" + bean.getAutograph());
						// The circle label is shown only for a non-empty title, and tapping it
						// opens CircleHomepageActivity with the circle id.
						if (bean.getCircle_titie() != null && !bean.getCircle_titie().equals("")) {
							tvCircle.setText("" + bean.getCircle_titie());
							tvCircle.setVisibility(View.VISIBLE);
							tvCircle.setOnClickListener(new OnMyClickListener() {
								@Override
								public void singleClick(View view) {
									Intent intent = new Intent(getActivity(), CircleHomepageActivity.class);
									intent.putExtra("id", bean.getCircle_id());
									startActivity(intent);
								}
							});
						} else {
							tvCircle.setVisibility(View.GONE);
						}

						if (bean.getContent() != null && !bean.getContent().equals("")) {
							if (bean.getShow_all_text() != null && !bean.getShow_all_text().equals("")) {


								// The show-all text is appended to the content, and the span
								// covers only the appended part. For content "abc" (length 3) and
								// a suffix of length 2, the span runs from 3 to 5.
								SpannableString string = new SpannableString(bean.getContent() + bean.getShow_all_text());
								string.setSpan(new Clickable(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent dynamicDetailsIntent = new Intent(getContext(), NewThrDynamicDetailsActivity.class);
										dynamicDetailsIntent.putExtra("id", bean.getId());
										dynamicDetailsIntent.putExtra("user_id", bean.getUserid());
										startActivity(dynamicDetailsIntent);

									}
								}), bean.getContent().length(), bean.getContent().length() + bean.getShow_all_text().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								// A transparent highlight keeps a tapped span from getting a
								// coloured background. LinkMovementMethod below is what lets the
								// ClickableSpan receive taps at all.
								tvContent.setHighlightColor(getResources().getColor(android.R.color.transparent));
								tvContent.setText(string);
								tvContent.setMovementMethod(LinkMovementMethod.getInstance());
							} else {
								tvContent.setText("" + bean.getContent());

							}
							tvContent.setVisibility(View.VISIBLE);
							tvContent.setOnLongClickListener(new View.OnLongClickListener() {
								@Override
								public boolean onLongClick(View v) {
									//获取剪贴板管理器
									ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
									// Copies the text as shown, trimmed. That includes the
									// appended show-all label when there is one.
									clipboardManager.setText(tvContent.getText().toString().trim());
									NToast.show("复制成功");
									return true;
								}
							});
						} else {
							tvContent.setVisibility(View.GONE);
						}

						tvTime.setText("" + bean.getCreate_ti());
						// SPUtil.get returns an Object, so it is cast to Integer. Only the
						// signed-in user's own posts get the delete button.
						if (bean.getUserid() == ((Integer) SPUtil.get("userid", SPUtil.Type.INT)).intValue()) {
							tvDel.setVisibility(View.VISIBLE);
							tvDel.setOnClickListener(new OnMyClickListener() {
								@Override
								public void singleClick(View view) {
									((BaseActivity) getActivity()).showDialog("确认删除动态？", "确认", "", new OnMyClickListener() {
										@Override
										public void singleClick(View v) {
											delDynamic(bean.getId());
											((BaseActivity) getActivity()).getAskDialog().dismiss();
										}
									});

								}
							});
						} else {
							tvDel.setVisibility(View.GONE);
						}


						// The like state is read once per bind. A tap sends the opposite: a value
						// of 1 sends 0 (unlike), and any other value sends 1.
						int type = bean.getCurrent_user_fabulous();
						if (type == 1) {
							Drawable drawable = getResources().getDrawable(R.mipmap.icon_new_zaned);
							drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
							tvZan.setCompoundDrawables(drawable, null, null, null);
							tvZan.setTextColor(getResources().getColor(R.color.green));
						} else {
							Drawable drawable = getResources().getDrawable(R.mipmap.icon_new_zan);
							drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
							tvZan.setCompoundDrawables(drawable, null, null, null);
							tvZan.setTextColor(getResources().getColor(R.color.gray_text));
						}
						// A count of 0 shows the word label instead of a number. The comment count
						// below follows the same rule.
						if (bean.getFabulous_num() > 0)
							tvZan.setText("" + bean.getFabulous_num());
						else
							tvZan.setText("点赞");
						if (bean.getEvaluate_num() > 0)
							ivComment.setText("" + bean.getEvaluate_num());
						else
							ivComment.setText("评论");

						tvZan.setOnClickListener(new OnMyClickListener() {
							@Override
							public void singleClick(View v) {
								if (!LoginUtil.isLogin()) {
									IntentManage.startLoginActivity(getActivity());
								} else {
									if (type == 1) {
										zanDynamic(tvZan, 0, bean);
									} else {
										zanDynamic(tvZan, 1, bean);
									}
								}
							}
						});
						// Posts by other users get the more menu and the follow button. The follow
						// button is hidden when is_follow_tutor is 1.
						if (bean.getUserid() != ((Integer) SPUtil.get("userid", SPUtil.Type.INT)).intValue()) {
							ivMore.setVisibility(View.VISIBLE);
							rlOutCare.setVisibility(bean.getIs_follow_tutor() == 1 ? View.GONE : View.VISIBLE);
							ivMore.setOnClickListener(new OnMyClickListener() {
								@Override
								public void singleClick(View view) {
									// The popup receives the current follow flag. Its first
									// listener toggles follow through care, passing the popup so
									// care can close it. Its second listener opens the report
									// screen with type 1.
									DynamicBottomToTopPop pop = new DynamicBottomToTopPop(getActivity(), bean.getIs_follow_tutor());
									pop.setListenner(new OnMyClickListener() {
										@Override
										public void singleClick(View v) {
											if (!LoginUtil.isLogin()) {
												IntentManage.startLoginActivity(getActivity());
											} else {
												if (bean.getIs_follow_tutor() == 1) {
													care(bean, 0, pop);
												} else {
													care(bean, 1, pop);
												}
											}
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
									pop.setShowWithView(showView);
								}
							});

							rlOutCare.setOnClickListener(new OnMyClickListener() {
								@Override
								public void singleClick(View v) {
									if (!LoginUtil.isLogin()) {
										IntentManage.startLoginActivity(getActivity());
									} else {
										if (bean.getIs_follow_tutor() == 1) {
											care(bean, 0, null);
										} else {
											care(bean, 1, null);
										}
									}
								}
							});
						} else {
							ivMore.setVisibility(View.GONE);
							rlOutCare.setVisibility(View.GONE);
						}
						//独特项
						int layout_type = bean.getIs_type();
						// 1 is a picture post, 2 a video and 3 a link. Any other value changes
						// none of rlImg, rvVideo and rlUrl.
						if (layout_type == 1) {
							//图片
							rlUrl.setVisibility(View.GONE);
							rvVideo.setVisibility(View.GONE);
							RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
							// The banner is a square as wide as the screen minus 28dp. On a 1080px
							// screen at a density of 3, 28dp is 84px, so the box is 996 by 996.
							params.width = ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 28f);
							params.height = ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 28f);
							if (bean.getPicture() != null && bean.getPicture().size() > 0) {
								rlImg.setVisibility(View.VISIBLE);
								// Old children are removed because the row may be recycled. A new
								// Banner is built on every bind.
								rlImg.removeAllViews();
								Banner banner = new Banner(getActivity());
								banner.setLayoutParams(params);
								rlImg.addView(banner);
								//创建页数
								TextView textView = new TextView(getActivity());
								// The counter is added only for more than one picture. It starts
								// at "1/3" for three pictures, and onPageSelected sets it to
								// position + 1, so page index 2 shows "3/3".
								if (bean.getPicture().size() > 1) {
									textView.setVisibility(View.VISIBLE);
									textView.setText("1" + "/" + bean.getPicture().size());
									textView.setGravity(Gravity.CENTER);
									textView.setTextColor(getActivity().getResources().getColor(R.color.white));
									textView.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_black_radius_20));
									RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ScreenUtil.dp2px(getActivity(), 35), ScreenUtil.dp2px(getActivity(), 20));//创建一个RelativeLayout.LayoutParams，下面把它设置给textView
									textParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
									textParams.setMargins(0, ScreenUtil.dp2px(getActivity(), 10), ScreenUtil.dp2px(getActivity(), 10), 0);
									rlImg.addView(textView, textParams);
								} else {
									textView.setVisibility(View.GONE);
								}

								//设置图片加载器
								banner.setImages(bean.getPicture())
										.setImageLoader(new GlideCircleImageLoader())
										.setBannerStyle(0)
										.setIndicatorGravity(BannerConfig.CENTER)
										.isAutoPlay(false)
										.start();

								List<PhotourlBean> list = new ArrayList<>();
								for (int i = 0; i < bean.getPicture().size(); i++) {
									list.add(new PhotourlBean(bean.getPicture().get(i)));
								}
								banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
									@Override
									public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

									}

									@Override
									public void onPageSelected(int position) {
										if (textView != null)
											textView.setText(position + 1 + "/" + bean.getPicture().size());
									}

									@Override
									public void onPageScrollStateChanged(int state) {

									}


								});
								// Tapping a picture opens the same detail screen as tapping the
								// row.
								banner.setOnBannerListener(new OnBannerListener() {
									@Override
									public void OnBannerClick(int position) {
										if (layout_type == 1) {
											Intent dynamicDetailsIntent = new Intent(getContext(), NewThrDynamicDetailsActivity.class);
											dynamicDetailsIntent.putExtra("id", bean.getId());
											dynamicDetailsIntent.putExtra("user_id", bean.getUserid());
											startActivity(dynamicDetailsIntent);
										} else if (layout_type == 2) {
											Intent intentVideo = new Intent(getContext(), NewVideoDetailsActivity.class);
											intentVideo.putExtra("video_id", bean.getId());
											startActivity(intentVideo);
										} else if (layout_type == 3) {
											Intent intentUrl = new Intent(getContext(), ArticleDetailsActivity.class);
											intentUrl.putExtra("id", bean.getId());
											intentUrl.putExtra("user_id", bean.getUserid());
											startActivity(intentUrl);
										}

									}
								});


							} else {
								rlImg.setVisibility(View.GONE);
							}
						} else if (layout_type == 2) {
							//视频
							rlUrl.setVisibility(View.GONE);
							rvVideo.setVisibility(View.VISIBLE);
							rlImg.setVisibility(View.GONE);
							// Video posts assume picture_info and picture each have at least one
							// entry. A height of 0 makes aspectRatio infinite.
							int width = bean.getPicture_info().get(0).getWidth();
							int height = bean.getPicture_info().get(0).getHeight();
							double aspectRatio = Double.parseDouble("" + width) / Double.parseDouble("" + height);
							NToast.log("aspectRatio= " + aspectRatio);
							// Videos that are wide enough keep their ratio. For a width of 1080,
							// height of 720 and box width of 996, aspectRatio is 1.5 and the height is
							// 664. Narrower videos are shown as a square.
							if (aspectRatio >= 0.8) {
								RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
								params.width = ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 32f);
								params.height = (int) ((ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 32f)) / aspectRatio);
								videoView.setLayoutParams(params);
							} else {
								RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
								params.width = ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 32f);
								params.height = ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dp2px(getActivity(), 32f);
								videoView.setLayoutParams(params);
							}
							// The first picture is used as the video's cover image, center-cropped
							// into the sized box.
							GlideLoad.GlideLoadImgCenterCrop(bean.getPicture().get(0), videoView);
						} else if (layout_type == 3) {
							//链接
							rlUrl.setVisibility(View.VISIBLE);
							rvVideo.setVisibility(View.GONE);
							rlImg.setVisibility(View.GONE);
							tvUrlContent.setText(bean.getType_title());
							// A link post without pictures keeps whatever image ivUrlImg already
							// holds.
							if (bean.getPicture() != null && bean.getPicture().size() > 0) {
								GlideLoad.GlideLoadImgCenterCrop(bean.getPicture().get(0), ivUrlImg);
							}

							// The link box opens the H5 screen with the post's type_url and
							// type_title rather than the article screen.
							rlUrl.setOnClickListener(new OnMyClickListener() {
								@Override
								public void singleClick(View v) {
									IntentManage.startH5Activity(getActivity(), bean.getType_url(), bean.getType_title());
								}
							});
						}
						// Tapping anywhere else on the row routes by layout_type: picture posts
						// open the post detail, videos open the video detail, links open the
						// article.
						itemView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if (layout_type == 1) {
									Intent dynamicDetailsIntent = new Intent(getContext(), NewThrDynamicDetailsActivity.class);
									dynamicDetailsIntent.putExtra("id", bean.getId());
									dynamicDetailsIntent.putExtra("user_id", bean.getUserid());
									startActivity(dynamicDetailsIntent);
								} else if (layout_type == 2) {
									Intent intentVideo = new Intent(getContext(), NewVideoDetailsActivity.class);
									intentVideo.putExtra("video_id", bean.getId());
									startActivity(intentVideo);
								} else if (layout_type == 3) {
									Intent intentUrl = new Intent(getContext(), ArticleDetailsActivity.class);
									intentUrl.putExtra("id", bean.getId());
									intentUrl.putExtra("user_id", bean.getUserid());
									startActivity(intentUrl);
								}
							}
						});
						tvContent.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// A tap on the "show all" span selects it; the span opens the
								// post itself.
								if (tvContent.hasSelection()) {
									return;
								}
								if (layout_type == 1) {
									Intent dynamicDetailsIntent = new Intent(getContext(), NewThrDynamicDetailsActivity.class);
									dynamicDetailsIntent.putExtra("id", bean.getId());
									dynamicDetailsIntent.putExtra("user_id", bean.getUserid());
									startActivity(dynamicDetailsIntent);
								} else if (layout_type == 2) {
									Intent intentVideo = new Intent(getContext(), NewVideoDetailsActivity.class);
									intentVideo.putExtra("video_id", bean.getId());
									startActivity(intentVideo);
								} else if (layout_type == 3) {
									Intent intentUrl = new Intent(getContext(), ArticleDetailsActivity.class);
									intentUrl.putExtra("id", bean.getId());
									intentUrl.putExtra("user_id", bean.getUserid());
									startActivity(intentUrl);
								}
							}
						});
						// Setting a listener again replaces the earlier one on ivHead, so a tap on
						// the avatar opens UserHomeActivity with the poster's id.
						ivHead.setOnClickListener(new OnMyClickListener() {
							@Override
							public void singleClick(View v) {
								Intent intent = new Intent(getActivity(), UserHomeActivity.class);
								intent.putExtra("user_id", bean.getUserid());
								startActivity(intent);
							}
						});
					}
				};
			}

			@Override
			protected int onSpanSize() {
				return 2;
			}
		};


		// The adapter is created only after both delegates exist, because createAdapter injects
		// them.
		baseAdapter = createAdapter();
		recycle.setAdapter(baseAdapter);

	}

	/**
	 * Builds the adapter from both delegates and hands it recycle so it can set that view's layout
	 * manager.
	 */
	private BaseAdapter createAdapter() {
		BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
		baseAdapter.injectHolderDelegate(noData2);
		baseAdapter.injectHolderDelegate(itemDel);
		baseAdapter.setLayoutManager(recycle);
		return baseAdapter;
	}

	/**
	 * 获取数据
	 *
	 * @param isRefresh 是否是刷新
	 */
	private void getData(boolean isRefresh) {
		// lastP lets a failed refresh restore the earlier page. Say p is 3: a refresh sets p to 1
		// and refreshGen from 0 to 1. A load-more for page 4 sent under gen 0 that returns
		// afterwards is then dropped by onSuccess. If the refresh itself fails, p goes back to 3.
		final int lastP = p;
		//刷新重置页数
		if (isRefresh) {
			p = 1;
			refreshGen++;
		} else {
			p++;
		}
		final int gen = refreshGen;
		ApiManager.tutorNewHome(p, rows, user_id, 3, new OnRequestSubscribe<BaseBean<UserHomeBean>>() {
			@Override
			public void onSuccess(BaseBean<UserHomeBean> response) {
				// Refresh responses are always applied. Only stale load-more responses are
				// dropped.
				if (!isRefresh && gen != refreshGen) {
					return;
				}
				isFristLoad = false;
				UserHomeBean bean = response.getData();
				if (bean != null) {
					// A non-empty page removes the placeholder and enables load-more. It then
					// replaces the list on refresh or appends to it on load-more, and reloads
					// itemDel with the whole list.
					if (bean.getDataList() != null && bean.getDataList().size() > 0) {
						noData2.clearAll();
						refreshLayout.setEnableLoadMore(true);
						if (isRefresh) {
							DynamicFragment.this.bean = bean;
						} else {
							// Load-more can only be enabled by a page with posts, and the first
							// such page comes from a refresh that sets bean. So bean already holds
							// a list to append to here.
							DynamicFragment.this.bean.getDataList().addAll(bean.getDataList());
						}
						itemDel.cleanAfterAddAllData(DynamicFragment.this.bean.getDataList());
					} else {
						refreshLayout.setEnableLoadMore(false);
						if (isRefresh) {
							itemDel.clearAll();
							noData2.cleanAfterAddData(new LocalNullDataBean(R.mipmap.icon_null_care, "暂无动态"));
						}
					}
					baseAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onError(Exception e) {
				// A failed load-more undoes its p++ unless a refresh has started since, since that
				// refresh has already set p. A failed refresh restores the page that was current
				// before it.
				if (!isRefresh && gen == refreshGen) {
					p--;
				} else if (isRefresh) {
					p = lastP;
				}
				// Before any success, the adapter is redrawn so the still-empty list is drawn.
				if (isFristLoad)
					baseAdapter.notifyDataSetChanged();
				ExceptionUtil.parsingException(e, getActivity());
			}

			@Override
			public void onFinished() {
				LoadDialog.checkDialog();
				// Closes the footer only now, so no other page is requested meanwhile.
				if (!isRefresh) {
					refreshLayout.finishLoadMore();
				}
			}
		});
	}

	/**
	 * 删除动态
	 *
	 * @param id 动态id
	 */
	private void delDynamic(int id) {
		// Removes every row with the given id from the shared list and reloads itemDel, but only
		// after the server confirms the delete. The message shown comes from the server.
		LoadDialog.showDialog(getActivity());
		ApiManager.delDynamic(id, new OnRequestSubscribe<BaseBean>() {
			@Override
			public void onSuccess(BaseBean bean) {
				NToast.show(bean.getMessage());
				for (int i = 0; i < DynamicFragment.this.bean.getDataList().size(); i++) {
					if (DynamicFragment.this.bean.getDataList().get(i).getId() == id) {
						DynamicFragment.this.bean.getDataList().remove(i);
					}
				}
				itemDel.cleanAfterAddAllData(DynamicFragment.this.bean.getDataList());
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
	 * pop is null when care is called from the follow button and holds the popup when called from
	 * the more menu. The popup is closed on both success and error.
	 */
	private void care(UserHomeBean.DataListBean bean, int type, DynamicBottomToTopPop pop) {
		// type is 1 to follow and 0 to unfollow. The row's flag is updated only after the server
		// agrees.
		ApiManager.careFans(bean.getUserid(), bean.getS_type(), type, new OnRequestSubscribe<BaseBean>() {
			@Override
			public void onSuccess(BaseBean response) {
				if (pop != null)
					pop.dismiss();
				// The tapped row's flag changes first. A follow then marks every row by the same
				// user as followed, while an unfollow reloads the whole list with a refresh.
				bean.setIs_follow_tutor(type);
				baseAdapter.notifyDataSetChanged();
				if (type == 1) {
					//关注
					for (int j = 0; j < DynamicFragment.this.bean.getDataList().size(); j++) {
						if (DynamicFragment.this.bean.getDataList().get(j).getUserid() == bean.getUserid()) {
							DynamicFragment.this.bean.getDataList().get(j).setIs_follow_tutor(type);
						}
					}
				} else {
					getData(true);
				}
				NToast.show(response.getMessage());
			}

			@Override
			public void onError(Exception e) {
				if (pop != null)
					pop.dismiss();
				ExceptionUtil.parsingException(e, getActivity());
			}

			@Override
			public void onFinished() {

			}
		});
	}

	/**
	 * type is 1 to like and 0 to unlike. After success, the row's like flag is set to type and the
	 * count is taken from the server's reply rather than counted locally. The like dialog is shown
	 * only for likes, and checkDialog runs before showDialog.
	 */
	private void zanDynamic(TextView view, int type, UserHomeBean.DataListBean bean) {
		ApiManager.zanDynamicBean(type, bean.getId(), new OnRequestSubscribe<BaseBean<DynamicZanBean>>() {
			@Override
			public void onSuccess(BaseBean<DynamicZanBean> response) {
				if (type == 1) {
					ZanDialog.checkDialog();
					ZanDialog.showDialog(getActivity(), recycle);
					bean.setCurrent_user_fabulous(1);
				} else {
					bean.setCurrent_user_fabulous(0);
				}
				bean.setFabulous_num(response.getData().getFabulous_num());
				baseAdapter.notifyDataSetChanged();
			}

			@Override
			public void onError(Exception e) {
				// On failure the row is left unchanged, so its icon and count still show the state
				// from before the tap.
				NToast.show(e.getMessage());
			}

			@Override
			public void onFinished() {

			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the register call in onCreateView, so no events reach a fragment whose view
		// is gone.
		EventBusUtil.unregister(this);
	}

	/**
	 * Copies the like count, the comment count and the current user's like flag from the event
	 * onto every post with the same id, then reloads itemDel. A null event or an empty list
	 * changes nothing.
	 */
	private void localRefreshList(LocalRefreshDynamicBean localRefreshDynamic) {
		if (bean.getDataList() != null && bean.getDataList().size() > 0 && localRefreshDynamic != null) {
			for (int i = 0; i < bean.getDataList().size(); i++) {
				if (bean.getDataList().get(i).getId() == localRefreshDynamic.getId()) {
					bean.getDataList().get(i).setFabulous_num(localRefreshDynamic.getZanNum());
					bean.getDataList().get(i).setEvaluate_num(localRefreshDynamic.getCommentNum());
					bean.getDataList().get(i).setCurrent_user_fabulous(localRefreshDynamic.getIsZan());
				}
			}
			itemDel.cleanAfterAddAllData(bean.getDataList());
			baseAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Runs on the main thread. One event code forces a refresh of the first page, and the other
	 * carries a LocalRefreshDynamicBean that patches one post's counts.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void receiveEvent(Event event) {
		if (event == null)
			return;
		try {
			switch (event.getCode()) {
				case 17895736:
					getData(true);
					break;
				case 18944312:
					localRefreshList((LocalRefreshDynamicBean) event.getData());
					break;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Span used for the appended show-all text, which forwards taps to the given listener.
	 */
	class Clickable extends ClickableSpan {
		private final View.OnClickListener mListener;

		public Clickable(View.OnClickListener l) {
			mListener = l;
		}

		/**
		 * 重写父类点击事件
		 */
		@Override
		public void onClick(View v) {
			mListener.onClick(v);
		}

		/**
		 * 重写父类updateDrawState方法，设置字体颜色
		 */
		@Override
		public void updateDrawState(TextPaint ds) {
			// super is not called, so the default link styling of ClickableSpan is not applied.
			// Only the text color is set to green.
			ds.setColor(getResources().getColor(R.color.green));

		}
	}
}
