// Stand-in for the Banner 1.4 library (com.youth.banner): listener told which page of the banner was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
