/*
 * Search entry screen scoped to one shop, which needs an "id" extra. The title bar's right button
 * starts as "取消" and closes the screen. Once the field has non-empty text, the button becomes "搜索"
 * and calls search with the typed text. search either opens the goods search for that shop with
 * class_id when isOpen is true, or returns the query to the caller with result code 1778. It
 * finishes in both cases.
 */
package com.sc.qianlian.tumi.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.sc.qianlian.tumi.base.BaseActivity;
import com.sc.qianlian.tumi.manages.IntentManage;
import com.sc.qianlian.tumi.utils.NToast;

/**
 * Description 商城内搜索
 */

public class SearchInMarketShopActivity extends BaseActivity {
    /**
     * id must be present or the screen closes. class_id defaults to -1 and is only passed on to
     * the goods search.
     */
    private int id, class_id;
    private EditText editText;
    /**
     * Serves as both the button label and the state flag: the click handler compares this text to
     * choose between cancelling and searching.
     */
    private String right = "取消";
    /**
     * Updated on every text change. It stays null until the user types.
     */
    private String search_content;
    private boolean isOpen;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        id = getIntent().getIntExtra("id", -1);
        class_id = getIntent().getIntExtra("class_id", -1);
        isOpen = getIntent().getBooleanExtra("isOpen", false);
        if (id == -1) {
            NToast.show("当前店铺信息有误");
            finish();
            return;
        }
        // Set here because the call to getSystemService below goes through this field.
        context = this;
        isShowLeft(false);
        isShowTitleLine(false);
        isShowSearchEdt(true);
        setLlRight(right, -1, -1);
        setLlRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Is "搜索" once text has been typed, so the tap runs the search. Otherwise the tap
                // closes the screen.
                if (!right.equals("取消")) {
                    search(search_content);
                } else {
                    finish();
                }
            }
        }, null, null);
        setEdSerachClick(getTvRight());
        editText = getEdSerach();
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // Focus is requested first so that the soft keyboard shown by the toggle below is attached
        // to the search field as soon as the screen opens.
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The label becomes "搜索" while there is text, and returns to "取消" once the text
                // is deleted, so search never receives an empty string.
                search_content = editText.getText().toString();
                if (!TextUtils.isEmpty(search_content)) {
                    right = "搜索";
                    setTvRight(right);
                } else {
                    right = "取消";
                    setTvRight(right);
                }
            }
        });
    }

    private void search(String search_content) {
        // isOpen comes from the intent and defaults to false, in which case the query is returned
        // to the caller instead.
        if (isOpen) {
            IntentManage.startSearchInMarketShopByGoodsActivity(SearchInMarketShopActivity.this, id,
                    search_content, class_id, false, -1);
        } else {
            Intent intent = new Intent();
            intent.putExtra("search_str", search_content);
            // The caller tells this result apart by code 1778 and reads the query from the
            // "search_str" extra.
            setResult(1778, intent);
        }
        // Runs on both branches, so this screen never stays open after a search.
        finish();
    }
}
