/*
 * Lets the user enter a delivery address and send it to the server through ApiManager, either as a
 * new address or as an edit of the one whose id arrives in the "address_id" intent extra. initView
 * picks the mode, wires the save button and the region row, and in edit mode calls getData to fill
 * the form from the server. Region choice runs through showDialog, which asks getDatas for three
 * levels of region lists parsed from the bundled address.json, then stores the joined names in
 * result plus three numeric ids. Saving needs a logged-in user, non-empty name, phone and street
 * fields, and a non-empty result. On success an EventBus event is posted and the screen closes.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.beans.AddressInfoBean;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.LocalAddressBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.FileUtils;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.sc.qianlian.tumi.utils.NToast;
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

public class AddAddressActivity extends BaseActivity {


    @Bind(R.id.ed_shouhuoren)
    EditText edShouhuoren;

    @Bind(R.id.ed_phone)
    EditText edPhone;

    @Bind(R.id.tv_address)
    TextView tvAddress;

    @Bind(R.id.qq)
    ImageView qq;

    @Bind(R.id.ed_address)
    EditText edAddress;

    @Bind(R.id.sw_button)
    Switch swButton;
    @Bind(R.id.rl_address)
    RelativeLayout rlAddress;
    /**
     * Region tree parsed from address.json in initView; getDatas reads it again for every level
     * each time the picker asks for data.
     */
    private List<LocalAddressBean> addressBeanList;
    /**
     * Number of levels handed to the Selector in showDialog; getDatas answers level 0 and level 1,
     * and treats every other level as the third.
     */
    private int deep = 3;
    private String local_json;
    private AddressInfoBean bean;//地址信息
    /**
     * Set in initView from the intent; -1, the default when the extra is absent, selects add mode.
     * Any other value selects edit mode and is sent back to the server by upAddress.
     */
    private int address_id;//地址id
    /**
     * Region label shown in tvAddress; an empty string means no region is chosen and blocks both
     * save paths. It is filled by the picker listener in showDialog or, in edit mode, by getData.
     */
    private String result = "";
    /**
     * These three ids start at 0 and are set either by getData from the saved address or by the
     * picker listener; both save requests send them.
     */
    private int cityid;//城市ID
    private int countyid;//区ID
    private int provinceid;//省ID

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        // ButterKnife.bind must run after setContentView so that the @Bind fields point at real
        // views before initView touches them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        //读取地址JSON文件
        try {
            // A failed read is only printed and does not stop setup; the parse below still runs on
            // whatever local_json holds.
            local_json = FileUtils.readFile(this, "address.json");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The anonymous TypeToken subclass keeps the generic List<LocalAddressBean> type, so Gson
        // builds typed beans instead of generic maps.
        Type type = new TypeToken<List<LocalAddressBean>>() {
        }.getType();
        Gson gson = new Gson();
        addressBeanList = gson.fromJson(local_json, type);
        //获取传过来的地址id
        Intent intent = getIntent();
        address_id = intent.getIntExtra("address_id", -1);

        //判断是新增地址，还是修改地址
        if (address_id == -1) {//新增地址
            setTitle("新增收货地址");

            setLlRight("保存", -1, -1);
            // Both modes install the same checks in the same order: a logged-out user goes to the
            // login screen first, then an empty name, phone, street field or region stops the save
            // with a prompt. Only after both checks pass does the mode's own request run.
            setLlRightClick(new View.OnClickListener() { //保存地址
                @Override
                public void onClick(View v) {
                    if (!LoginUtil.isLogin()) {//登录
                        IntentManage.startLoginActivity(AddAddressActivity.this);
                        return;
                    }
                    if (TextUtils.isEmpty(edShouhuoren.getText().toString()) ||
                            TextUtils.isEmpty(edPhone.getText().toString()) ||
                            TextUtils.isEmpty(edAddress.getText().toString()) ||
                            result.equals("")
                            ) {//有一个填写不完整，就不能添加地址
                        showMessage("请将以上信息填写完整后再添加哦", null, null);
                        return;
                    }
                    addAddress();
                }
            }, null, null);
        } else {//修改地址
            setTitle("修改收货地址");

            setLlRight("保存", -1, -1);
            setLlRightClick(new View.OnClickListener() { //保存地址
                @Override
                public void onClick(View v) {
                    if (!LoginUtil.isLogin()) {//登录
                        IntentManage.startLoginActivity(AddAddressActivity.this);
                        return;
                    }
                    if (TextUtils.isEmpty(edShouhuoren.getText().toString()) ||
                            TextUtils.isEmpty(edPhone.getText().toString()) ||
                            TextUtils.isEmpty(edAddress.getText().toString()) ||
                            result.equals("")
                            ) {//有一个填写不完整，就不能保存地址
                        showMessage("请将以上信息填写完整后再保存哦", null, null);
                        return;
                    }
                    upAddress();
                }
            }, null, null);

            // Only edit mode loads existing data; because result is filled there, an edit that
            // keeps the old region still passes the save check.
            getData();//获取地址默认数据
        }
        setBack();
        setLlLeft(R.mipmap.icon_black_back, null);

        // Opening the picker first clears result and resets the label. The picker listener
        // therefore appends to an empty string, and a picker closed without a full choice leaves
        // saving blocked until a region is picked.
        rlAddress.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {//选择地址
                result = "";
                tvAddress.setText("请选择");
                showDialog();
            }
        });

    }

    //获取地址默认数据
    private void getData() {
        // The loading dialog opened here is closed in onFinished of the request.
        LoadDialog.showDialog(this);
        ApiManager.getAddressInfo(address_id, new OnRequestSubscribe<BaseBean<AddressInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<AddressInfoBean> bean) {
                // With no data the form stays empty and result stays "", so saving is refused
                // until the user fills everything in.
                if (bean.getData() == null) {
                    return;
                }
                AddAddressActivity.this.bean = bean.getData();
                edShouhuoren.setText(AddAddressActivity.this.bean.getInfo().getName() + "");

                edPhone.setText(AddAddressActivity.this.bean.getInfo().getMobiles() + "");

                edAddress.setText(AddAddressActivity.this.bean.getInfo().getAddress() + "");

                cityid = AddAddressActivity.this.bean.getInfo().getCityid();
                countyid = AddAddressActivity.this.bean.getInfo().getCountyid();
                provinceid = AddAddressActivity.this.bean.getInfo().getProvinceid();

                result = AddAddressActivity.this.bean.getInfo().getRegion();
                tvAddress.setText(AddAddressActivity.this.bean.getInfo().getRegion() + "");

                // A server flag of 1 turns the default switch on; any other value turns it off.
                if (AddAddressActivity.this.bean.getInfo().getDefaultX() == 1) {//默认地址为1
                    swButton.setChecked(true);
                } else {
                    swButton.setChecked(false);
                }

            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, AddAddressActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }


    //新增地址
    private void addAddress() {
        LoadDialog.showDialog(this);
        int defaultX;
        // The switch is sent as 1 when checked and 0 otherwise, the same encoding getData reads
        // back.
        if (swButton.isChecked()) {//是否是默认
            defaultX = 1;
        } else {
            defaultX = 0;
        }
        // On success the server message is shown as a toast, a list-refresh event is posted and
        // the activity closes. Errors go to ExceptionUtil and leave the form open for another try.
        ApiManager.addAddress(edAddress.getText().toString(), cityid, countyid,
                defaultX, edPhone.getText().toString(), edShouhuoren.getText().toString(),
                provinceid, new OnRequestSubscribe<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        NToast.show(bean.getMessage());
                        //添加地址成功发送更新列表event
                        EventBusUtil.sendEvent(new Event<>(17895703));
                        finish();
                    }

                    @Override
                    public void onError(Exception e) {
                        ExceptionUtil.parsingException(e, AddAddressActivity.this);
                    }

                    @Override
                    public void onFinished() {
                        LoadDialog.checkDialog();
                    }
                });
    }


    //修改传的地址
    private void upAddress() {
        LoadDialog.showDialog(this);
        int defaultX;
        if (swButton.isChecked()) {//是否是默认
            defaultX = 1;
        } else {
            defaultX = 0;
        }
        // Same flow as addAddress, but the request also carries address_id, and a second event is
        // posted after the list-refresh one before the screen closes.
        ApiManager.upAddress(edAddress.getText().toString(), cityid, countyid,
                defaultX, address_id, edPhone.getText().toString(),
                edShouhuoren.getText().toString(), provinceid, new OnRequestSubscribe<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        NToast.show(bean.getMessage());
                        //修改地址成功发送更新列表event
                        EventBusUtil.sendEvent(new Event<>(17895703));
                        //编辑地址，刷新确认订单更换地址
                        EventBusUtil.sendEvent(new Event<>(17895712));
                        finish();
                    }

                    @Override
                    public void onError(Exception e) {
                        ExceptionUtil.parsingException(e, AddAddressActivity.this);
                    }

                    @Override
                    public void onFinished() {
                        LoadDialog.checkDialog();
                    }
                });
    }

    /**
     * Builds the picker items for one level. Level 0 returns every top-level entry; level 1
     * returns the children of the top-level entry whose id equals preId; any other level scans
     * every second-level entry under every top-level entry and returns the children of the one
     * matching preId. Example: level 1 with preId 5 gives the children of the entry with id 5, and
     * a preId with no match gives an empty list. The initial capacity is only the top-level count.
     */
    private ArrayList<ISelectAble> getDatas(int deep, final int preId) {
        int size = addressBeanList.size();
        ArrayList<ISelectAble> datas = new ArrayList<>(size);
        if (deep == 0) {
            for (int i = 0; i < addressBeanList.size(); i++) {
                final int position = i;
                datas.add(new ISelectAble() {
                    @Override
                    public String getName() {
                        // Name and id are looked up in addressBeanList on each call, not copied
                        // when the item is made.
                        return addressBeanList.get(position).getName();
                    }

                    @Override
                    public int getId() {
                        return addressBeanList.get(position).getId();
                    }

                    @Override
                    public Object getArg() {
                        // Each item returns itself as its argument; all three levels do the same.
                        return this;
                    }
                });
            }
        } else if (deep == 1) {
            for (int i = 0; i < addressBeanList.size(); i++) {
                final LocalAddressBean addressBean = addressBeanList.get(i);
                // Every top-level entry whose id matches adds its children, so duplicate ids would
                // merge their children into one list.
                if (preId == addressBean.getId()) {
                    for (int j = 0; j < addressBean.getChildren().size(); j++) {
                        final int position = j;
                        datas.add(new ISelectAble() {
                            @Override
                            public String getName() {
                                return addressBean.getChildren().get(position).getName();
                            }

                            @Override
                            public int getId() {
                                return addressBean.getChildren().get(position).getId();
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
            for (int i = 0; i < addressBeanList.size(); i++) {
                List<LocalAddressBean.ChildrenBeanX> list = addressBeanList.get(i).getChildren();
                for (int j = 0; j < list.size(); j++) {
                    LocalAddressBean.ChildrenBeanX childrenBeanX = list.get(j);
                    // The scan does not stop at the first match; every second-level entry with
                    // this id, under any top-level entry, adds its children.
                    if (preId == childrenBeanX.getId()) {
                        List<LocalAddressBean.ChildrenBeanX.ChildrenBean> beans = childrenBeanX.getChildren();
                        for (int k = 0; k < beans.size(); k++) {
                            final LocalAddressBean.ChildrenBeanX.ChildrenBean childrenBean = beans.get(k);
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


    /**
     * Builds a new BottomDialog and Selector on every open. The Selector asks the DataProvider for
     * each level, passing the level and the id of the item picked one level up. The provider
     * answers at once from getDatas.
     */
    private void showDialog() {
        final BottomDialog bottomDialog = new BottomDialog(this);
        Selector selector = new Selector(this, deep);
        selector.setDataProvider(new DataProvider() {
            @Override
            public void provideData(int currentDeep, int preId, DataReceiver dataReceiver) {
                Log.i("===", "provideData: currentDeep >>> " + currentDeep + " preId >>> " + preId);
                ArrayList<ISelectAble> datas = getDatas(currentDeep, preId);
                dataReceiver.send(datas);
            }
        });
        selector.setSelectedListener(new SelectedListener() {
            @Override
            public void onAddressSelected(ArrayList<ISelectAble> result) {
                // Names are joined onto result, which the row click emptied. Example: names A, B,
                // C give "A-B-C-", and the check below cuts the trailing dash to give "A-B-C".
                for (ISelectAble iSelectAble : result
                        ) {
                    AddAddressActivity.this.result += iSelectAble.getName() + "-";
                }
                if (AddAddressActivity.this.result.endsWith("-")) {//判断一下是不是尾部
                    AddAddressActivity.this.result = AddAddressActivity.this.result.substring(0, AddAddressActivity.this.result.length() - 1);
                }

                //地址id
                provinceid = result.get(0).getId();
                // Indexes 0 to 2 are read, so this needs at least three selected items; a shorter
                // list throws IndexOutOfBoundsException.
                cityid = result.get(1).getId();
                countyid = result.get(2).getId();

                tvAddress.setText(AddAddressActivity.this.result);
                // The bottom dialog is dismissed here, only after a selection has been delivered.
                bottomDialog.dismiss();
            }
        });
        bottomDialog.init(this, selector);
        bottomDialog.show();
    }


}
