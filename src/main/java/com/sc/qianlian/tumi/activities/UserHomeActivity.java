/*
 * A user's home page: the header (fragments.userhome.HeadFragment: avatar, background, follow,
 * chat, shop) over five tabs of the user's posts, courses, videos, events and goods, each a
 * fragments.userhome list of ApiManager.tutorNewHome with its own type. The user comes as the
 * extra "user_id" (an int, or a String from some callers). The header's data is loaded here with
 * tutorNewHome; a failed load shows a retry text. The owner can change the page background
 * (getPermission): a picked image is compressed, uploaded to Qiniu and saved with changeUserBg
 * type 1, or the default background is put back with type 2; the header then reloads.
 */
package com.sc.qianlian.tumi.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.beans.ChangBgBean;
import com.sc.qianlian.tumi.beans.QiNiuToken;
import com.sc.qianlian.tumi.beans.UserHomeBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.fragments.userhome.ActivityFragment;
import com.sc.qianlian.tumi.fragments.userhome.ClassFragment;
import com.sc.qianlian.tumi.fragments.userhome.DynamicFragment;
import com.sc.qianlian.tumi.fragments.userhome.GoodsFragment;
import com.sc.qianlian.tumi.fragments.userhome.HeadFragment;
import com.sc.qianlian.tumi.fragments.userhome.VideoFragment;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.FileUtils;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.QiNiUtils;
import com.sc.qianlian.tumi.widgets.MPagerAdapter;
import com.sc.qianlian.tumi.widgets.MyViewPager;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.pop.ChooseChangeUserBgPop;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.zhihu.matisse.Matisse;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class UserHomeActivity extends BaseActivity {
    /**
     * This is the request code of the background image picker. onActivityResult acts only on
     * results that carry it.
     */
    private static final int REQUEST_CODE_CHANGE_BG = 8888;
    private TabLayout tablayout;
    private MyViewPager pager;
    private TextView tvErro;
    private View parent;
    /**
     * Holds -1 when the extra is missing or is not a number. Even then the value is still sent to
     * tutorNewHome and to every tab fragment.
     */
    private int user_id;
    /**
     * Set once the pager is filled. Reloads after a retry or a background change then replace only
     * the header and leave the five tab fragments as they are.
     */
    private boolean isTabsAdded;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_home);
        tablayout = findViewById(R.id.tablayout);
        pager = findViewById(R.id.pager);
        tvErro = findViewById(R.id.tv_erro);
        parent = findViewById(R.id.fr_container);
        setBack();
        setLlLeft(R.mipmap.icon_black_back, "");
        setTitle("主页");
        // The id must be read before the first getData, because that request and the tabs built
        // from it use the field.
        user_id = readUserId();
        tvErro.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                getData();
            }
        });
        getData();
    }

    /**
     * Accepts an Integer as is, or any other value whose trimmed text parses as an int. For
     * example 42 and " 42 " both give 42, while "abc" or a missing extra gives -1.
     */
    private int readUserId() {
        // getExtras() is null when the Intent carries no extras at all, so it is checked before
        // get is called.
        Object value = getIntent().getExtras() == null ? null : getIntent().getExtras().get("user_id");
        if (value instanceof Integer) {
            return (Integer) value;
        }
        if (value != null) {
            try {
                return Integer.parseInt(value.toString().trim());
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return -1;
    }

    private void getData() {
        LoadDialog.showDialog(this);
        // This runs on first load, on each tap of the retry text and after each background change.
        // Only user_id changes between calls; the other arguments stay 1, 1 and -1.
        ApiManager.tutorNewHome(1, 1, user_id, -1, new OnRequestSubscribe<BaseBean<UserHomeBean>>() {
            @Override
            public void onSuccess(BaseBean<UserHomeBean> bean) {
                // A response without data or without userInfo counts as a failure. The retry text
                // is shown and any header already on screen stays.
                if (bean.getData() == null || bean.getData().getUserInfo() == null) {
                    tvErro.setVisibility(View.VISIBLE);
                    return;
                }
                tvErro.setVisibility(View.GONE);
                // Adding "" makes the argument a String even when the nickname is null, which then
                // shows as "null".
                setTitle(bean.getData().getUserInfo().getNickname() + "");
                // replace swaps out any earlier HeadFragment, so a reload shows the new data.
                // commitAllowingStateLoss lets the commit go ahead when the response arrives after
                // the activity has saved its state; in that case the change is not kept on
                // restore.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fr_container, HeadFragment.create(bean.getData()))
                        .commitAllowingStateLoss();
                // Tabs are built only after the first successful header load, so a failed first
                // load leaves the pager empty until a retry succeeds.
                initTabs();
            }

            @Override
            public void onError(Exception e) {
                tvErro.setVisibility(View.VISIBLE);
                NToast.parsingException(e);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    private void initTabs() {
        if (isTabsAdded) {
            return;
        }
        isTabsAdded = true;
        // Titles and fragments are paired by index, so both lists must keep the same order and
        // length.
        List<String> titles = new ArrayList<>(Arrays.asList("动态", "课程", "视频", "活动", "商品"));
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(DynamicFragment.create(user_id));
        fragments.add(ClassFragment.create(user_id));
        fragments.add(VideoFragment.create(user_id));
        fragments.add(ActivityFragment.create(user_id));
        fragments.add(GoodsFragment.create(user_id));
        // Setting the limit to the tab count, 5, keeps every page alive, so switching tabs does
        // not recreate a list and reload it.
        pager.setOffscreenPageLimit(fragments.size());
        pager.setAdapter(new MPagerAdapter(getSupportFragmentManager(), titles, fragments));
        tablayout.setupWithViewPager(pager);
    }

    /**
     * Called by the header when the owner taps the background: asks for the camera (the picker
     * can take a photo), then offers to pick a new background or put back the default one.
     */
    public void getPermission() {
        // Code 102 must match the checks in both listener methods. The camera is the only
        // permission requested.
        AndPermission.with(this)
                .requestCode(102)
                .permission(Manifest.permission.CAMERA)
                .callback(permissionlistener)
                .start();
    }

    private PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // The choice pop opens only when code 102 is granted.
            if (requestCode == 102) {
                showChoosePop();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // A plain denial does nothing. Only when the system reports the permission as always
            // denied does a settings dialog appear.
            if (AndPermission.hasAlwaysDeniedPermission(UserHomeActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(UserHomeActivity.this, 102)
                        .setTitle("权限申请失败")
                        .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                        .setPositiveButton("好，去设置")
                        .show();
            }
        }
    };

    private void showChoosePop() {
        final ChooseChangeUserBgPop pop = new ChooseChangeUserBgPop(this);
        // The first listener opens the image picker for REQUEST_CODE_CHANGE_BG, and the middle
        // slot is null. The last listener puts back the default with changeBg(null, 2) and skips
        // the upload chain entirely.
        pop.setListenner(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                IntentManage.startMatisseOfImage(UserHomeActivity.this, 0, 1, REQUEST_CODE_CHANGE_BG);
                pop.dismiss();
            }
        }, null, new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                pop.dismiss();
                changeBg(null, 2);
            }
        });
        pop.setShowWithView(parent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code is ignored. Of the selected Uris only the first
        // is used.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CHANGE_BG) {
            List<Uri> uris = Matisse.obtainResult(data);
            if (uris != null && uris.size() > 0) {
                getQiNiuToken(uris.get(0));
            }
        }
    }

    /**
     * Upload chain of a picked background: token, compress, upload, then changeUserBg type 1 with
     * the stored key.
     */
    private void getQiNiuToken(final Uri uri) {
        LoadDialog.showDialog(this);
        // The argument 1 is passed when asking for the token. The returned uptoken is carried
        // through compress to upImg for the upload.
        ApiManager.getQiNiuToken(1, new OnRequestSubscribe<BaseBean<QiNiuToken>>() {
            @Override
            public void onSuccess(BaseBean<QiNiuToken> t) {
                if (t.getData() != null) {
                    String filePath = FileUtils.getFilePath(uri, UserHomeActivity.this);
                    // A Uri that cannot be mapped to a file path ends the chain here without any
                    // message.
                    if (filePath != null && !filePath.equals("")) {
                        compress(filePath, t.getData().getUptoken());
                    }
                } else {
                    showMessage("和服务器失去联系，请检查网络后再次重试", null, null);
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

    private void compress(String path, final String token) {
        // ignoreBy(100) makes Luban skip compressing files under 100 KB. Compressed output is
        // written to FileUtils.getPath().
        Luban.with(this)
                .load(path)
                .ignoreBy(100)
                .setTargetDir(FileUtils.getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // Opens the loading dialog again for the compress and upload steps. Each
                        // later failure path closes it with checkDialog, and a success goes on to
                        // changeBg, which closes it in onFinished.
                        LoadDialog.showDialog(UserHomeActivity.this);
                    }

                    @Override
                    public void onSuccess(File file) {
                        upImg(file, token);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadDialog.checkDialog();
                        NToast.show(e.getMessage());
                    }
                }).launch();
    }

    private void upImg(File file, String token) {
        // The generated key gets a ".jpg" suffix for the upload. The complete callback's own key
        // parameter shadows this local one, and the key read back from the response is what gets
        // saved.
        String key = QiNiUtils.getKey();
        new UploadManager().put(file.getPath(), key + ".jpg", token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    try {
                        // getString throws JSONException when the response lacks "key". That
                        // exception is caught below, closes the dialog and is shown as a toast.
                        changeBg(response.getString("key"), 1);
                    } catch (JSONException e) {
                        LoadDialog.checkDialog();
                        NToast.show(e.getMessage());
                    }
                } else {
                    showMessage("抱歉，上传图片失败", null, null);
                    LoadDialog.checkDialog();
                }
            }
        }, null);
    }

    /**
     * Type 1 saves the uploaded key as the background, and type 2 is sent with a null key. On
     * success the server's message is shown and getData reloads the header, while the tabs stay
     * because isTabsAdded is set.
     */
    private void changeBg(String bg, int type) {
        LoadDialog.showDialog(this);
        ApiManager.changeUserBg(bg, type, new OnRequestSubscribe<BaseBean<ChangBgBean>>() {
            @Override
            public void onSuccess(BaseBean<ChangBgBean> t) {
                NToast.show(t.getMessage());
                getData();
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
}
