/*
 * Shows a points-mall screen as one pull-to-refresh list: a header row with a banner carousel,
 * balance figures and a sign-in tile, then a title row and hot-commodity rows when the server
 * returns any. onCreate binds views, registers for bus events and calls initView, which styles the
 * title bar, wires the refresh and scroll listeners, builds the three row delegates and makes the
 * first getData request. getData refills the delegates from the response and redraws the adapter.
 * getSignData changes the header views in place after a sign-in. The request callbacks share the
 * isFristLoad and bean fields.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.MiBMallBean;
import com.sc.qianlian.tumi.beans.SignInfoBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.AdUtil;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideImageLoader;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.NumberUtil;
import com.sc.qianlian.tumi.utils.RefreshLayoutUtil;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.utils.WindowUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.dialog.SignDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyMiBActivity extends BaseActivity {

   //刷新布局
   @Bind(R.id.refresh_layout)
   SmartRefreshLayout refreshLayout;
   @Bind(R.id.recycle)
   RecyclerView recycle;

   /**
    * Each delegate pairs one row layout with that row type's data; createAdapter injects all three
    * into the single adapter that backs the list.
    */
   private CreateHolderDelegate<MiBMallBean> userInfoDel;
   private CreateHolderDelegate<String> hotTitleDel;
   private CreateHolderDelegate<MiBMallBean.HotCommodityBean> hotCommodityDel;
   private BaseAdapter baseAdapter;

   /**
    * Stays true until the first successful response; onError reads it to decide whether to redraw
    * the list.
    */
   private boolean isFristLoad;
   @Bind(R.id.show_view)
   View showView;
   /**
    * Latest mall payload from getData, replaced on every successful load that carries data.
    */
   private MiBMallBean bean;

   private int tempI = 1;

   @Override
   protected void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      LoadDialog.showDialog(this);
      WindowUtil.setWindow(this, R.color.green, R.color.white);
      setContentView(R.layout.activity_general);
      ButterKnife.bind(this);
      // Paired with the unregister call in onDestroy; receiveEvent only fires while this
      // registration holds.
      EventBusUtil.register(this);
      LoadDialog.showDialog(this);
      initView();
   }


   private void initView() {
      isFristLoad = true;
      showView.setVisibility(View.GONE);
      getTvTitle().setTextColor(getResources().getColor(R.color.white));
      setTitle("觅币商城");
      getTvRight().setTextColor(getResources().getColor(R.color.white));
      setLlRight("觅币明细",-1,-1);
      setllTitlebarParent(getResources().getColor(R.color.green));
      isShowTitleLine(false);
      setLlLeft(R.mipmap.icon_white_back, "");
      setBack();
      // Tapping the right-hand title text opens the same details screen as the balance tile in the
      // header.
      getTvRight().setOnClickListener(new OnMyClickListener() {
         @Override
         public void singleClick(View view) {
            MyMiBActivity.this.startActivity(new Intent(MyMiBActivity.this,MiBDetailsActivity.class));
         }
      });
      // Only pull-down refresh is used; load-more is switched off on the next line.
      RefreshLayoutUtil.setLayoutHasFooterAndHeader(refreshLayout, this);
      refreshLayout.setEnableLoadMore(false);
      refreshLayout.setOnRefreshListener(new OnRefreshListener() {
         @Override
         public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            getData();
            // finishRefresh runs as soon as the request has started, so the indicator closes
            // before data arrives and the list changes later in onSuccess.
            refreshLayout.finishRefresh();
         }
      });
      recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
         @Override
         public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int pos = linearLayoutManager.findFirstVisibleItemPosition();
            // Position 0 is the header row. Once it scrolls out, the bar becomes white with dark
            // text and a dark back icon. It goes back to the green scheme when the header is first
            // visible again. This runs on every scroll callback.
            if (pos > 0) {
               getTvTitle().setTextColor(getResources().getColor(R.color.black_333));
               getTvRight().setTextColor(getResources().getColor(R.color.black_333));
               getTv_Left().setTextColor(getResources().getColor(R.color.black_333));
               setLlLeft(R.mipmap.icon_black_back, "");
               setllTitlebarParent(getResources().getColor(R.color.white));
               WindowUtil.setWindow(MyMiBActivity.this, R.color.white, R.color.white);
            } else {
               getTvTitle().setTextColor(getResources().getColor(R.color.white));
               getTvRight().setTextColor(getResources().getColor(R.color.white));
               getTv_Left().setTextColor(getResources().getColor(R.color.white));
               setLlLeft(R.mipmap.icon_white_back, "");
               setllTitlebarParent(getResources().getColor(R.color.green));
               WindowUtil.setWindow(MyMiBActivity.this, R.color.green, R.color.white);
            }
         }
      });
      initDel();
      getData();
   }

   /**
    * Must run before createAdapter, which injects these three fields; getData also needs them to
    * be non-null.
    */
   private void initDel() {
      userInfoDel = new CreateHolderDelegate<MiBMallBean>() {
         @Override
         protected BaseViewHolder onCreateHolder(View mainView) {
            return new BaseViewHolder<MiBMallBean>(mainView) {
               @Override
               protected void bindView(final MiBMallBean bean) {
                  Banner banner = (Banner) itemView.findViewById(R.id.banner);
                  LinearLayout ll_sign = (LinearLayout) itemView.findViewById(R.id.ll_sign);
                  LinearLayout ll_record = (LinearLayout) itemView.findViewById(R.id.ll_record);
                  LinearLayout ll_mibi = (LinearLayout) itemView.findViewById(R.id.ll_mibi);
                  final TextView tv_mib_num = (TextView) itemView.findViewById(R.id.tv_mib_num);
                  final TextView tv_dueihuan_num = (TextView) itemView.findViewById(R.id.tv_duihuan_num);
                  final TextView tv_mib = (TextView) itemView.findViewById(R.id.tv_mib);
                  final TextView tv_sign_type = (TextView) itemView.findViewById(R.id.tv_sign_type);
                  TextView tv_tips = (TextView) itemView.findViewById(R.id.tv_tips);

                  LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                  // The banner spans the screen width less 32dp. Its height scales the 110dp
                  // design height by the ratio of that width to 343dp.
                  linearParams.width = ScreenUtil.getScreenWidth(MyMiBActivity.this)-ScreenUtil.dp2px(MyMiBActivity.this,32);
                  // The multiplication runs before the division. Example: if the screen is 1080 px
                  // wide and dp2px turns 32, 343 and 110 into 96, 1029 and 330, the width is 984.
                  // Then 1029 > 984, and the height is 984 * 330 / 1029 = 315.
                  if(ScreenUtil.dp2px(MyMiBActivity.this,343)>linearParams.width){
                     linearParams.height = (int) ((long) linearParams.width * ScreenUtil.dp2px(MyMiBActivity.this,110) / ScreenUtil.dp2px(MyMiBActivity.this,343));
                  }else {
                     linearParams.height = (int) ((long) linearParams.width * ScreenUtil.dp2px(MyMiBActivity.this,110) / ScreenUtil.dp2px(MyMiBActivity.this,343));
                  }
                  banner.setLayoutParams(linearParams);

                  List<String> list = new ArrayList<>();
                  // Collects only the image URLs for the carousel; the full banner entries stay in
                  // bean for the click handler.
                  for (int j = 0; j < bean.getBanner().size(); j++) {
                     list.add(bean.getBanner().get(j).getAd_img());
                  }
                  banner.setVisibility(View.VISIBLE);
                  banner.setImages(list)
                          .setImageLoader(new GlideImageLoader())
                          .setIndicatorGravity(BannerConfig.CENTER)
                          .setDelayTime(5000)
                          .start();
                  banner.setOnBannerListener(new OnBannerListener() {
                     @Override
                     public void OnBannerClick(int position) {
                        AdUtil.IntentBean intentBean = new AdUtil.IntentBean();
                        // position indexes bean.getBanner(), so the click maps back to the entry
                        // whose image was shown.
                        intentBean.setTitle(bean.getBanner().get(position).getTitile());


                        // For ad type 11 the object string is passed on as a URL. For every other
                        // type it is parsed as an int id, and a non-numeric value throws
                        // NumberFormatException.
                        if (bean.getBanner().get(position).getAdtype() == 11) {
                           intentBean.setUrl(bean.getBanner().get(position).getObject());
                        } else {
                           intentBean.setId(Integer.parseInt(bean.getBanner().get(position).getObject()));
                        }
                        AdUtil.dealAd(itemView.getContext(), bean.getBanner().get(position).getAdtype(), intentBean);
                     }
                  });

                  // The balance text set here is the base that getSignData later adds earned
                  // points to.
                  tv_mib_num.setText(bean.getHead_info().getForaging_money()+"");
                  tv_dueihuan_num.setText(bean.getHead_info().getExchange_quantity() +"");
                  ll_mibi.setOnClickListener(new OnMyClickListener() {
                     @Override
                     public void singleClick(View view) {
                        MyMiBActivity.this.startActivity(new Intent(MyMiBActivity.this,MiBDetailsActivity.class));

                     }
                  });
                  ll_record.setOnClickListener(new OnMyClickListener() {
                     @Override
                     public void singleClick(View view) {
                        MyMiBActivity.this.startActivity(new Intent(MyMiBActivity.this,MiBRecordActivity.class));
                     }
                  });
                  // When shifouqiandao is 1, the tile shows the already-signed state and opens
                  // EveryDayActivity. Otherwise it shows the reward from getSign_integral with a
                  // "+" prefix, and a tap calls the sign-in request.
                  if(bean.getHead_info().getShifouqiandao()==1){
                     tv_sign_type.setText("获取更多觅币");
                     tv_mib.setText("");
                     ll_sign.setBackgroundResource(R.mipmap.icon_un_sign);
                     tv_tips.setVisibility(View.VISIBLE);
                     ll_sign.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                           Intent intent = new Intent();
                           intent.setClass(view.getContext(),EveryDayActivity.class);
                           startActivity(intent);
                        }
                     });
                  }else {
                     tv_sign_type.setText("今日签到");
                     tv_tips.setVisibility(View.GONE);
                     tv_mib.setText("+"+bean.getHead_info().getSign_integral());
                     ll_sign.setBackgroundResource(R.mipmap.icon_un_sign);
                  //签到接口
                     ll_sign.setOnClickListener(new OnMyClickListener() {
                        @Override
                        public void singleClick(View view) {
                           getSignData(ll_sign,tv_sign_type,tv_mib,tv_mib_num,tv_tips);
                        }
                     });

                  }
               }
            };
         }

         @Override
         protected int getLayoutRes() {
            return R.layout.del_mib_user_info;
         }
      };
      hotTitleDel = new CreateHolderDelegate<String>() {
         @Override
         protected BaseViewHolder onCreateHolder(View mainView) {
            return new BaseViewHolder<String>(mainView) {
               // The bound string is ignored; bindView only looks up two views and sets nothing on
               // them, so the row's content comes from its layout.
               @Override
               protected void bindView(String s) {
                  TextView tv_title1 = (TextView) itemView.findViewById(R.id.tv_title1);
                  TextView tv_title2 = (TextView) itemView.findViewById(R.id.tv_title2);
               }
            };
         }

         @Override
         protected int getLayoutRes() {
            return R.layout.del_mib_mall_title;
         }
      };
      hotCommodityDel = new CreateHolderDelegate<MiBMallBean.HotCommodityBean>() {
         @Override
         protected BaseViewHolder onCreateHolder(View mainView) {
            return new BaseViewHolder<MiBMallBean.HotCommodityBean>(mainView) {
               @Override
               protected void bindView(final MiBMallBean.HotCommodityBean bean) {
                  TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                  TextView tv_origin = (TextView) itemView.findViewById(R.id.tv_origin);
                  TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                  ImageView ivHead = (ImageView) itemView.findViewById(R.id.ivhead);
                  GlideLoad.GlideLoadImgRadius(bean.getS_img(), ivHead);
                  // The cash part is left out when s_price is empty, when the required points are
                  // 0, or when the price parses to 0.0. Example: 200 points with s_price "9.9"
                  // shows "200觅币 + ￥9.9", while s_price "0" shows "200觅币".
                  if (TextUtils.isEmpty(bean.getS_price())||bean.getS_required_integral()==0) {
                     tv_price.setText( bean.getS_required_integral() + "觅币");
                  } else {
                     String price = bean.getS_required_integral() + "觅币";
                     double cashPrice =Double.parseDouble(bean.getS_price()) ;
                     tv_price.setText(new SpannableStringBuilder(price + (cashPrice==0.0?"":(" + ￥" + bean.getS_price()))));
                  }
                  SpannableStringBuilder originPriceBuilder = new SpannableStringBuilder("原价 ￥" + bean.getY_price());
                  // The span starts at index 3, so "原价 " (three characters) stays plain and only
                  // "￥" plus the price is struck through.
                  originPriceBuilder.setSpan(new StrikethroughSpan(), 3,
                          originPriceBuilder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                  tv_origin.setText(originPriceBuilder);
                  tv_name.setText("" + bean.getS_title());
                  itemView.setOnClickListener(new OnMyClickListener() {
                     @Override
                     public void singleClick(View v) {
                        Intent intent = new Intent(MyMiBActivity.this, MiBMallGoodsDetailsActivity.class);
                        // The commodity id travels under the "goods_id" extra to the goods detail
                        // screen.
                        intent.putExtra("goods_id",bean.getId());
                        MyMiBActivity.this.startActivity(intent);
                     }
                  });
               }
            };
         }

         @Override
         protected int getLayoutRes() {
            return R.layout.del_mib_mall_item;
         }
      };
      // Built once here; getData later changes only the delegates' data and calls
      // notifyDataSetChanged.
      baseAdapter = createAdapter();
      recycle.setAdapter(baseAdapter);
   }

   private BaseAdapter createAdapter() {
      // The same adapter instance also configures the RecyclerView's layout manager, which the
      // scroll listener casts to LinearLayoutManager.
      BaseAdapter adapter = BaseAdapter.createBaseAdapter();
      adapter.injectHolderDelegate(userInfoDel);
      adapter.injectHolderDelegate(hotTitleDel);
      adapter.injectHolderDelegate(hotCommodityDel);
      adapter.setLayoutManager(recycle);
      return adapter;
   }

   private void getData() {
      ApiManager.getMiBMall(new OnRequestSubscribe<BaseBean<MiBMallBean>>() {
         @Override
         public void onSuccess(BaseBean<MiBMallBean> bean) {
            isFristLoad = false;
            // The header is replaced on every non-null response. The title and commodity rows
            // appear only when hot_commodity is non-empty, so an empty list removes both.
            if(bean.getData()!=null){
               MyMiBActivity.this.bean = bean.getData();
               userInfoDel.cleanAfterAddData(MyMiBActivity.this.bean);
               if(MyMiBActivity.this.bean.getHot_commodity()!=null&&MyMiBActivity.this.bean.getHot_commodity().size()>0){
                  hotTitleDel.cleanAfterAddData("");
                  hotCommodityDel.cleanAfterAddAllData(MyMiBActivity.this.bean.getHot_commodity());
               }else {
                  hotTitleDel.clearAll();
                  hotCommodityDel.clearAll();
               }
            }else {
               hotTitleDel.clearAll();
               hotCommodityDel.clearAll();
            }
            // A single full redraw after all delegates are updated keeps the row positions
            // consistent with the new data.
            baseAdapter.notifyDataSetChanged();
         }


         @Override
         public void onError(Exception e) {
            // Before the first success, the list is still redrawn on error; after that the
            // existing rows stay as they were.
            if (isFristLoad) {
               baseAdapter.notifyDataSetChanged();
            }
            ExceptionUtil.parsingException(e, MyMiBActivity.this);
         }

         @Override
         public void onFinished() {
            // Runs after either callback, matching the dialog opened in onCreate or by a refresh.
            LoadDialog.checkDialog();
         }
      });
   }

   /**
    * Sends the sign-in request and, on success, edits the header views in place and then reloads
    * the mall, so a later rebind of the header shows the signed state.
    */
   private void getSignData( final LinearLayout ll_sign, final TextView tv_sign_type, final TextView tv_mib, final TextView tv_mib_num, TextView tv_tips) {
      LoadDialog.showDialog(this);
      ApiManager.getSignInfo(new OnRequestSubscribe<BaseBean<SignInfoBean>>() {
         @Override
         public void onSuccess(BaseBean<SignInfoBean> bean) {
            // Adds the earned points to the balance text currently shown, so the figure updates
            // before the reload below returns.
            tv_mib_num.setText(NumberUtil.add(tv_mib_num.getText().toString(),bean.getData().getInfo().getHuodejifen()+""));
            // These steps mirror the already-signed branch in the header's bindView, so a later
            // rebind shows the same state.
            tv_sign_type.setText("获取更多觅币");
            tv_mib.setText("");
            ll_sign.setBackgroundResource(R.mipmap.icon_un_sign);
            tv_tips.setVisibility(View.VISIBLE);
            ll_sign.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                  Intent intent = new Intent();
                  intent.setClass(view.getContext(),EveryDayActivity.class);
                  startActivity(intent);
               }
            });
            // The dialog shows the consecutive-day count and the points earned, both taken from
            // the response.
            SignDialog dialog = new SignDialog(MyMiBActivity.this);
            dialog.setTitle("已连续签到"+bean.getData().getInfo().getLianxutianshu()+"天");
            dialog.setMessage("恭喜你获得了"+bean.getData().getInfo().getHuodejifen()+"觅币~");
            dialog.show();
            getData();
         }

         @Override
         public void onError(Exception e) {
            ExceptionUtil.parsingException(e, MyMiBActivity.this);
         }
         @Override
         public void onFinished() {
            LoadDialog.checkDialog();
         }
      });
   }


   @Override
   protected void onDestroy() {
      super.onDestroy();
      // Unbinding clears the view fields through the generated binder, so no callback may touch
      // them after this point.
      ButterKnife.unbind(this);
      EventBusUtil.unregister(this);
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void receiveEvent(Event event) {
      if (event == null) {
         return;
      }
      try {
         if (event.getCode() == 17895704) {
            getData();
         }
      } catch (Exception e) {
      }
   }
}
