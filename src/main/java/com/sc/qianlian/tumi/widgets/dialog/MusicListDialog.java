/*
 * Shows a bottom-anchored, full-screen dialog that loads music categories from
 * ApiManager.musicList. It builds one MusicFragment page per category and links a TabLayout to the
 * pager, labelling each tab with its category title. A choice is not reported by the pages
 * directly: the dialog registers on the event bus in onCreateView and unregisters in
 * onDestroyView. An event carrying a ChooseMusicBean with an accepted path is forwarded through
 * setInfo to the listener. Call setListener before a choice can arrive, since a choice made while
 * no listener is set is dropped.
 */
package com.sc.qianlian.tumi.widgets.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.adapters.PagerAdapter;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.beans.ChooseMusicBean;
import com.sc.qianlian.tumi.beans.Event;
import com.sc.qianlian.tumi.beans.MusicBean;
import com.sc.qianlian.tumi.callback.OnMusicItemClickListener;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.fragments.MusicFragment;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.EventBusUtil;
import com.sc.qianlian.tumi.utils.SafeUtil;
import com.sc.qianlian.tumi.widgets.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 音乐列表弹框
 */
public class MusicListDialog extends DialogFragment {

    private View view;
    private TabLayout tabLayout;
    private MyViewPager pager;
    private EditText tv_serach;
    private OnMusicItemClickListener listener;
    /**
     * Starts as an empty list in init and is replaced only by a non-empty category list from the
     * response, so getFragment and initTab always read the same list.
     */
    private List<MusicBean.MusicTypeBean> itemList;

    public void setListener(OnMusicItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme and only removes the title area.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // ADJUST_RESIZE makes the soft keyboard shrink the window instead of covering the lower
        // part of the full-height dialog.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        view = inflater.inflate(R.layout.dialog_music_list, container);
        tabLayout = (TabLayout) view.findViewById(R.id.tl_navigation);
        tv_serach = (EditText) view.findViewById(R.id.tv_serach);
        tv_serach.setFocusableInTouchMode(false);
        tv_serach.setFocusable(false);
        tv_serach.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
            }
        });
        pager = (MyViewPager) view.findViewById(R.id.pager);
        pager.setScanScroll(false);
        view.findViewById(R.id.iv_del).setOnClickListener((v) -> {
            dismiss();
        });
        // Registering here pairs with the unregister in onDestroyView, so a recreated view
        // registers again exactly once.
        EventBusUtil.register(this);
        // init runs after the views are looked up because the request callback in getData uses
        // pager and tabLayout.
        init();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//window背景色需要
        window.setWindowAnimations(R.style.AnimationPreview2);//window载入、退出动画
        DisplayMetrics dm = new DisplayMetrics(); // 获取屏幕分辨率相关数据
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Bottom gravity with MATCH_PARENT in both directions makes the window cover the screen,
        // entering and leaving with the animation style set above.
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

    }

    private void init() {
        // Back press and a touch outside both close the dialog; the iv_del button is the explicit
        // way out.
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        itemList = new ArrayList<>();
        getData();
    }

    /**
     * Forwards a chosen track to the listener; when no listener is set the call does nothing.
     */
    public void setInfo(String path, String name,int music_id) {
        if (listener != null) {
            listener.onItemClick(path, name,music_id);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // 获取音乐分类并建立分页
    private void getData() {
        // Pages are built only in onSuccess; on error nothing is built and the dialog shows no
        // tabs or pages.
        ApiManager.musicList(1, 1, null, -1, new OnRequestSubscribe<BaseBean<MusicBean>>() {
            @Override
            public void onSuccess(BaseBean<MusicBean> data) {
                if (data.getData() != null) {
                    if (data.getData().getMusicType() != null && data.getData().getMusicType().size() > 0) {
                        // A null or empty category list leaves itemList empty, so the adapter gets
                        // no pages and initTab makes no tabs.
                        itemList = data.getData().getMusicType();
                    }
                }
                // The child fragment manager is used because the pages are nested inside this
                // dialog fragment.
                pager.setAdapter(new PagerAdapter(getChildFragmentManager(), getFragment()));
                tabLayout.setupWithViewPager(pager);
                // initTab must run after setupWithViewPager, which creates one tab per adapter
                // page; getTabAt(i) relies on that one-to-one count.
                initTab();
            }

            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }


    /**
     * Reused across calls and cleared first, so a second call never leaves pages from the first in
     * the list.
     */
    private List<Fragment> mFragmentList;

    //向viewPager中填入数据
    private List<Fragment> getFragment() {
        if (mFragmentList != null) {
            mFragmentList.clear();
        } else {
            mFragmentList = new ArrayList<Fragment>();
        }
        if (itemList != null && itemList.size() > 0) {
            for (int i = 0; i < itemList.size(); i++) {
                // Pages follow itemList order, so page i and tab i always refer to the same
                // category id.
                mFragmentList.add(MusicFragment.create(itemList.get(i).getId()));
            }
        }
        return mFragmentList;
    }

    //向tab中填入数据,并给tab初始化样式
    private void initTab() {
        for (int i = 0; i < itemList.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            //获取自定义布局
            tab.setCustomView(R.layout.item_tab_tv);
            //获取布局中的textView，对其内容设置
            TextView textView = (TextView) (tab.getCustomView().findViewById(R.id.tab_text));
            textView.setBackgroundColor(getActivity().getResources().getColor(R.color.trans));
            textView.setText(itemList.get(i).getTitle());
            textView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            // The value is in scaled pixels, the TextView default unit.
            textView.setTextSize(15);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtil.unregister(this);
    }

    /**
     * 接收所有事件
     * 根据不同的code处理不同的逻辑
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Event event) {
        if (event == null) {
            return;
        }
        try {
            // Only one event code is handled here; every other event is ignored.
            switch (event.getCode()) {
                case 17896272:
                    // If the data is not a ChooseMusicBean, or is null, the exception is caught
                    // below and the event is silently dropped.
                    ChooseMusicBean bean = (ChooseMusicBean) event.getData();
                    // The choice is forwarded only when SafeUtil.isStrSafe accepts the path.
                    if (SafeUtil.isStrSafe(bean.getPath())) {
                        setInfo(bean.getPath(), bean.getName(), bean.getMusic_id());
                    }

                    break;
                default:
                    break;

            }
        } catch (Exception ex) {

        }
    }
}
