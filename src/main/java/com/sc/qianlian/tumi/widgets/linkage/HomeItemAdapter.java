/*
 * Fills one category's grid with its second-level entries. Each cell shows the entry's title and
 * an image loaded from its aos_img value through GlideLoad. Recycled cells reuse a ViewHold kept
 * in the view's tag.
 */
package com.sc.qianlian.tumi.widgets.linkage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.beans.MarketAllMenuBean;
import com.sc.qianlian.tumi.utils.GlideLoad;

import java.util.List;

public class HomeItemAdapter extends BaseAdapter{

    private Context context;

    /**
     * Second-level entries of a single category, as passed in by HomeAdapter.
     */
    private List<MarketAllMenuBean.ClassMarketBean.SecondLevelBean> foodDatas;

    public HomeItemAdapter(Context context, List<MarketAllMenuBean.ClassMarketBean.SecondLevelBean> foodDatas) {
        this.context = context;
        this.foodDatas=foodDatas;
    }

    @Override
    public int getCount() {
        return foodDatas != null ? foodDatas.size() : 10;
    }

    @Override
    public Object getItem(int position) {
        // Returns the item at position.
        return foodDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MarketAllMenuBean.ClassMarketBean.SecondLevelBean bean = foodDatas.get(position);
        ViewHold hold = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.del_all_menu_item,null);
            hold = new ViewHold();
            hold.tv_name = (TextView) convertView.findViewById(R.id.tv_menu);
            hold.iv_icon = (ImageView) convertView.findViewById(R.id.iv_menu);
            convertView.setTag(hold);
        }else{
            hold = (ViewHold) convertView.getTag();
        }
        hold.tv_name.setText(bean.getTitle());
        GlideLoad.GlideLoadImg(bean.getAos_img(), hold.iv_icon);
        return convertView;
    }
    /**
     * Caches the name and icon views of one cell.
     */
    private static class ViewHold {
        private TextView tv_name;
        private ImageView iv_icon;
    }
}
