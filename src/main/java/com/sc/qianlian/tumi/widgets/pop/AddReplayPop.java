/*
 * Shows a reply box at the bottom of the screen. Its send button is enabled only while the text
 * field holds text, and sending hands that text to a listener. setShowWithView toggles the
 * keyboard, waits 300ms, shows the popup at the bottom of the anchor's window, focuses the field
 * and dims the activity. Dismissing hides the keyboard and restores full opacity. Long-pressing
 * the field opens a paste popup whose result is appended, and sending does not clear the field, so
 * callers use clearText.
 */
package com.sc.qianlian.tumi.widgets.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.callback.GetPwdCallBack;
import com.sc.qianlian.tumi.callback.OnImgItemClickListener;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.utils.NToast;

public class AddReplayPop extends PopupWindow {
    private Activity context;
    private View view;
    private EditText edReplay;
    private InputMethodManager imm;
    private Button tv_send;
    private OnImgItemClickListener listener;


    public void setListener(OnImgItemClickListener listener) {
        this.listener = listener;
    }

    public AddReplayPop(Activity context) {
        super(context);
        this.context = context;
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        view = LayoutInflater.from(context).inflate(R.layout.pop_add_repaly, null);
        edReplay = view.findViewById(R.id.ed_replay);
        tv_send = view.findViewById(R.id.tv_send);
        tv_send.setEnabled(false);
        // The watcher reads the field itself rather than s. Each edit sets both the enabled state
        // and the background, green with text and gray when empty, so clearing or pasting updates
        // the button too.
        edReplay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edReplay.getText().length() > 0) {
                    tv_send.setEnabled(true);
                    tv_send.setBackgroundResource(R.drawable.bg_green_radius20);
                } else {
                    tv_send.setEnabled(false);
                    tv_send.setBackgroundResource(R.drawable.bg_gray_radius20);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edReplay.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The pasted text is appended to the end of the current text, not inserted at the
                // cursor. Returning false leaves the long click unconsumed, so the field's own
                // long-press handling can still run.
                PastePop popWindow = new PastePop(context, new GetPwdCallBack() {
                    @Override
                    public void onResult(String text) {
                        String string = edReplay.getText().toString();
                        edReplay.setText(string + text);
                    }
                });
                popWindow.show();
                return false;
            }
        });
        tv_send.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View v) {
                // The text is checked again here so an empty send shows a toast instead. With no
                // listener set, a non-empty send does nothing.
                if (!TextUtils.isEmpty(edReplay.getText().toString())) {
                    if (listener != null)
                        listener.onItemClick(edReplay.getText().toString());
                } else {
                    NToast.show("请先输入您的精彩评论哦！~");
                }
            }
        });
        initPop();
    }

    private void initPop() {
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(context.getWindowManager().getDefaultDisplay().getWidth());
        setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setAnimationStyle(R.style.AnimationPreview2);
        setContentView(view);
        update();
        // PopupWindow keeps a single dismiss listener, so the next call replaces this one and only
        // the restore of window opacity runs on dismiss; dismiss() hides the keyboard.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {

                imm.hideSoftInputFromWindow(edReplay.getWindowToken(), 0); //隐藏键盘
                dismiss();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                lightoff(false);
            }
        });

    }

    /**
     * The keyboard is hidden while the field is still in its window; once the popup is gone the
     * input method no longer serves it.
     */
    @Override
    public void dismiss() {
        imm.hideSoftInputFromWindow(edReplay.getWindowToken(), 0); //隐藏键盘
        super.dismiss();
    }

    /**
     * An alpha of 0.3 fades the whole activity window behind the popup, and 1.0 restores it.
     */
    private void lightoff(boolean isdim) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        if (isdim) {
            lp.alpha = 0.3f;
        } else {
            lp.alpha = 1.0f;
        }
        context.getWindow().setAttributes(lp);
    }

    public void setShowWithView(final View cview) {
        // This toggles the soft keyboard before the popup is shown, so if the keyboard is already
        // showing, this call hides it instead.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        // The popup appears 300ms after the toggle. The no-argument Handler needs a Looper on the
        // calling thread, so this method must be called from the main thread.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                showAtLocation(cview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                edReplay.requestFocus();
                edReplay.setFocusableInTouchMode(true);
                edReplay.setFocusable(true);
                // 设置显示背景暗灰色
                lightoff(true);
            }
        }, 300);
    }

    /**
     * Clearing fires the text watcher, which disables the send button and turns it gray.
     */
    public void clearText() {
        edReplay.getText().clear();
    }
}
