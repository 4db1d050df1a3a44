// Stand-in for the LayoutManagerGroup library (com.dingmouren.layoutmanagergroup): told about the pages of a
// ViewPagerLayoutManager.
package com.dingmouren.layoutmanagergroup.viewpager;

public interface OnViewPagerListener {
    /** The first page has been laid out. */
    void onInitComplete();

    /** A page left the screen; isNext is true when the list moved forward. */
    void onPageRelease(boolean isNext, int position);

    /** Scrolling stopped on a page; isBottom is true for the last one. */
    void onPageSelected(int position, boolean isBottom);
}
