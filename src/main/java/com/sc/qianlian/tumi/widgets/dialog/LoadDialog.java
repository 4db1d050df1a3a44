/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.sc.qianlian.tumi.widgets.dialog;

public class TuMiLoadDialog {
}
