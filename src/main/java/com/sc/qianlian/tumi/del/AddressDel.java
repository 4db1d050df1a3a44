/*
 * Builds the address row of a tutor page from a TutorPageBean.InfoBean. crate pairs the
 * del_address_call layout with a Holder. bindView shows the site and attaches two click handlers.
 * Tapping the address opens MapActivity at the bean's coordinates. Tapping the call icon sends a
 * logged-out user to login, and otherwise hands the mobile number to the phone dialer.
 */
package com.sc.qianlian.tumi.del;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.MapActivity;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.TutorPageBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.utils.LoginUtil;

public class AddressDel {


    /**
     * The delegate returns the given spanSize for each row and builds a Holder on the inflated
     * del_address_call view.
     */
    public static CreateHolderDelegate<TutorPageBean.InfoBean> crate(final int spanSize){
        return new CreateHolderDelegate<TutorPageBean.InfoBean>(){

            @Override
            protected int onSpanSize() {
                return spanSize;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View view) {
                return new Holder(view);
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_address_call;
            }
        };
    }

    public static class Holder extends BaseViewHolder<TutorPageBean.InfoBean>{

        @Bind(R.id.line)
        View line;
        @Bind(R.id.tv_address)
        TextView tvAddress;
        @Bind(R.id.iv_call)
        ImageView ivCall;

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindView(final TutorPageBean.InfoBean bean) {
            tvAddress.setText(bean.getSite() + "");
            // Listeners are set again on every bind so that they capture the bean now shown, not
            // one from an earlier use of this recycled holder.
            tvAddress.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    // MapActivity receives the latitude and longitude under those extra keys, and
                    // the site text under "name".
                    Intent mapIntent = new Intent(itemView.getContext(),MapActivity.class);
                    mapIntent.putExtra("latitude",bean.getLatitude());
                    mapIntent.putExtra("longitude",bean.getLongitude());
                    mapIntent.putExtra("name",bean.getSite());
                    itemView.getContext().startActivity(mapIntent);
                }
            });
            ivCall.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {

                    // Without a login the dialer is never reached: the login screen opens and the
                    // click ends there.
                    if (!LoginUtil.isLogin()) {
                        IntentManage.startLoginActivity(itemView.getContext());
                        return;
                    }
                    callUser(bean);

                }
            });
        }

        /**
         * A null or empty mobile shows a fixed message instead of dialing, and the cast requires
         * the row's context to be a BaseActivity. Otherwise ACTION_DIAL opens the dialer with the
         * number filled in but does not place the call. For example, mobile "123" becomes the URI
         * tel:123.
         */
        private void callUser(TutorPageBean.InfoBean bean) {
            //拨电话

            if (bean.getMobile() == null || bean.getMobile().equals("")) {
                ((BaseActivity) itemView.getContext()).showMessage("未公开联系方式",null,null);
                return;
            }

            Intent mIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getMobile()));
            // NEW_TASK starts the dialer in its own task.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            itemView.getContext().startActivity(mIntent);
        }

    }
}
