/*
 * Shows a bottom sheet of share actions for one piece of content: five social platforms through
 * ShareSDK and ShareUtils, an optional copy-link cell, an optional share-image dialog, and up to
 * three caller-defined control cells described by listBeans. The constructors only store the
 * inputs and compute a cell width. All view work happens in show, which inflates the layout once,
 * wires every cell, and displays a fresh PopupWindow at the bottom of the anchor's window. While
 * it is open the activity window is dimmed through lightoff, and a dismiss listener restores it.
 */
package com.sc.qianlian.tumi.widgets.pop;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.beans.ShareContentBean;
import com.sc.qianlian.tumi.beans.SharePopListBean;
import com.sc.qianlian.tumi.callback.GetTextViewCallBack;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.utils.NToast;
import com.sc.qianlian.tumi.utils.ScreenUtil;
import com.sc.qianlian.tumi.utils.ShareUtils;
import com.sc.qianlian.tumi.widgets.dialog.GetImgDialog;

import java.util.List;

public class SharePop extends PopupWindow {

    /**
     * Kept as an Activity, not a plain Context, because show and lightoff need its window and
     * window manager.
     */
    private Activity mContext;
    private GetTextViewCallBack ctr1CallBack;
    private GetTextViewCallBack ctr3CallBack;
    private View.OnClickListener ctr2Listener;
    /**
     * Inflated on the first show and reused by later calls together with vh, so state set in one
     * call carries into the next.
     */
    private View pop_view;
    private ViewHolder vh;

    private ShareContentBean shareContentBean;
    /**
     * Describes the three control cells by position. It stays null when the shorter constructors
     * are used, and show then hides hs_ctr and ll_line.
     */
    private List<SharePopListBean> listBeans;
    private int width;

    public SharePop(Activity mContext, ShareContentBean shareContentBean, GetTextViewCallBack ctr1CallBack, View.OnClickListener ctr2Listener, GetTextViewCallBack ctr3CallBack, List<SharePopListBean> listBeans) {
        this.mContext = mContext;
        this.shareContentBean = shareContentBean;
        this.ctr1CallBack = ctr1CallBack;
        this.ctr2Listener = ctr2Listener;
        this.ctr3CallBack = ctr3CallBack;
        this.listBeans = listBeans;

        // Four cells fit across the screen after a fixed 52 dp margin. For example, with a screen
        // width of 1080 and dp2px returning 156, width is (1080 - 156) / 4 = 231, and the cast
        // drops any fraction.
        width = (int) ((ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(mContext, 52)) / 4d);
    }

    /**
     * Leaves listBeans null, so show hides hs_ctr and ll_line and skips filling the control cells.
     */
    public SharePop(Activity mContext, ShareContentBean shareContentBean, GetTextViewCallBack ctr1CallBack, View.OnClickListener ctr2Listener, GetTextViewCallBack ctr3CallBack) {
        this.mContext = mContext;
        this.shareContentBean = shareContentBean;
        this.ctr1CallBack = ctr1CallBack;
        this.ctr2Listener = ctr2Listener;
        this.ctr3CallBack = ctr3CallBack;

        width = (int) ((ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(mContext, 52)) / 4d);
    }

    /**
     * Leaves every callback null: clicks on the first and third control cells then only show a
     * toast, and the second gets no listener.
     */
    public SharePop(Activity mContext, ShareContentBean shareContentBean) {
        this.mContext = mContext;
        this.shareContentBean = shareContentBean;

        width = (int) ((ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(mContext, 52)) / 4d);
    }

