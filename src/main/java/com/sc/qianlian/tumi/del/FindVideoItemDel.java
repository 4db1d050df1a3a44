/*
 * Renders one class video as a wide card and opens its detail screen when tapped. crate wires span
 * size, layout and Holder into a delegate; the Holder's constructor installs one click listener,
 * and each bindView stores the item's id in video_id, sizes the cover, loads it and fills price,
 * title and description. The listener reads video_id at click time, so a recycled holder opens the
 * item bound last.
 */
package com.sc.qianlian.tumi.del;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.NewClassVideoDetailsActivity;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.ClassVideoListBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.ScreenUtil;

public class FindVideoItemDel {
    public static CreateHolderDelegate<ClassVideoListBean.DataBean> crate(final int spanSize) {
        return new CreateHolderDelegate<ClassVideoListBean.DataBean>() {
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
                return R.layout.del_find_video_item;
            }
        };
    }

    public static class Holder extends BaseViewHolder<ClassVideoListBean.DataBean> {
        @Bind(R.id.iv_img)
        ImageView ivImg;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.tv_people_num)
        TextView tv_people_num;
        private int video_id;

        public Holder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    Intent intent = new Intent(itemView.getContext(), NewClassVideoDetailsActivity.class);
                    intent.putExtra("video_id", video_id);
                    itemView.getContext().startActivity(intent);
                }
            });
        }

        @Override
        protected void bindView(ClassVideoListBean.DataBean data) {
            video_id = data.getId();
            //获取屏幕参数
            int mScreenWidth = ScreenUtil.getScreenWidth(itemView.getContext());
            // Card width is the screen width less 16 dp as converted by ScreenUtil, and height is
            // a fixed 224 dp, whatever the image's proportions.
            int itemWidth = mScreenWidth - ScreenUtil.dp2px(itemView.getContext(), 16);
            //设置图像的参数
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivImg.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = ScreenUtil.dp2px(itemView.getContext(), 224);
            ivImg.setLayoutParams(layoutParams);
            GlideLoad.GlideLoadImgCenterCrop(data.getVideo_cover(), ivImg);
            // Only the exact strings "0" and "0.00" count as free; "0.0" would show as ￥0.0, and a
            // null price throws here.
            if (data.getVideo_price().equals("0") || data.getVideo_price().equals("0.00")) {
                tv_people_num.setText("免费");
            } else {
                tv_people_num.setText("￥" + data.getVideo_price());
            }
            // Concatenating with "" shows "null" rather than throwing when a field is null.
            tvTitle.setText("" + data.getTitle());
            tvContent.setText("" + data.getDescribe());
        }
    }
}
