/*
 * Shows the refund form for one class order. It reads order_id from the intent, loads the refund
 * details through ApiManager, and shows them as a single RecyclerView row whose holder builds the
 * goods summary, the redeemable codes and the refund reasons by hand. Tapping a refundable code
 * calls ctrlCheck, which toggles the code, recomputes the refund amount and keeps qid in step.
 * Tapping a reason calls ctrlReasonCheck, which keeps exactly one reason and stores its text in
 * reason. Both redraw the row from bean, and the submit button joins qid into qidstr before
 * postRefund sends it.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.sc.qianlian.tumi.beans.ClassOrderRefundBean;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.NumberUtil;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程退款
 */
public class ClassRefundActivity extends BaseActivity {
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.parent)
    RelativeLayout parent;
    /**
     * Submit button; its click handler is set in initView.
     */
    @Bind(R.id.tv_btn)
    TextView tvBtn;
    /**
     * Holder delegate for the load-error row; it only gets data after a failed first load, and
     * tapping it reloads.
     */
    private CreateHolderDelegate<String> erroDel;
    /**
     * Holder delegate for the single refund-details row; its data is replaced on each successful
     * load that has refund causes.
     */
    private CreateHolderDelegate<ClassOrderRefundBean> refoundDel;
    /**
     * True until the first successful load; while true, a load error shows the error row instead
     * of only reporting the error.
     */
    private boolean isFrist;
    /**
     * Order being refunded; -1 means the intent carried no id and the screen closes.
     */
    private int order_id;
    private BaseAdapter baseAdapter;
    /**
     * Latest refund details; the click handlers change its check flags and amount and then redraw
     * from it.
     */
    private ClassOrderRefundBean bean;
    /**
     * Qids of the checked codes, kept free of duplicates by ctrlCheck.
     */
    private List<Integer> qid;
    /**
     * Text of the chosen reason; null until a reason is tapped.
     */
    private String reason;
    /**
     * Comma-joined qid, rebuilt on every submit tap and sent as is by postRefund.
     */
    private StringBuffer qidstr;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_order_refund);
        // Shown before the first request; the onFinished callback of getData closes it.
        LoadDialog.showDialog(this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        isFrist = true;
        order_id = getIntent().getIntExtra("order_id", -1);
        // Without a valid order id nothing can be loaded, so the screen finishes before any title
        // setup or request.
        if (order_id == -1) {
            LoadDialog.checkDialog();
            finish();
            NToast.show("订单信息获取失败，请刷新重试！");
            return;
        }
        qid = new ArrayList<>();
        qidstr = new StringBuffer();
        setTitle("申请退款");
        setllTitlebarParent(Color.WHITE);
        setBack();
        setLlLeft(R.mipmap.icon_black_back, "");
        isShowTitleLine(false);
        setLlRight("", -1, R.mipmap.icon_black_more);
        tvBtn.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                //每次提交前重新拼接选中的券
                qidstr.setLength(0);
                // Each id is followed by a comma, so qid [5, 9] gives "5,9,"; an empty qid leaves
                // qidstr empty.
                for (int i = 0; i < qid.size(); i++) {
                    qidstr.append(qid.get(i) + ",");
                }
                // Submitting needs at least one checked code and a chosen reason; otherwise only a
                // message dialog appears.
                if (qidstr == null || qidstr.toString().equals("") || reason == null || reason.equals("")) {
                    showMessage("请选择需要退款的券或选择退款理由再次尝试哦~", null, null);
                } else {
                    postRefund();
                }
            }
        });

        //初始化错误页和退款信息的适配器
        initDel();
        // Must run after initDel, because the load callbacks use erroDel, refoundDel and
        // baseAdapter.
        getData();
    }

    /**
     * 初始化adapter
     */
    private void initDel() {
        // Error row; tapping it shows the loading dialog again and repeats the load.
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(ClassRefundActivity.this);
                getData();
            }
        });
        refoundDel = new CreateHolderDelegate<ClassOrderRefundBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new BaseViewHolder<ClassOrderRefundBean>(view) {
                    @Override
                    protected void bindView(final ClassOrderRefundBean bean) {
                        ImageView iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
                        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tv_goods_number = (TextView) itemView.findViewById(R.id.tv_goods_number);
                        TextView tv_goods_price = (TextView) itemView.findViewById(R.id.tv_goods_price);
                        RelativeLayout rl_goods = (RelativeLayout) itemView.findViewById(R.id.rl_goods);
                        LinearLayout ll_server = (LinearLayout) itemView.findViewById(R.id.ll_server);

                        GlideLoad.GlideLoadImgRadius(bean.getGoods().getGoods_cover(), iv_img);
                        tv_name.setText(bean.getGoods().getGoods_name() + "");
                        SpannableStringBuilder builder = new SpannableStringBuilder("数量：" + bean.getGoods().getGoods_num());
                        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#737373"));
                        // The span covers only the first three characters, the label prefix, so
                        // the count keeps the default colour.
                        builder.setSpan(span, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_goods_number.setText(builder);
                        SpannableStringBuilder builder1 = new SpannableStringBuilder("总价：￥" + bean.getGoods().getGoods_price());
                        ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#737373"));
                        // Same three-character span; the currency sign after the label keeps the
                        // default colour.
                        builder1.setSpan(span1, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_goods_price.setText(builder1);
                        // getService_title() is an array; when it is empty the service area is
                        // hidden.
                        if (bean.getGoods().getService_title().length > 0) {
                            ll_server.setVisibility(View.VISIBLE);
                            //移除子控件
                            ll_server.removeAllViews();
                            for (int i = 0; i < bean.getGoods().getService_title().length; i++) {
                                TextView typeText = new TextView(ClassRefundActivity.this);
                                typeText.setText(bean.getGoods().getService_title()[i]);
                                Drawable drawable = getResources().getDrawable(R.mipmap.icon_order_yes_green);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                typeText.setCompoundDrawables(drawable, null, null, null);
                                typeText.setTextSize(13);
                                typeText.setTextColor(getResources().getColor(R.color.gray));
                                typeText.setPadding(0, 0, ScreenUtil.dp2px(ClassRefundActivity.this, 16), ScreenUtil.dp2px(ClassRefundActivity.this, 12));
                                typeText.setCompoundDrawablePadding(ScreenUtil.dp2px(ClassRefundActivity.this, 8));
                                ll_server.addView(typeText);
                            }
                        } else {
                            ll_server.setVisibility(View.GONE);
                        }

                        // Tapping the goods area opens the course details for this goods id.
                        rl_goods.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(ClassRefundActivity.this, NewCourseDetailsActivity.class);
                                intent.putExtra("class_id", bean.getGoods().getGoods_id());
                                startActivity(intent);

                            }
                        });
                        //码
                        LinearLayout ll_code = (LinearLayout) itemView.findViewById(R.id.ll_code);
                        ll_code.removeAllViews();
                        //只显示状态为0的码
                        for (int i = 0; i < bean.getCode().size(); i++) {
                            // An is_refunds of 1 marks a code that may be refunded; it decides
                            // both whether the check icon is drawn and whether a tap does
                            // anything.
                            final int isKuan = bean.getCode().get(i).getIs_refunds();
                            // Codes whose status is not 0 are skipped, but i still counts all
                            // codes, so the label number and the ctrlCheck index are positions in
                            // getCode() and labels can skip numbers.
                            if (bean.getCode().get(i).getStatus() == 0) {
                                //设置码列表布局
                                LinearLayout.LayoutParams params_code_row = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                                //设置码
                                TextView codeText = new TextView(ClassRefundActivity.this);
                                // The stored code is reversed, then Base64-decoded to get the text
                                // shown.
                                StringBuffer buff = new StringBuffer(bean.getCode().get(i).getQ_code());
                                buff.reverse();
                                //解码
                                String code = new String(Base64.decode(buff.toString().getBytes(), Base64.DEFAULT));
                                StringBuilder spacedCode = new StringBuilder(code.replace(" ", ""));

                                //计算码一共可以分割几段
                                int code_number = code.length() / 4;
                                // Spaces go in from the highest position down so earlier inserts
                                // never shift later ones. With a length of 10, code_number is 2
                                // and spaces land at 8 then 4, giving groups of 4, 4 and 2; with a
                                // length of 8, code_number drops from 2 to 1 and the only space
                                // lands at 4.
                                if (code.length() % 4 == 0) {
                                    //如果恰好整除，就少分一段，防止空格出现在最后的位置
                                    code_number -= 1;
                                }
                                //分割码
                                for (int k = code_number; k > 0; k--) {
                                    //遍历，并在指定位置插入一个空格
                                    spacedCode = spacedCode.insert(k * 4, " ");
                                }
                                codeText.setText("密码" + (i + 1) + "：" + spacedCode.toString());
                                codeText.setTextColor(getResources().getColor(R.color.black_333));
                                codeText.setTextSize(15);
                                codeText.setLayoutParams(params_code_row);

                                //码列表布局
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(ClassRefundActivity.this, 50));
                                LinearLayout ll = new LinearLayout(ClassRefundActivity.this);
                                ll.setPadding(ScreenUtil.dp2px(ClassRefundActivity.this, 16), 0, ScreenUtil.dp2px(ClassRefundActivity.this, 16), 0);
                                ll.setOrientation(LinearLayout.HORIZONTAL);
                                ll.setGravity(Gravity.CENTER_VERTICAL);
                                ll.setLayoutParams(params);
                                ll.addView(codeText);

                                //如果不允许退款，布局中就不添加这个图标
                                if (isKuan == 1) {
                                    ImageView tag = new ImageView(ClassRefundActivity.this);
                                    // The icon mirrors the checked flag, which ctrlCheck flips
                                    // before redrawing.
                                    if (bean.getCode().get(i).isChecked()) {
                                        tag.setBackground(getResources().getDrawable(R.mipmap.icon_select));
                                    } else {
                                        tag.setBackground(getResources().getDrawable(R.mipmap.icon_unselect));
                                    }
                                    ll.addView(tag);
                                }
                                // Copy of i for the click listener, which cannot capture the
                                // changing loop variable.
                                final int index = i;
                                ll.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Non-refundable rows still get this listener, but their
                                        // taps are ignored.
                                        if (isKuan == 1) {
                                            //可以退款
                                            ctrlCheck(index);
                                        }
                                    }
                                });
                                ll_code.addView(ll);
                            }
                        }

                        TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                        TextView tv_way = (TextView) itemView.findViewById(R.id.tv_way);
                        LinearLayout ll_reason = (LinearLayout) itemView.findViewById(R.id.ll_reason);

                        // Shows the refund amount, which ctrlCheck replaces with the total of the
                        // checked codes.
                        tv_price.setText("￥" + bean.getRefund_money().getRefund_amount_of_money());
                        tv_way.setText("" + bean.getRefund_money().getRefund_mode());

                        //填充退款理由的列表项
                        ll_reason.removeAllViews();
                        // Rows come from getRefund_cause() while the icon state comes from
                        // getReason() at the same index; getData builds getReason() from
                        // getRefund_cause() in the same order, so the two line up.
                        for (int i = 0; i < bean.getRefund_cause().size(); i++) {
                            String leftStr = bean.getRefund_cause().get(i);
                            //设置理由行布局
                            LinearLayout.LayoutParams params_row = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                            //设置理由
                            TextView leftText = new TextView(ClassRefundActivity.this);
                            leftText.setText(leftStr);
                            leftText.setTextColor(getResources().getColor(R.color.black_333));
                            leftText.setTextSize(15);
                            leftText.setLayoutParams(params_row);

                            //理由列表布局
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(ClassRefundActivity.this, 50));
                            LinearLayout ll = new LinearLayout(ClassRefundActivity.this);
                            ll.setPadding(ScreenUtil.dp2px(ClassRefundActivity.this, 16), 0, ScreenUtil.dp2px(ClassRefundActivity.this, 16), 0);
                            ll.setOrientation(LinearLayout.HORIZONTAL);
                            ll.setGravity(Gravity.CENTER_VERTICAL);
                            ll.setLayoutParams(params);
                            ll.addView(leftText);

                            ImageView tag = new ImageView(ClassRefundActivity.this);
                            if (bean.getReason().get(i).isChecked()) {
                                tag.setBackground(getResources().getDrawable(R.mipmap.icon_select));
                            } else {
                                tag.setBackground(getResources().getDrawable(R.mipmap.icon_unselect));
                            }
                            ll.addView(tag);

                            final int index = i;
                            ll.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Single choice: ctrlReasonCheck unchecks every other reason.
                                    ctrlReasonCheck(index);
                                }
                            });
                            ll_reason.addView(ll);
                        }
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_class_order_refund_info;
            }
        };
        // Created only after both delegates exist, because createAdapter injects them.
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    /**
     * Builds the adapter with the error and refund delegates and lets it set the layout manager on
     * recycle.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter adapter = BaseAdapter.createBaseAdapter();
        adapter.injectHolderDelegate(erroDel);
        adapter.injectHolderDelegate(refoundDel);
        adapter.setLayoutManager(recycle);
        return adapter;
    }

    /**
     * Fetches the refund details for order_id. Success removes the error row and fills the refund
     * row, an error shows the error row only before the first success, and either way the loading
     * dialog is checked afterwards.
     */
    private void getData() {
        ApiManager.getClassOrderRefundDetails(order_id, new OnRequestSubscribe<BaseBean<ClassOrderRefundBean>>() {
            @Override
            public void onSuccess(BaseBean<ClassOrderRefundBean> o) {
                // Any success ends the first-load phase, so later failures only report the error.
                isFrist = false;
                erroDel.clearAll();
                if (o.getData() != null) {
                    bean = o.getData();
                    // If there are no refund causes, refoundDel is left untouched and no refund
                    // row is added.
                    if (bean.getRefund_cause() != null && bean.getRefund_cause().size() > 0) {
                        List<ClassOrderRefundBean.ReasonBean> reasonBeen = new ArrayList<>();
                        for (int i = 0; i < bean.getRefund_cause().size(); i++) {
                            // Every reason starts unchecked, so a reload clears the reason icons.
                            reasonBeen.add(new ClassOrderRefundBean.ReasonBean(bean.getRefund_cause().get(i), false));
                        }
                        bean.setReason(reasonBeen);

                        refoundDel.cleanAfterAddData(bean);
                    }
                }
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                if (isFrist == true) {
                    //错误
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                // Runs on every error, whether or not the error row was shown.
                ExceptionUtil.parsingException(e, ClassRefundActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * 处理选择项目的加减以及价格和
     */
    private void ctrlCheck(int index) {
        // Flips the tapped code, then rescans all codes: the amount is rebuilt from "0" by passing
        // each checked code's price through NumberUtil.add, checked qids are added and unchecked
        // ones removed.
        boolean isSelect = bean.getCode().get(index).isChecked();
        bean.getCode().get(index).setChecked(!isSelect);
        String price = "0";
        for (int i = 0; i < bean.getCode().size(); i++) {
            if (bean.getCode().get(i).isChecked()) {
                price = NumberUtil.add(price, bean.getCode().get(i).getPrice());
                // The contains check stops a code that stays checked from being added again on
                // later toggles.
                if (!qid.contains(bean.getCode().get(i).getQid())) {
                    qid.add(bean.getCode().get(i).getQid());
                }
            } else {
                //按值移除未选中的券
                qid.remove(Integer.valueOf(bean.getCode().get(i).getQid()));
            }
        }
        // The string result replaces the amount the server sent; with nothing checked it becomes
        // "0".
        bean.getRefund_money().setRefund_amount_of_money(price);
        baseAdapter.notifyDataSetChanged();
    }

    /**
     * 处理退款理由的选择
     */
    private void ctrlReasonCheck(int index) {
        // Clears all flags first so that exactly one reason ends up checked.
        for (int i = 0; i < bean.getReason().size(); i++) {
            bean.getReason().get(i).setChecked(false);
        }
        bean.getReason().get(index).setChecked(true);
        // Stored for the submit check and for postRefund.
        reason = bean.getReason().get(index).getReason();
        baseAdapter.notifyDataSetChanged();
    }

    /**
     * Sends order_id, the comma-joined qidstr and reason. On success it posts an event through
     * EventBusUtil, opens ClassOrderBackDetailsActivity for the same order and finishes this
     * screen.
     */
    private void postRefund() {
        LoadDialog.showDialog(this);
        ApiManager.postClassOrderRefund(order_id, qidstr.toString(), reason, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean o) {
                NToast.show(o.getMessage());
                EventBusUtil.sendEvent(new Event<>(17895719));
                Intent it = new Intent();
                it.setClass(ClassRefundActivity.this, ClassOrderBackDetailsActivity.class);
                it.putExtra("order_id", order_id);
                // The response data is cast to String and parsed as the int qid for the next
                // screen; a value that is not a String or not numeric throws here.
                it.putExtra("qid", Integer.parseInt((String) o.getData()));
                startActivity(it);
                finish();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, ClassRefundActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }
}
