/*
 * Empty abstract base for fragments; it declares no shared behaviour.
 */
package com.sc.qianlian.tumi.base;

import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {
}
