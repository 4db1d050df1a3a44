/*
 * Shows the voucher codes of one activity order, fetched once for the order_id and code_id intent
 * extras and rendered as cards with a cover, QR image, payment time, spaced code text and a status
 * stamp. onCreate binds views and shows the loading dialog, initView checks the ids and sets the
 * title bar, initDel builds an error delegate and a card delegate, and getData fills them. There
 * is no refresh or paging; only the retry row runs getData again. Tapping a card's top opens the
 * activity's detail screen.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.ActivityOrderQuanBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：活动券码详情<br>
 */
public class ActivityCodeDetailsActivity extends BaseActivity {
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.parent)
    LinearLayout parent;
    private BaseAdapter baseAdapter;
    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<ActivityOrderQuanBean.ListBean> itemDel;

    private List<ActivityOrderQuanBean.ListBean> itemList;
    private ActivityOrderQuanBean bean;
    /**
     * True until the first successful response; only while it is true does a failed request show
     * the retry row.
     */
    private boolean isFrist;

    private int order_id;
    /**
     * Passed to the request as read, -1 included, since only order_id is checked.
     */
    private int code_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_nofreshlayout);
        LoadDialog.showDialog(this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        itemList=new ArrayList<>();
        isFrist=true;
        order_id=getIntent().getIntExtra("order_id",-1);
        code_id=getIntent().getIntExtra("code_id",-1);
        // A missing order id closes the screen and returns before the title bar, delegates or
        // request are set up.
        if (order_id==-1){
            LoadDialog.checkDialog();
            finish();
            NToast.show("订单信息获取失败，请刷新重试！");
            return;
        }

        setBack();
        setLlLeft(R.mipmap.icon_black_back,"");
        setTitle("活动券详情");

        setLlRight("",-1,R.mipmap.icon_black_more);
        isShowTitleLine(false);

        initDel();
        getData();
    }

    private void initDel() {
        // The same retry row also serves as the empty state: getData shows it when the response
        // has no body or an empty list.
        erroDel= LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(ActivityCodeDetailsActivity.this);
                getData();
            }
        });

        itemDel=new CreateHolderDelegate<ActivityOrderQuanBean.ListBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View v) {
                return new BaseViewHolder<ActivityOrderQuanBean.ListBean>(v) {
                    @Override
                    protected void bindView(final ActivityOrderQuanBean.ListBean bean) {
                        ImageView ivImg=(ImageView) itemView.findViewById(R.id.iv_img);
                        ImageView ivStatus=(ImageView) itemView.findViewById(R.id.iv_status);
                        ImageView ivErweima=(ImageView) itemView.findViewById(R.id.iv_erweima);
                        TextView tvName=(TextView) itemView.findViewById(R.id.tv_name);
                        TextView tvTime=(TextView) itemView.findViewById(R.id.tv_time);
                        TextView tvNumberText=(TextView) itemView.findViewById(R.id.tv_number_text);
                        RelativeLayout rlTop=(RelativeLayout) itemView.findViewById(R.id.rl_top);
                        RelativeLayout rlParent=(RelativeLayout) itemView.findViewById(R.id.parent);


                        RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)rlParent.getLayoutParams();
                        // Card width is screen width minus 32dp and height keeps a 338:343 ratio,
                        // multiplying before dividing so integer division truncates once: a 1080px
                        // screen at density 3 gives width 984 and height 984*343/338 = 998.
                        params.width=ScreenUtil.getScreenWidth(ActivityCodeDetailsActivity.this)- ScreenUtil.dp2px(ActivityCodeDetailsActivity.this,32);
                        params.height=(ScreenUtil.getScreenWidth(ActivityCodeDetailsActivity.this)- ScreenUtil.dp2px(ActivityCodeDetailsActivity.this,32))*343/338;
                        rlParent.setLayoutParams(params);

                        GlideLoad.GlideLoadImgRadius(bean.getGoods_cover(),ivImg);
                        GlideLoad.GlideLoadImg(bean.getQr_code(),ivErweima);

                        tvName.setText(""+bean.getGoods_name());
                        tvTime.setText("付款日期："+bean.getOrder_pay_timt_d());
                        // 券码为反转后的 Base64 文本，解码后每 4 位插入一个空格
                        StringBuffer sbf=new StringBuffer(bean.getQ_code()).reverse();
                        // The decoded bytes become a String in the platform default charset,
                        // which is UTF-8 on Android.
                        byte [] decodedBytes=Base64.decode(sbf.toString().getBytes(),Base64.DEFAULT);//ByteStr->ByteArray
                        String unhandledQuanma=new String(decodedBytes);//ByteArray->String
                        // Spaces are stripped from the working copy, while the group count spaceCount
                        // below is taken from the decoded length.
                        StringBuilder handledQuanma=new StringBuilder(unhandledQuanma.replace(" ",""));
                        // spaceCount is the number of spaces to add, one per full 4-character group
                        // but none after an exact multiple: 10 characters give spaceCount=2 and
                        // abcdefghij becomes abcd efgh ij, while 8 characters give 2, reduced to 1,
                        // so abcdefgh becomes abcd efgh.
                        int spaceCount=unhandledQuanma.length()/4;
                        if ((unhandledQuanma.length()%4)==0){
                            spaceCount--;
                        }
                        // Inserting from the highest offset down keeps the lower offsets pointing
                        // at the original characters; going upward, each space would shift the
                        // later positions.
                        for (int i=spaceCount;i>0;i--){
                            handledQuanma.insert(i*4," ");
                        }
                        tvNumberText.setText(handledQuanma.toString());

                        // Status 1 gets the finished stamp; statuses other than 1, 3 and 4 clear
                        // the stamp here.
                        if (bean.getStatus() == 1) {
                            ivStatus.setBackgroundResource(R.mipmap.icon_class_quanma_finish);
                        } else if (bean.getStatus() == 4) {//已过期
                            ivStatus.setBackgroundResource(R.mipmap.icon_coupns_guoqi);
                        } else if (bean.getStatus() == 3) {//已退款
                            ivStatus.setBackgroundResource(R.mipmap.icon_coupns_yituikuan);
                        } else {
                            ivStatus.setBackgroundResource(0);
                        }

                        // Only the top area is clickable, and it sends the card's goods_id as
                        // activity_id to ActivityDetailsActivity.
                        rlTop.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent=new Intent(ActivityCodeDetailsActivity.this,ActivityDetailsActivity.class);
                                intent.putExtra("activity_id",bean.getGoods_id());
                                startActivity(intent);
                            }
                        });
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_class_code_item;
            }

            @Override
            protected int onSpanSize() {
                return 1;
            }
        };

        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        BaseAdapter adapter = BaseAdapter.createBaseAdapter();
        adapter.injectHolderDelegate(erroDel);
        adapter.injectHolderDelegate(itemDel);
        adapter.setLayoutManager(recycle);
        return adapter;
    }

    private void getData() {
        ApiManager.getActivityOrderQuan(order_id,code_id,new OnRequestSubscribe<BaseBean<ActivityOrderQuanBean>>() {
            @Override
            public void onSuccess(BaseBean<ActivityOrderQuanBean> data) {
                // Any success ends the first-load phase and removes the retry row before the
                // response is applied.
                isFrist=false;
                erroDel.clearAll();

                ActivityOrderQuanBean bean=data.getData();
                if (bean!=null){
                    ActivityCodeDetailsActivity.this.bean=bean;
                    // A body with no list, or no body at all, shows the retry row instead of
                    // cards.
                    if (bean.getList()!=null&&bean.getList().size()>0){
                        itemList=bean.getList();
                        itemDel.cleanAfterAddAllData(itemList);
                    }else {
                        erroDel.cleanAfterAddData("");
                    }
                }else {
                    erroDel.cleanAfterAddData("");
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // Once a load has succeeded, a failure only reports the error and leaves the shown
                // cards as they are.
                if (isFrist){
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                ExceptionUtil.parsingException(e, ActivityCodeDetailsActivity.this);
            }

            @Override
            public void onFinished() {
                // Pairs with the LoadDialog.showDialog calls in onCreate and in the retry handler.
                LoadDialog.checkDialog();
            }
        });
    }

}
