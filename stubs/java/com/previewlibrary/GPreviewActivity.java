// Stand-in for the image preview library (com.previewlibrary): the preview screen started by GPreviewBuilder. Its pages
// are instances of the chosen BasePhotoFragment class in a ViewPager, with a "n/count" or dot indicator; the view tree
// is built in code. Needs a manifest entry: <activity android:name="com.previewlibrary.GPreviewActivity"/>.
package com.previewlibrary;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.previewlibrary.view.BasePhotoFragment;

import java.util.ArrayList;

public class GPreviewActivity extends FragmentActivity {
    private ArrayList<String> urls;
    private TextView numIndicator;
    private LinearLayout dotIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        urls = getIntent().getStringArrayListExtra(GPreviewBuilder.KEY_URLS);
        if (urls == null) {
            urls = new ArrayList<>();
        }
        final boolean singleFling = getIntent().getBooleanExtra(GPreviewBuilder.KEY_SINGLE_FLING, false);
        final Class<?> fragmentClass = (Class<?>) getIntent().getSerializableExtra(GPreviewBuilder.KEY_FRAGMENT);
        GPreviewBuilder.IndicatorType type = (GPreviewBuilder.IndicatorType) getIntent().getSerializableExtra(GPreviewBuilder.KEY_TYPE);
        int position = getIntent().getIntExtra(GPreviewBuilder.KEY_POSITION, 0);
        float density = getResources().getDisplayMetrics().density;

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager viewPager = new ViewPager(this);
        viewPager.setId(View.generateViewId());
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        numIndicator = new TextView(this);
        numIndicator.setTextColor(Color.WHITE);
        numIndicator.setTextSize(16);
        FrameLayout.LayoutParams numParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        numParams.topMargin = (int) (30 * density);
        root.addView(numIndicator, numParams);

        dotIndicator = new LinearLayout(this);
        FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotParams.bottomMargin = (int) (30 * density);
        root.addView(dotIndicator, dotParams);
        int dotSize = (int) (6 * density);
        for (int i = 0; i < urls.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
            params.setMargins(dotSize / 2, 0, dotSize / 2, 0);
            dotIndicator.addView(new View(this), params);
        }
        boolean dots = type == GPreviewBuilder.IndicatorType.Dot;
        numIndicator.setVisibility(!dots && urls.size() > 1 ? View.VISIBLE : View.GONE);
        dotIndicator.setVisibility(dots && urls.size() > 1 ? View.VISIBLE : View.GONE);
        setContentView(root);

        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                Fragment fragment;
                try {
                    fragment = fragmentClass == null ? new BasePhotoFragment() : (Fragment) fragmentClass.newInstance();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                Bundle args = new Bundle();
                args.putString(BasePhotoFragment.KEY_PATH, urls.get(i));
                args.putBoolean(BasePhotoFragment.KEY_SING_FILING, singleFling);
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return urls.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // Opens straight at the chosen page with no zoom-in from the thumbnail, unlike the
        // library, whose preview grows out of the tapped thumbnail's bounds.
        viewPager.setCurrentItem(position, false);
        showIndicator(position);
    }

    private void showIndicator(int position) {
        numIndicator.setText((position + 1) + "/" + urls.size());
        for (int i = 0; i < dotIndicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : Color.GRAY);
            dotIndicator.getChildAt(i).setBackground(dot);
        }
    }
}
