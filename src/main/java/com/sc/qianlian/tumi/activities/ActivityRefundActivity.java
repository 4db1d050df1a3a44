/*
 * Shows a refund form for one activity order and submits it. The order id comes from the launching
 * intent, and getData fetches the refund details, stores them in bean and fills the goods, code
 * and refund-info delegates of one adapter; a retry row appears if the first load fails. Tapping a
 * refundable code calls ctrlCheck, which updates qid and the refund total. Tapping a reason calls
 * ctrlReasonCheck, which sets reason, and both handlers rebind every row through
 * notifyDataSetChanged. The bottom button joins qid into qidstr and calls postRefund only when
 * codes and a reason are chosen, then opens the refund detail screen.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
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
import com.sc.qianlian.tumi.beans.ActivityOrderRefundBean;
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
 * All refund state lives in bean, qid and reason. The delegates read bean and the check handlers
 * change it in place, so every user action is followed by a full adapter refresh rather than
 * per-row updates.
 */
public class ActivityRefundActivity extends BaseActivity {

    @Bind(R.id.recycle)
    RecyclerView recycle;
    /**
     * One adapter that stacks the error, goods, codes and refund-info delegates in the order
     * createAdapter injects them.
     */
    private BaseAdapter baseAdapter;
    private CreateHolderDelegate<String> erroDel;
    private CreateHolderDelegate<ActivityOrderRefundBean.GoodsBean> goodsDel;
    /**
     * This delegate and refoundDel both take the whole bean as their single item, so each builds
     * its list of rows inside one holder rather than one holder per entry.
     */
    private CreateHolderDelegate<ActivityOrderRefundBean> couponsDel;
    private CreateHolderDelegate<ActivityOrderRefundBean> refoundDel;
    /**
     * Read from the intent extra in initView; -1 means the extra was absent, and the screen closes
     * before any request is made.
     */
    private int order_id;
    /**
     * Holds the last successful response and is replaced on every load; ctrlCheck and
     * ctrlReasonCheck flip checked flags on its code and reason entries in place.
     */
    private ActivityOrderRefundBean bean;
    @Bind(R.id.parent)
    RelativeLayout parent;

    /**
     * Stays true until the first successful load. While it is set, a failed load shows the retry
     * row; after that, failures only go to ExceptionUtil.
     */
    private boolean isFrist;