    public void show(View view) {

        // The window actually shown is this new PopupWindow, not the SharePop instance. The
        // listeners below capture it so that close, share-image and dismiss act on the window that
        // is on screen.
        PopupWindow pop = new PopupWindow(mContext);

        // The tag lets a later call recover the holder from the cached view. Visibility changes
        // made below are never reset, so a cell shown once stays shown on later calls.
        if (vh == null) {
            pop_view = LayoutInflater.from(mContext).inflate(R.layout.pop_share_layout, null);
            vh = new ViewHolder(pop_view);
            pop_view.setTag(vh);
        } else {
            vh = (ViewHolder) pop_view.getTag();
        }

        // One LayoutParams object serves all eleven cells, giving each the computed width and its
        // own content height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        vh.llShare1.setLayoutParams(lp);
        vh.llShare2.setLayoutParams(lp);
        vh.llShare3.setLayoutParams(lp);
        vh.llShare4.setLayoutParams(lp);
        vh.llShare5.setLayoutParams(lp);
        vh.llShare6.setLayoutParams(lp);
        vh.llShare7.setLayoutParams(lp);
        // llShare8 only receives the width; show gives it no listener and does not change its
        // visibility.
        vh.llShare8.setLayoutParams(lp);

        vh.llCtr1.setLayoutParams(lp);
        vh.llCtr2.setLayoutParams(lp);
        vh.llCtr3.setLayoutParams(lp);

        // Closing dismisses the window, which also fires the dismiss listener that restores the
        // window alpha.
        vh.llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });

        // Each of the five platform cells looks up its ShareSDK platform by the SDK's NAME
        // constant and passes that name with the content to ShareUtils.showShare. The popup stays
        // open afterwards.
        vh.llShare1.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                Platform p = ShareSDK.getPlatform(WechatMoments.NAME);
                ShareUtils.showShare(mContext, p.getName(), shareContentBean);
            }
        });

        vh.llShare2.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                Platform p = ShareSDK.getPlatform(Wechat.NAME);
                ShareUtils.showShare(mContext, p.getName(), shareContentBean);
            }
        });

        vh.llShare3.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                Platform p = ShareSDK.getPlatform(QQ.NAME);
                ShareUtils.showShare(mContext, p.getName(), shareContentBean);
            }
        });

        vh.llShare4.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                Platform p = ShareSDK.getPlatform(QZone.NAME);
                ShareUtils.showShare(mContext, p.getName(), shareContentBean);
            }
        });

        vh.llShare5.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                Platform p = ShareSDK.getPlatform(SinaWeibo.NAME);
                ShareUtils.showShare(mContext, p.getName(), shareContentBean);
            }
        });

        // The copy-link cell is only made visible and wired when the content has a URL. Otherwise
        // its visibility stays as the layout or an earlier call left it.
        if (!TextUtils.isEmpty(shareContentBean.getUrl())) {
            vh.llShare6.setVisibility(View.VISIBLE);
            vh.llShare6.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setText(shareContentBean.getUrl());
                    NToast.show("复制成功");
                }
            });
        }

        // A non-empty list must hold at least three entries, because indices 0, 1 and 2 are read
        // without a size check. A null entry hides its cell instead of filling it.
        if (listBeans != null && listBeans.size() > 0) {
            if (listBeans.get(0) != null) {
                vh.tvCtr1.setText(listBeans.get(0).getText());
                Drawable drawable = mContext.getResources().getDrawable(listBeans.get(0).getRes());
                // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
                // drawable's minimum size before it is placed above the text.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                vh.tvCtr1.setCompoundDrawables(null, drawable, null, null);
                vh.llCtr1.setVisibility(View.VISIBLE);
            } else {
                vh.llCtr1.setVisibility(View.GONE);
            }

            if (listBeans.get(1) != null) {
                vh.tvCtr2.setText(listBeans.get(1).getText());
                Drawable drawable = mContext.getResources().getDrawable(listBeans.get(1).getRes());
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                vh.tvCtr2.setCompoundDrawables(null, drawable, null, null);
                vh.llCtr2.setVisibility(View.VISIBLE);
            } else {
                vh.llCtr2.setVisibility(View.GONE);
            }

            if (listBeans.get(2) != null) {
                vh.tvCtr3.setText(listBeans.get(2).getText());
                Drawable drawable = mContext.getResources().getDrawable(listBeans.get(2).getRes());
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                vh.tvCtr3.setCompoundDrawables(null, drawable, null, null);
                vh.llCtr3.setVisibility(View.VISIBLE);
            } else {
                vh.llCtr3.setVisibility(View.GONE);
            }

        }

        // The image-share cell dismisses the popup first, which restores the window alpha through
        // the dismiss listener, and then opens GetImgDialog with the content's image info.
        if (!TextUtils.isEmpty(shareContentBean.getImg_share_url())) {
            vh.llShare7.setVisibility(View.VISIBLE);
            vh.llShare7.setOnClickListener(new OnMyClickListener() {
                @Override
                public void singleClick(View view) {
                    pop.dismiss();
                    new GetImgDialog(mContext, shareContentBean.getShareImgInfo()).show();
                }
            });
        }

        // The callback receives tvCtr1 itself, so the caller can read or change the cell's text.
        // With no callback the click only shows a toast.
        vh.llCtr1.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                if (ctr1CallBack != null) {
                    ctr1CallBack.onResult(vh.tvCtr1);
                } else {
                    NToast.show("not info for click");
                }
            }
        });

        // The second control item takes the plain click listener as given. If ctr2Listener is null,
        // the item has no click action.
        vh.llCtr2.setOnClickListener(ctr2Listener);

        // Same rule as the first control cell, applied to tvCtr3 and ctr3CallBack.
        vh.llCtr3.setOnClickListener(new OnMyClickListener() {
            @Override
            public void singleClick(View view) {
                if (ctr3CallBack != null) {
                    ctr3CallBack.onResult(vh.tvCtr3);
                } else {
                    NToast.show("not info for click");
                }
            }
        });

        // Only a null list hides the control row and ll_line. An empty list skips the filling
        // above but leaves the row as the layout defines it.
        if (listBeans == null) {
            vh.hs_ctr.setVisibility(View.GONE);
            vh.ll_line.setVisibility(View.GONE);
        }


        // Being focusable with a non-null background lets the back key and touches outside dismiss
        // the window. The width is set to the full display width.
        pop.setFocusable(true);
        pop.setWidth(mContext.getWindowManager().getDefaultDisplay().getWidth());
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setAnimationStyle(R.style.AnimationPreview2);
        pop.setContentView(pop_view);
        pop.update();
        // Anchored to the bottom of the anchor view's window, centred horizontally, with no
        // offset.
        pop.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // Dimming starts after the window is shown. The listener set next undoes it however the
        // window is dismissed.
        lightoff(true);

        pop.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                lightoff(false);
            }
        });

    }

    /**
     * Changes the alpha of the whole activity window, 0.3 to dim and 1.0 to restore. The edited
     * attributes only take effect once they are passed back through setAttributes.
     */
    private void lightoff(boolean isOff) {
        WindowManager.LayoutParams attributes = mContext.getWindow().getAttributes();
        if (isOff) {
            attributes.alpha = 0.3f;
        } else {
            attributes.alpha = 1.0f;
        }
        mContext.getWindow().setAttributes(attributes);
    }


    class ViewHolder {
        @Bind(R.id.ll_share_1)
        LinearLayout llShare1;
        @Bind(R.id.ll_share_2)
        LinearLayout llShare2;
        @Bind(R.id.ll_share_3)
        LinearLayout llShare3;
        @Bind(R.id.ll_share_4)
        LinearLayout llShare4;
        @Bind(R.id.ll_share_5)
        LinearLayout llShare5;
        @Bind(R.id.ll_share_6)
        LinearLayout llShare6;
        @Bind(R.id.ll_share_7)
        LinearLayout llShare7;
        @Bind(R.id.ll_share_8)
        LinearLayout llShare8;
        @Bind(R.id.tv_ctr1)
        TextView tvCtr1;
        @Bind(R.id.ll_ctr_1)
        LinearLayout llCtr1;
        @Bind(R.id.tv_ctr2)
        TextView tvCtr2;
        @Bind(R.id.ll_ctr_2)
        LinearLayout llCtr2;
        @Bind(R.id.tv_ctr3)
        TextView tvCtr3;
        @Bind(R.id.ll_ctr_3)
        LinearLayout llCtr3;
        @Bind(R.id.ll_close)
        LinearLayout llClose;
        @Bind(R.id.hs_ctr)
        HorizontalScrollView hs_ctr;
        @Bind(R.id.ll_line)
        View ll_line;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
