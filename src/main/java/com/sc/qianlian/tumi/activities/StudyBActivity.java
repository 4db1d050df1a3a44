/*
 * Shows the user's learning-coin balance, an instructions text and a grid of purchasable packages,
 * and opens a cashier popup to buy the selected package. onCreate binds the views, registers for
 * bus events and runs initView, which sets up the title bar and the pay button and then calls
 * getData. getData keeps the response in bBean, preselects the first package into id and price,
 * and installs the grid Adapter, whose taps move the selection by rewriting the same two fields.
 * Later bus events either reload the data or pass payment results to the open popup; when the
 * screen was opened with isPayVideo, the first reload after the initial one reports the new
 * balance and closes the screen.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.MyStudyBBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.pop.CashierPop;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudyBActivity extends BaseActivity {

    @Bind(R.id.gridview)
    GridView gridview;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.tv_pay)
    TextView tvPay;
    @Bind(R.id.rl_tag)
    LinearLayout rlTag;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    /**
     * Last loaded response with data; the grid Adapter reads its package list directly, and each successful
     * load installs a fresh Adapter over it.
     */
    private MyStudyBBean bBean;
    /**
     * Selected package id, -1 until a load returns at least one package; while it is -1 the pay
     * button does nothing.
     */
    private int id = -1;
    /**
     * Cleared by the first response with data, so the report-and-finish branch in getData is
     * skipped on the initial load and taken on any later one.
     */
    private boolean isfrist = true;
    private boolean isPayVideo;
    /**
     * Price of the selected package as text, built by appending an empty string to the package
     * price and passed to the cashier popup.
     */
    private String price;
    private CashierPop cashierPop;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_b);
        ButterKnife.bind(this);
        EventBusUtil.register(this);
        initView();
    }

    private void initView() {
        // The extra defaults to false, so a caller that omits it never gets the automatic close
        // after a reload.
        isPayVideo = getIntent().getBooleanExtra("isPayVideo", false);
        getTvTitle().setTextColor(getResources().getColor(R.color.white));
        setTitle("我的学习币");
        getTvRight().setTextColor(getResources().getColor(R.color.white));
        setLlRight("明细", -1, -1);
        setllTitlebarParent(getResources().getColor(R.color.green));
        isShowTitleLine(false);
        setLlLeft(R.mipmap.icon_white_back, "");
        setBack();
        getTvRight().setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                Intent intent = new Intent(StudyBActivity.this, StudyBListActivity.class);
                startActivity(intent);
            }
        });
        getData();
        tvPay.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // A logged-out user is sent to login instead; a logged-in user also needs a
                // selected package, which id != -1 stands for.
                if (!LoginUtil.isLogin()) {
                    IntentManage.startLoginActivity(StudyBActivity.this);
                    return;
                }
                if (id != -1)
                    showPayWindows(id);
            }
        });
    }

    private void getData() {
        LoadDialog.showDialog(this);
        ApiManager.myLearnMoney(new OnRequestSubscribe<BaseBean<MyStudyBBean>>() {
            @Override
            public void onSuccess(BaseBean<MyStudyBBean> data) {
                if (tvPrice == null) {
                    return;
                }
                MyStudyBBean bean = data.getData();
                if (bean != null) {
                    bBean = bean;
                    tvPrice.setText(bBean.getLearnMoneyNumber() + "");
                    tvContent.setText(bBean.getInstructions());
                    // Every successful load resets the selection to the first package, even if
                    // another one was chosen before the reload; with an empty list, id, price and
                    // the grid adapter keep their previous values.
                    if (bBean.getMoList() != null && bBean.getMoList().size() > 0) {
                        bBean.getMoList().get(0).setIsclick(true);
                        id = bBean.getMoList().get(0).getId();
                        price = bBean.getMoList().get(0).getPrice() + "";
                        Adapter baseAdapter = new Adapter();
                        gridview.setAdapter(baseAdapter);
                    }
                    // For example, with isPayVideo true the first load only sets isfrist to false;
                    // a bus event after paying calls getData again, and this time the new balance
                    // is posted and the activity finishes.
                    if (!isfrist && isPayVideo) {
                        Event event = new Event(17928473);
                        event.setData(bBean.getLearnMoneyNumber());
                        EventBusUtil.sendEvent(event);
                        finish();
                    }
                    isfrist = false;
                }
            }

            @Override
            public void onError(Exception e) {
                NToast.parsingException(e);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * A new popup is built on every tap and given the selected id as text and its price; it is
     * kept in cashierPop so receiveEvent can pass payment results to it.
     */
    private void showPayWindows(int id) {
        cashierPop = new CashierPop(this);
        cashierPop.setClass_sn(id + "");
        cashierPop.setPrice(price);
        cashierPop.useMd5str(6);
        cashierPop.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        ButterKnife.unbind(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        if (event == null) {
            return;
        }
        try {
            // Three codes only reload the balance and packages; the other two pass 1 or 0 to
            // ctrlWechatPay on the popup opened most recently, and any exception from these
            // handlers is caught and dropped.
            switch (event.getCode()) {
                case 17895704:
                    getData();
                    break;
                case 17895719:
                    getData();
                    break;
                case 17928472:
                    getData();
                    break;
                case 17895745:
                    cashierPop.ctrlWechatPay(1);
                    break;
                case 17895746:
                    cashierPop.ctrlWechatPay(0);
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Selection lives in each package's isclick flag, and after a load or a tap exactly one item
     * is marked.
     */
    class Adapter extends BaseAdapter {
        private LayoutInflater layoutInflater = LayoutInflater.from(StudyBActivity.this);

        @Override
        public int getCount() {
            return bBean.getMoList().size();
        }

        @Override
        public MyStudyBBean.MoListBean getItem(int position) {
            return bBean.getMoList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_study_b, null);
                holder = new ViewHolder();
                holder.num = (TextView) convertView.findViewById(R.id.tv_number);
                holder.price = (TextView) convertView.findViewById(R.id.tv_price);
                holder.ll_box = (LinearLayout) convertView.findViewById(R.id.ll_box);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The selected item gets the first background and every other item gets the second.
            holder.ll_box.setBackground(getItem(position).isIsclick()
                    ? getResources().getDrawable(R.mipmap.icon_bg_stduy_b)
                    : getResources().getDrawable(R.mipmap.icon_bg_stduy_b2));
            holder.num.setText(getItem(position).getTitle());
            holder.price.setText(getItem(position).getStrPrice());
            holder.ll_box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // For example, with three packages and the first selected, tapping the third
                    // clears all three flags, copies the third package's id and price into the
                    // activity, marks it and redraws the grid, so the first loses its highlight.
                    for (int i = 0; i < bBean.getMoList().size(); i++) {
                        bBean.getMoList().get(i).setIsclick(false);
                    }
                    id = getItem(position).getId();
                    price = getItem(position).getPrice() + "";
                    getItem(position).setIsclick(true);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView num;
            TextView price;
            LinearLayout ll_box;
        }
    }
}
