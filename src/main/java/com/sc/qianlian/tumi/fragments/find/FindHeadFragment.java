/*
 * Fills a header view with an auto-playing image banner over three URLs and a vertical marquee
 * whose pages each show two text rows from a fixed list. onCreateView inflates and binds the
 * layout before initView fills both widgets, and onDestroyView unbinds them. A touch-down on a row
 * sets a flag. The marquee's item-click callback then reads that flag to pick the first or second
 * entry of the clicked page.
 */
package com.sc.qianlian.tumi.fragments.find;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.BaseFragment;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.widgets.UPMarqueeView;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FindHeadFragment extends BaseFragment {


    @Bind(R.id.banner)
    MZBannerView banner;
    @Bind(R.id.marqueeView)
    UPMarqueeView marqueeView;

    public static Fragment create() {
        FindHeadFragment fragment = new FindHeadFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_find_head, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        ArrayList<String> paths = new ArrayList<>();
        paths.add("http://img.zcool.cn/community/01759356dd259e32f875520f3d923c.jpg");
        paths.add("http://img.zcool.cn/community/019f7e5767a2670000018c1be3a544.jpg@2o.jpg");
        paths.add("http://img.zcool.cn/community/01b6ac57a190d50000012e7e307669.jpg");
        // setPages pairs the URL list with a creator, so the banner can make a fresh
        // BannerViewHolder whenever it needs one.
        banner.setPages(paths, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });

        banner.start();

        data = new ArrayList<>();

        data.add("这里是推荐文章1");
        data.add("这里是推荐文章2");
        data.add("这里是推荐文章3");
        data.add("这里是推荐文章4");
        data.add("这里是推荐文章5");
        // A fresh list is made so that a recreated view does not keep the old pages.
        views = new ArrayList<>();

        // Steps by two so each marquee page takes a pair of entries: with five entries i is 0, 2
        // and 4, giving three pages, and the last one holds only entry 4.
        for (int i = 0; i < data.size(); i += 2) {
            LinearLayout moreView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_marquee, null);
            // rl, rl2, tv1 and tv2 are fields overwritten on every pass, so after the loop they
            // refer to the last page's views.
            rl= ((RelativeLayout) moreView.findViewById(R.id.rl));
            rl2= ((RelativeLayout) moreView.findViewById(R.id.rl2));
            tv1= ((TextView) moreView.findViewById(R.id.tv1));
            tv2= ((TextView) moreView.findViewById(R.id.tv2));
            tv1.setText(data.get(i).toString());
            // With a one-entry list the second row is hidden. Otherwise the second row shows entry
            // i+1 when it exists and is hidden on an odd last page.
            if (data.size() == 1) {
                moreView.findViewById(R.id.rl2).setVisibility(View.GONE);
            } else if (data.size() > i + 1) {
                tv2.setText(data.get(i + 1).toString());
            } else {
                moreView.findViewById(R.id.rl2).setVisibility(View.GONE);
            }
            // On touch-down the first row marks itself as pressed and clears the other flag.
            // Returning false leaves the event unconsumed, so the normal click handling still
            // runs.
            rl.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            relaOneTouch = true;
                            relaTwoTouch = false;
                            break;
                        case MotionEvent.ACTION_UP:
                            break;
                    }
                    return false;
                }
            });
            // Mirrors the first row's listener: a touch-down marks the second row as the pressed
            // one.
            rl2.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            relaOneTouch = false;
                            relaTwoTouch = true;
                            break;
                        case MotionEvent.ACTION_UP:
                            break;
                    }
                    return false;
                }
            });
            // views is replaced at the start of initView, so each call holds only its own
            // pages.
            views.add(moreView);
        }
        marqueeView.setViews(views);
        marqueeView.setOnItemClickListener(new UPMarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Maps the clicked page to a data index by the pressed row. For the first row
                // (position+1)*2-2 equals 2*position, and for the second row (position+1)*2-1
                // equals 2*position+1, so page 1 gives entries 2 and 3. The flag is cleared after
                // use, and if neither flag is set nothing is shown.
                if (relaOneTouch) {
                    ((BaseActivity) getActivity()).showMessage(data.get((position + 1) * 2 - 2), null,null);
                    relaOneTouch = false;
                } else if (relaTwoTouch) {
                    ((BaseActivity) getActivity()).showMessage(data.get((position + 1) * 2 - 1), null,null);
                    relaTwoTouch = false;
                }
            }
        });
    }

    /**
     * banner类
     */
    private static class BannerViewHolder implements MZViewHolder<String> {
        /**
         * Set in createView and read in onBind, so createView must run first for each holder.
         */
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, String url) {
            // 数据绑定
            GlideLoad.GlideLoadImgCenterCrop(url, mImageView);
        }
    }

    /**
     * Entries shown by the marquee, two per page; onItemClick indexes into this list with the page
     * position.
     */
    List<String> data = new ArrayList<>();
    List<View> views = new ArrayList<>();
    /**
     * Records which marquee row last got a touch-down. At most one flag is true after a touch, and
     * onItemClick resets the one it uses.
     */
    private boolean relaOneTouch = false;
    private boolean relaTwoTouch = false;
    private RelativeLayout rl;
    private TextView tv1;
    private TextView tv2;
    private RelativeLayout rl2;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Receives clicks from the five ll views hooked up by the binder and dispatches on the view's
     * id.
     */
    @OnClick({R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4, R.id.ll5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll1:
                break;
            case R.id.ll2:
                break;
            case R.id.ll3:
                break;
            case R.id.ll4:
                break;
            case R.id.ll5:
                break;
        }
    }

}
