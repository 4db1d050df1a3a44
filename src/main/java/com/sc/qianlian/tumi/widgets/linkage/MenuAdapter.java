/*
 * Backs a menu of category names and marks one position as selected. The selected row's text is
 * green and its indicator view is shown; every other row is black with the indicator gone.
 */
package com.sc.qianlian.tumi.widgets.linkage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sc.qianlian.tumi.R;

import java.util.List;

public class MenuAdapter extends BaseAdapter{

	private List<String> list;
	private Context context;
	/**
	 * Index of the highlighted row. It starts at 0, so the first row is selected at first; a value
	 * outside the list highlights none.
	 */
	private int selectItem = 0;

	public MenuAdapter(Context context , List<String> list) {
		this.list = list;
		this.context = context;
	}
	public int getSelectItem() {
		return selectItem;
	}
	/**
	 * Only stores the index. The highlight moves once the views are rebound, for example after a
	 * data-set-changed notification.
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if(null == convertView) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.del_market_tab_item,null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.view = convertView.findViewById(R.id.view);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Both branches set colour and visibility, so a recycled row that was highlighted is
		// reset.
		if(position == selectItem) {
			holder.tv_name.setTextColor(context.getResources().getColor(R.color.green));
			holder.view.setVisibility(View.VISIBLE);
		}
		else {
			holder.tv_name.setTextColor(context.getResources().getColor(R.color.black));
			holder.view.setVisibility(View.GONE);
		}
		holder.tv_name.setText(list.get(position));
		return convertView;
	}

	static class ViewHolder {
		private TextView tv_name;
		private View view;
	}

}
