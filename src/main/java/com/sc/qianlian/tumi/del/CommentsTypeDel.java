/*
 * Builds a list-cell delegate that shows a row of filter buttons, one per condition of an
 * AllCommentListBean, and reports which one is selected. Each bind rebuilds RadioButtons inside a
 * WrapLayout, labels each with the condition's title and count, and tags it with the condition id.
 * The buttons sit in a WrapLayout rather than a RadioGroup, so ctrl narrows the selection to one
 * id by hand whenever a button becomes checked. A click on the cell passes the checked button's id
 * to the OnItemClickListener given to crate.
 */
package com.sc.qianlian.tumi.del;

import am.widget.wraplayout.WrapLayout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.Bind;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.AllCommentListBean;
import com.sc.qianlian.tumi.callback.OnItemClickListener;
import com.sc.qianlian.tumi.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentsTypeDel {
    /**
     * Both arguments are captured, so every Holder made by this delegate shares the same listener.
     */
    public static CreateHolderDelegate<AllCommentListBean> crate(int spanSize, OnItemClickListener onItemClickListener){
        return new CreateHolderDelegate<AllCommentListBean>() {
            @Override
            protected int onSpanSize() {
                return spanSize;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new Holder(view,onItemClickListener);
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_all_comments_type;
            }
        };
    }

    public static class Holder extends BaseViewHolder<AllCommentListBean>{
        /**
         * Holds the buttons of the current bind in display order; ctrl and the cell's click
         * handler read their checked state and tags.
         */
        private List<RadioButton> list;
        @Bind(R.id.m_wraplayout)
        WrapLayout wrapLayout;
        public Holder(View itemView,OnItemClickListener onItemClickListener) {
            super(itemView);
            list=new ArrayList<>();
            // Attached to the whole cell once, in the constructor; it reads list at click time, so
            // it reports on the buttons of the latest bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int checkId = -1;
                    // The loop does not stop at the first match, so if several buttons are checked
                    // the last one wins; with none checked or an empty list, -1 is reported. Tags
                    // 3, 7, 9 with 7 checked give onItemClick(v, 7).
                    for(int i =0;i<list.size();i++){
                        if(list.get(i).isChecked()){
                            checkId =(Integer) list.get(i).getTag();
                        }
                    }
                    onItemClickListener.onItemClick(v,checkId);
                }
            });
        }

        @Override
        protected void bindView(AllCommentListBean data) {
            // The old buttons are removed from the layout and from list on every bind, so
            // only the buttons of the bound item remain.
            wrapLayout.removeAllViews();
            list.clear();
            // A null or empty condition list leaves both the layout and list empty, so a later
            // click reports -1.
            if(data.getConditions()!=null&&data.getConditions().size()>0){
                for(int i=0;i<data.getConditions().size();i++){
                    RadioButton radioButton=new RadioButton(itemView.getContext());
                    ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The condition whose title equals this literal gets the green-gray selector
                    // and all others get green-green; getTitle must not return null here or equals
                    // throws.
                    if(data.getConditions().get(i).getTitle().equals("差评")){
                        radioButton.setBackground(itemView.getResources().getDrawable(R.drawable.selector_bg_green_gray_radius12));
                    }else {
                        radioButton.setBackground(itemView.getResources().getDrawable(R.drawable.selector_bg_green_green_radius12));
                    }

                    radioButton.setTextSize(12);
                    // Padding of 12 dp left and right and 5 dp top and bottom, converted to pixels
                    // for the current density.
                    radioButton.setPadding(ScreenUtil.dp2px(itemView.getContext(),12),ScreenUtil.dp2px(itemView.getContext(),5),ScreenUtil.dp2px(itemView.getContext(),12),ScreenUtil.dp2px(itemView.getContext(),5));
                    // With the button drawable removed, only the background selector and the text
                    // color show the checked state.
                    radioButton.setButtonDrawable(null);
                    // The tag holds the condition id boxed; ctrl and the click handler unbox it,
                    // so a null id would throw there.
                    radioButton.setTag(data.getConditions().get(i).getId());
                    // The label is the title followed by the count in parentheses, so a title with
                    // num 12 shows as title(12).
                    radioButton.setText(data.getConditions().get(i).getTitle()+"("+data.getConditions().get(i).getNum()+")");
                    radioButton.setTextColor(itemView.getContext().getResources().getColorStateList(R.color.selector_text_black_white));
                    // Only a change to checked calls ctrl; the unchecks that ctrl makes fire this
                    // listener with false and are ignored, so there is no recursion.
                    radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if(isChecked){
                                ctrl((int)buttonView.getTag());
                            }

                        }
                    });
                    // Checking the first button fires the listener while list is still empty, so
                    // ctrl unchecks nothing and the first condition starts selected.
                    if(i==0){
                        radioButton.setChecked(true);
                    }
                    list.add(radioButton);
                    wrapLayout.addView(radioButton,layoutParams);
                }
            }
        }

        /**
         * Checks every button whose tag equals id and unchecks the rest. Tapping the button tagged
         * 7 among 3, 7, 9 leaves 7 checked and 3 and 9 unchecked; if two buttons share an id, both
         * end up checked.
         */
        private void ctrl(int id){
            for(int i=0;i<list.size();i++){
                if((int)list.get(i).getTag()==id){
                    list.get(i).setChecked(true);
                }else {
                    list.get(i).setChecked(false);
                }
            }
        }
    }
}
