/*
 * Builds a titled section whose body is a nested list. MenuBean pairs a title with a list of
 * MineMenuItemDel.MenuBean entries. On each bind, the Holder sets the title, builds a new
 * BaseAdapter with one LineGray1Del delegate followed by one MineMenuItemDel delegate per entry,
 * and attaches it to its RecyclerView.
 */
package com.sc.qianlian.tumi.del;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;

import java.util.List;

public class MineFastMinuDel {

    public static class MenuBean {
        private List<MineMenuItemDel.MenuBean> bean;
        private String title;

        public List<MineMenuItemDel.MenuBean> getBean() {
            return bean;
        }

        public void setBean(List<MineMenuItemDel.MenuBean> bean) {
            this.bean = bean;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }


    public static CreateHolderDelegate<MenuBean> crate(final int spanSize) {
        return new CreateHolderDelegate<MenuBean>() {
            @Override
            protected int onSpanSize() {
                return spanSize;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View v) {
                return new Holder(v);
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_mine_fast_menu;
            }
        };
    }

    public static class Holder extends BaseViewHolder<MenuBean> {

        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.recycle)
        RecyclerView recycle;

        private BaseAdapter baseAdapter;

        public Holder(View view) {
            super(view);
        }

        @Override
        protected void bindView(MenuBean bean) {

            tv_title.setText(bean.getTitle());
            // A fresh adapter is built on every bind, so a reused holder never keeps the previous
            // section's items.
            baseAdapter = BaseAdapter.createBaseAdapter();
            // The LineGray1Del delegate is injected before the loop, so it always comes first. For
            // example, a bean with three entries yields four delegates. An empty list still yields
            // one, but a null list throws at size().
            baseAdapter.injectHolderDelegate(LineGray1Del.crate(4));
            for (int i = 0; i < bean.getBean().size(); i++) {
                // Each entry gets its own MineMenuItemDel delegate with span 1, holding that
                // single entry via addData.
                baseAdapter.injectHolderDelegate(MineMenuItemDel.crate(1).addData(bean.getBean().get(i)));
            }
            // The adapter sets up recycle's layout manager before it is attached as the adapter.
            baseAdapter.setLayoutManager(recycle);
            recycle.setAdapter(baseAdapter);
        }
    }
}
