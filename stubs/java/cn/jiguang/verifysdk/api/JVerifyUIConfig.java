/*
 * Stand-in for the JVerification JVerifyUIConfig: the look of the one-tap login page. The builder
 * keeps what AuthPageActivity shows: the number's look and place, the login button, the privacy
 * line with its checkbox, and the app's custom views with their click callbacks. Status bar,
 * navigation bar, logo and slogan settings are taken and not kept (the page has none of them).
 */
package cn.jiguang.verifysdk.api;

import android.graphics.Color;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class JVerifyUIConfig {

    /** A view the app adds to the page; finish closes the page after its callback. */
    static class CustomView {
        final View view;
        final boolean finish;
        final JVerifyUIClickCallback callback;

        CustomView(View view, boolean finish, JVerifyUIClickCallback callback) {
            this.view = view;
            this.finish = finish;
            this.callback = callback;
        }
    }

    /** Offsets are dp from the page's top, sizes dp (widths, heights) or sp (text); 0 means unset. */
    int numberColor = Color.BLACK;
    int numberSize = 18;
    boolean numberBold;
    int numFieldOffsetY = 100;
    String logBtnText = "一键登录";
    int logBtnTextColor = Color.WHITE;
    int logBtnWidth;
    int logBtnHeight = 45;
    int logBtnOffsetY = 180;
    int logBtnTextSize = 16;
    String privacyOneName = "";
    String privacyTwoName = "";
    int privacyColor = 0xff888888;
    int privacyLinkColor = 0xff0fa35e;
    boolean privacyState;
    boolean privacyCheckboxHidden;
    String[] privacyText = {"登录即同意", "和", "、", ""};
    int privacyTextSize = 12;
    int privacyTopOffsetY = 260;
    int privacyTextWidth;
    final List<CustomView> customViews = new ArrayList<>();

    private JVerifyUIConfig() {
    }

    public static class Builder {

        private final JVerifyUIConfig config = new JVerifyUIConfig();

        public Builder setStatusBarColorWithNav(boolean a) {
            return this;
        }

        public Builder setStatusBarDarkMode(boolean a) {
            return this;
        }

        public Builder setStatusBarTransparent(boolean a) {
            return this;
        }

        public Builder setNavTransparent(boolean a) {
            return this;
        }

        public Builder setNavHidden(boolean a) {
            return this;
        }

        public Builder setNavColor(int a) {
            return this;
        }

        public Builder setNavText(String a) {
            return this;
        }

        public Builder setNavTextColor(int a) {
            return this;
        }

        public Builder setNavReturnImgPath(String a) {
            return this;
        }

        public Builder setLogoWidth(int a) {
            return this;
        }

        public Builder setLogoHeight(int a) {
            return this;
        }

        public Builder setLogoHidden(boolean a) {
            return this;
        }

        public Builder setNumberColor(int a) {
            config.numberColor = a;
            return this;
        }

        public Builder setNumberTextBold(boolean a) {
            config.numberBold = a;
            return this;
        }

        public Builder setNumberSize(int a) {
            config.numberSize = a;
            return this;
        }

        public Builder setNumFieldOffsetY(int a) {
            config.numFieldOffsetY = a;
            return this;
        }

        public Builder setSloganTextColor(int a) {
            return this;
        }

        public Builder setSloganTextSize(int a) {
            return this;
        }

        public Builder setSloganOffsetY(int a) {
            return this;
        }

        public Builder setLogBtnText(String a) {
            config.logBtnText = a;
            return this;
        }

        public Builder setLogBtnTextColor(int a) {
            config.logBtnTextColor = a;
            return this;
        }

        /**
         * The image path is dropped in this stub and the page draws a plain rounded green button,
         * unlike the SDK, which uses the image as the button's background.
         */
        public Builder setLogBtnImgPath(String a) {
            return this;
        }

        public Builder setLogBtnHeight(int a) {
            config.logBtnHeight = a;
            return this;
        }

        public Builder setLogBtnWidth(int a) {
            config.logBtnWidth = a;
            return this;
        }

        public Builder setLogBtnOffsetY(int a) {
            config.logBtnOffsetY = a;
            return this;
        }

        public Builder setLogBtnTextSize(int a) {
            config.logBtnTextSize = a;
            return this;
        }

        /**
         * The url is dropped in this stub, so the name shows only as coloured text; in the SDK
         * tapping it opens the agreement page.
         */
        public Builder setAppPrivacyOne(String name, String url) {
            config.privacyOneName = name;
            return this;
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            config.privacyTwoName = name;
            return this;
        }

        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            config.privacyColor = baseColor;
            config.privacyLinkColor = linkColor;
            return this;
        }

        public Builder setPrivacyState(boolean a) {
            config.privacyState = a;
            return this;
        }

        /**
         * Checkbox images are dropped in this stub; the page uses a plain CheckBox, unlike the
         * SDK, which draws these images.
         */
        public Builder setUncheckedImgPath(String a) {
            return this;
        }

        public Builder setCheckedImgPath(String a) {
            return this;
        }

        public Builder setPrivacyText(String a, String b, String c, String d) {
            config.privacyText = new String[]{a, b, c, d};
            return this;
        }

        public Builder setPrivacyTextSize(int a) {
            config.privacyTextSize = a;
            return this;
        }

        public Builder setPrivacyTopOffsetY(int a) {
            config.privacyTopOffsetY = a;
            return this;
        }

        public Builder setPrivacyCheckboxHidden(boolean a) {
            config.privacyCheckboxHidden = a;
            return this;
        }

        public Builder setPrivacyCheckboxSize(int a) {
            return this;
        }

        public Builder setPrivacyTextWidth(int a) {
            config.privacyTextWidth = a;
            return this;
        }

        /**
         * The SDK styles its agreement web page with these settings; this stub has no such page
         * and keeps none of them.
         */
        public Builder setPrivacyStatusBarColorWithNav(boolean a) {
            return this;
        }

        public Builder setPrivacyStatusBarDarkMode(boolean a) {
            return this;
        }

        public Builder setPrivacyNavColor(int a) {
            return this;
        }

        public Builder setPrivacyNavTitleTextColor(int a) {
            return this;
        }

        public Builder setPrivacyNavReturnBtn(View a) {
            return this;
        }

        public Builder addCustomView(View view, boolean finish, JVerifyUIClickCallback callback) {
            config.customViews.add(new CustomView(view, finish, callback));
            return this;
        }

        public JVerifyUIConfig build() {
            return config;
        }
    }
}
