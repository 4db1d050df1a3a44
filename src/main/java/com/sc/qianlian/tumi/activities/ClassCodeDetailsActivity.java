/*
 * Shows the course coupons of one order: it reads the order and code ids from the launching
 * intent, asks ApiManager for the coupon list, and feeds the result into a RecyclerView through a
 * BaseAdapter built from two holder delegates. erroDel renders a retry row and itemDel renders one
 * card per coupon, and the request callbacks decide which of the two gets data before notifying
 * the adapter. The isFrist flag, shared between initView and the callbacks, limits the retry row
 * to failures that happen before any load has succeeded. A tap on the retry row reruns the same
 * request, and a tap on a card's top area opens that course's page.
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
import com.sc.qianlian.tumi.beans.ClassOrderQuanBean;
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

public class ClassCodeDetailsActivity extends BaseActivity {
    /**
     * Required; -1 means the intent carried no order_id and the screen closes at startup.
     */
    private int order_id;
    /**
     * Sent to the API as given, including the -1 default when the intent has no code_id.
     */
    private int code_id;
    /**
     * True until the first successful response; onError reads it to decide whether to show the
     * retry row.
     */
    private boolean isFrist;
    private List<ClassOrderQuanBean.ListBean> itemList;
    private ClassOrderQuanBean bean;
    private BaseAdapter baseAdapter;
    /**
     * Fed a single empty string whenever there is nothing to list, which puts the retry row on
     * screen.
     */
    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<ClassOrderQuanBean.ListBean> itemDel;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.parent)
    LinearLayout parent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_nofreshlayout);
        // The loading dialog opens before the request starts, and the request's onFinished hands
        // it to LoadDialog.checkDialog.
        LoadDialog.showDialog(this);
        // Binding has to come before initView, which uses recycle when it builds the adapter.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        itemList = new ArrayList<>();
        isFrist = true;
        order_id = getIntent().getIntExtra("order_id", -1);
        code_id = getIntent().getIntExtra("code_id", -1);
        // finish() does not stop this method, so the return is what keeps the delegates and the
        // request from being set up without an order id.
        if (order_id == -1) {
            LoadDialog.checkDialog();
            finish();
            NToast.show("订单信息获取失败，请刷新重试！");
            return;
        }
        setBack();
        setLlLeft(R.mipmap.icon_black_back, "");
        setTitle("课程券详情");
        setLlRight("", -1, R.mipmap.icon_black_more);
        isShowTitleLine(false);

        // The delegates and the adapter must exist before getData, because its callbacks write
        // into them.
        initDel();
        getData();
    }

    private void initDel() {
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Retry shows the dialog again because every getData run ends in onFinished.
                LoadDialog.showDialog(ClassCodeDetailsActivity.this);
                getData();
            }
        });
        itemDel = new CreateHolderDelegate<ClassOrderQuanBean.ListBean>() {
            @Override
            protected int onSpanSize() {
                return 1;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View root) {
                return new BaseViewHolder<ClassOrderQuanBean.ListBean>(root) {
                    @Override
                    protected void bindView(ClassOrderQuanBean.ListBean bean) {
                        ImageView imgCover = (ImageView) itemView.findViewById(R.id.iv_img);
                        ImageView imgStatus = (ImageView) itemView.findViewById(R.id.iv_status);
                        ImageView imgQrCode = (ImageView) itemView.findViewById(R.id.iv_erweima);
                        TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tvTime = (TextView) itemView.findViewById(R.id.tv_time);
                        TextView tvNumber = (TextView) itemView.findViewById(R.id.tv_number_text);
                        RelativeLayout rlTop = (RelativeLayout) itemView.findViewById(R.id.rl_top);
                        RelativeLayout rlParent = (RelativeLayout) itemView.findViewById(R.id.parent);

                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlParent.getLayoutParams();
                        // Card width is the screen width minus a 32dp margin, recomputed on every
                        // bind.
                        layoutParams.width = ScreenUtil.getScreenWidth(ClassCodeDetailsActivity.this) - ScreenUtil.dp2px(ClassCodeDetailsActivity.this,32);
                        layoutParams.height = (ScreenUtil.getScreenWidth(ClassCodeDetailsActivity.this) - ScreenUtil.dp2px(ClassCodeDetailsActivity.this,32))*343/338;
                        rlParent.setLayoutParams(layoutParams);

                        GlideLoad.GlideLoadImgRadius(bean.getGoods_cover(),imgCover);
                        GlideLoad.GlideLoadImg(bean.getQr_code(),imgQrCode);
                        // Concatenating with an empty string shows a null name as the text "null"
                        // instead of failing.
                        tvName.setText(""+bean.getGoods_name());
                        tvTime.setText("付款日期：" + bean.getOrder_pay_timt_d());
                        //券码：倒序后 Base64 解码，每四位插入一个空格
                        StringBuffer q_code_str = new StringBuffer(bean.getQ_code());
                        String final_q_code_str = q_code_str.reverse().toString();
                        String final_q_code = new String(Base64.decode(final_q_code_str.getBytes(), Base64.DEFAULT));
                        StringBuilder tempString = new StringBuilder(final_q_code.replace(" ", ""));
                        // Number of spaces to insert: one per full group of four, minus one when
                        // the length divides evenly, so no trailing space is added. Length 12
                        // gives 2 (spaces at 8 and 4, as in aaaa bbbb cccc), length 10 gives 2
                        // (aaaa bbbb cc), and length 4 gives 0.
                        int index = final_q_code.length() % 4 == 0 ? (final_q_code.length() / 4 - 1) : (final_q_code.length() / 4);
                        // Insertion runs from the highest position down, so spaces already added
                        // do not shift the offsets still to come.
                        while (index > 0) {
                            tempString = tempString.insert(4 * index, " ");
                            index--;
                        }
                        tvNumber.setText(tempString.toString());

                        // Only statuses 1, 3 and 4 set a badge image; any other value clears
                        // imgStatus here.
                        if (bean.getStatus() == 1) {
                            imgStatus.setBackgroundResource(R.mipmap.icon_class_quanma_finish);
                        }else if(bean.getStatus() == 4){
                            imgStatus.setBackgroundResource(R.mipmap.icon_coupns_guoqi);
                        }else if(bean.getStatus() == 3){
                            imgStatus.setBackgroundResource(R.mipmap.icon_coupns_yituikuan);
                        }else{
                            imgStatus.setBackgroundResource(0);
                        }

                        // The listener captures this bind's bean parameter, not the activity's
                        // bean field, so each card opens its own course by goods id.
                        rlTop.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(ClassCodeDetailsActivity.this,NewCourseDetailsActivity.class);
                                intent.putExtra("class_id",bean.getGoods_id());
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
        };
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(itemDel);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * 课程券列表
     */
    private void getData() {
        ApiManager.getClassOrderQuan(order_id, code_id, new OnRequestSubscribe<BaseBean<ClassOrderQuanBean>>() {
            @Override
            public void onError(Exception e) {
                // Before any success the list is empty, so the retry row takes its place. After a
                // success the loaded coupons stay and only the error is reported.
                if (isFrist){
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }

                ExceptionUtil.parsingException(e, ClassCodeDetailsActivity.this);
            }

            @Override
            public void onSuccess(BaseBean<ClassOrderQuanBean> result) {
                isFrist = false;
                // Any retry row left from an earlier failure is removed before the new content is
                // chosen.
                erroDel.clearAll();
                ClassOrderQuanBean mBean = result.getData();
                if (mBean != null) {
                    bean = mBean;
                    // A null or empty list is treated like missing data and shows the retry row
                    // instead of cards.
                    if (mBean.getList() != null&&mBean.getList().size()>0) {
                        itemList = mBean.getList();
                        itemDel.cleanAfterAddAllData(itemList);
                    }else{
                        erroDel.cleanAfterAddData("");
                    }
                }else{
                    erroDel.cleanAfterAddData("");
                }
                // One refresh covers every branch above.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinished() {
                // Hands the loading dialog to LoadDialog.checkDialog once the request finishes.
                LoadDialog.checkDialog();
            }
        });
    }
}
