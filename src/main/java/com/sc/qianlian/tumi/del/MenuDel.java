/*
 * Builds clickable menu cells. MenuBean carries an id, a title and an aos_img image address. crate
 * returns a delegate with the given span size, the del_index_menu_list layout and a Holder created
 * with a type. The Holder's constructor picks one of two click behaviours from that type. bindView
 * fills the icon and title and records the bean id that the click listener later sends as the
 * "classify" extra.
 */
package com.sc.qianlian.tumi.del;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.AllMarketMenuActivity;
import com.sc.qianlian.tumi.activities.AllMenuActivity;
import com.sc.qianlian.tumi.activities.MenuByIndexActivity;
import com.sc.qianlian.tumi.activities.NewAllMenuByMarketActivity;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.utils.GlideLoad;

public class MenuDel {

    /**
     * Plain data holder for one menu cell. bindView reads id, aos_img and title, and no field is
     * checked for null.
     */
    public static class MenuBean {

        private int id;
        private String title;
        private String aos_img;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAos_img() {
            return aos_img;
        }

        public void setAos_img(String aos_img) {
            this.aos_img = aos_img;
        }
    }


    /**
     * type is captured along with spanSize and passed to every Holder this delegate creates. It
     * fixes that holder's click targets for its whole life.
     */
    public static CreateHolderDelegate<MenuBean> crate(final int spanSize, final int type) {
        return new CreateHolderDelegate<MenuBean>() {
            @Override
            protected int onSpanSize() {
                return spanSize;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View v) {
                return new Holder(v, type);
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_index_menu_list;
            }
        };
    }

    public static class Holder extends BaseViewHolder<MenuBean> {

        @Bind(R.id.iv_menu)
        ImageView iv_menu;
        @Bind(R.id.tv_menu)
        TextView tv_menu;
        /**
         * Copied from the bean on each bind and read only when the cell is clicked. Before the
         * first bind it holds Java's default 0.
         */
        private int id;


        public Holder(View view, final int type) {
            super(view);
            // Type 0 uses the AllMenuActivity / MenuByIndexActivity pair. Every other type value
            // uses the NewAllMenuByMarketActivity / AllMarketMenuActivity pair.
            if (type == 0) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //选中第十个跳转全部菜单
                        if (getPosition() - 1 == 9) {
                            // Reached when getPosition() returns 10, since 10 - 1 == 9. Position 4
                            // gives 3 and falls to the else branch instead.
                            itemView.getContext().startActivity(new Intent(v.getContext(), AllMenuActivity.class));
                        } else {
                            Intent intent = new Intent(v.getContext(), MenuByIndexActivity.class);
                            // id is read when the click happens, so it carries the id from the
                            // latest bindView of this holder.
                            intent.putExtra("classify", id);
                            itemView.getContext().startActivity(intent);
                        }

                    }
                });
            } else {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //选中第十个跳转全部菜单
                        if (getPosition() - 1 == 9) {
                            itemView.getContext().startActivity(new Intent(v.getContext(), NewAllMenuByMarketActivity.class));
                        } else {
                            // Same "classify" extra as the type-0 branch, but sent to
                            // AllMarketMenuActivity.
                            Intent intent = new Intent(v.getContext(), AllMarketMenuActivity.class);
                            intent.putExtra("classify", id);
                            itemView.getContext().startActivity(intent);
                        }
                    }
                });
            }
        }


        @Override
        protected void bindView(MenuBean bean) {
            // Storing the id first keeps the constructor's listener in step with the bean now
            // shown.
            id = bean.getId();
            GlideLoad.GlideLoadImgCenterCrop(bean.getAos_img(), iv_menu);
            tv_menu.setText(bean.getTitle());

        }
    }
}
