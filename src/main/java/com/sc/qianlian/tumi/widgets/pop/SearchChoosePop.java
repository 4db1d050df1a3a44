/*
 * A full-screen filter panel dropped below an anchor view, listing groups of selectable options in
 * a RecyclerView, with a range entry and confirm and clear buttons. setData stores the group list
 * and rebuilds the adapter's delegates through initDel: one header per group, one button per
 * option, and spacer rows. resetData empties the list and shows a retry row instead. Tapping
 * options flips checked flags in the shared SearchBean objects; confirm orders the two range
 * fields, serialises the checked options with getJson, and passes both to the
 * ChooseResultCallBack.
 */
package com.sc.qianlian.tumi.widgets.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.SpecialSelectActivity;
import com.sc.qianlian.tumi.base.adapter.BaseAdapter;
import com.sc.qianlian.tumi.base.adapter.CreateHolderDelegate;
import com.sc.qianlian.tumi.beans.ClassSearchBean;
import com.sc.qianlian.tumi.beans.SearchBean;
import com.sc.qianlian.tumi.callback.ChooseResultCallBack;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.callback.OnSearchItemClickListener;
import com.sc.qianlian.tumi.callback.OnSearchPopItemClickListener;
import com.sc.qianlian.tumi.del.GrayLineDel;
import com.sc.qianlian.tumi.del.LeftGrayTextDel;
import com.sc.qianlian.tumi.del.LineGray1Del;
import com.sc.qianlian.tumi.del.LoadErroDel;
import com.sc.qianlian.tumi.del.SearchBtnDel;
import com.sc.qianlian.tumi.utils.NumberUtil;
import com.sc.qianlian.tumi.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchChoosePop extends PopupWindow {
    private Activity context;
    private RecyclerView recyclerView;
    private View view;
    private BaseAdapter baseAdapter;
    private ChooseResultCallBack callBack;
    /**
     * One header delegate per group, in group order; it is filled only when initDel has data.
     */
    private List<CreateHolderDelegate<SearchBean>> oneDelList;

    /**
     * Parallel to oneDelList: the option delegates of each group, indexed by group position, which
     * the header click uses to hide or restore that group's options.
     */
    private List<List<CreateHolderDelegate<SearchBean.SecBean>>> allTowDelList;
    /**
     * A retry row; its click asks SpecialSelectActivity to reload when that is the host, and does
     * nothing for any other activity.
     */
    private CreateHolderDelegate<String> loadErroDel = LoadErroDel.crate(6, new OnMyClickListener() {
        @Override
        public void singleClick(View view) {
            if (context instanceof SpecialSelectActivity) {
                ((SpecialSelectActivity) context).refreshData();
            }
        }
    });
    private String json;
    private View clickView;
    private TextView tv_sure;
    private TextView tv_clear;
    private EditText edUp;
    private EditText edDown;
    private LinearLayout ll_bottom;
    private View line;
    /**
     * A value of 1 keeps qq2 hidden from construction onwards; any other value shows it at
     * construction, and setData shows it again for 0.
     */
    private int type;
    private RelativeLayout qq2;
    /**
     * The same list object the caller passed to setData; checked flags are written into it, and
     * resetData clears it in place.
     */
    private List<SearchBean> beanList;

    public void setCallBack(ChooseResultCallBack callBack) {
        this.callBack = callBack;
    }

    public SearchChoosePop(final Activity context, final ChooseResultCallBack callBack, int type) {
        super(context);
        this.context = context;
        this.callBack = callBack;
        this.type = type;
        view = LayoutInflater.from(context).inflate(R.layout.pop_search_choose, null);
        recyclerView = view.findViewById(R.id.recycle);
        clickView = view.findViewById(R.id.clickView);
        tv_sure = view.findViewById(R.id.tv_sure);
        tv_clear = view.findViewById(R.id.tv_clear);
        ll_bottom = view.findViewById(R.id.ll_bottom);
        line = view.findViewById(R.id.line);
        edUp = view.findViewById(R.id.ed_up);
        edDown = view.findViewById(R.id.ed_down);
        qq2 = view.findViewById(R.id.qq2);
        if (type == 1) {
            qq2.setVisibility(View.GONE);
        } else {
            qq2.setVisibility(View.VISIBLE);
        }
        tv_sure.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                if (SearchChoosePop.this.callBack != null) {
                    String downText = edDown.getText().toString();
                    String upText = edUp.getText().toString();
                    // Puts the larger value in ed_up. With ed_down "50" and ed_up "20", and
                    // A_compare_B reporting 50 as greater, the fields swap to ed_up "50" and
                    // ed_down "20". The callback then reads the reordered fields.
                    if (NumberUtil.A_compare_B(downText, upText) > 0) {
                        edUp.setText(downText);
                        edDown.setText(upText);
                    } else {
                        edUp.setText(upText);
                        edDown.setText(downText);
                    }

                    // The range is sent even when both fields are empty; without a callback, the
                    // panel still closes.
                    SearchChoosePop.this.callBack.onResult(getJson(), edUp.getText().toString(), edDown.getText().toString());
                }
                dismiss();
            }
        });
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unchecks every option and empties both range fields, then redraws. With no data
                // loaded, the button does nothing and the panel stays open.
                if (beanList != null) {
                    for (int j = 0; j < beanList.size(); j++) {
                        List<SearchBean.SecBean> list = beanList.get(j).getList();
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setChecked(false);
                        }
                    }
                    edUp.getText().clear();
                    edDown.getText().clear();
                    baseAdapter.notifyDataSetChanged();
                }
            }
        });
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        initPop();
    }

    private void initPop() {
        setFocusable(true);
        setWidth(ScreenUtil.getScreenWidth(context));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0x1e333333));
        setAnimationStyle(R.style.AnimationPreview);
        setContentView(view);
        update();
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // The adapter exists before initDel runs; at construction beanList is still null, so only
        // the retry delegate is injected.
        baseAdapter = BaseAdapter.createBaseAdapter();
        initDel();
        baseAdapter.setLayoutManager(recyclerView);
        recyclerView.setAdapter(baseAdapter);
    }

    public void show(View rootView) {
        showAsDropDown(rootView);
    }

    /**
     * Checks the first option of the first group and returns the resulting JSON. It needs at least
     * one group with at least one option, otherwise get(0) throws; options already checked stay
     * checked.
     */
    public String getFristChcek() {
        beanList.get(0).getList().get(0).setChecked(true);
        return getJson();
    }

    /**
     * Injects delegates in display order: the retry row first, then for each group its header, one
     * delegate per option, and three spacer rows. For example, two groups with 3 and 2 options
     * give 1 + (1+3+3) + (1+2+3) = 14 delegates. Callers clear the adapter before calling, so
     * nothing is injected twice.
     */
    private void initDel() {
        baseAdapter.injectHolderDelegate(loadErroDel);
        if (beanList != null && beanList.size() > 0) {
            oneDelList = new ArrayList<>();
            allTowDelList = new ArrayList<>();
            for (int i = 0; i < beanList.size(); i++) {
                // The listener's i shadows the loop index; the notify calls below treat it as the
                // header's adapter position, while pos indexes beanList and allTowDelList.
                CreateHolderDelegate<SearchBean> oneAdapter = LeftGrayTextDel.crate(i, 6, new OnSearchPopItemClickListener() {
                    @Override
                    public void onItemClick(View itemView, int i, int pos) {
                        // After the flip, a true flag hides the group: each option delegate is
                        // emptied, with one removal notified at i + 1 per option. A false flag
                        // re-adds the options from beanList in order, with one insertion notified
                        // at i + 1 per option.
                        beanList.get(pos).setExpand(!beanList.get(pos).isExpand());
                        if (beanList.get(pos).isExpand()) {
                            for (int j = 0; j < allTowDelList.get(pos).size(); j++) {
                                allTowDelList.get(pos).get(j).clearAll();
                                baseAdapter.notifyItemRemoved(i + 1);
                            }
                        } else {

                            for (int j = 0; j < allTowDelList.get(pos).size(); j++) {
                                allTowDelList.get(pos).get(j).addData(beanList.get(pos).getList().get(j));
                                baseAdapter.notifyItemInserted(i + 1);
                            }
                        }
                    }
                }).addData(beanList.get(i));
                oneDelList.add(oneAdapter);
                baseAdapter.injectHolderDelegate(oneAdapter);
                List<CreateHolderDelegate<SearchBean.SecBean>> towDelList = new ArrayList<>();
                List<SearchBean.SecBean> list = beanList.get(i).getList();
                for (int j = 0; j < list.size(); j++) {
                    // Tapping an option flips the checked flag on that SecBean itself, which
                    // getJson and the clear button later read, then redraws the whole list.
                    CreateHolderDelegate<SearchBean.SecBean> towAdapter = SearchBtnDel.crate(beanList.get(i).getSpanSize(), new OnSearchItemClickListener() {
                        @Override
                        public void onItemClick(View itemView, int i, int j, SearchBean.SecBean indexBean) {
                            indexBean.setChecked(!indexBean.isChecked());
                            baseAdapter.notifyDataSetChanged();
                        }
                    }).addData(list.get(j));
                    towDelList.add(towAdapter);
                    baseAdapter.injectHolderDelegate(towAdapter);
                }

                // Three spacer rows close each group; they are not kept in any list, so header
                // clicks never touch them.
                baseAdapter.injectHolderDelegate(GrayLineDel.crate(6).addData(""));
                baseAdapter.injectHolderDelegate(GrayLineDel.crate(6).addData(""));
                baseAdapter.injectHolderDelegate(LineGray1Del.crate(6).addData(""));
                allTowDelList.add(towDelList);
            }
        }
    }

    /**
     * Order matters: old delegates are cleared before initDel so nothing is injected twice, and
     * the retry row is emptied after initDel because initDel re-injects it.
     */
    public void setData(List<SearchBean> beanList) {
        this.beanList = beanList;
        if (type == 0) {
            qq2.setVisibility(View.VISIBLE);
        }
        ll_bottom.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        baseAdapter.clearAllDelegate();
        initDel();
        loadErroDel.clearAll();
        baseAdapter.notifyDataSetChanged();
    }

    /**
     * Clears the caller's list in place. initDel then injects only the retry row, which is given
     * one empty-string item.
     */
    public void resetData() {
        ll_bottom.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        if (type == 1) {
            qq2.setVisibility(View.GONE);
        }
        if (beanList != null) {
            beanList.clear();
        }
        baseAdapter.clearAllDelegate();
        initDel();
        loadErroDel.cleanAfterAddData("");
        baseAdapter.notifyDataSetChanged();
    }

    /**
     * Works in two passes: the first copies every option of every group into ClassSearchBean form
     * with its checked flag, and the second keeps only checked options. Groups with nothing
     * checked still appear with an empty cont list, and a null or empty beanList gives "[]". The
     * result is also kept in the json field.
     */
    private String getJson() {
        List<ClassSearchBean> rbList = new ArrayList<>();
        if (beanList != null && beanList.size() > 0) {
            for (int i = 0; i < beanList.size(); i++) {
                ClassSearchBean classSearchBean = new ClassSearchBean();
                classSearchBean.setTitle(beanList.get(i).getName());
                List<ClassSearchBean.ContBean> beans = new ArrayList<>();
                List<SearchBean.SecBean> list = beanList.get(i).getList();
                for (int j = 0; j < list.size(); j++) {
                    ClassSearchBean.ContBean contBean = new ClassSearchBean.ContBean();
                    contBean.setId(list.get(j).getId());
                    contBean.setName(list.get(j).getName());
                    contBean.setChecked(list.get(j).isChecked());
                    beans.add(contBean);
                }
                classSearchBean.setCont(beans);
                rbList.add(classSearchBean);
            }

        }
        List<ClassSearchBean> checkedList = new ArrayList<>();
        for (int i = 0; i < rbList.size(); i++) {
            ClassSearchBean classSearchBean = rbList.get(i);
            List<ClassSearchBean.ContBean> list = rbList.get(i).getCont();
            // A local list that shadows the beanList field; it collects only the checked options
            // of this group.
            List<ClassSearchBean.ContBean> beanList = new ArrayList<>();
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).isChecked()) {
                    beanList.add(list.get(j));
                }
            }
            classSearchBean.setCont(beanList);
            checkedList.add(classSearchBean);
        }

        json = new Gson().toJson(checkedList);
        return json;
    }


}
