/*
 * Second step of adding a bank card: it shows the holder name, card number and bank name passed in
 * from the previous screen and lets the user type a branch and pick a province and city. It then
 * requests a verification code and forwards all of these values to the third step. initView wires
 * the screen and loads a local address tree from a JSON file into addressBeanList. showCityDialog
 * feeds that tree level by level through getDatas into a selector, and the user's choice fills
 * province and city. The next button calls sumbit only once the branch text, province and city are
 * all set.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.beans.AddBankCardStepOneBean;
import com.sc.qianlian.tumi.beans.LocalAddressBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.FileUtils;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.selector.BottomDialog;
import com.sc.qianlian.tumi.widgets.selector.DataProvider;
import com.sc.qianlian.tumi.widgets.selector.ISelectAble;
import com.sc.qianlian.tumi.widgets.selector.SelectedListener;
import com.sc.qianlian.tumi.widgets.selector.Selector;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AddBankCardStepTowActivity extends BaseActivity {

    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_code)
    TextView tvCode;
    @Bind(R.id.tv_next)
    TextView tvNext;
    @Bind(R.id.tv_bank_name)
    TextView tvBankName;
    @Bind(R.id.ed_bank)
    EditText edBank;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.rl_choose)
    RelativeLayout rlChoose;
    /**
     * Copied from the incoming bean in initView and forwarded unchanged as extras to the next
     * step.
     */
    private String name;
    private String bank_number;
    private String bank_name;

    private AddBankCardStepOneBean bean;
    /**
     * Ids of the chosen province and city. Both stay 0 until the selector reports a choice, and
     * the next button treats 0 as not chosen.
     */
    private int province;
    private int city;
    /**
     * Display text of the last selection, rebuilt from scratch on every selection.
     */
    private String result;
    /**
     * Parsed address tree of provinces, each holding cities, each holding districts. getDatas
     * reads it for every selector level.
     */
    private List<LocalAddressBean> addressBeanList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card_step_tow);
        // Binding must follow setContentView so the views exist, because initView uses them right
        // after.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        bean = getIntent().getParcelableExtra("bean");

        String contents = null;
        try {
            // On a read failure contents stays null and the exception is only printed.
            contents = FileUtils.readFile(this, "address.json");
        } catch (IOException e) {
            e.printStackTrace();
        }

        Type type = new TypeToken<List<LocalAddressBean>>() {
        }.getType();
        addressBeanList = new Gson().fromJson(contents, type);

        // The previous step must pass its bean, since every displayed value comes from it.
        if (bean == null) {
            finish();
            NToast.show("信息有误，请重试！~");
            // finish only schedules closing, so this return keeps the code below from
            // dereferencing the null bean.
            return;
        }
        setBack();
        setTitle("添加银行卡");
        setLlLeft(R.mipmap.icon_black_back, "");
        name = bean.getName();
        tvName.setText(name);
        bank_number = bean.getBank_number();
        tvCode.setText(bank_number);
        bank_name = bean.getBank_name();
        tvBankName.setText(bank_name);
        edBank.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only recolours the button as a hint, reading the field rather than s. The click
                // handler still validates on its own.
                if (!TextUtils.isEmpty(edBank.getText().toString())) {
                    tvNext.setBackgroundResource(R.drawable.bg_green_radius20);
                } else {
                    tvNext.setBackgroundResource(R.drawable.bg_gray_radius20);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvNext.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // All three must be set: a non-empty branch and province and city ids other than
                // 0. For example, a typed branch with no city picked still shows the message.
                if (TextUtils.isEmpty(edBank.getText().toString()) || province == 0 || city == 0) {
                    showMessage("请完善以上信息再提交下一步哦~", null, null);
                    return;
                }
                sumbit();
            }
        });
        rlChoose.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                showCityDialog();
            }
        });
    }

    private void sumbit() {
        LoadDialog.showDialog(this);
        // The code goes to the mobile number kept in SPUtil, and the next screen opens only after
        // a successful send.
        ApiManager.sendYzm((String) SPUtil.get("mobile", SPUtil.Type.STR), 1, -1, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                NToast.show("验证码发送成功！");
                Intent intent = new Intent(AddBankCardStepTowActivity.this, AddBankCardStepThrActivity.class);
                intent.putExtra("bank_name", bank_name);
                intent.putExtra("bank_number", bank_number);
                intent.putExtra("name", name);
                intent.putExtra("bank_site", edBank.getText().toString());
                intent.putExtra("code_token", (String) bean.getData());
                intent.putExtra("city", city);
                intent.putExtra("province", province);
                startActivity(intent);
                // Finishing removes this step from the back stack, so going back from step three
                // skips it.
                finish();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, AddBankCardStepTowActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    private void showCityDialog() {
        final BottomDialog dialog = new BottomDialog(this);
        Selector selector = new Selector(this, 2);
        selector.setDataProvider(new DataProvider() {
            @Override
            public void provideData(int currentDeep, int preId, DataReceiver receiver) {
                Log.i("===", "provideData: currentDeep >>> " + currentDeep + " preId >>> " + preId);
                receiver.send(getDatas(currentDeep, preId));
            }
        });

        selector.setSelectedListener(new SelectedListener() {
            @Override
            public void onAddressSelected(ArrayList<ISelectAble> data) {
                // Names are joined with '-' and the trailing dash is cut, so picks A and B give
                // A-B- and then A-B. Any literal null text is removed before display.
                result = "";
                for (ISelectAble iSelectAble : data) {
                    result += iSelectAble.getName() + "-";
                }
                if (result.endsWith("-")) {
                    result = result.substring(0, result.length() - 1);
                }
                tvCity.setText("" + result.replace("null",""));
                // Takes the first two picks as province and city, so the selection must hold at
                // least two items.
                province = data.get(0).getId();
                city = data.get(1).getId();
                dialog.dismiss();
            }
        });
        dialog.init(AddBankCardStepTowActivity.this, selector);
        dialog.show();
    }

    // Items for the selector level: 0 = provinces, 1 = cities of preId, deeper = districts of preId
    private ArrayList<ISelectAble> getDatas(int currentDeep, int preId) {
        // The province count is only a starting capacity and the list grows as needed. A preId
        // that matches nothing yields an empty list.
        ArrayList<ISelectAble> datas = new ArrayList<ISelectAble>(addressBeanList.size());
        if (currentDeep == 0) {
            for (int j = 0; j < addressBeanList.size(); j++) {
                // Each item keeps only the index and looks up its name and id in addressBeanList
                // whenever it is asked.
                final int finalJ = j;
                datas.add(new ISelectAble() {

                    @Override
                    public String getName() {
                        return addressBeanList.get(finalJ).getName();
                    }

                    @Override
                    public int getId() {
                        return addressBeanList.get(finalJ).getId();
                    }

                    @Override
                    public Object getArg() {
                        return this;
                    }
                });
            }
        } else if (currentDeep == 1) {
            for (int j = 0; j < addressBeanList.size(); j++) {
                final LocalAddressBean addressBean = addressBeanList.get(j);
                // Only the province whose id equals preId contributes its cities, though the scan
                // continues over the rest.
                if (preId == addressBean.getId()) {
                    for (int k = 0; k < addressBean.getChildren().size(); k++) {
                        final int finalJ = k;
                        datas.add(new ISelectAble() {

                            @Override
                            public String getName() {
                                return addressBean.getChildren().get(finalJ).getName();
                            }

                            @Override
                            public int getId() {
                                return addressBean.getChildren().get(finalJ).getId();
                            }

                            @Override
                            public Object getArg() {
                                return this;
                            }
                        });
                    }
                }
            }
        } else {
            // Districts: the parent city is found by searching the cities of every province for
            // the id preId, because preId alone does not say which province holds it.
            for (int j = 0; j < addressBeanList.size(); j++) {
                List<LocalAddressBean.ChildrenBeanX> childrenBeanX = addressBeanList.get(j).getChildren();
                for (int l = 0; l < childrenBeanX.size(); l++) {
                    LocalAddressBean.ChildrenBeanX beanX = childrenBeanX.get(l);
                    if (preId == beanX.getId()) {
                        List<LocalAddressBean.ChildrenBeanX.ChildrenBean> childrenBeans = beanX.getChildren();
                        for (int m = 0; m < childrenBeans.size(); m++) {
                            final LocalAddressBean.ChildrenBeanX.ChildrenBean childrenBean = childrenBeans.get(m);
                            datas.add(new ISelectAble() {
                                @Override
                                public String getName() {
                                    return childrenBean.getName();
                                }

                                @Override
                                public int getId() {
                                    return childrenBean.getId();
                                }

                                @Override
                                public Object getArg() {
                                    return this;
                                }
                            });
                        }
                    }
                }
            }
        }

        return datas;
    }
}
