/*
 * Shows a course detail page built from the OnlineClassDetailsBean passed in the fragment
 * arguments. It holds a head row with the title, price, struck-through old price and sold count,
 * then one text or image row per description entry. When there are no entries it shows an
 * empty-state row instead. create stores the bean under "bean"; onCreateView binds the views and
 * runs initView, which reads the bean back, builds the adapter in initdel and fills the head or
 * the empty row. Refresh and load-more are both turned off, so the content stays as built.
 */
package com.sc.qianlian.tumi.fragments.onlinevideo;

import android.graphics.Color;
import android.graphics.Paint;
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
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.OnlineClassDetailsBean;
import com.sc.qianlian.tumi.del.ImgDel;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.del.TextDel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 */

public class DetailsFragment extends BaseFragment {

    @Bind(R.id.show_view)
    View showView;
    @Bind(R.id.recycle)
    RecyclerView recycle;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private BaseAdapter baseAdapter;
    private CreateHolderDelegate<String> noData2;
    private CreateHolderDelegate<OnlineClassDetailsBean.CourseEndDataBean> headDel;
    private OnlineClassDetailsBean bean;

    /**
     * The bean is stored as a Parcelable under the key "bean", the key initView reads it back
     * from.
     */
    public static Fragment create(OnlineClassDetailsBean bean) {
        DetailsFragment fragment = new DetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_general, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }


    private void initView() {
        recycle.setBackgroundColor(Color.WHITE);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        // initView expects the arguments that create sets. bean is read from them before initdel
        // and createAdapter, and both depend on it.
        if (getArguments() != null)
            bean = (OnlineClassDetailsBean) getArguments().getParcelable("bean");
        // Must run after bean is read, since createAdapter inspects it to add one row per
        // description entry.
        initdel();
        // Same condition as in createAdapter: a non-empty description list shows the head row,
        // otherwise the empty-state row.
        if (null != bean.getCourseEndData() && null != bean.getCourseEndData().getDetailed_description()
                && bean.getCourseEndData().getDetailed_description().size() > 0) {
            headDel.cleanAfterAddData(bean.getCourseEndData());
        } else {
            noData2.cleanAfterAddData("");
        }
        baseAdapter.notifyDataSetChanged();
    }

    private void initdel() {
        // Hides showView from the shared activity_general layout.
        showView.setVisibility(View.GONE);
        noData2 = NullDataDel.crate(1);
        headDel = new CreateHolderDelegate<OnlineClassDetailsBean.CourseEndDataBean>() {
            @Override
            protected BaseViewHolder onCreateHolder(View itemView) {
                return new BaseViewHolder<OnlineClassDetailsBean.CourseEndDataBean>(itemView) {
                    @Override
                    protected void bindView(OnlineClassDetailsBean.CourseEndDataBean data) {
                        TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
                        TextView tvOldPrice = (TextView) itemView.findViewById(R.id.tv_old_price);
                        TextView tvNumber = (TextView) itemView.findViewById(R.id.tv_number);
                        tvName.setText(data.getTitle());
                        tvPrice.setText(data.getVideo_price());
                        tvOldPrice.setText(data.getOriginal_price());
                        tvNumber.setText(data.getSold_num());
                        //中间添加一条横线
                        tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                };
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.item_online_class_list_head;
            }

            @Override
            protected int onSpanSize() {
                return 1;
            }
        };
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = new BaseAdapter();
        // headDel is injected first and noData2 last, with the description delegates between them
        // in entry order.
        baseAdapter.injectHolderDelegate(headDel);
        //视频详情
        if (null != bean.getCourseEndData() && null != bean.getCourseEndData().getDetailed_description()
                && bean.getCourseEndData().getDetailed_description().size() > 0) {
            List<OnlineClassDetailsBean.CourseEndDataBean.DetailedDescriptionBean> list = bean.getCourseEndData().getDetailed_description();
            // The first pass collects the values of every non-text entry (type other than 1). For
            // example, entries text, img A, text, img B give listStr [A, B], and the image row for
            // B receives [A, B] along with B.
            List<String> listStr = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getType() != 1) {
                    listStr.add(list.get(i).getValue());
                }
            }
            // The second pass keeps entry order: type 1 becomes a text delegate and any other type
            // an image delegate, each built new and holding one value.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getType() == 1) {
                    baseAdapter.injectHolderDelegate(TextDel.crate(1).cleanAfterAddData(list.get(i).getValue()));
                } else {
                    baseAdapter.injectHolderDelegate(ImgDel.crate(1, listStr, list.get(i).getValue()).cleanAfterAddData(list.get(i).getValue()));
                }
            }
        }
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
