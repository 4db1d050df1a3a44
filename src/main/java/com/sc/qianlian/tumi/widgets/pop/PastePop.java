/*
 * Shows a small undimmed dialog near the bottom left of the screen with one paste button. Tapping
 * the button reads the system clipboard, passes the trimmed text to the GetPwdCallBack, then
 * closes the dialog. All setup happens in the constructor, ending with initPop, which makes the
 * platform title divider transparent.
 */
package com.sc.qianlian.tumi.widgets.pop;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.callback.GetPwdCallBack;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.utils.ScreenUtil;

public class PastePop extends Dialog {
    private Activity context;
    private View view;
    private TextView tv_paste;

    public PastePop(Activity context, final GetPwdCallBack callBack) {
        super(context);
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.pop_paste, null);
        tv_paste = view.findViewById(R.id.tv_paste);
        tv_paste.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                //获取系统剪贴板
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
                // If the clipboard holds no text, the callback is skipped but the dialog still
                // closes.
                CharSequence text = clipboard.getText();
                if (text != null) {
                    String copyStr = text.toString().trim();
                    callBack.onResult(copyStr);
                }
                dismiss();
            }
        });
        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setDimAmount(0f);//背景不暗
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // Offsets are dp values converted to pixels, with the gravity below making the bottom-left
        // corner the origin: 16 dp from the left, 155 dp up from the bottom, and a width of 70 dp.
        windowParams.x = ScreenUtil.dp2px(context, 16);
        windowParams.y = ScreenUtil.dp2px(context, 155);
        windowParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        windowParams.width = ScreenUtil.dp2px(context, 70);//弹窗宽度
        window.setAttributes(windowParams);
        initPop();
    }

    //将原生分割线去掉
    private void initPop() {
        try {
            Context dialogContext = getContext();
            // getIdentifier returns 0 for an unknown name, and findViewById can then give null;
            // the catch keeps any such failure from stopping construction.
            int dividerId = dialogContext.getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = findViewById(dividerId);
            divider.setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
