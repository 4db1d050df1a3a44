/*
 * An activity with no code of its own; everything comes from BaseActivity.
 */
package com.sc.qianlian.tumi.activities;

import com.sc.qianlian.tumi.base.BaseActivity;

public class TriviaListActivity extends BaseActivity {
}
