/*
 * Lets the user pick how to refund one order item. The item arrives as the "bean" parcelable
 * extra, and its cid is used to fetch refund details that fill an item summary and show one or two
 * refund-type rows. Tapping a row forwards the same item to ApplyForRefundActivity with
 * is_refund_style 1 or 2 and closes this screen. The server's type value decides which rows
 * appear. A load dialog opened in onCreate is closed when the request finishes, whether it
 * succeeds or fails.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.beans.ApplyRefundInfoBean;
import com.sc.qianlian.tumi.beans.MarketOrderDetailsBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;

public class ChooseRefundTypeActivity extends BaseActivity{

    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_satisfaction)
    TextView tvSatisfaction;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_number)
    TextView tvNumber;
    @Bind(R.id.iv_img)
    ImageView ivImg;
    @Bind(R.id.rl_gooods_price)
    RelativeLayout rlGooodsPrice;
    @Bind(R.id.rl_olny_price)
    RelativeLayout rlOlnyPrice;

    /**
     * Item passed in by the caller; initView sets it before any click handler or request reads it.
     */
    private MarketOrderDetailsBean.GoodsBean bean;
    @Bind(R.id.tv_refund_stutas)
    TextView tvRefundStutas;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_refund_type);
        ButterKnife.bind(this);
        // Shown before initView so it covers the refund-info request; LoadDialog.checkDialog
        // closes it in the request's onFinished.
        LoadDialog.showDialog(this);
        initView();
    }

    private void initView() {
        bean = getIntent().getParcelableExtra("bean");
        // Without the item there is no cid to query and nothing to forward, so the screen closes
        // instead of sending a request.
        if (bean == null) {
            finish();
            NToast.show("获取商品信息失败，请重试");
            return;
        }
        setllTitlebarParent(Color.WHITE);
        setTitle("选择退款类型");
        setBack();
        setLlLeft(R.mipmap.icon_black_back, "");
        isShowTitleLine(false);
        // rlOlnyPrice maps to refund style 1 and rlGooodsPrice below maps to style 2. Both pass
        // the item unchanged and finish this screen, so back navigation skips it.
        rlOlnyPrice.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                Intent intent = new Intent(ChooseRefundTypeActivity.this, ApplyForRefundActivity.class);
                intent.putExtra("is_refund_style", 1);
                intent.putExtra("bean", bean);
                startActivity(intent);
                finish();

            }
        });

        rlGooodsPrice.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                Intent intent = new Intent(ChooseRefundTypeActivity.this, ApplyForRefundActivity.class);
                intent.putExtra("is_refund_style", 2);
                intent.putExtra("bean", bean);
                startActivity(intent);
                finish();
            }
        });

        getData();

    }

    private void getData() {
        // The callback parameter named bean shadows the item field, so inside these methods bean
        // is the server response, not the order item.
        ApiManager.getApplyRefundInfo(bean.getCid(), new OnRequestSubscribe<BaseBean<ApplyRefundInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<ApplyRefundInfoBean> bean) {
                GlideLoad.GlideLoadImgRadius(bean.getData().getInfo().getS_cover(),ivImg);

                tvName.setText(bean.getData().getInfo().getS_name()+"");
                tvSatisfaction.setText(bean.getData().getInfo().getS_specifications()+"");
                tvNumber.setText("×" + bean.getData().getInfo().getS_number());
                tvPrice.setText("￥" + bean.getData().getInfo().getS_price());

                // Type 1 leaves only the style-1 row visible; any other value shows both rows, so
                // style 2 is offered only when type differs from 1.
                if (bean.getData().getType() == 1){
                    rlOlnyPrice.setVisibility(View.VISIBLE);
                    rlGooodsPrice.setVisibility(View.GONE);

                }else {
                    rlOlnyPrice.setVisibility(View.VISIBLE);
                    rlGooodsPrice.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onError(Exception e) {
                NToast.show(e.getMessage());
                // A failed lookup shows the error message and closes the screen, since no refund
                // type can be chosen without the item details.
                finish();
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });

    }
}
