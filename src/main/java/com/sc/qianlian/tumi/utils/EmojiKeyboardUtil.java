/*
 * Keeps the chat screen's soft keyboard and bottom panel from being open together. Touches on the
 * input and clicks on the add button go through the same three steps: lockContentHeight pins the
 * content, the keyboard or panel is swapped, and unlockContentHeightDelayed restores the content's
 * layout later. The locked flag and the saved height and weight are the state these steps share.
 * The optional listener hears each time the panel actually opens or closes.
 */
package com.sc.qianlian.tumi.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sc.qianlian.tumi.widgets.AudioRecorderButton;

/**
 * Switches a chat screen's bottom between the soft keyboard and the panel under the input row
 * (opened by the add button), without the message list above jumping: while they swap, the
 * content keeps its height.
 */
public class EmojiKeyboardUtil {
    private final Activity activity;
    private final EditText editText;
    private final LinearLayout panel;
    private final LinearLayout content;
    private final InputMethodManager inputMethodManager;
    /**
     * Optional, and may stay null; every call to it is guarded by a null check.
     */
    private OnEmojiPanelVisibilityChangeListener listener;
    /**
     * The content's own height and weight, kept while its height is locked.
     */
    private boolean locked;
    private int contentHeight;
    private float contentWeight;

    public EmojiKeyboardUtil(Activity activity, EditText editText, ImageView voiceButton, AudioRecorderButton recordButton,
                             LinearLayout panel, ImageView addButton, LinearLayout content) {
        this.activity = activity;
        this.editText = editText;
        this.panel = panel;
        this.content = content;
        this.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With adjustResize the open keyboard shrinks the window's content, and that is the resize
        // the height lock hides. With stateHidden the keyboard starts closed when the screen
        // opens.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only on finger-up while the panel is open; with the panel closed the touch
                // just focuses the input as usual.
                if (event.getAction() == MotionEvent.ACTION_UP && isPanelShown()) {
                    lockContentHeight();
                    hideEmojiPanel(true);
                    unlockContentHeightDelayed();
                }
                // Returning false leaves the touch unconsumed, so the EditText still takes focus
                // and places the cursor.
                return false;
            }
        });
        // Three cases: panel open swaps it for the keyboard, keyboard open swaps it for the panel,
        // and neither open just shows the panel.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPanelShown()) {
                    lockContentHeight();
                    hideEmojiPanel(true);
                    unlockContentHeightDelayed();
                } else if (isSoftKeyboardShown()) {
                    lockContentHeight();
                    showEmojiPanel();
                    unlockContentHeightDelayed();
                } else {
                    // Nothing is on screen to swap with, so the content has no jump to hide and is
                    // not locked.
                    showEmojiPanel();
                }
            }
        });
    }

    public void setEmoticonPanelVisibilityChangeListener(OnEmojiPanelVisibilityChangeListener listener) {
        this.listener = listener;
    }

    public boolean isPanelShown() {
        return panel.getVisibility() == View.VISIBLE;
    }

    /**
     * True when the visible part of the window is clearly shorter than the screen.
     */
    public boolean isSoftKeyboardShown() {
        Rect rect = new Rect();
        View decorView = activity.getWindow().getDecorView();
        decorView.getWindowVisibleDisplayFrame(rect);
        int screenHeight = decorView.getRootView().getHeight();
        // The keyboard counts as open when more than a fifth of the root height is covered.
        // Example: root 2000 px and visible bottom 1200 gives 800 > 400, so true; a 100 px
        // navigation bar gives 100 < 400, so false.
        return screenHeight - rect.bottom > screenHeight / 5;
    }

    /**
     * Focuses the input and opens the keyboard; with closePanel the panel is closed as well.
     */
    public void showSoftKeyboard(boolean closePanel) {
        if (closePanel && isPanelShown()) {
            hideEmojiPanel(false);
        }
        editText.requestFocus();
        // Posted so that showSoftInput runs on a later pass of the view's message queue, after
        // requestFocus has been handled.
        editText.post(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(editText, 0);
            }
        });
    }

    public void hideSoftKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Closes the panel, then opens the keyboard if showSoftKeyboard is set.
     */
    public void hideEmojiPanel(boolean showSoftKeyboard) {
        // The listener is called only when the panel really goes from shown to gone, not on every
        // call.
        if (isPanelShown()) {
            panel.setVisibility(View.GONE);
            if (listener != null) {
                listener.onHideEmojiPanel();
            }
        }
        if (showSoftKeyboard) {
            showSoftKeyboard(false);
        }
    }

    /**
     * Closes the panel if it is open; true when the back press was used for that.
     */
    public boolean interceptBackPress() {
        if (isPanelShown()) {
            hideEmojiPanel(false);
            return true;
        }
        return false;
    }

    private void showEmojiPanel() {
        // The keyboard is hidden before the panel appears, so the two are not shown at once.
        hideSoftKeyboard();
        panel.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onShowEmojiPanel();
        }
    }

    private void lockContentHeight() {
        ViewGroup.LayoutParams params = content.getLayoutParams();
        // Only the first lock saves the layout. A second lock before the unlock runs would
        // otherwise save the locked values, such as weight 0, and the unlock would restore those.
        if (!locked) {
            locked = true;
            contentHeight = params.height;
            contentWeight = params instanceof LinearLayout.LayoutParams ? ((LinearLayout.LayoutParams) params).weight : 0f;
        }
        // Pins the content to its current pixel height. Weight 0 stops the LinearLayout from
        // handing it the space the keyboard or panel frees or takes.
        params.height = content.getHeight();
        if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).weight = 0f;
        }
        content.setLayoutParams(params);
    }

    private void unlockContentHeightDelayed() {
        // The 200 ms give the keyboard or panel time to settle before the content may resize
        // again. If several unlocks are pending, the first one restores the layout.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Later pending unlocks find the flag already cleared and do nothing.
                if (!locked) {
                    return;
                }
                locked = false;
                ViewGroup.LayoutParams params = content.getLayoutParams();
                params.height = contentHeight;
                if (params instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) params).weight = contentWeight;
                }
                content.setLayoutParams(params);
            }
        }, 200L);
    }

    public interface OnEmojiPanelVisibilityChangeListener {
        void onShowEmojiPanel();

        void onHideEmojiPanel();
    }
}
