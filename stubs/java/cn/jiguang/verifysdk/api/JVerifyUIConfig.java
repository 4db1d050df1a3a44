/*
 * Stand-in for the JVerification JVerifyUIConfig: the look of the one-tap login page. The
 * stand-in never shows that page (JVerificationInterface answers "not available"), so the builder
 * takes the settings and keeps none of them.
 */
package cn.jiguang.verifysdk.api;

import android.view.View;

public class JVerifyUIConfig {

    private JVerifyUIConfig() {
    }

    public static class Builder {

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
            return this;
        }

        public Builder setNumberTextBold(boolean a) {
            return this;
        }

        public Builder setNumberSize(int a) {
            return this;
        }

        public Builder setNumFieldOffsetY(int a) {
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
            return this;
        }

        public Builder setLogBtnTextColor(int a) {
            return this;
        }

        public Builder setLogBtnImgPath(String a) {
            return this;
        }

        public Builder setLogBtnHeight(int a) {
            return this;
        }

        public Builder setLogBtnWidth(int a) {
            return this;
        }

        public Builder setLogBtnOffsetY(int a) {
            return this;
        }

        public Builder setLogBtnTextSize(int a) {
            return this;
        }

        public Builder setAppPrivacyOne(String a, String b) {
            return this;
        }

        public Builder setAppPrivacyTwo(String a, String b) {
            return this;
        }

        public Builder setAppPrivacyColor(int a, int b) {
            return this;
        }

        public Builder setPrivacyState(boolean a) {
            return this;
        }

        public Builder setUncheckedImgPath(String a) {
            return this;
        }

        public Builder setCheckedImgPath(String a) {
            return this;
        }

        public Builder setPrivacyText(String a, String b, String c, String d) {
            return this;
        }

        public Builder setPrivacyTextSize(int a) {
            return this;
        }

        public Builder setPrivacyTopOffsetY(int a) {
            return this;
        }

        public Builder setPrivacyCheckboxHidden(boolean a) {
            return this;
        }

        public Builder setPrivacyCheckboxSize(int a) {
            return this;
        }

        public Builder setPrivacyTextWidth(int a) {
            return this;
        }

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

        public Builder addCustomView(View a, boolean b, JVerifyUIClickCallback c) {
            return this;
        }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig();
        }
    }
}
