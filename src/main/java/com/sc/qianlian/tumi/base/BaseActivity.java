/*
 * Gives every screen a shared title-bar shell around its own content. onCreate installs a base
 * layout with a status-bar strip, a title bar (left back area, centre title, search or user info,
 * right text, icons and a badge) and a content container. Subclass setContentView calls inflate
 * into that container and bind ButterKnife fields there. The public setters change visibility,
 * text, icons and click listeners on the bar views, so they work only after onCreate has run
 * initView. A connectivity receiver shows a Snackbar when no network is available, and the
 * activity is kept in AppManager; onDestroy undoes both.
 */
package com.sc.qianlian.tumi.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sc.qianlian.tumi.R;
import com.sc.qianlian.tumi.activities.MainSearchActivity;
import com.sc.qianlian.tumi.callback.OnMyClickListener;
import com.sc.qianlian.tumi.utils.AppManager;
import com.sc.qianlian.tumi.utils.GlideLoad;
import com.sc.qianlian.tumi.utils.WindowUtil;
import com.sc.qianlian.tumi.widgets.dialog.AskDialog;
import com.sc.qianlian.tumi.widgets.pop.BaseMorePop;

import q.rorbin.badgeview.QBadgeView;

public class BaseActivity extends AppCompatActivity {
    QBadgeView qBadgeView;
    EditText edSerach;
    CoordinatorLayout layout;
    LinearLayout llParent, llUserInfo, llTitle, ll_icon_right, ll_icon_right_sec, llBar,ll_show_msg_parent;
    RelativeLayout llCenter,rv_add_care;
    ImageView ivRightSec, ivTitleHead;
    protected ImageView ivRight;
    public ImageView iv_dyc_head;
    TextView tvTitle, tvLeft, tvTitleName, tv_serach,tvAddCare,tv_right_sec;
    public TextView tv_dyc_name, tv_dyc_add;
    public TextView tvRight;
    public Context context;
    RadioGroup rgSerach;
    RadioButton tvCourse, tvMentor;
    ImageView ivLeft;
    LinearLayout llRight, llTitlebarParent;
    public LinearLayout ll_dyc_box;
    View line;
    private AskDialog askDialog;
    private IntentFilter intentFilter;
    private NetWorkChangeReceive networkChangeReceiver;
    private BaseMorePop baseMorePop;
    /**
     * Counts showMessage calls since the last reset; count() compares it with gcCount.
     */
    private int messageShowCount = 0;
    /**
     * Threshold for count(): with 10, every tenth showMessage call triggers System.gc.
     */
    private int gcCount = 10;
    public LinearLayout llLeft;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(getClass().getSimpleName(), ">> onCreate");
        // The window appearance is configured before the base layout is installed.
        WindowUtil.setWindow(this, R.color.trans, R.color.white);
        // super is called on purpose: this class overrides setContentView to inflate into
        // llParent, and llParent is still null here, so the override would throw.
        super.setContentView(R.layout.activity_base_layout);
        // 初始化广播
        intentFilter = new IntentFilter();
        // The receiver registered with this filter is unregistered in onDestroy, so every onCreate
        // must be matched by an onDestroy.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkChangeReceiver = new NetWorkChangeReceive();
        registerReceiver(networkChangeReceiver, intentFilter);

