/*
 * Shows class videos grouped by category. It sets up a white title bar with a search box that
 * opens MainSearchActivity with type 4, then fetches the category menu from the API. Each returned
 * category becomes a navigation tab whose page is a ClassVideoFragment for that category id. All
 * tabs sit under a shared ClassVideoHeadFragment inside one ScrollMultistageTandemFragment. An
 * empty or missing list, or a failed first load, shows the error view, whose refresh button calls
 * getData again.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.multistage.bean.FragmentAndNavigationBean;
import com.sc.qianlian.tumi.base.multistage.bean.HeadTitleFragmentAndListenerBean;
import com.sc.qianlian.tumi.base.multistage.bean.MultistageTandemBean;
import com.sc.qianlian.tumi.base.multistage.fragment.MultistageTandemFragment;
import com.sc.qianlian.tumi.base.multistage.fragment.ScrollMultistageTandemFragment;
import com.sc.qianlian.tumi.beans.ClassVideoMenuBean;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.fragments.ClassVideoFragment;
import com.sc.qianlian.tumi.fragments.ClassVideoHeadFragment;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;

import java.util.ArrayList;
import java.util.List;

public class NewClassVideoActivity extends BaseActivity{
    /**
     * Holds the last category list received, and is assigned only when the response has at least
     * one entry.
     */
    private List<ClassVideoMenuBean> titlelist;  //视频分类类别
    /**
     * Stays true until the first response arrives in onSuccess; after that, request errors leave
     * the error view as it is.
     */
    private boolean isFrist;
    @Bind(R.id.tv_refresh)
    TextView tvRefresh;
    @Bind(R.id.load_erro_view)
    RelativeLayout loadErroView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_classvideo_layout);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        isFrist = true;
        isShowTitleLine(false);
        setllTitlebarParent(Color.WHITE);
        setLlLeft(R.mipmap.icon_black_back,"");
        isShowCenter(true);
        getTv_Left().setVisibility(View.GONE);
        getTv_serach().setVisibility(View.VISIBLE);
        getTv_serach().setHint("搜索你想看的视频");
        getTv_serach().setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                Intent intent = new Intent(NewClassVideoActivity.this,MainSearchActivity.class);
                intent.putExtra("type",4);
                startActivity(intent);
            }
        });
        setBack();
        tvRefresh.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                getData();
            }
        });

        getData();
    }

    private void getData() {
        // A loading dialog is shown before every request, including retries started from the
        // refresh button.
        LoadDialog.showDialog(this);
        ApiManager.getClassVidoeMenu(new OnRequestSubscribe<BaseBean<ArrayList<ClassVideoMenuBean>>>() {
            @Override
            public void onSuccess(BaseBean<ArrayList<ClassVideoMenuBean>> bean) {
                // Any successful response hides the error view first; it is shown again below only
                // if the list is null or empty.
                loadErroView.setVisibility(View.GONE);
                isFrist = false;
                // With, for example, three categories, three tabs are built in the order the
                // server sent them, each paired with the category's id.
                if(bean.getData()!=null&&bean.getData().size()>0){
                    titlelist = bean.getData();

                    ArrayList<FragmentAndNavigationBean> navigationBeans = new ArrayList<>();
                    for (int i = 0; i < titlelist.size(); i++) {
                        navigationBeans.add(FragmentAndNavigationBean.create(titlelist.get(i).getTitle(), ClassVideoFragment.create(titlelist.get(i).getId())));
                    }

                    // The raw category list is passed along with the tab beans, and the head
                    // fragment is placed above the tabs.
                    ScrollMultistageTandemFragment multistageTandemFragment =
                            ScrollMultistageTandemFragment.create(new MultistageTandemBean()
                                    .setTitleBean(HeadTitleFragmentAndListenerBean.create(ClassVideoHeadFragment.create()))
                                    .setNavigationBeans(navigationBeans),
                                    bean.getData());
                    // The fragment is added, not replaced, and is tagged with
                    // MultistageTandemFragment's class name even though the instance is the
                    // scrolling variant.
                    getSupportFragmentManager().beginTransaction().add(R.id.frame, multistageTandemFragment, MultistageTandemFragment.class.toString()).commit();
                }else{
                    loadErroView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Exception e) {
                // The exception goes to ExceptionUtil with this activity as context. The error
                // view appears only if nothing has loaded yet, so a later failure keeps existing
                // content visible.
                ExceptionUtil.parsingException(e, NewClassVideoActivity.this);
                if (isFrist) {
                    loadErroView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

}
