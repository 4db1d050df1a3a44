/*
 * Shows all course categories for the city saved in preferences: a banner block, then for each
 * top-level category a bold header followed by a grid of its second-level entries. initView sets
 * up the search title bar and calls initdel, which builds the adapter from retry, empty and banner
 * delegates before getData sends the request. On success, the response is turned into delegates
 * injected into the adapter at run time, one header and at most one grid per top-level category.
 * Tapping an entry opens SearchTutorActivity for that entry's id.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.IndexAllFenLeiBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.del.NullDataDel;
import com.sc.qianlian.tumi.del.TowImgDel;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.utils.WindowUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;

import java.util.List;

/**
 * 所有分类
 */
public class AllMenuActivity extends BaseActivity {

    @Bind(R.id.recycle)
    RecyclerView recycle;
    private BaseAdapter baseAdapter;
    /**
     * True until the first successful response; errors before that show the retry delegate.
     */
    private boolean isFrist;
    private CreateHolderDelegate<IndexAllFenLeiBean> bannerDel;
    private CreateHolderDelegate<String> noData;
    private CreateHolderDelegate<String> noData2;

    private int cityid;
    /**
     * Last response; the banner delegate receives this whole object, not just its banner list.
     */
    private IndexAllFenLeiBean bean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtil.setWindow(this, R.color.trans,R.color.white);
        setContentView(R.layout.activity_general_nofreshlayout);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        isFrist = true;
        recycle.setBackgroundColor(getResources().getColor(R.color.white));

        setLlLeft(R.mipmap.icon_black_back, "");
        isShowCenter(true);
        // The left text is hidden so only the back icon shows, and the search field is shown with
        // a hint in its place.
        getTv_Left().setVisibility(View.GONE);
        getTv_serach().setHint("搜索课程、导师");
        isShowTitleLine(false);
        isShowSearchEdt(true,this);
        isShowRight(true);
        setBack();
        initdel();
        getData();

    }

    private void initdel() {
        noData2 = NullDataDel.crate(4);
        // Retry calls getData again, which shows the dialog and resends the request.
        noData = LoadErroDel.crate(4, new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                getData();
            }
        });
        bannerDel = TowImgDel.crate(4);

        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }

    private BaseAdapter createAdapter() {
        BaseAdapter baseAdapter = new BaseAdapter();
        baseAdapter.injectHolderDelegate(noData);
        baseAdapter.injectHolderDelegate(noData2);
        baseAdapter.injectHolderDelegate(bannerDel);
        baseAdapter.setLayoutManager(recycle);
        return baseAdapter;
    }

    private void getData() {
        LoadDialog.showDialog(this);

        // The city id is read from preferences as INT on each request, so a retry uses the value
        // stored at that moment.
        cityid = (int) SPUtil.get("cityid", SPUtil.Type.INT);
        ApiManager.getAllFenLei(cityid, new OnRequestSubscribe<BaseBean<IndexAllFenLeiBean>>() {
            @Override
            public void onSuccess(BaseBean<IndexAllFenLeiBean> indexAllFenLeiBeanBaseBean) {
                noData.clearAll();
                noData2.clearAll();
                isFrist = false;
                IndexAllFenLeiBean indexListBean = indexAllFenLeiBeanBaseBean.getData();
                // Null data clears both state delegates and redraws without showing the empty
                // state.
                if (indexListBean != null) {
                    noData2.clearAll();
                    bean = indexListBean;
                    // The banner delegate is filled only when banners exist; otherwise it keeps
                    // what it held before.
                    if (bean.getBanner() != null && bean.getBanner().size() > 0) {
                        bannerDel.cleanAfterAddData(bean);
                    }
                    // A missing or empty category list shows the empty-state delegate instead.
                    if (bean.getClass_tutor() != null && bean.getClass_tutor().size() > 0) {
                        final List<IndexAllFenLeiBean.ClassTutorBean> list = bean.getClass_tutor();
                        for (int i = 0; i < list.size(); i++) {
                            // Header delegate holding one top-level category and showing its title
                            // in bold.
                            baseAdapter.injectHolderDelegate(new CreateHolderDelegate<IndexAllFenLeiBean.ClassTutorBean>() {

                                @Override
                                protected BaseViewHolder onCreateHolder(View view) {
                                    return new BaseViewHolder<IndexAllFenLeiBean.ClassTutorBean>(view) {
                                        @Override
                                        protected void bindView(IndexAllFenLeiBean.ClassTutorBean bean) {
                                            TextView textView = (TextView) itemView.findViewById(R.id.tv_title);
                                            textView.setText(bean.getTitle());
                                            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                        }
                                    };
                                }

                                @Override
                                protected int getLayoutRes() {
                                    return R.layout.del_center_black_text;
                                }

                                @Override
                                protected int onSpanSize() {
                                    // Span 4 against 1 for each menu entry, so a header is as wide
                                    // as four entries.
                                    return 4;
                                }
                            }.cleanAfterAddData(list.get(i)));

                            // Categories with no second-level entries get only a header.
                            if (list.get(i).getSecond_level() == null || list.get(i).getSecond_level().size() <= 0) {
                                continue;
                            }
                            // One grid delegate per category, holding all its second-level
                            // entries.
                            baseAdapter.injectHolderDelegate(new CreateHolderDelegate<IndexAllFenLeiBean.ClassTutorBean.SecondLevelBean>() {
                                @Override
                                protected int getLayoutRes() {
                                    return R.layout.del_all_menu_item;
                                }

                                @Override
                                protected int onSpanSize() {
                                    return 1;
                                }

                                @Override
                                protected BaseViewHolder onCreateHolder(View view) {
                                    return new BaseViewHolder<IndexAllFenLeiBean.ClassTutorBean.SecondLevelBean>(view) {
                                        @Override
                                        protected void bindView(final IndexAllFenLeiBean.ClassTutorBean.SecondLevelBean mb) {
                                            ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_menu);
                                            TextView textView = (TextView) itemView.findViewById(R.id.tv_menu);
                                            textView.setText(mb.getTitle());
                                            // The entry icon comes from aos_img through GlideLoad.
                                            GlideLoad.GlideLoadImg(mb.getAos_img(),imageView);
                                            itemView.setOnClickListener(new OnMyClickListener() {
                                                @Override
                                                public void singleClick(View v) {
                                                    Intent intent = new Intent(AllMenuActivity.this, SearchTutorActivity.class);

                                                    // Passes the entry id as "classify" and a fixed type
                                                    // of 1.
                                                    intent.putExtra("classify", mb.getId());
                                                    intent.putExtra("type",1);
                                                    startActivity(intent);
                                                }
                                            });

                                        }
                                    };
                                }
                            }.cleanAfterAddAllData(list.get(i).getSecond_level()));
                        }


                    } else {
                        noData2.cleanAfterAddData("");
                    }
                }
                baseAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Exception e) {
                // Only before any success; later failures just report the error.
                if (isFrist) {
                    noData.cleanAfterAddData("");
                    baseAdapter.notifyDataSetChanged();
                }
                ExceptionUtil.parsingException(e, AllMenuActivity.this);
            }

            @Override
            public void onFinished() {
                // Runs after success or error and closes the loading dialog opened in getData.
                LoadDialog.cancelDialog();

            }
        });


    }
}
