/*
 * Runs the search entry screen: a search box in the title bar sits above one list that shows a
 * history header, history tags, a hot-search header and hot tags. On start it loads grouped
 * records from the server for the stored city id and fills the four adapter delegates from them.
 * When the server sends no history, it falls back to history kept as JSON in SPUtil. Tapping a
 * tag, or the right title button once text is typed, calls search, which records the term, opens
 * NewSearchActivity and closes this screen. The history header's icon clears history on the server
 * and then locally.
 */
package com.sc.qianlian.tumi.activities;

import am.widget.wraplayout.WrapLayout;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.apis.ApiManager;
import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.BaseViewHolder;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.SearchHistoryListBean;
import com.sc.qianlian.tumi.net.OnRequestSubscribe;
import com.sc.qianlian.tumi.net.base.BaseBean;
import com.sc.qianlian.tumi.utils.ExceptionUtil;
import com.sc.qianlian.tumi.utils.SPUtil;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.widgets.dialog.LoadDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainSearchActivity extends BaseActivity {
    /**
     * Latest text of the search box, set by the text watcher on every edit. Text preset from the
     * intent is applied before the watcher is attached, so it leaves this null and the right
     * button still reads 取消.
     */
    private String           search_content;
    private EditText         editText;
    /**
     * Groups from the last searchRecord response. Element 0 is checked for the history title, and
     * element 0 or 1 supplies the hot list.
     */
    private List<SearchHistoryListBean> bean;
    /**
     * Label of the right title button and also the switch for its click: 取消 closes the screen and
     * anything else runs a search. Only the text watcher changes it, to 搜索 or back to 取消.
     */
    private String right = "取消";
    /**
     * Terms shown as history tags, and the list that search writes back to SPUtil. search never
     * adds a term twice.
     */
    private List<String> historyBeans = new ArrayList<>();
    /**
     * Hot terms, appended on each successful load and never cleared in this class.
     */
    private List<String> hotBeans = new ArrayList<>();

    @Bind(R.id.recycle)
    RecyclerView recycle;

    private BaseAdapter  baseAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_nofreshlayout);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        bean = new ArrayList<>();
        // A term passed in under search_str pre-fills the box; null or empty is ignored.
        String stringExtra = getIntent().getStringExtra("search_str");
        if (stringExtra != null && !stringExtra.equals("")) {
            getEdSerach().setText(stringExtra);
        }
        recycle.setBackgroundColor(getResources().getColor(R.color.gray_f0));
        recycle.setPadding(0, 0, 0, 0);
        isShowLeft(false);
        isShowTitleLine(false);
        isShowSearchEdt(true);
        setLlRight(right, -1, -1);
        setLlRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the current label, so the same button closes the screen until text is
                // typed and searches afterwards.
                if (!right.equals("取消")) {
                    search(search_content);
                }else {
                    finish();
                }
            }
        }, null, null);
        setEdSerachClick(getTvRight());
        editText = getEdSerach();
        // Focus the box and toggle the soft keyboard so the screen opens ready for typing.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the whole field rather than s. An empty result switches the button back
                // to 取消.
                search_content = editText.getText().toString();
                if (!TextUtils.isEmpty(search_content)){
                    right = "搜索";
                    setTvRight(right);
                }else {
                    right = "取消";
                    setTvRight(right);
                }
            }
        });
        // The adapter must exist before getData, because the response callback fills its delegates
        // and calls notifyDataSetChanged on baseAdapter.
        initDel();
        getData();
    }

    @SuppressWarnings("unchecked")
    private void initDel(){
        baseAdapter = createAdapter();
        recycle.setAdapter(baseAdapter);
    }


    private BaseAdapter createAdapter(){
        // Delegates are injected as history header, history tags, hot header, hot tags, and every
        // one returns span size 3.
        final BaseAdapter adapter = BaseAdapter.createBaseAdapter();
        adapter.injectHolderDelegate(titleDel);
        adapter.injectHolderDelegate(historyItemDel);
        // Hot-search header. It uses the same layout as titleDel but hides the icon, and its
        // single item 热门搜索 is added here rather than taken from the response.
        CreateHolderDelegate<String> hotTitleDel = new CreateHolderDelegate<String>() {
            @Override
            protected int onSpanSize() {
                return 3;
            }

            @Override
            protected int getLayoutRes() {
                return R.layout.del_left_gray_text;
            }

            @Override
            protected BaseViewHolder onCreateHolder(View v) {
                return new BaseViewHolder<String>(v) {

                    @Override
                    protected void bindView(String data) {
                        ImageView iv1 = (ImageView) itemView.findViewById(R.id.iv_icon);
                        iv1.setVisibility(View.GONE);
                        LinearLayout ll_parent = (LinearLayout) itemView.findViewById(R.id.ll_parent);
                        TextView tv = (TextView) itemView.findViewById(R.id.tv_title);
                        tv.setText(data);
                        tv.setTextColor(getResources().getColor(R.color.black));
                        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        ll_parent.setPadding(ScreenUtil.dp2px(context, 16), ScreenUtil.dp2px(context, 14), ScreenUtil.dp2px(context, 16), ScreenUtil.dp2px(context, 14));
                    }
                };
            }
        };
        hotTitleDel.addData("热门搜索");
        adapter.injectHolderDelegate(hotTitleDel);
        adapter.injectHolderDelegate(hotItemDel);

        adapter.setLayoutManager(recycle);
        return adapter;
    }

    /**
     * Appends s to historyBeans unless it is already there, then saves the whole list as JSON
     * under search_history. It hands s to NewSearchActivity under the same search_str key this
     * screen reads, then finishes, so back does not return here.
     */
    private void search(String s){
        if (historyBeans.isEmpty()){
            String historyjson = (String) SPUtil.get("search_history", SPUtil.Type.STR);
            if (historyjson!=null&&!historyjson.equals("")){
                List<String> saved = new Gson().fromJson(historyjson, new TypeToken<List<String>>(){}.getType());
                if (saved!=null){
                    historyBeans.addAll(saved);
                }
            }
        }
        if (!historyBeans.contains(s)){
            historyBeans.add(s);
            SPUtil.put("search_history", new Gson().toJson(historyBeans));
        }
        Intent intent = new Intent(this,NewSearchActivity.class);
        intent.putExtra("search_str",s);
        startActivity(intent);
        finish();
    }

    /**
     * Requests search records for the city id stored under cityid and fills the delegates from the
     * groups in the response.
     */
    private void getData(){
        ApiManager.searchRecord((int)SPUtil.get("cityid",SPUtil.Type.INT), new OnRequestSubscribe<BaseBean<List<SearchHistoryListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<SearchHistoryListBean>> bean) {
                List<SearchHistoryListBean> data = bean.getData();
                // A null data leaves the delegates unchanged, but the adapter is still refreshed
                // below.
                if (data!=null){
                   MainSearchActivity.this. bean = data;
                    // If group 0 is titled 历史记录, the response holds a history group and a hot
                    // group at index 1; any other title means group 0 is the hot list. The
                    // response must hold at least one group, and two in the history case, or get
                    // throws IndexOutOfBoundsException.
                    if (MainSearchActivity.this.bean.get(0).getTitle().equals("历史记录")){
                        // The server history is null or empty, so the code falls back to the
                        // locally saved terms.
                        if (MainSearchActivity.this.bean.get(0).getList()==null||MainSearchActivity.this.bean.get(0).getList().size()<=0){
                            String historyjson = (String) SPUtil.get("search_history", SPUtil.Type.STR);
                            // delHistory stores an empty string under this key, so a cleared
                            // history skips parsing and adds no history header.
                            if (historyjson!=null&&!historyjson.equals("")){
                                MainSearchActivity.this.historyBeans = new Gson().fromJson(historyjson, new TypeToken<List<String>>(){}.getType());
                                // search appends new terms at the end, so reversing puts the most
                                // recent first.
                                Collections.reverse(historyBeans);
                                titleDel.cleanAfterAddData("历史搜索");
                                // Trims from the end down to index 6, keeping indices 0 to 5. With
                                // 9 terms it removes indices 8, 7 and 6 and shows 6. This changes
                                // historyBeans itself, so the next search saves only the kept
                                // terms, reversed back to oldest first after display.
                                if (MainSearchActivity.this.historyBeans.size()>5){
                                    for (int i = historyBeans.size() - 1;i>5;i--){
                                        MainSearchActivity.this.historyBeans.remove(i);
                                    }
                                }
                                historyItemDel.cleanAfterAddData(new ArrayList<String>(historyBeans));
                                Collections.reverse(historyBeans);
                            }
                        }else {
                            // Server history takes precedence: the local list and its saved key
                            // are dropped, and the server terms are shown under 历史记录.
                            MainSearchActivity.this.historyBeans.clear();
                            SPUtil.remove("search_history");
                            for(int i = 0;i<MainSearchActivity.this.bean.get(0).getList().size();i++){
                                MainSearchActivity.this.historyBeans.add( MainSearchActivity.this.bean.get(0).getList().get(i));
                            }
                            titleDel.cleanAfterAddData("历史记录");
                            historyItemDel.cleanAfterAddData(MainSearchActivity.this.historyBeans);
                        }

                        // Group 1 is the hot list; its terms are appended to hotBeans and its list
                        // must be non-null.
                        for(int i = 0;i<MainSearchActivity.this.bean.get(1).getList().size();i++){
                            hotBeans.add(MainSearchActivity.this.bean.get(1).getList().get(i));
                        }
                        hotItemDel.cleanAfterAddData(hotBeans);
                    }else {
                        // No history group, so both history delegates are emptied and only the hot
                        // header and hot tags keep data.
                        titleDel.clearAll();
                        historyItemDel.clearAll();
                        for(int i = 0;i<MainSearchActivity.this.bean.get(0).getList().size();i++){
                            hotBeans.add(MainSearchActivity.this.bean.get(0).getList().get(i));
                        }
                        hotItemDel.cleanAfterAddData(hotBeans);
                    }
                }

                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e,MainSearchActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }

    /**
     * History header row. It shows the given title with a delete icon, and tapping the icon opens
     * a confirm dialog whose confirm calls delHistory. getData sets its title and delHistory
     * clears it.
     */
    private CreateHolderDelegate<String> titleDel = new CreateHolderDelegate<String>() {
        @Override
        protected int onSpanSize() {
            return 3;
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.del_left_gray_text;
        }

        @Override
        protected BaseViewHolder onCreateHolder(View v) {
            return new BaseViewHolder<String>(v) {

                @Override
                protected void bindView(String data) {
                    LinearLayout ll_parent = (LinearLayout) itemView.findViewById(R.id.ll_parent);
                    ImageView iv1 = (ImageView) itemView.findViewById(R.id.iv_icon);
                    iv1.setVisibility(View.VISIBLE);
                    iv1.setImageResource(R.mipmap.icon_bianji_del_address);
                    TextView tv = (TextView) itemView.findViewById(R.id.tv_title);
                    tv.setText(data);
                    ll_parent.setPadding(ScreenUtil.dp2px(context, 16), ScreenUtil.dp2px(context, 14), ScreenUtil.dp2px(context, 16), ScreenUtil.dp2px(context, 14));
                    tv.setTextColor(getResources().getColor(R.color.black));
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    iv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showMessage("是否清空搜索历史？", "确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    delHistory();
                                }
                            });
                        }
                    });
                }
            };
        }
    };

    /**
     * History tags. A single item holds the whole term list, drawn as rounded tags in a
     * WrapLayout, and tapping a tag searches its text.
     */
    private CreateHolderDelegate<List<String>> historyItemDel = new CreateHolderDelegate<List<String>>() {
        @Override
        protected int onSpanSize() {
            return 3;
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.del_search_record;
        }

        @Override
        protected BaseViewHolder onCreateHolder(View v) {
            return new BaseViewHolder<List<String>>(v) {

                @Override
                protected void bindView(List<String> data) {
                    WrapLayout wrapLayout = (WrapLayout) itemView.findViewById(R.id.m_wraplayout);
                    // A rebound holder still has the old tags, so they are removed first to avoid
                    // duplicates.
                    wrapLayout.removeAllViews();
                    if(data!=null&&data.size()>0) {
                        for (int i = 0; i < data.size(); i++) {
                            TextView textView = new TextView(context);
                            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            textView.setTextSize(13);
                            textView.setPadding(ScreenUtil.dp2px(context, 8), ScreenUtil.dp2px(context, 2), ScreenUtil.dp2px(context, 8), ScreenUtil.dp2px(context, 2));
                            textView.setBackground(context.getResources().getDrawable(R.drawable.bg_stroke_gray_radius20));
                            textView.setText(data.get(i));
                            textView.setTextColor(context.getResources().getColor(R.color.black_333));
                            // The loop's TextView is copied into a final local so the anonymous
                            // listener can capture it.
                            final TextView finalTextView = textView;
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    search(finalTextView.getText().toString());
                                }
                            });
                            wrapLayout.addView(textView, layoutParams);
                        }

                    }
                }
            };
        }
    };

    /**
     * Hot tags, built the same way as the history tags. A tap also goes through search, so a hot
     * term is added to history as well.
     */
    private CreateHolderDelegate<List<String>> hotItemDel = new CreateHolderDelegate<List<String>>() {
        @Override
        protected int onSpanSize() {
            return 3;
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.del_search_record;
        }

        @Override
        protected BaseViewHolder onCreateHolder(View v) {
            return new BaseViewHolder<List<String>>(v) {

                @Override
                protected void bindView(List<String> data) {
                    WrapLayout wrapLayout = (WrapLayout) itemView.findViewById(R.id.m_wraplayout);
                    wrapLayout.removeAllViews();
                    if(data!=null&&data.size()>0) {
                        for (int i = 0; i < data.size(); i++) {
                            TextView textView = new TextView(context);
                            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            textView.setTextSize(13);
                            textView.setPadding(ScreenUtil.dp2px(context, 8), ScreenUtil.dp2px(context, 2), ScreenUtil.dp2px(context, 8), ScreenUtil.dp2px(context, 2));
                            textView.setBackground(context.getResources().getDrawable(R.drawable.bg_stroke_gray_radius20));
                            textView.setText(data.get(i));
                            textView.setTextColor(context.getResources().getColor(R.color.black_333));
                            final TextView finalTextView = textView;
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    search(finalTextView.getText().toString());
                                }
                            });
                            wrapLayout.addView(textView, layoutParams);
                        }

                    }
                }
            };
        }
    };


    /**
     * 清空历史记录
     */
    private void delHistory(){
        LoadDialog.showDialog(this);
        // Clears history on the server first. Local state changes only in onSuccess, so a failed
        // request leaves the history shown.
        ApiManager.clear_search_record(new OnRequestSubscribe<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                historyBeans.clear();
                // Stores an empty string rather than removing the key; getData treats an empty
                // value as no saved history.
                SPUtil.put("search_history","");
                historyItemDel.clearAll();
                titleDel.clearAll();
                baseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                ExceptionUtil.parsingException(e,MainSearchActivity.this);
            }

            @Override
            public void onFinished() {
                LoadDialog.checkDialog();
            }
        });
    }
}