    //选择的券id:
    private List<Integer> qid;
    /**
     * Rebuilt from qid on every button press as ids each followed by a comma, e.g. ids 5 and 9
     * give "5,9,"; this exact string is sent to the refund API.
     */
    private StringBuffer qidstr;
    /**
     * Text of the single selected reason, null until the user taps a reason row.
     */
    private String reason;
    @Bind(R.id.tv_btn)
    TextView tvBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_order_refund);
        // The loading dialog is closed later by LoadDialog.checkDialog in the request's
        // onFinished.
        LoadDialog.showDialog(this);
        // ButterKnife.bind must come after setContentView because it looks the bound views up in
        // the inflated layout; initView then uses tvBtn and recycle.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        isFrist = true;
        order_id = getIntent().getIntExtra("order_id", -1);
        if (order_id == -1) {
            LoadDialog.checkDialog();
            finish();
            NToast.show("订单信息获取失败，请刷新重试！");
            return;
        }

        // Created only after the id check passes, before the button handler and the code rows that
        // use them exist.
        qid = new ArrayList<>();
        qidstr = new StringBuffer();

        setTitle("申请退款");
        setllTitlebarParent(Color.TRANSPARENT);
        setBack();
        setLlLeft(R.mipmap.icon_black_back, "");
        isShowTitleLine(false);
        setLlRight("", -1, R.mipmap.icon_black_more);


        tvBtn.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Cleared first so that repeated presses do not append the same ids twice.
                qidstr.setLength(0);
                for (int i = 0; i < qid.size(); i++) {
                    qidstr.append(qid.get(i) + ",");
                }

                // Submits only when at least one code is selected, which makes qidstr non-empty,
                // and a reason was picked; otherwise a message asks for both.
                if (qidstr != null && !qidstr.toString().equals("") && reason != null && !reason.equals("")) {
                    postRefund();
                } else {
                    showMessage("请选择需要退款的券或选择退款理由再次尝试哦~", null, null);
                }
            }
        });

        // The delegates and adapter must exist before getData, because its callback writes into
        // them.
        initDel();
        getData();
    }

    private void initDel() {

        // Retry row shown when the first load fails; tapping it shows the loading dialog again and
        // repeats getData.
        erroDel = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(ActivityRefundActivity.this);
                getData();
            }
        });

        //商品详情
        goodsDel = new CreateHolderDelegate<ActivityOrderRefundBean.GoodsBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View view) {

                return new BaseViewHolder<ActivityOrderRefundBean.GoodsBean>(view) {
                    @Override
                    protected void bindView(final ActivityOrderRefundBean.GoodsBean bean) {

                        ImageView iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
                        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tv_number = (TextView) itemView.findViewById(R.id.tv_number);
                        TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                        View line = itemView.findViewById(R.id.line);
                        RelativeLayout rl_goods = (RelativeLayout) itemView.findViewById(R.id.rl_goods);
                        LinearLayout ll_server = (LinearLayout) itemView.findViewById(R.id.ll_server);

                        GlideLoad.GlideLoadImgRadius(bean.getGoods_cover(), iv_img);
                        tv_name.setText("" + bean.getGoods_name());
                        tv_number.setText("数量:" + bean.getGoods_num());
                        tv_price.setText("￥" + bean.getGoods_price());

                        // Reuses the order goods layout but hides its service row and divider.
                        ll_server.setVisibility(View.GONE);
                        line.setVisibility(View.GONE);

                        // Tapping the goods row opens ActivityDetailsActivity and passes the goods
                        // id as its activity_id extra.
                        rl_goods.setOnClickListener(new OnMyClickListener() {
                            @Override
                            public void singleClick(View v) {
                                Intent intent = new Intent(ActivityRefundActivity.this, ActivityDetailsActivity.class);
                                intent.putExtra("activity_id", bean.getGoods_id());
                                startActivity(intent);
                            }
                        });
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_class_order_goods;
            }
        };

        //券码列表
        couponsDel = new CreateHolderDelegate<ActivityOrderRefundBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View view) {

                return new BaseViewHolder<ActivityOrderRefundBean>(view) {
                    @Override
                    protected void bindView(ActivityOrderRefundBean bean) {
                        // Hides the unit row, divider and back-order text of the shared coupons
                        // layout, leaving only the code list.
                        RelativeLayout rl_unit = (RelativeLayout) itemView.findViewById(R.id.rl_unit);
                        View line = itemView.findViewById(R.id.line);
                        rl_unit.setVisibility(View.GONE);
                        line.setVisibility(View.GONE);
                        TextView tv_back_order = (TextView) itemView.findViewById(R.id.tv_back_order);
                        tv_back_order.setVisibility(View.GONE);

                        LinearLayout ll_code = (LinearLayout) itemView.findViewById(R.id.ll_code);
                        // Rows are built by hand inside ll_code, so old rows are removed first;
                        // without this, every rebind after a check would append another copy.
                        ll_code.removeAllViews();
                        for (int i = 0; i < bean.getCode().size(); i++) {

                            // The index and the refund flag are copied into finals so each row's
                            // click listener refers to its own code.
                            final int j = i;
                            final int canRefund = bean.getCode().get(i).getIs_refunds();

                            if (bean.getCode().get(i).getStatus() == 0) {//只显示状态为0的券码
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                                final TextView textView = new TextView(ActivityRefundActivity.this);
                                // The displayed code is made by reversing q_code, Base64-decoding
                                // the result, removing spaces and then inserting a space every
                                // four characters.
                                String reversedCode = new StringBuffer(bean.getCode().get(i).getQ_code()).reverse().toString();
                                String string = new String(Base64.decode(reversedCode.getBytes(), Base64.DEFAULT));
                                String withoutSpaces = string.replace(" ", "");
                                StringBuilder stringBuilder = new StringBuilder(withoutSpaces);
                                // Counts the separators from the decoded length before spaces are
                                // removed: one per full group of four, less one when the length is
                                // an exact multiple. For 10 characters spaceCount is 2, spaces go in
                                // at 8 and then 4, and the groups are 4+4+2; for 8 characters
                                // spaceCount becomes 1, giving 4+4. Inserting from the back keeps the
                                // earlier offsets valid.
                                int spaceCount = string.length() / 4;
                                if (string.length() % 4 == 0) {
                                    spaceCount = spaceCount - 1;
                                }
                                for (; spaceCount > 0; spaceCount--) {
                                    stringBuilder = stringBuilder.insert(4 * spaceCount, " ");
                                }
                                textView.setText("密码" + (i + 1) + "：" + stringBuilder.toString());
                                textView.setTextColor(getResources().getColor(R.color.black_333));
                                textView.setTextSize(15);
                                textView.setLayoutParams(layoutParams);

                                LinearLayout.LayoutParams linearLayout_Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                        ScreenUtil.dp2px(ActivityRefundActivity.this, 50));
                                LinearLayout linearLayout = new LinearLayout(ActivityRefundActivity.this);
                                linearLayout.setPadding(ScreenUtil.dp2px(ActivityRefundActivity.this, 16), 0, ScreenUtil.dp2px(ActivityRefundActivity.this, 16), 0);

                                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                                linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                                linearLayout.setLayoutParams(linearLayout_Params);

                                linearLayout.addView(textView);

                                // Only codes with is_refunds equal to 1 get a check icon and a
                                // click that does anything; other codes are listed but cannot be
                                // chosen.
                                if (canRefund == 1) {

                                    final ImageView iv_check = new ImageView(ActivityRefundActivity.this);
                                    // The icon reflects the checked flag held in bean, which
                                    // ctrlCheck flips before refreshing.
                                    if (bean.getCode().get(i).isChecked()) {
                                        iv_check.setBackground(getResources().getDrawable(R.mipmap.icon_select));
                                    } else {
                                        iv_check.setBackground(getResources().getDrawable(R.mipmap.icon_unselect));
                                    }
                                    linearLayout.addView(iv_check);
                                }

                                linearLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (canRefund == 1) {
                                            ctrlCheck(j);
                                        }
                                    }
                                });

                                ll_code.addView(linearLayout);

                                // A thin divider, indented 16dp on the left, follows each row
                                // except the row for the last code in the list.
                                if (bean.getCode().size() > 1 && j != bean.getCode().size() - 1) {
                                    LinearLayout.LayoutParams line_Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                            ScreenUtil.dp2px(ActivityRefundActivity.this, 0.25f));
                                    line_Params.setMargins(ScreenUtil.dp2px(ActivityRefundActivity.this, 16), 0, 0, 0);
                                    LinearLayout ll_line = new LinearLayout(ActivityRefundActivity.this);
                                    ll_line.setLayoutParams(line_Params);
                                    ll_line.setBackgroundColor(getResources().getColor(R.color.line));
                                    ll_code.addView(ll_line);
                                }
                            }

                        }

                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_class_order_coupons;
            }
        };

        //退款信息
        refoundDel = new CreateHolderDelegate<ActivityOrderRefundBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View view) {

                return new BaseViewHolder<ActivityOrderRefundBean>(view) {
                    @Override
                    protected void bindView(ActivityOrderRefundBean bean) {
                        TextView tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                        TextView tv_way = (TextView) itemView.findViewById(R.id.tv_way);
                        LinearLayout ll_reason = (LinearLayout) itemView.findViewById(R.id.ll_reason);

                        // Shows the value ctrlCheck last wrote into refund_money, so the amount
                        // follows the selected codes.
                        tv_price.setText("￥" + bean.getRefund_money().getRefund_amount_of_money());
                        tv_way.setText("" + bean.getRefund_money().getRefund_mode());

                        // Cleared before rebuilding for the same reason as ll_code, since every
                        // check triggers a full rebind.
                        ll_reason.removeAllViews();
                        for (int i = 0; i < bean.getRefund_cause().size(); i++) {
                            final String data = bean.getRefund_cause().get(i);
                            final int j = i;
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                            final TextView textView = new TextView(ActivityRefundActivity.this);
                            textView.setText(data);
                            textView.setTextColor(getResources().getColor(R.color.black_333));
                            textView.setTextSize(15);
                            textView.setLayoutParams(layoutParams);

                            LinearLayout.LayoutParams linearLayout_Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ScreenUtil.dp2px(ActivityRefundActivity.this, 50));
                            LinearLayout linearLayout = new LinearLayout(ActivityRefundActivity.this);
                            linearLayout.setPadding(ScreenUtil.dp2px(ActivityRefundActivity.this, 16), 0, ScreenUtil.dp2px(ActivityRefundActivity.this, 16), 0);
                            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                            linearLayout.setLayoutParams(linearLayout_Params);
                            linearLayout.addView(textView);

                            final ImageView iv_check = new ImageView(ActivityRefundActivity.this);
                            // getReason is indexed by position in getRefund_cause. getData builds
                            // the reason list from that same list, so the two lists have equal
                            // length and order.
                            if (bean.getReason().get(i).isChecked()) {
                                iv_check.setBackground(getResources().getDrawable(R.mipmap.icon_select));

                            } else {
                                iv_check.setBackground(getResources().getDrawable(R.mipmap.icon_unselect));
                            }
                            linearLayout.addView(iv_check);

                            linearLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Any reason row can be tapped; ctrlReasonCheck keeps only one
                                    // of them selected.
                                    ctrlReasonCheck(j);
                                }
                            });

                            ll_reason.addView(linearLayout);

                            if (bean.getRefund_cause().size() > 1 && j != bean.getRefund_cause().size() - 1) {
                                LinearLayout.LayoutParams line_Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                        ScreenUtil.dp2px(ActivityRefundActivity.this, 0.25f));
                                line_Params.setMargins(ScreenUtil.dp2px(ActivityRefundActivity.this, 16), 0, 0, 0);
                                LinearLayout ll_line = new LinearLayout(ActivityRefundActivity.this);
                                ll_line.setLayoutParams(line_Params);
                                ll_line.setBackgroundColor(getResources().getColor(R.color.line));
                                ll_reason.addView(ll_line);
                            }

                        }
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_class_order_refund_info;
            }
        };

        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    /**
     * Delegates are injected in display order: error, goods, codes, refund info. Each delegate
     * holds its own items, which getData fills.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = BaseAdapter.createBaseAdapter();
        baseAdapter.injectHolderDelegate(erroDel);
        baseAdapter.injectHolderDelegate(goodsDel);
        baseAdapter.injectHolderDelegate(couponsDel);
        baseAdapter.injectHolderDelegate(refoundDel);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    /**
     * Loads refund details for order_id. A delegate gets data only when its part of the response
     * is present, and for codes and causes only when that list is also non-empty.
     */
    private void getData() {
        ApiManager.getActivityOrderRefundDetails(order_id, new OnRequestSubscribe<BaseBean<ActivityOrderRefundBean>>() {
            @Override
            public void onSuccess(BaseBean<ActivityOrderRefundBean> bean) {
                isFrist = false;
                // The retry row is removed on any success, including one that follows a retry.
                erroDel.clearAll();
                if (bean.getData() != null) {

                    ActivityRefundActivity.this.bean = bean.getData();

                    if (ActivityRefundActivity.this.bean.getGoods() != null) {
                        goodsDel.cleanAfterAddData(ActivityRefundActivity.this.bean.getGoods());
                    }

                    if (ActivityRefundActivity.this.bean.getCode() != null && ActivityRefundActivity.this.bean.getCode().size() > 0) {
                        couponsDel.cleanAfterAddData(ActivityRefundActivity.this.bean);
                    }

                    if (ActivityRefundActivity.this.bean.getRefund_cause() != null && ActivityRefundActivity.this.bean.getRefund_cause().size() > 0) {

                        // Reason entries are rebuilt unchecked from refund_cause on every load and
                        // pair with the causes by position.
                        List<ActivityOrderRefundBean.ReasonBean> list = new ArrayList<>();
                        for (int i = 0; i < ActivityRefundActivity.this.bean.getRefund_cause().size(); i++) {
                            list.add(new ActivityOrderRefundBean.ReasonBean(ActivityRefundActivity.this.bean.getRefund_cause().get(i), false));
                        }
                        ActivityRefundActivity.this.bean.setReason(list);

                        refoundDel.cleanAfterAddData(ActivityRefundActivity.this.bean);
                    }

                }
                // Runs even when the data is null, so the list refreshes with the retry row
                // already cleared.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // The retry row appears only if nothing has loaded yet; after a success, the
                // existing content stays on screen.
                if (isFrist) {
                    erroDel.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                ExceptionUtil.parsingException(e, ActivityRefundActivity.this);

            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * Toggles code j, then walks all codes: checked codes add their price to the total and their
     * qid to qid, skipping ids already there, and unchecked codes drop their qid. For example,
     * checked codes priced "10" and "25.5" give the total
     * NumberUtil.add(NumberUtil.add("0","10"),"25.5"). The total replaces refund_amount_of_money
     * so the info row shows it.
     */
    private void ctrlCheck(int j) {
        boolean checked = bean.getCode().get(j).isChecked();
        bean.getCode().get(j).setChecked(!checked);

        String moneyCount = "0";
        for (int i = 0; i < bean.getCode().size(); i++) {
            if (bean.getCode().get(i).isChecked()) {
                moneyCount = NumberUtil.add(moneyCount, bean.getCode().get(i).getPrice());
                if (!qid.contains(bean.getCode().get(i).getQid())) {
                    qid.add(bean.getCode().get(i).getQid());
                }
            } else {
                // remove is passed an Integer object, so it removes by value and not by index.
                qid.remove(Integer.valueOf(bean.getCode().get(i).getQid()));
            }
        }

        bean.getRefund_money().setRefund_amount_of_money(moneyCount);
        baseAdapter.notifyDataSetChanged();
    }

    /**
     * Clears every reason and then checks reason j, so exactly one is selected; its text becomes
     * reason for the request.
     */
    private void ctrlReasonCheck(int j) {
        for (int i = 0; i < bean.getReason().size(); i++) {
            bean.getReason().get(i).setChecked(false);
        }
        bean.getReason().get(j).setChecked(true);
        reason = bean.getReason().get(j).getReason();
        baseAdapter.notifyDataSetChanged();
    }

    /**
     * Sends order_id, the comma-joined qidstr and reason. On success it shows the server message,
     * sends an Event with code 17895737 through EventBusUtil, opens
     * ActivityOrderBackDetailsActivity and closes this screen.
     */
    private void postRefund() {
        LoadDialog.showDialog(this);
        ApiManager.postActivityOrderRefund(order_id, qidstr.toString(), reason, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {

                NToast.show(bean.getMessage());
                EventBusUtil.sendEvent(new Event<>(17895737));
                Intent intent = new Intent();
                intent.setClass(ActivityRefundActivity.this, ActivityOrderBackDetailsActivity.class);
                intent.putExtra("order_id", order_id);
                // The response data is cast to String and parsed as an int, so the returned id
                // must arrive as a numeric string.
                intent.putExtra("qid", Integer.parseInt((String) bean.getData()));
                startActivity(intent);
                finish();

            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, ActivityRefundActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }
}
