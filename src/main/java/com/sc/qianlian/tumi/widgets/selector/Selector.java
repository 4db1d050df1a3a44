/*
 * Drives a multi-level picker built in code: a title, a row of tabs, a loading spinner and a list.
 * levelData and selected hold one entry per loaded level. requestLevel fills a level from the
 * DataProvider, choose records a tap and then asks for the level below or calls finish, and
 * showLevel with refreshTabs redraws the list and tabs. Picking starts with setDataProvider, which
 * clears the state and loads level 0. BottomDialog places the view returned by getView.
 */
package com.sc.qianlian.tumi.widgets.selector;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Step-by-step picker of up to `deep` levels (e.g. province, city, district): one tab a level
 * above the list of the current level's choices. Choosing an item asks the DataProvider for the
 * next level with the item's id; when the last level is chosen, or a level comes back empty, the
 * SelectedListener gets the chosen items. A tap on an earlier tab goes back to that level.
 */
public class Selector {
    private Context context;
    private int deep;
    private DataProvider dataProvider;
    private SelectedListener selectedListener;

    private View view;
    private LinearLayout llTabs;
    private ListView listView;
    private ProgressBar progressBar;
    private ArrayAdapter<String> adapter;

    /**
     * The choices shown at each level and the item chosen there (null while none).
     */
    private List<ArrayList<ISelectAble>> levelData = new ArrayList<>();
    /**
     * Chosen item per level, null for a loaded level not yet chosen; it grows and shrinks together
     * with levelData.
     */
    private List<ISelectAble> selected = new ArrayList<>();
    /**
     * Index of the level whose choices the list shows; choose writes into this level.
     */
    private int currentLevel;
    /**
     * Numbers the requests so that only the reply to the latest one is used.
     */
    private int requestSeq;

    public Selector(Context context, int deep) {
        this.context = context;
        this.deep = deep;
        initView();
    }

    private void initView() {
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);

        TextView tvTitle = new TextView(context);
        tvTitle.setText("请选择");
        tvTitle.setTextSize(15);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setGravity(Gravity.CENTER);
        layout.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(44 * dp)));

        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        llTabs = new LinearLayout(context);
        llTabs.setOrientation(LinearLayout.HORIZONTAL);
        scrollView.addView(llTabs);
        layout.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(40 * dp)));

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#EEEEEE"));
        layout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        LinearLayout.LayoutParams pbParams = new LinearLayout.LayoutParams(Math.round(30 * dp), Math.round(30 * dp));
        pbParams.gravity = Gravity.CENTER_HORIZONTAL;
        layout.addView(progressBar, pbParams);

        listView = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The adapter holds the names of levelData.get(currentLevel) in the same order, so
                // the row position indexes that list.
                choose(levelData.get(currentLevel).get(position));
            }
        });
        // Height 0 with weight 1 gives the list the height left under the header rows.
        layout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        view = layout;
    }

    View getView() {
        return view;
    }

    public void setDataProvider(DataProvider dataProvider) {
        this.dataProvider = dataProvider;
        levelData.clear();
        selected.clear();
        // Level 0 has no parent choice, so 0 is passed as preId.
        requestLevel(0, 0);
    }

    public void setSelectedListener(SelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    private void requestLevel(final int level, int preId) {
        progressBar.setVisibility(View.VISIBLE);
        final int seq = ++requestSeq;
        dataProvider.provideData(level, preId, new DataProvider.DataReceiver() {
            @Override
            public void send(ArrayList<ISelectAble> data) {
                // A reply to an older request is dropped, for example when the user chose again
                // while a level was loading, so it cannot overwrite the newer level.
                if (seq != requestSeq) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                // An empty level 0 shows nothing and reports nothing. An empty deeper level ends
                // the picking with the choices made so far: a city without districts, for example,
                // yields two items.
                if (data == null || data.size() == 0) {
                    // Nothing below the last choice: the choice so far is the result.
                    if (level > 0) {
                        finish();
                    }
                    return;
                }
                // Drops the level being replaced and everything below it, so the new data lands at
                // index level.
                while (levelData.size() > level) {
                    levelData.remove(levelData.size() - 1);
                    selected.remove(selected.size() - 1);
                }
                levelData.add(data);
                selected.add(null);
                showLevel(level);
            }
        });
    }

    private void choose(ISelectAble item) {
        // The tapped item replaces any earlier choice at this level.
        selected.set(currentLevel, item);
        // Later levels belong to the earlier choice and are dropped.
        while (levelData.size() > currentLevel + 1) {
            levelData.remove(levelData.size() - 1);
            selected.remove(selected.size() - 1);
        }
        // With deep 3, a tap at level 0 or 1 asks for the next level with the item's id, and a tap
        // at level 2 finishes with three items. The tabs are redrawn first so the chosen name
        // shows while the next level loads.
        if (currentLevel + 1 < deep) {
            refreshTabs();
            requestLevel(currentLevel + 1, item.getId());
        } else {
            refreshTabs();
            finish();
        }
    }

    private void finish() {
        if (selectedListener == null) {
            return;
        }
        ArrayList<ISelectAble> result = new ArrayList<>();
        // Null entries (levels loaded but not chosen) are left out, so the result holds only the
        // choices made, in level order.
        for (ISelectAble item : selected) {
            if (item != null) {
                result.add(item);
            }
        }
        selectedListener.onAddressSelected(result);
    }

    private void showLevel(int level) {
        currentLevel = level;
        // Only the list and the tabs change; deeper levels stay loaded, so going back to an
        // earlier tab keeps the later tabs until a new choice there drops them.
        adapter.clear();
        for (ISelectAble item : levelData.get(level)) {
            adapter.add(item.getName());
        }
        adapter.notifyDataSetChanged();
        refreshTabs();
    }

    private void refreshTabs() {
        llTabs.removeAllViews();
        float dp = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < levelData.size(); i++) {
            final int level = i;
            TextView tab = new TextView(context);
            ISelectAble item = selected.get(i);
            tab.setText(item == null ? "请选择" : item.getName());
            tab.setTextSize(14);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(Math.round(12 * dp), 0, Math.round(12 * dp), 0);
            // The tab of the level on screen is green.
            tab.setTextColor(i == currentLevel ? Color.parseColor("#0FA35E") : Color.parseColor("#333333"));
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows that level's stored choices again without asking the provider.
                    showLevel(level);
                }
            });
            llTabs.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
