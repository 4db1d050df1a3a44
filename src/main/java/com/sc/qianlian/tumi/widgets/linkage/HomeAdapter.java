/*
 * Backs a list of first-level categories. Each row shows a title and a nested grid of that
 * category's second-level entries, fed by its own HomeItemAdapter. Tapping a grid cell starts
 * AllMarketMenuActivity with that entry's id as "classify". Rows are recycled through a ViewHold
 * stored as the view's tag.
 */
package com.sc.qianlian.tumi.widgets.linkage;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.AllMarketMenuActivity;
import com.sc.qianlian.tumi.beans.MarketAllMenuBean;

import java.util.List;

public class HomeAdapter extends BaseAdapter{

    private Context context;
    /**
     * First-level categories; each one's second-level list feeds its row's grid.
     */
    private List<MarketAllMenuBean.ClassMarketBean> foodDatas;

    public HomeAdapter(Context context, List<MarketAllMenuBean.ClassMarketBean> foodDatas) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MarketAllMenuBean.ClassMarketBean bean = foodDatas.get(position);
        final List<MarketAllMenuBean.ClassMarketBean.SecondLevelBean> dataList = bean.getSecond_level();
        ViewHold hold = null;
        // A new row is inflated once and its holder saved as the tag; a recycled row reuses that
        // holder instead of searching the view tree again.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_linkage_right,null);
            hold = new ViewHold();
            hold.gridView = (GridViewForScrollView) convertView.findViewById(R.id.gridView);
            hold.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(hold);
        }else{
            hold = (ViewHold) convertView.getTag();
        }
        // The listener below captures dataList, so clicks resolve against this position's
        // second-level list.
        HomeItemAdapter itemAdapter = new HomeItemAdapter(context,dataList);
        hold.tvTitle.setText(bean.getTitle());
        hold.gridView.setAdapter(itemAdapter);
        hold.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int gridPosition, long id) {
                Intent intent = new Intent(context,AllMarketMenuActivity.class);
                // gridPosition is the index inside the inner grid; it selects the second-level id
                // passed on as "classify".
                intent.putExtra("classify",dataList.get(gridPosition).getId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
    /**
     * Caches the two views of one row.
     */
    private static class ViewHold {
        private TextView tvTitle;
        private GridViewForScrollView gridView;

    }

}
