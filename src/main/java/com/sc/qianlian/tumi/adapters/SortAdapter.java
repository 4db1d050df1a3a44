/*
 * Backs the city list with a mix of letter headers and city rows, and implements SectionIndexer so
 * that a letter can be mapped to a row and back. updateListView swaps in a new list and sets
 * search mode before asking the list to redraw. getView draws headers in tvTitle and cities in
 * tvTitle2. Tapping a city saves it through SPUtil, may open MainActivity, posts the selection
 * event and finishes the activity. The section lookups compare rows by the character code of each
 * entity's initial.
 */
package com.sc.qianlian.tumi.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.sc.qianlian.tumi.MainActivity;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.beans.CityEntity;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;

import java.util.ArrayList;
import java.util.List;

public class SortAdapter extends BaseAdapter implements SectionIndexer {
    private List<CityEntity> list = new ArrayList<CityEntity>();
    private Activity mContext;
    private int type;
    private boolean isSearch;
    private String searchName;

    public SortAdapter(Activity mContext, int type) {
        this.mContext = mContext;
        this.type = type;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     *
     * @param list
     */
    public void updateListView(List<CityEntity> list) {
        // Keeps the caller's list object itself rather than a copy, and switches search mode off.
        this.list = list;
        isSearch = false;
        notifyDataSetChanged();
    }

    public void updateListView(List<CityEntity> list, boolean isSearch, String name) {
        this.list = list;
        this.isSearch = isSearch;
        this.searchName = name;
        notifyDataSetChanged();
    }

    public int getCount() {
        // A null list counts as empty instead of throwing.
        return list == null ? 0 : list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final CityEntity entity = list.get(position);
        if (view == null) {
            viewHolder = new ViewHolder();
            // Inflated only when no recycled row is offered; the ViewHolder stored in the tag
            // spares repeated findViewById calls on reuse.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_city_lable, null);
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
            viewHolder.tvTitle2 = (TextView) view.findViewById(R.id.title2);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // myType 1 marks a section header shown in tvTitle; any other value is a city row shown in
        // tvTitle2.
        if (entity.getMyType() == 1) {
            viewHolder.tvTitle.setVisibility(View.VISIBLE);
            viewHolder.tvTitle2.setVisibility(View.GONE);
            viewHolder.tvTitle.setText(list.get(position).getName());
        } else {
            viewHolder.tvTitle.setVisibility(View.GONE);
            viewHolder.tvTitle2.setVisibility(View.VISIBLE);
            viewHolder.tvTitle2.setText(list.get(position).getName());
            //id 为 -1 的条目以绿色显示且不可点击
            if (entity.getId() == -1) {
                viewHolder.tvTitle2.setTextColor(mContext.getResources().getColor(R.color.green));
            } else {
                viewHolder.tvTitle2.setTextColor(mContext.getResources().getColor(R.color.black_333));
            }
        }

        if (isSearch) {
            viewHolder.tvTitle2.setText(entity.getName());
        } else if (entity.getId() != -1) {
            viewHolder.tvTitle2.setTextColor(Color.parseColor("#333333"));
        }

        // The listener is set on every row, but headers hide tvTitle2, and only myType 0 rows
        // whose id is not -1 act on a tap.
        viewHolder.tvTitle2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity.getMyType() == 0) {
                    if (entity.getId() != -1) {
                        LoadDialog.showDialog(mContext);
                        // Same steps and event code as HotCityAdapter, so both lists select a city
                        // the same way.
                        SPUtil.put("cityid", entity.getId());
                        SPUtil.put("city", entity.getName());
                        if (type == 1) {
                            SPUtil.put("isFristLocation", true);
                            mContext.startActivity(new Intent(mContext, MainActivity.class));
                        }
                        EventBusUtil.sendEvent(new Event<Object>(17895705, entity));
                        mContext.finish();
                    }

                }
            }
        });
        return view;

    }


    /**
     * Holds the two row TextViews so that recycled rows reuse them.
     */
    final static class ViewHolder {
        TextView tvTitle;
        TextView tvTitle2;
    }


    public Object[] getSections() {
        // Returns no section objects; the two lookups below work on raw character codes instead.
        return new Object[0];
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // Linear scan for the first row whose upper-cased initial equals the section code: for
        // section 66 ('B') and initials "a", "b", "b" it returns 1, and it returns -1 when no row
        // matches.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getInitial();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        // Returns the first character's code unchanged, so an initial of "B" gives 66.
        return list.get(position).getInitial().charAt(0);
    }


}
