/*
 * Shows the about screen: it binds the views, fills the version label from the installed package,
 * and turns taps on three rows into server requests. Rows 1 and 2 fetch a page URL by type and
 * open it in a web-page activity titled user agreement or privacy policy. Row 3 sends the current
 * version code and, if the reply carries update data, shows an update dialog. Each request opens
 * the loading dialog first and clears it in its onFinished callback.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.beans.UpdateBean;
import com.sc.qianlian.tumi.beans.ZiShuBean;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.APPUtils;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;
import com.sc.qianlian.tumi.widgets.dialog.UpDateDialog;

public class AboutUsActivity extends BaseActivity {

    @Bind(R.id.iv_logo)
    ImageView ivLogo;
    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.rv_1)
    RelativeLayout rv1;
    @Bind(R.id.rv_2)
    RelativeLayout rv2;
    @Bind(R.id.rv_3)
    RelativeLayout rv3;
    @Bind(R.id.qq1)
    TextView qq1;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Binding must come before initView, which writes to tvVersion; without it that field is
        // still null.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setLlLeft(R.mipmap.icon_black_back, "");
        setTitle("关于凸觅");
        setBack();
        // For a versionName of 1.2.0 the label reads V1.2.0; if the lookup fails it reads just V.
        tvVersion.setText("V" + getVersionName(this));
    }

    @OnClick({R.id.rv_1, R.id.rv_2, R.id.rv_3})
    public void onViewClicked(View view) {
        // Row 1 maps to type 1 and row 2 to type 2 for intentH5; row 3 skips that and checks for
        // an update instead.
        switch (view.getId()) {
            case R.id.rv_1:
                intentH5(1);
                break;
            case R.id.rv_2:
                intentH5(2);
                break;
            case R.id.rv_3:
                checkVersion();
                break;
        }
    }

    /**
     * 获取当前应用程序的版本号
     */

    private String getVersionName(Context context) {

        PackageManager manager = context.getPackageManager();
        // Starting from the empty string means a NameNotFoundException still leaves the caller a
        // non-null value.
        String name = "";

        try {

            // Flags 0 asks for no extra package data, since only versionName is read.
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);

            name = info.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return name;

    }

    private void checkVersion(){
        LoadDialog.showDialog(this);
        // The installed version code is sent with the request, and a non-null data field in the
        // reply is treated as an available update.
        ApiManager.checkVersion(APPUtils.getVersionCode(this), new OnRequestSubscribe<BaseBean<UpdateBean>>() {
            @Override
            public void onSuccess(BaseBean<UpdateBean> bean) {
                if (bean.getData() != null){
                    // The forced-update flag is given to the dialog at construction; the title,
                    // message and download URL are set afterwards, before show.
                    UpDateDialog upDateDialog = new UpDateDialog(AboutUsActivity.this,AboutUsActivity.this,bean.getData().getForced_update());
                    upDateDialog.setTitle(bean.getData().getVersion());
                    // Concatenating with an empty string turns the content into a String whatever
                    // its type, so a null value shows as the text null.
                    upDateDialog.setMessage(""+bean.getData().getUpdate_content());
                    upDateDialog.setURL(bean.getData().getDownload_url());
                    upDateDialog.show();
                }else {
                    // With no data, only the server's message is shown and no dialog opens.
                    NToast.show(bean.getMessage());
                }
            }

            @Override
            public void onError(Exception e) {
                NToast.parsingException(e);
            }

            @Override
            public void onFinished() {
                // Clears the loading dialog opened by showDialog at the start of this request.
                LoadDialog.checkDialog();
            }
        });
    }

    private void intentH5(int type){
        LoadDialog.showDialog(this);
        ApiManager.aboutUsIntent(type, new OnRequestSubscribe<BaseBean<ZiShuBean>>() {
            @Override
            public void onSuccess(BaseBean<ZiShuBean> bean) {
                // Type 1 titles the page user agreement; any other type titles it privacy policy.
                IntentManage.startH5Activity(AboutUsActivity.this,bean.getData().getUrl(),type==1?"用户协议":"隐私政策");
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
