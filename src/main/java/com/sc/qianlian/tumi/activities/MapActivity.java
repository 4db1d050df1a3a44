/*
 * Shows the place of an event or a tutor's address: its name ("name"), the organiser ("title",
 * optional) and the coordinates ("latitude", "longitude", Strings). The map itself is not drawn
 * here; "导航" opens NavigationPop, whose choices hand the place to the AMap or Baidu Maps app
 * through their URI schemes, with a message when that app is not installed.
 */
package com.sc.qianlian.tumi.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.widgets.pop.NavigationPop;

public class MapActivity extends BaseActivity {
    /**
     * The raw String extras are put into the map URIs without encoding. A missing extra appears as
     * the text "null" in the address line and in both links.
     */
    private String latitude;
    private String longitude;
    private String name;
    private View parent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");
        name = getIntent().getStringExtra("name");
        String title = getIntent().getStringExtra("title");
        setBack();
        setLlLeft(R.mipmap.icon_black_back, "");
        setTitle(TextUtils.isEmpty(title) ? "位置" : title);

        parent = findViewById(R.id.ll_content);
        TextView tvName = findViewById(R.id.tv_name);
        TextView tvAddress = findViewById(R.id.tv_address);
        TextView tvBtn = findViewById(R.id.tv_btn);
        tvName.setText(name == null ? "" : name);
        tvAddress.setText("经度 " + longitude + "  纬度 " + latitude);
        tvBtn.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                showNavigationPop();
            }
        });
    }

    private void showNavigationPop() {
        final NavigationPop pop = new NavigationPop(this, 0);
        pop.setLatLng(latitude, longitude);
        // The first listener is the AMap choice and the second is Baidu Maps. Each dismisses the
        // pop before it leaves for the other app.
        pop.setListenner(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                pop.dismiss();
                // The package name and the place name are encoded because they sit inside query
                // values. For example a name "A&B" becomes "A%26B", so it cannot end the dname
                // parameter early.
                openMapApp("androidamap://route?sourceApplication=" + Uri.encode(getPackageName())
                        + "&dlat=" + latitude + "&dlon=" + longitude + "&dname=" + Uri.encode(name == null ? "" : name)
                        + "&dev=0&t=0", "高德地图");
            }
        }, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                pop.dismiss();
                // coord_type=gcj02 declares the latitude and longitude as GCJ-02 coordinates. The
                // name after "|name:" is encoded the same way as in the AMap link.
                openMapApp("baidumap://map/direction?destination=latlng:" + latitude + "," + longitude
                        + "|name:" + Uri.encode(name == null ? "" : name) + "&coord_type=gcj02&mode=driving", "百度地图");
            }
        });
        pop.setShowWithView(parent);
    }

    private void openMapApp(String uri, String appName) {
        // When no installed app handles the scheme, startActivity throws
        // ActivityNotFoundException, and that exception becomes the not-installed message for the
        // given appName.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showMessage("您尚未安装" + appName, null, null);
        }
    }
}
