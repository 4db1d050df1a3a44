/*
 * Shows a balance. When its view is created, the fragment binds tvPrice, subscribes to the event
 * bus and requests the balance, then writes the returned money value into tvPrice. A bus event
 * with code 17895703 requests the balance again. onDestroyView unbinds the view and unsubscribes,
 * in the reverse of the order used at creation.
 */
package com.sc.qianlian.tumi.fragments.mywallet;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.beans.BalanceCodeBean;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HeadFragment extends Fragment {

    @Bind(R.id.tv_price)
    TextView tvPrice;

    /**
     * Returns a new instance carrying an empty arguments Bundle.
     */
    public static Fragment create() {
        HeadFragment headFragment = new HeadFragment();
        Bundle args = new Bundle();
        headFragment.setArguments(args);
        return headFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates del_my_wallet_head with no parent; the view is bound before getBalance so that
        // onSuccess can reach tvPrice.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.del_my_wallet_head, null);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so events reach receiveEvent only
        // while the view exists.
        EventBusUtil.register(this);
        getBalance();
        return view;
    }

    private void getBalance() {
        ApiManager.getBalance(new OnRequestSubscribe<BaseBean<BalanceCodeBean>>() {
            @Override
            public void onSuccess(BaseBean<BalanceCodeBean> balanceCodeBeanBaseBean) {
                // An answer after the view is gone, or without a data object, leaves the balance.
                if (tvPrice == null || balanceCodeBeanBaseBean.getData() == null) {
                    return;
                }
                // Concatenating with "" turns the money value into text.
                tvPrice.setText(balanceCodeBeanBaseBean.getData().getMoney() + "");
            }

            @Override
            public void onError(Exception error) {

            }

            @Override
            public void onFinished() {
                // Runs when each balance request finishes, so the shared loading dialog is checked
                // after every request.
                LoadDialog.checkDialog();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls tvPrice, so a response arriving after this point is ignored in
        // onSuccess.
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }

    /**
     * Delivered on the main thread, so a reload triggered here starts on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        if (event == null) {
            return;
        }
        try {
            // Only code 17895703 requests the balance again; other codes, and any exception thrown
            // while reading the code, are ignored.
            switch (event.getCode()) {
                case 17895703:
                    getBalance();
                    break;
            }
        } catch (Exception e) {
        }
    }
}
