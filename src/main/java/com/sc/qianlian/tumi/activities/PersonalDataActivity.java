/*
 * Shows the user's profile as a list of editable rows (avatar, nickname, sex, birthday, city,
 * signature) and saves each change to the server. getData loads the profile through ApiManager and
 * fills the row delegates, or shows a retry row instead. Each edit path writes one shared field
 * and then calls upData. The edit paths are the text screens returned through onActivityResult,
 * the sex and city bottom selectors, the date pop, and the avatar chain (permission, Matisse pick,
 * UCrop crop, token, Luban compress, Qiniu upload). upData posts all fields together and on
 * success reloads through getData. The province/city/county tree is parsed once from a local
 * address.json and fed to the city selector one level at a time.
 */
package com.sc.qianlian.tumi.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.LocalAddressBean;
import com.sc.qianlian.tumi.beans.PersonalBean;
import com.sc.qianlian.tumi.beans.QiNiuToken;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.GrayLine8Del;
import com.sc.qianlian.tumi.del.LineGray1Del;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.del.PersonalLinDel;
import com.sc.qianlian.tumi.del.SettingHeadLinDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.CropUtils;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.FileUtils;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.QiNiUtils;
import com.sc.qianlian.tumi.widgets.MyGlideEngine;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.pop.ChooseDatePop;
import com.sc.qianlian.tumi.widgets.selector.BottomDialog;
import com.sc.qianlian.tumi.widgets.selector.DataProvider;
import com.sc.qianlian.tumi.widgets.selector.ISelectAble;
import com.sc.qianlian.tumi.widgets.selector.SelectedListener;
import com.sc.qianlian.tumi.widgets.selector.Selector;
import com.yalantis.ucrop.UCrop;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PersonalDataActivity extends BaseActivity {
    /**
     * Raw text of address.json; it stays null when reading fails, and Gson then yields a null
     * addressBeanList, so the city row shows a toast instead of the selector.
     */
    private String local_json;
    private List<LocalAddressBean> addressBeanList;
    /**
     * Request codes matched in onActivityResult; they must stay distinct from each other and from
     * UCrop.REQUEST_CROP, or a result would reach the wrong branch.
     */
    private int REQUEST_CODE_CHOOSE = 6666;
    private int REQUEST_CODE_UP_NAME = 9999;
    private int REQUEST_CODE_UP_SIGN = 8888;
    /**
     * Top spacer row, filled once in createAdapter so it shows whatever getData decides.
     */
    private CreateHolderDelegate<String> line = GrayLine8Del.crate(1);
    private CreateHolderDelegate<String> line1, line2, line3, line4, line5;
    /**
     * One delegate per screen row; getData shows a row with cleanAfterAddData and hides it with
     * clearAll, and noData is the retry row shown when loading fails.
     */
    private CreateHolderDelegate<String> noData, headDel, nameDel, cityDel, signDel, birthDel, sexDel;
    /**
     * Joined names from the city selector, built in showCityDialog's listener.
     */
    private String result = "";
    /**
     * Depth of the sex selector: one level of choices.
     */
    private int deep = 1;
    private BaseAdapter baseAdapter;
    /**
     * Depth of the city selector: province, city, county.
     */
    private int citydeep = 3;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    /**
     * Avatar key sent by upData; getData resets it to null and only a finished upload sets it, so
     * a later edit does not resend an old avatar.
     */
    private String head;
    /**
     * Region ids sent by upData; getData resets them to -1 and only the city selector sets real
     * ids.
     */
    private int cityid, countyid, provinceid;
    private PersonalBean bean;
    /**
     * Current values that upData sends; getData loads them, and each edit path overwrites its own
     * field just before calling upData.
     */
    private String autograph;
    private String birthday;
    private String nickname;
    private String sex;
    private int limit = 80;
    /**
     * Set once any save succeeds; onBackPressed then sends an event so other screens can react.
     */
    private boolean isUp;
    /**
     * Anchor view for the birthday date pop.
     */
    @Bind(R.id.parent)
    LinearLayout parent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_nofreshlayout);
        // The loading dialog opened here is closed by getData's onFinished.
        LoadDialog.showDialog(this);
        // Binding must come before initView, because initDel hands the adapter to recycle.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setLlLeft(R.mipmap.icon_black_back, "");
        setTitle("个人资料");
        getLlLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A read failure is only printed, leaving local_json null.
        try {
            local_json = FileUtils.readFile(this, "address.json");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Type type = new TypeToken<List<LocalAddressBean>>() {
        }.getType();
        Gson gson = new Gson();
        addressBeanList = gson.fromJson(local_json, type);
        // Delegates and adapter must exist before getData, whose callbacks touch them.
        initDel();
        getData();
    }

    private void initDel() {
        // Retry row: reopens the loading dialog, since getData's onFinished will close it again.
        noData = LoadErroDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                LoadDialog.showDialog(PersonalDataActivity.this);
                getData();
            }
        });
        headDel = SettingHeadLinDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // Avatar tap starts the chain: camera permission, then picker, crop and upload.
                getPermission();
            }
        });
        nameDel = PersonalLinDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                Intent intent = new Intent(PersonalDataActivity.this, UpPersonalDataActivity.class);
                // The edit screen returns the new text in the "content" extra, read in
                // onActivityResult.
                intent.putExtra("uptag", 1);// 1 名字 2个性签名
                intent.putExtra("content", nickname);
                startActivityForResult(intent, REQUEST_CODE_UP_NAME);
            }
        }, "昵称");
        sexDel = PersonalLinDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                showDialog();
            }
        }, "性别");
        birthDel = PersonalLinDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                showTimeDialog();
            }
        }, "生日");
        cityDel = PersonalLinDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // The city selector needs the parsed address tree; without it only a toast is
                // shown.
                if (addressBeanList != null && addressBeanList.size() > 0) {
                    showCityDialog();
                } else {
                    NToast.show("城市信息获取失败");
                }
            }
        }, "城市");
        signDel = PersonalLinDel.crate(1, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                Intent intent = new Intent(PersonalDataActivity.this, UpPersonalDataActivity.class);
                // uptag 2 opens the same edit screen for the signature instead of the nickname.
                intent.putExtra("uptag", 2);
                intent.putExtra("content", autograph);
                startActivityForResult(intent, REQUEST_CODE_UP_SIGN);
            }
        }, "个性签名");
        line1 = LineGray1Del.crate(1);
        line2 = LineGray1Del.crate(1);
        line3 = LineGray1Del.crate(1);
        line4 = LineGray1Del.crate(1);
        line5 = LineGray1Del.crate(1);
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        BaseAdapter adapter = BaseAdapter.createBaseAdapter();
        // Injection order is display order: retry row, spacer, avatar, then each field followed by
        // a thin line.
        adapter.injectHolderDelegate(noData);
        adapter.injectHolderDelegate(line.cleanAfterAddData(""));
        adapter.injectHolderDelegate(headDel);
        adapter.injectHolderDelegate(line1);
        adapter.injectHolderDelegate(nameDel);
        adapter.injectHolderDelegate(line2);
        adapter.injectHolderDelegate(sexDel);
        adapter.injectHolderDelegate(line3);
        adapter.injectHolderDelegate(birthDel);
        adapter.injectHolderDelegate(line4);
        adapter.injectHolderDelegate(cityDel);
        adapter.injectHolderDelegate(line5);
        adapter.injectHolderDelegate(signDel);
        adapter.setLayoutManager(recycle);
        return adapter;
    }

    private void getData() {
        // Clears one-shot values so the next upData, from any edit, sends only fresh avatar and
        // region data.
        head = null;
        cityid = -1;
        countyid = -1;
        provinceid = -1;
        ApiManager.getPersonalData(new OnRequestSubscribe<BaseBean<PersonalBean>>() {
            @Override
            public void onSuccess(BaseBean<PersonalBean> bean) {
                // A reply arrived, so the retry row is hidden.
                noData.clearAll();
                PersonalBean data = bean.getData();
                PersonalDataActivity.this.bean = data;
                // A reply without info is handled like a failure: the profile rows are hidden and
                // the retry row is shown.
                if (data.getInfo() != null) {
                    autograph = PersonalDataActivity.this.bean.getInfo().getAutograph();
                    birthday = PersonalDataActivity.this.bean.getInfo().getBirthday();
                    nickname = PersonalDataActivity.this.bean.getInfo().getNickname();
                    sex = PersonalDataActivity.this.bean.getInfo().getSex();
                    // Each row gets exactly its current value, replacing what the last load put
                    // there.
                    headDel.cleanAfterAddData(PersonalDataActivity.this.bean.getInfo().getHead());
                    nameDel.cleanAfterAddData(nickname);
                    line1.cleanAfterAddData("");
                    line2.cleanAfterAddData("");
                    line3.cleanAfterAddData("");
                    line4.cleanAfterAddData("");
                    line5.cleanAfterAddData("");
                    sexDel.cleanAfterAddData(sex);
                    cityDel.cleanAfterAddData(PersonalDataActivity.this.bean.getInfo().getCity());
                    birthDel.cleanAfterAddData(birthday);
                    signDel.cleanAfterAddData(autograph);
                }else {
                    headDel.clearAll();
                    nameDel.clearAll();
                    line1.clearAll();
                    line2.clearAll();
                    sexDel.clearAll();
                    line3.clearAll();
                    birthDel.clearAll();
                    line4.clearAll();
                    cityDel.clearAll();
                    line5.clearAll();
                    signDel.clearAll();
                    noData.cleanAfterAddData("");
                }
                // One refresh after all delegates change, so the list redraws once.
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                // Errors show the same retry layout as a missing info block.
                ExceptionUtil.parsingException(e, PersonalDataActivity.this);
                headDel.clearAll();
                nameDel.clearAll();
                line1.clearAll();
                line2.clearAll();
                sexDel.clearAll();
                line3.clearAll();
                birthDel.clearAll();
                line4.clearAll();
                cityDel.clearAll();
                line5.clearAll();
                signDel.clearAll();
                noData.cleanAfterAddData("");
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinished() {
                // Runs after success or error, so the dialog from onCreate, retry or a save always
                // closes.
                LoadDialog.checkDialog();
            }
        });
    }

    private void getQiNiuToken(final Uri uri) {
        // This dialog stays open through compress and upload; upData's onFinished or a failure
        // branch closes it.
        LoadDialog.showDialog(this);
        ApiManager.getQiNiuToken(1, new OnRequestSubscribe<BaseBean<QiNiuToken>>() {
            @Override
            public void onSuccess(BaseBean<QiNiuToken> bean) {
                if (bean.getData() != null) {
                    // Marks an upload as in progress; upHead later replaces this with the stored
                    // key.
                    head = "";
                    String filePath = FileUtils.getFilePath(uri, PersonalDataActivity.this);
                    // Compression starts only when the cropped Uri resolves to a real file path.
                    if (filePath != null && !filePath.equals("")) {
                        compress(filePath, bean.getData().getUptoken());
                    }
                } else {
                    showMessage("和服务器失去联系，请检查网络后再次重试", null, null);
                    LoadDialog.checkDialog();
                }
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, PersonalDataActivity.this);
                LoadDialog.checkDialog();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Sends every profile field in one request, so each edit only needs to set its own field
     * before calling this.
     */
    private void upData() {
        ApiManager.upPersonalData(autograph, birthday, cityid, countyid, head, nickname, provinceid, sex, new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                isUp = true;
                // Reloads so the rows show the saved values; this also resets head and region ids.
                getData();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e, PersonalDataActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch except the crop error needs RESULT_OK, so a cancelled picker, crop or edit
        // screen changes nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE) {
                List<Uri> mSelected = Matisse.obtainResult(data);
                // maxSelectable(1) in initMatisse means the first Uri is the only pick; it goes to
                // cropping.
                CropUtils.startCrop(this, mSelected.get(0), 9, 9);
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // The cropped image Uri goes on to token fetch, compression and upload.
                Uri output = UCrop.getOutput(data);
                getQiNiuToken(output);
            } else if (requestCode == REQUEST_CODE_UP_NAME) {
                // 昵称
                nickname = data.getStringExtra("content");
                // Saves right away with the edited nickname; the other fields keep their loaded
                // values.
                upData();
            } else if (requestCode == REQUEST_CODE_UP_SIGN) {
                // 签名
                autograph = data.getStringExtra("content");
                upData();
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            showMessage(UCrop.getError(data) + "", null, null);
        }
    }

    private PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 102 matches the request code set in getPermission.
            if (requestCode == 102) {
                initMatisse();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // Only a permission denied with "don't ask again" leads to the settings dialog; a
            // plain denial does nothing.
            if (AndPermission.hasAlwaysDeniedPermission(PersonalDataActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(PersonalDataActivity.this, 102)
                        .setTitle("权限申请失败")
                        .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                        .setPositiveButton("好，去设置")
                        .show();
            }
        }
    };

    private void initMatisse() {
        // Picker for one image with in-app camera capture; captured files go through the provider
        // authority packageName + ".fileprovider", which must match the manifest, and the pick
        // returns at REQUEST_CODE_CHOOSE.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(false)
                .capture(true) // 是否能拍照
                .spanCount(4)
                .captureStrategy(new CaptureStrategy(true, getPackageName() + ".fileprovider"))//存储到哪里
                .maxSelectable(1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new MyGlideEngine())
                .theme(R.style.Matisse_White)
                .forResult(REQUEST_CODE_CHOOSE);
    }

    private void getPermission() {
        // Only CAMERA is requested; once granted, permissionlistener opens the picker.
        AndPermission.with(this)
                .requestCode(102)
                .permission(Manifest.permission.CAMERA)
                .callback(permissionlistener)
                .start();
    }

    private void compress(String photoPath, final String token) {
        // Luban leaves images under 100 KB uncompressed and writes its output to
        // FileUtils.getPath(); the resulting file and the upload token go to upHead.
        Luban.with(this).load(photoPath).ignoreBy(100).setTargetDir(FileUtils.getPath()).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
                // 压缩开始前调用，可以在方法内启动 loading UI
                LoadDialog.showDialog(context);
            }

            @Override
            public void onSuccess(File file) {
                upHead(file, token);
            }

            @Override
            public void onError(Throwable e) {
                // 当压缩过程出现问题时调用
                LoadDialog.checkDialog();
                // Compression failure ends the chain here, so the dialog is closed and the message
                // shown.
                NToast.show(e.getMessage());
            }
        }).launch();
    }

    private void upHead(final File file, final String token) {
        // Object name is a generated key plus ".jpg"; the token from getQiNiuToken authorizes the
        // put.
        String key = QiNiUtils.getKey();
        UploadManager uploadManager = new UploadManager();
        uploadManager.put(file.getPath(), key + ".jpg", token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                if (info.isOK()) {
                    try {
                        // The stored key from the upload reply becomes the avatar value that
                        // upData sends.
                        head = res.getString("key");
                        upData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Upload failure ends the chain without a save, so the dialog must be closed
                    // here.
                    showMessage("抱歉，上传头像失败", null, null);
                    LoadDialog.checkDialog();
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {

            }
        }, null));
    }

    @Override
    public void onBackPressed() {
        // The event goes out only if at least one save succeeded while this screen was open.
        if (isUp){
            EventBusUtil.sendEvent(new Event(17895716));
        }
        super.onBackPressed();
    }

    private void showDialog() {
        final BottomDialog dialog = new BottomDialog(this);
        // One-level selector; provideData ignores depth and preId and always returns the two fixed
        // options.
        final Selector selector = new Selector(this, deep);
        selector.setDataProvider(new DataProvider() {
            @Override
            public void provideData(int currentDeep, int preId, DataReceiver receiver) {
                Log.i("===", "provideData: currentDeep >>> " + currentDeep + " preId >>> " + preId);
                receiver.send(getDatas());
            }
        });
        selector.setSelectedListener(new SelectedListener() {
            @Override
            public void onAddressSelected(ArrayList<ISelectAble> selectAbles) {
                // Stores the option's display name, not its id, as the sex value sent by upData.
                sex = selectAbles.get(0).getName();
                upData();
                dialog.dismiss();
            }
        });
        dialog.init(this, selector, 0.2);
        dialog.show();
    }

    private ArrayList<ISelectAble> getDatas() {
        ArrayList<ISelectAble> datas = new ArrayList<>();
        // Fixed options with ids 1 and 2; getArg returns the option itself.
        datas.add(new ISelectAble() {
            @Override
            public int getId() {
                return 1;
            }

            @Override
            public String getName() {
                return "男";
            }

            @Override
            public Object getArg() {
                return this;
            }
        });
        datas.add(new ISelectAble() {
            @Override
            public int getId() {
                return 2;
            }

            @Override
            public String getName() {
                return "女";
            }

            @Override
            public Object getArg() {
                return this;
            }
        });
        return datas;
    }

    private void showCityDialog() {
        final BottomDialog dialog = new BottomDialog(this);
        // Three levels: each pick triggers provideData for the next level with the picked id as
        // preId.
        final Selector selector = new Selector(this, citydeep);
        selector.setDataProvider(new DataProvider() {
            @Override
            public void provideData(int currentDeep, int preId, DataReceiver receiver) {
                Log.i("===", "provideData: currentDeep >>> " + currentDeep + " preId >>> " + preId);
                receiver.send(getDatas(currentDeep, preId));
            }
        });
        selector.setSelectedListener(new SelectedListener() {
            @Override
            public void onAddressSelected(ArrayList<ISelectAble> selectAbles) {
                // Names are joined with "-" and the trailing one is cut, e.g. three picks A, B, C
                // give "A-B-C-" and then "A-B-C".
                for (ISelectAble selectAble : selectAbles) {
                    result += selectAble.getName() + "-";
                }
                if (result.endsWith("-"))
                    result = result.substring(0, result.length() - 1);
                // The indexes assume all three levels were picked, one entry per level in order.
                provinceid = selectAbles.get(0).getId();
                cityid = selectAbles.get(1).getId();
                countyid = selectAbles.get(2).getId();
                upData();
                dialog.dismiss();
            }
        });
        dialog.init(this, selector);
        dialog.show();
    }

    private ArrayList<ISelectAble> getDatas(int level, int preId) {
        // Builds one selector level from addressBeanList; a level whose preId matches nothing
        // comes back empty.
        ArrayList<ISelectAble> list = new ArrayList<>(addressBeanList.size());
        // Level 0 lists every province, with no filtering by preId.
        if (level == 0) {
            for (int i = 0; i < addressBeanList.size(); i++) {
                final int provinceIndex = i;
                // Each option reads its name and id from the list by index when asked.
                list.add(new ISelectAble() {
                    @Override
                    public String getName() {
                        return addressBeanList.get(provinceIndex).getName();
                    }

                    @Override
                    public int getId() {
                        return addressBeanList.get(provinceIndex).getId();
                    }

                    @Override
                    public Object getArg() {
                        return this;
                    }
                });
            }
        } else if (level == 1) {
            // Level 1: finds the province whose id equals preId and lists its cities; e.g. preId 5
            // gives the children of the province with id 5.
            for (int i = 0; i < addressBeanList.size(); i++) {
                final LocalAddressBean addressBean = addressBeanList.get(i);
                if (preId == addressBean.getId()) {
                    for (int j = 0; j < addressBean.getChildren().size(); j++) {
                        final int cityIndex = j;
                        list.add(new ISelectAble() {
                            @Override
                            public String getName() {
                                return addressBean.getChildren().get(cityIndex).getName();
                            }

                            @Override
                            public int getId() {
                                return addressBean.getChildren().get(cityIndex).getId();
                            }

                            @Override
                            public Object getArg() {return this;}
                        });
                    }
                }
            }
        } else {
            // Level 2 and deeper: scans every province's cities for the one whose id equals preId
            // and lists its counties.
            for (int i = 0; i < addressBeanList.size(); i++) {
                List<LocalAddressBean.ChildrenBeanX> childrenBeanXES = addressBeanList.get(i).getChildren();
                for (int x = 0; x < childrenBeanXES.size(); x++) {
                    final LocalAddressBean.ChildrenBeanX childrenBeanX = childrenBeanXES.get(x);
                    if (preId == childrenBeanX.getId()) {
                        List<LocalAddressBean.ChildrenBeanX.ChildrenBean> childrenBeans = childrenBeanX.getChildren();
                        for (int y = 0; y < childrenBeans.size(); y++) {
                            final LocalAddressBean.ChildrenBeanX.ChildrenBean childrenBean = childrenBeans.get(y);
                            list.add(new ISelectAble() {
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

        return list;
    }

    private void showTimeDialog() {
        ChooseDatePop chooseDatePop = new ChooseDatePop(this, null, true, 2, 100);
        chooseDatePop.setShowWithView(parent);
        chooseDatePop.setListener(new ChooseDatePop.ReturnTimeStr() {
            @Override
            public void onSubmit(String time, String times, int count) {
                birthday = times;
                upData();
            }
        });
    }
}
