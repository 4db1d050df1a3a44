/*
 * Builds a list cell holding a marquee whose pages each show two recommendation lines, and reports
 * which line was tapped. crate returns the delegate that supplies span size, layout and Holder;
 * Holder.bindView fills fixed texts, inflates one page per pair and hands the pages to
 * UPMarqueeView. Row touch listeners record on finger-down which half of a page was pressed, in
 * two flags that the marquee's item click then reads and clears, so a touch must come before the
 * click for anything to show.
 */
package com.sc.qianlian.tumi.del;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.widgets.UPMarqueeView;

import java.util.ArrayList;
import java.util.List;

public class FindMarqueeDel {
    /**
     * spanSize is captured by the delegate and returned unchanged from onSpanSize.
     */
    public static CreateHolderDelegate<String> crate(final int spanSize) {
        return new CreateHolderDelegate<String>() {
            @Override
            protected int onSpanSize() {
                return spanSize;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new Holder(itemView);
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_find_marquee;
            }
        };
    }

    public static class Holder extends BaseViewHolder<String> {
        @Bind(R.id.marqueeView)
        UPMarqueeView upMarqueeView;

        List<String> data = new ArrayList<>();
        List<View> views = new ArrayList<>();
        private RelativeLayout rl, rl2;
        private TextView tv1, tv2;

        public Holder(View itemView) {
            super(itemView);
        }

        /**
         * Set by the row touch listeners and consumed by the marquee click listener; after a
         * touch-down at most one is true.
         */
        private boolean relaOneTouch = false;
        private boolean relaTwoTouch = false;

        @Override
        protected void bindView(String data) {
            // Fresh lists on each bind keep a recycled holder from adding pages on top of the
            // previous bind's pages; the data argument is not used.
            this.data = new ArrayList<>();
            this.views = new ArrayList<>();
            this.data.add("这里是推荐文章1");
            this.data.add("这里是推荐文章2");
            this.data.add("这里是推荐文章3");
            this.data.add("这里是推荐文章4");
            this.data.add("这里是推荐文章5");
            // Steps two entries at a time, one page per pair: five entries give pages for i = 0, 2
            // and 4, and the last page holds only the fifth entry.
            for (int i = 0; i < this.data.size(); i += 2) {
                LinearLayout inflate = (LinearLayout) LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_marquee, null);
                rl = inflate.findViewById(R.id.rl);
                rl2 = inflate.findViewById(R.id.rl2);
                tv1 = inflate.findViewById(R.id.tv1);
                tv2 = inflate.findViewById(R.id.tv2);
                tv1.setText(this.data.get(i).toString());
                if (this.data.size() == 1) {
                    inflate.findViewById(R.id.rl2).setVisibility(View.GONE);
                } else {
                    // When no entry follows index i (i = 4 of 5), the second row is hidden instead
                    // of being left blank.
                    if (this.data.size() > i + 1) {
                        tv2.setText(this.data.get(i + 1).toString());
                    } else {
                        inflate.findViewById(R.id.rl2).setVisibility(View.GONE);
                    }
                }
                rl.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        //返回true代表这个点击事件停留在本次，而不再向下传播
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            relaOneTouch = true;
                            relaTwoTouch = false;
                        }
                        // Returning false lets the event continue, so the marquee still gets its
                        // click after the flag is set.
                        return false;
                    }
                });
                rl2.setOnTouchListener(new View.OnTouchListener() {
                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        //返回true代表这个点击事件停留在本次，而不再向下传播
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            relaOneTouch = false;
                            relaTwoTouch = true;
                        }
                        return false;
                    }
                });
                views.add(inflate);
            }

            upMarqueeView.setViews(views);

            upMarqueeView.setOnItemClickListener(new UPMarqueeView.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View view) {
                    // Page p holds entries 2p and 2p+1, so j - 2 and j - 1 pick the first and
                    // second row; for p = 1, j = 4 gives entries 2 and 3.
                    int j = (position + 1) * 2;
                    if (relaOneTouch) {
                        ((BaseActivity) itemView.getContext()).showMessage(Holder.this.data.get(j - 2), null, null);
                        // Clearing the flag means a later click without a new touch-down shows
                        // nothing.
                        relaOneTouch = false;
                    } else if (relaTwoTouch) {
                        ((BaseActivity) itemView.getContext()).showMessage(Holder.this.data.get(j - 1), null, null);
                        relaTwoTouch = false;
                    }
                }
            });
        }
    }
}
