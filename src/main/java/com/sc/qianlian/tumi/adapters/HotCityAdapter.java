/*
 * Renders each CityEntity of the hot-city list as a clickable name and turns a tap into a city
 * choice. The click stores the city id and name through SPUtil and opens MainActivity when type is
 * 1. It then posts an event carrying the chosen entity and finishes the hosting Activity.
 */
package com.sc.qianlian.tumi.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sc.qianlian.tumi.MainActivity;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.adapter.SimpleAdapter;
import com.sc.qianlian.tumi.base.adapter.ViewHolder;
import com.sc.qianlian.tumi.beans.CityEntity;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;

public class HotCityAdapter extends SimpleAdapter<CityEntity> {
    private Activity activity;
    private int type;


    //type==1 时选择城市后打开主页
    public HotCityAdapter(Context context, int i, int type) {
        // context must be an Activity, because it is cast here and later used to start and finish
        // screens; any other Context throws ClassCastException.
        super(context, i);
        activity = (Activity) context;
        this.type = type;
    }

    @Override
    public void getView(ViewHolder viewHolder, final CityEntity item) {
        TextView tvHotCity = (TextView) viewHolder.getView(R.id.tv_hot_city);
        tvHotCity.setText(item.getName());
        tvHotCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadDialog.showDialog(activity);
                SPUtil.put("cityid", item.getId());
                SPUtil.put("city", item.getName());
                if (type == 1) {
                    // Only in the type 1 flow is the "isFristLocation" flag stored, just before
                    // MainActivity is started.
                    SPUtil.put("isFristLocation", true);
                    activity.startActivity(new Intent(activity, MainActivity.class));
                }
                // SortAdapter posts the same event code 17895705 with its own entity, so listeners
                // receive one event type from either list.
                EventBusUtil.sendEvent(new Event<Object>(17895705, item));
                activity.finish();
            }
        });
    }
}
