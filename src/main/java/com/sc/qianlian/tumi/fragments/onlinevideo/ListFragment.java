/*
 * Shows an online course's directory as a list inside a fragment, built from a course bean passed
 * in the arguments. create stores the bean, and onCreateView inflates the layout and binds the
 * views before initView reads the bean. initdel then builds the row delegate and the adapter, and
 * initView fills either the directory rows or a single no-data row. Each row's click behaviour
 * depends on the entry's nature value: it can open the video, or it can go to login or ordering.
 * onDestroyView unbinds the views.
 */
package com.sc.qianlian.tumi.fragments.onlinevideo;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.NewClassVideoDetailsActivity;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.OnlineClassDetailsBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.GrayLineDel;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.utils.LoginUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 在线课程目录列表页
 */
public class ListFragment extends BaseFragment {

    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * After initdel this is the same list object the bean returns from getDirectory.
     */
    private List<OnlineClassDetailsBean.DirectoryBean> itemList;
    private CreateHolderDelegate<OnlineClassDetailsBean.DirectoryBean> itemDel;
    private CreateHolderDelegate<String> noData2;
    private BaseAdapter baseAdapter;
    private OnlineClassDetailsBean bean;

    /**
     * The bean travels as a Parcelable under the key "bean", which initView reads back.
     */
    public static Fragment create(OnlineClassDetailsBean bean) {
        Fragment myFragment = new ListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", bean);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_general, null);
        // Binding has to happen before initView, because initView uses recycle, refreshLayout and
        // showView straight away.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        recycle.setBackgroundColor(Color.WHITE);
        // Pull-to-refresh and load-more are both turned off, since the list is filled once from
        // the bean with no paging.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        if (getArguments() != null) {
            bean = getArguments().getParcelable("bean");
        }
        // initdel must run before the branch below, because it creates itemDel, noData2 and
        // baseAdapter.
        initdel();

        // A null or empty directory takes the else branch, so the list shows one no-data row
        // instead of items.
        if (bean.getDirectory() != null
                && bean.getDirectory().size() > 0) {
            itemDel.cleanAfterAddAllData(itemList);
        } else {
            noData2.cleanAfterAddData("");
        }
        // One refresh is enough after either branch has loaded its data into its delegate.
        baseAdapter.notifyDataSetChanged();
    }

    private void initdel() {
        showView.setVisibility(View.GONE);
        itemList = new ArrayList<>();
        // The fresh ArrayList is replaced at once by the bean's own directory list.
        itemList = bean.getDirectory();
        // The argument 1 is the same value onSpanSize returns for the item rows.
        noData2 = NullDataDel.crate(1);
        itemDel = new CreateHolderDelegate<OnlineClassDetailsBean.DirectoryBean>() {
            @Override
            protected int onSpanSize() {
                return 1;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.item_online_class_list;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View itemHolder) {
                return new BaseViewHolder<OnlineClassDetailsBean.DirectoryBean>(itemHolder) {
                    @Override
                    protected void bindView(OnlineClassDetailsBean.DirectoryBean bean) {
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_status = itemView.findViewById(R.id.tv_status);
                        tv_name.setText(bean.getTitle());
                        // Nature 0 shows the "可试看" label and opens the video. Nature 2 opens the
                        // video with an empty label. Nature 1 shows a lock icon and goes to login
                        // or ordering. Any other value clears the label, and this code sets no
                        // click listener for it.
                        if (bean.getNature() == 0
                                ) {  //可试看
                            tv_status.setText("可试看");
                            itemView.setOnClickListener(new OnMyClickListener() {
                                @Override
                                public void singleClick(View v) {
                                    Intent intent = new Intent(itemView.getContext(), NewClassVideoDetailsActivity.class);
                                    intent.putExtra("video_id", bean.getId());
                                    itemView.getContext().startActivity(intent);
                                }
                            });

                            // The drawable is cleared so that a reused row does not keep the lock
                            // icon from an earlier nature-1 entry.
                            tv_status.setCompoundDrawables(null, null, null, null);
                        } else {
                            tv_status.setText("");
                            if (bean.getNature() == 2) {
                                itemView.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View v) {
                                        Intent intent = new Intent(itemView.getContext(), NewClassVideoDetailsActivity.class);
                                        intent.putExtra("video_id", bean.getId());
                                        itemView.getContext().startActivity(intent);
                                    }
                                });

                                tv_status.setCompoundDrawables(null, null, null, null);
                            } else if (bean.getNature() == 1) {
                                Drawable drawable = getActivity().getResources().getDrawable(R.mipmap.icon_lock);
                                // setCompoundDrawables uses the drawable's own bounds, so without
                                // setBounds the lock icon would be drawn at zero size.
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                        drawable.getMinimumHeight());
                                tv_status.setCompoundDrawables(drawable, null, null, null);

                                itemView.setOnClickListener(new OnMyClickListener() {
                                    @Override
                                    public void singleClick(View v) {
                                        // A user who is not logged in is sent to login, and the
                                        // order screen is not opened.
                                        if (!LoginUtil.isLogin()) {
                                            IntentManage.startLoginActivity(getActivity());
                                            return;
                                        }
                                        // The order needs the whole course's id.
                                        // ListFragment.this.bean is used because the parameter
                                        // named bean here is only the directory entry.
                                        IntentManage.startSubmitOnlineClassOrderActivity(getActivity(), ListFragment.this.bean.getCourseEndData().getId());//下单
                                    }
                                });

                            }
                        }
                    }
                };
            }
        };
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    /**
     * The adapter gets the gray-line, item and no-data delegates and is given the RecyclerView. It
     * needs itemDel and noData2 to exist already, which is why initdel creates the adapter last.
     */
    private BaseAdapter createAdapter() {
        BaseAdapter adapter = new BaseAdapter();
        adapter.injectHolderDelegate(GrayLineDel.crate(1));
        adapter.injectHolderDelegate(itemDel);
        adapter.injectHolderDelegate(noData2);
        adapter.setLayoutManager(recycle);
        return adapter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null once the view is gone.
        ButterKnife.unbind(this);
    }
}