        // Must be assigned before initView, which passes context to the QBadgeView constructor;
        // moving it later would hand the badge a null context.
        context = this;
        initView();
        //添加到Activity栈中
        AppManager.addActivity(this);
    }

    /**
     * Returns true only when the check reports PERMISSION_DENIED. It is static, so callers need no
     * activity instance.
     */
    public static boolean lacksPermission(Context context,String permission) {
        return ContextCompat.checkSelfPermission(context,permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * Caches every bar view from activity_base_layout. All setters below dereference these fields,
     * so this must run after the base layout is set and before any subclass calls a setter.
     */
    private void initView() {
        ll_dyc_box =  this.findViewById(R.id.ll_dyc_box);
        iv_dyc_head =  this.findViewById(R.id.iv_dyc_head);
        tv_dyc_name =  this.findViewById(R.id.tv_dyc_name);
        tv_dyc_add =  this.findViewById(R.id.tv_dyc_add);

        llBar = this.findViewById(R.id.ll_bar);
        tvLeft =  this.findViewById(R.id.tv_left);
        ivLeft =  this.findViewById(R.id.iv_left);
        llLeft =  this.findViewById(R.id.ll_left);
        tvCourse =  this.findViewById(R.id.tv_course);
        tvMentor =  this.findViewById(R.id.tv_mentor);
        rgSerach = this.findViewById(R.id.rg_serach);
        tvTitle = this.findViewById(R.id.tv_title);

        ivTitleHead =  this.findViewById(R.id.iv_title_head);
        tvTitleName = this.findViewById(R.id.tv_title_name);
        llUserInfo = this.findViewById(R.id.ll_user_info);

        llCenter = this.findViewById(R.id.ll_center);
        tvRight = this.findViewById(R.id.tv_right);
        tvAddCare = this.findViewById(R.id.tv_add_care);
        ivRightSec = this.findViewById(R.id.iv_right_sec);

        ivRight = this.findViewById(R.id.iv_right);
        llRight = this.findViewById(R.id.ll_right);
        llTitlebarParent = this.findViewById(R.id.ll_titlebar_parent);
        line = this.findViewById(R.id.line);
        llParent = this.findViewById(R.id.ll_parent);
        llTitle = this.findViewById(R.id.ll_title);
        layout =  this.findViewById(R.id.layout);
        //消息
        ll_show_msg_parent =  this.findViewById(R.id.ll_show_msg_parent);
        edSerach = this.findViewById(R.id.ed_serach);
        ll_icon_right = this.findViewById(R.id.ll_icon_right);
        ll_icon_right_sec = this.findViewById(R.id.ll_icon_right_sec);
        tv_serach = this.findViewById(R.id.tv_serach);
        rv_add_care = this.findViewById(R.id.rv_add_care);
        tv_right_sec =  this.findViewById(R.id.tv_right_sec);

        // The badge is attached to the right-hand area at its top-end corner. It starts hidden
        // (see the last line) until setMsgNum or setqBadgeView(true) shows it.
        qBadgeView = new QBadgeView(context);
        qBadgeView.bindTarget(llRight)
                .setBadgeTextSize(8, true)
                .setGravityOffset(8, 2, true);
        qBadgeView.setBadgeGravity(Gravity.END|Gravity.TOP);

        WindowUtil.addStatusBarHeight(this, llBar);
        qBadgeView.setVisibility(View.GONE);
    }

    @Override
    public void setContentView(int layoutResID) {
        // llParent is passed only for layout params (attachToRoot is false). The view is then
        // added by hand after clearing old children, so a second call replaces the content instead
        // of stacking it.
        View view = LayoutInflater.from(this).inflate(layoutResID, llParent, false);
        llParent.removeAllViews();
        //bind view
        ButterKnife.bind(this, view);
        llParent.addView(view);
    }

    //弹框
    private BaseMorePop createAddMorePop() {
        return new BaseMorePop(this);
    }

    public void setMsgNum(int num) {
        // Shows the badge on every call, whatever number is passed.
        qBadgeView.setVisibility(View.VISIBLE);
        qBadgeView.setBadgeNumber(num);
    }

    public void isShowAddCare(boolean isShow){
        if(isShow){
            tvAddCare.setVisibility(View.VISIBLE);
        }else{
            tvAddCare.setVisibility(View.GONE);
        }
    }

    public void setCenterUser(String userhead, String userName) {
        llUserInfo.setVisibility(View.VISIBLE);
        GlideLoad.GlideLoadCircleHead(userhead, ivTitleHead);
        // Concatenating with "" turns a null userName into the text "null" instead of throwing.
        tvTitleName.setText("" + userName);
    }

    public void setLlBarColor(int color) {
        llBar.setBackgroundColor(color);
    }

    public LinearLayout getLlBar() {
        return llBar;
    }

    public void setllTitlebarParent(int color) {
        llTitlebarParent.setBackgroundColor(color);
    }


    /**
     * The divider line under the bar follows the bar's visibility through isShowTitleLine.
     */
    public void isShowBar(boolean isShow) {
        if (isShow) {
            llTitlebarParent.setVisibility(View.VISIBLE);
            isShowTitleLine(true);
        } else {
            llTitlebarParent.setVisibility(View.GONE);
            isShowTitleLine(false);
        }
    }

    public void addEdtListener(TextWatcher textWatcher) {
        edSerach.addTextChangedListener(textWatcher);
    }

    public EditText getEdSerach() {
        return edSerach;
    }

    public void setTvRight(String text) {
        tvRight.setText(text);
    }

    public TextView getRightSec() {
        return tv_right_sec;
    }

    public LinearLayout getLlLeft() {
        return llLeft;
    }

    /**
     * A value of -1 for icon or sec_icon leaves that icon and its container as they are. If icon
     * is either "more" mipmap, clicking ivRight lazily creates the single BaseMorePop and shows it
     * anchored to ivRight. Null or empty text leaves tvRight untouched. Example: setLlRight("",
     * -1, R.mipmap.icon_white_more) shows only the right icon, wired to the popup.
     */
    public void setLlRight(String text, int sec_icon, int icon) {
        llRight.setVisibility(View.VISIBLE);
        if (icon != -1) {
            ll_icon_right.setVisibility(View.VISIBLE);
            ivRight.setBackgroundResource(icon);
        }

       if (sec_icon != -1) {
           ll_icon_right_sec.setVisibility(View.VISIBLE);
           ivRightSec.setBackgroundResource(sec_icon);
       }

        // This listener replaces any earlier one on ivRight. A later setLlRightClick replaces it
        // again.
        if (icon == R.mipmap.icon_white_more) {
            ivRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (baseMorePop == null) {
                        baseMorePop = createAddMorePop();
                    }
                    baseMorePop.setShowWithView(ivRight);
                }
            });
        }

        if (icon == R.mipmap.icon_black_more) {
            ivRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (baseMorePop == null) {
                        baseMorePop = createAddMorePop();
                    }
                    baseMorePop.setShowWithView(ivRight);
                }
            });
        }

        // An empty branch means tvRight keeps its current visibility and text.
        if (text == null || text.equals("")) {
        } else {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(text);
        }
    }


    public void setIvRightSec(View.OnClickListener isShare) {
        ivRightSec.setOnClickListener(isShare);
    }

    /**
     * Each listener goes to a different view: tvRight, ivRight and ivRightSec. This overrides the
     * popup listener that setLlRight may have placed on ivRight.
     */
    public void setLlRightClick(View.OnClickListener tvRight,View.OnClickListener share, View.OnClickListener addMore) {
        this.tvRight.setOnClickListener(tvRight);
        ivRight.setOnClickListener(share);
        ivRightSec.setOnClickListener(addMore);
    }

    public void setRightClick(View.OnClickListener click) {
        llRight.setOnClickListener(click);
    }

    /**
     * The listener goes on the llRight container, not on ivRight. The icon is set as the image,
     * while setLlRight sets the background, so both can show on the same ImageView.
     */
    public void setRightClick(int icon_right,View.OnClickListener click) {
        llRight.setVisibility(View.VISIBLE);
        ll_icon_right.setVisibility(View.VISIBLE);
        ivRight.setImageResource(icon_right);
        llRight.setOnClickListener(click);
    }

    /**
     * Uses the same lazily created popup as the setLlRight click handlers, so the listener set
     * here applies whichever path creates it first.
     */
    public void setBaseMorePop(OnMyClickListener listener) {
        if (baseMorePop == null) {
            baseMorePop = createAddMorePop();
        }
        baseMorePop.setShareListener(listener);
    }

    public BaseMorePop getBaseMorePop() {
        return baseMorePop;
    }

    public void setqBadgeView(boolean isShow) {
        // Guards against calls made before initView has created the badge.
        if (qBadgeView == null) {
            return;
        }
        if (isShow) {
            qBadgeView.setVisibility(View.VISIBLE);
        } else {
            qBadgeView.setVisibility(View.GONE);
        }
    }

    public void setTitle(String title) {
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    /**
     * Shows the left area and makes a click on it finish this activity.
     */
    public void setBack() {
        llLeft.setVisibility(View.VISIBLE);
        llLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void setIvLeft(boolean isShow) {
        if (isShow) {
            ivLeft.setVisibility(View.VISIBLE);
        } else {
            ivLeft.setVisibility(View.GONE);
        }

    }


    public TextView getTvRight() {

        return tvRight;
    }

    public void setLlLeft(int icon, String text) {
        // -1 hides ivLeft. Any other value sets its background but does not make it visible again
        // if it was hidden earlier.
        if (icon != -1) {
            ivLeft.setBackgroundResource(icon);
        } else {
            ivLeft.setVisibility(View.GONE);
        }
        tvLeft.setText(text);
    }

    public TextView getTv_Left() {
        return tvLeft;
    }

    public void isShowRight(boolean isShow) {
        if (isShow) {
            llRight.setVisibility(View.VISIBLE);
        } else {
            llRight.setVisibility(View.GONE);
        }
    }

    public void isShowCenter(boolean isShow) {
        if (isShow) {
            llCenter.setVisibility(View.VISIBLE);
        } else {
            llCenter.setVisibility(View.GONE);
        }
    }

    public void isShowLeft(boolean isShow) {
        if (isShow) {
            llLeft.setVisibility(View.VISIBLE);
        } else {
            llLeft.setVisibility(View.GONE);
        }
    }


    /**
     * Makes the radio group visible and wires its two buttons' clicks.
     */
    public void setSearchByType(View.OnClickListener courseListener, View.OnClickListener mentorListnner) {
        rgSerach.setVisibility(View.VISIBLE);
        tvCourse.setOnClickListener(courseListener);
        tvMentor.setOnClickListener(mentorListnner);
    }

    public void setSearchText(String courseText, String mentorText) {
        tvCourse.setText(courseText);
        tvMentor.setText(mentorText);
    }

    /**
     * Only sets the checked states; it installs no listeners, unlike the listener overload above.
     */
    public void setSearchByType(boolean courseChecked, boolean mentorChecked) {
        tvCourse.setChecked(courseChecked);
        tvMentor.setChecked(mentorChecked);
    }

    public void isShowTitle(boolean isShow) {
        if (isShow) {
            llTitle.setVisibility(View.VISIBLE);
        } else {
            llTitle.setVisibility(View.GONE);
        }
    }

    public void isShowUserInfo(boolean isShow) {
        if (isShow) {
            llUserInfo.setVisibility(View.VISIBLE);
        } else {
            llUserInfo.setVisibility(View.GONE);
        }
    }

    public TextView getTv_serach(){
        return tv_serach;
    }


    /**
     * Toggles the search text view. If activity is non-null, clicking it opens MainSearchActivity
     * and finishes that given activity. If activity is null, only visibility changes and any
     * earlier listener stays.
     */
    public void isShowSearchEdt(boolean isShow,Activity activity) {
        if (isShow) {
            tv_serach.setVisibility(View.VISIBLE);
        } else {
            tv_serach.setVisibility(View.GONE);
        }

        if (activity == null) {
            return;
        }
        tv_serach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, MainSearchActivity.class));
                activity.finish();
            }
        });
    }

    /**
     * This overload toggles the editable field edSerach, not the tv_serach view used above.
     */
    public void isShowSearchEdt(boolean isShow) {
        if (isShow) {
            edSerach.setVisibility(View.VISIBLE);
        } else {
            edSerach.setVisibility(View.GONE);
        }

    }

    public void isShowTitleLine(boolean isShow) {
        if (isShow) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles llTitle exactly as isShowTitle does.
     */
    public void isShowTitleBar(boolean isShow) {
        if (isShow) {
            llTitle.setVisibility(View.VISIBLE);
        } else {
            llTitle.setVisibility(View.GONE);
        }
    }

    public void HideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method manager reports itself active. It uses
        // v's application window token.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    public void setAddCare(View.OnClickListener listener){
        rv_add_care.setVisibility(View.VISIBLE);
        rv_add_care.setOnClickListener(listener);
    }

    public void setTvAddCare(String text,int sec_icon){
        tvAddCare.setText(text);
        if (sec_icon != -1) {
            Drawable drawable = getResources().getDrawable(sec_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvAddCare.setCompoundDrawables(drawable, null, null, null);
        }else{
            tvAddCare.setCompoundDrawables(null, null, null, null);
        }
    }



    /**
     * 显示键盘
     *
     * @param context
     */
    public void showInputMethod(Context context, View view) {
        InputMethodManager imm = (InputMethodManager)
                context.getSystemService(INPUT_METHOD_SERVICE);
        // Shows the keyboard for view and leaves it showing if it is already visible. context is
        // used for the service lookup.
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);

    }


    public void intent(Class<?> activity) {
        startActivity(new Intent(context, activity));
    }

    public void showMessage(String status, String msg,View.OnClickListener listener){
        // Every call counts toward the periodic System.gc in count(), whichever branch runs.
        count();
        // Null or empty msg gives a plain Snackbar lasting 1500 ms. Otherwise the Snackbar stays
        // until dismissed and carries msg as an action button that runs listener. Both are
        // anchored to llTitle.
        if(msg ==null || msg.equals("")){
            Snackbar.make(llTitle,
                    status,
                    Snackbar.LENGTH_LONG)
                    .setDuration(1500)
                    .show();
        }else {
            Snackbar.make(llTitle,
                    status,
                    Snackbar.LENGTH_LONG)
                    .setDuration(Snackbar.LENGTH_INDEFINITE)
                    .setAction(msg, listener)
                    .show();
        }

    }

    public void showDialog(String title, String leftText, String rightText, SpannableString contentString, View.OnClickListener right, View.OnClickListener left) {
        // Each showDialog overload builds a fresh AskDialog and drops the reference to the
        // previous one without dismissing it. getAskDialog returns only the latest. Note that
        // parameters arrive right-then-left but are passed to setSubmitListener left-then-right.
        askDialog= null;
        askDialog = new AskDialog(this);
        askDialog.setSubmitListener(leftText, rightText, left, right);
        askDialog.setMessage(title);
        askDialog.setContent(contentString);
        askDialog.show();
    }

    public void showDialog(String title, String leftText, String neutralText, String rightText, View.OnClickListener right, View.OnClickListener left) {
        askDialog= null;
        askDialog = new AskDialog(this);
        askDialog.setSubmitListener(leftText, neutralText, rightText, left, right);
        askDialog.setMessage(title);
        askDialog.show();
    }

    public void showDialog(String title, String leftText, String rightText, View.OnClickListener right) {
        askDialog= null;
        askDialog = new AskDialog(this);
        askDialog.setSubmitListener(leftText,rightText,right);
        askDialog.setMessage(title);
        askDialog.show();
    }

    public AskDialog getAskDialog(){
        return askDialog;
    }

    public void setEdSerachClick(View btn){
        // Pressing the keyboard's search key clicks btn and consumes the event. Other editor
        // actions return false, so default handling still applies.
        edSerach.setOnEditorActionListener(new TextView.OnEditorActionListener() {//设置键盘搜索键
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId== EditorInfo.IME_ACTION_SEARCH){
                    btn.performClick();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 释放内存
     */
    private void count() {
        // Example: with gcCount 10, calls one to nine only increment. The tenth reaches 10, runs
        // System.gc and resets the counter to 0.
        messageShowCount++;
        if (messageShowCount >= gcCount) {
            System.gc();
            messageShowCount = 0;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        askDialog = null;
        // Matches the registerReceiver call in onCreate. The badge and bar views need no release
        // here.
        unregisterReceiver(networkChangeReceiver);
        AppManager.finishActivity(this);
    }

    /**
     * An inner class, so onReceive uses the outer activity's system service and showMessage; it
     * works only while that activity is registered.
     */
    class NetWorkChangeReceive extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A null NetworkInfo means there is no active network. Because msg is null, the
            // message shows as the 1500 ms Snackbar.
            if (networkInfo == null || !networkInfo.isAvailable()) {
                showMessage("网络开小差了，快去找回来",null,null);
            }
        }
    }

}
