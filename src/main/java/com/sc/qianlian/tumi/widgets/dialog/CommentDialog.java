/*
 * Shows a comment input as a DialogFragment anchored to the bottom of the screen and passes the
 * typed text to an OnImgItemClickListener. onCreateView sets the soft-input mode, inflates the
 * layout and calls init, which wires the text watcher and the send button. onStart then makes the
 * window transparent, full width and bottom aligned, with an animation. onResume focuses the input
 * after a short delay and toggles the keyboard. Sending neither dismisses the dialog nor clears
 * the text, so the listener decides what happens next.
 */
package com.sc.qianlian.tumi.widgets.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.callback.OnImgItemClickListener;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.utils.NToast;

/**
 * 评论弹窗
 */
public class CommentDialog extends DialogFragment {

    private View view;
    private EditText edReplay;
    private TextView tv_send;

    /**
     * Receives the comment text when send is tapped. While it is null, a non-empty send does
     * nothing.
     */
    private OnImgItemClickListener listener;
    public void setListener(OnImgItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing 0 as the theme keeps the default theme for the no-title style.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Called before the layout is inflated, because window features have to be requested
        // before content is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // ADJUST_RESIZE shrinks the dialog window when the keyboard opens, so the input stays
        // above the keyboard.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        view = inflater.inflate(R.layout.pop_add_repaly, container);

        // Must follow the inflate call, because init finds its child views through the view field.
        init();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is styled here rather than in onCreateView, so these settings apply to the
        // dialog's live window each time it starts.
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setWindowAnimations(R.style.AnimationPreview2); //添加动画
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Bottom gravity, MATCH_PARENT width and WRAP_CONTENT height lay the dialog out as a strip
        // along the bottom edge, as tall as its layout.
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    private void init() {
        // Both the back key and a touch outside the window close the dialog.
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        edReplay = (EditText) view.findViewById(R.id.ed_replay);

        //发送
        tv_send = (TextView) view.findViewById(R.id.tv_send);
        // Starts disabled because the input is empty when the dialog opens.
        tv_send.setEnabled(false);
        edReplay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks the field's current length after each change. For example, deleting the
                // last character leaves length 0, which disables send and greys its text; typing
                // one character enables it and turns it green.
                if (edReplay.getText().length() > 0) {
                    tv_send.setEnabled(true);
                    tv_send.setTextColor(getResources().getColor(R.color.green));
                } else {
                    tv_send.setEnabled(false);
                    tv_send.setTextColor(getResources().getColor(R.color.gray_text));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tv_send.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                // Sends the trimmed-free raw text only when it is non-empty; the empty branch
                // shows a prompt toast instead.
                if (!TextUtils.isEmpty(edReplay.getText().toString())) {
                    if(listener!= null){
                        listener.onItemClick(edReplay.getText().toString());
                    }
                } else {
                    NToast.show("请先输入您的精彩评论哦！~");
                }
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // The focus and keyboard work runs 100 ms after resume rather than inline, and it repeats
        // every time the fragment resumes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                edReplay.requestFocus();
                edReplay.setFocusableInTouchMode(true);
                edReplay.setFocusable(true);
                InputMethodManager imm = (InputMethodManager)
                        edReplay.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard's current state, so it opens the keyboard
                // only if the keyboard is hidden at that moment.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);
    }

}
