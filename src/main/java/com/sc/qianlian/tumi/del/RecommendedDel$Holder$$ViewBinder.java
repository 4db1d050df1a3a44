/*
 * Attaches the views of a recommended-section layout to a RecommendedDel.Holder and wires its tap
 * handlers. bind looks up each required id in source through the finder, casts the found view to
 * the holder field's type and stores it. It then gives the five containers ll_unit1 to ll_unit5
 * listeners that forward to the holder's onViewClicked. unbind clears the stored view fields
 * again, while the listeners set in bind stay on their views. bind must run before the holder
 * touches any of these fields, since until then they are null.
 */
package com.sc.qianlian.tumi.del;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sc.qianlian.tumi.R;

/**
 * The type parameter lets the same binder serve Holder and any subclass of it, because every
 * assignment goes through target's inherited fields.
 */
public class RecommendedDel$Holder$$ViewBinder<T extends RecommendedDel.Holder>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup throws when the id is missing from the inflated layout or the view found there
     * is not of the field's type, so the layout and the Holder fields have to change together. The
     * quoted strings name the field or method in that error message.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.ivSentiment = finder.castView((View) finder.findRequiredView(source, R.id.iv_sentiment, "field 'ivSentiment'"), R.id.iv_sentiment, "field 'ivSentiment'");
        target.rlUnit1 = finder.castView((View) finder.findRequiredView(source, R.id.rl_unit1, "field 'rlUnit1'"), R.id.rl_unit1, "field 'rlUnit1'");
        target.tvSentimentName = finder.castView((View) finder.findRequiredView(source, R.id.tv_sentiment_name, "field 'tvSentimentName'"), R.id.tv_sentiment_name, "field 'tvSentimentName'");
        target.tvSentimentType = finder.castView((View) finder.findRequiredView(source, R.id.tv_sentiment_type, "field 'tvSentimentType'"), R.id.tv_sentiment_type, "field 'tvSentimentType'");
        target.sentimentRatingbar = finder.castView((View) finder.findRequiredView(source, R.id.sentiment_ratingbar, "field 'sentimentRatingbar'"), R.id.sentiment_ratingbar, "field 'sentimentRatingbar'");
        target.ivNewpepole = finder.castView((View) finder.findRequiredView(source, R.id.iv_newpepole, "field 'ivNewpepole'"), R.id.iv_newpepole, "field 'ivNewpepole'");
        target.rlUnit2 = finder.castView((View) finder.findRequiredView(source, R.id.rl_unit2, "field 'rlUnit2'"), R.id.rl_unit2, "field 'rlUnit2'");
        // The field rlUnit6 takes the view with id ll_unit6, not an rl_ id. The holder's
        // constructor attaches the outer click listener to exactly this view.
        target.rlUnit6 = finder.castView((View) finder.findRequiredView(source, R.id.ll_unit6, "field 'rlUnit6'"), R.id.ll_unit6, "field 'rlUnit6'");
        target.tvNewpepoleName = finder.castView((View) finder.findRequiredView(source, R.id.tv_newpepole_name, "field 'tvNewpepoleName'"), R.id.tv_newpepole_name, "field 'tvNewpepoleName'");
        target.tvNewpepoleType = finder.castView((View) finder.findRequiredView(source, R.id.tv_newpepole_type, "field 'tvNewpepoleType'"), R.id.tv_newpepole_type, "field 'tvNewpepoleType'");
        target.newpepoleRatingbar = finder.castView((View) finder.findRequiredView(source, R.id.newpepole_ratingbar, "field 'newpepoleRatingbar'"), R.id.newpepole_ratingbar, "field 'newpepoleRatingbar'");
        // The 'One', 'Tow', 'Thr' and 'Fou' groups each get a name view, a type view and an image
        // view, which bindView later fills from entries 0 to 3 of the ico data.
        target.tvUnitOneName = finder.castView((View) finder.findRequiredView(source, R.id.tv_unit_one_name, "field 'tvUnitOneName'"), R.id.tv_unit_one_name, "field 'tvUnitOneName'");
        target.tvUnitOneType = finder.castView((View) finder.findRequiredView(source, R.id.tv_unit_one_type, "field 'tvUnitOneType'"), R.id.tv_unit_one_type, "field 'tvUnitOneType'");
        target.tvUnitOneImg = finder.castView((View) finder.findRequiredView(source, R.id.tv_unit_one_img, "field 'tvUnitOneImg'"), R.id.tv_unit_one_img, "field 'tvUnitOneImg'");
        target.tvUnitTowName = finder.castView((View) finder.findRequiredView(source, R.id.tv_unit_tow_name, "field 'tvUnitTowName'"), R.id.tv_unit_tow_name, "field 'tvUnitTowName'");
        target.tvUnitTowType = finder.castView((View) finder.findRequiredView(source, R.id.tv_unit_tow_type, "field 'tvUnitTowType'"), R.id.tv_unit_tow_type, "field 'tvUnitTowType'");
        target.tvUnitTowImg = finder.castView((View) finder.findRequiredView(source, R.id.tv_unit_tow_img, "field 'tvUnitTowImg'"), R.id.tv_unit_tow_img, "field 'tvUnitTowImg'");
        target.tvUnitThrName = finder.castView((View) finder.findRequiredView(source, R.id.tv_unit_thr_name, "field 'tvUnitThrName'"), R.id.tv_unit_thr_name, "field 'tvUnitThrName'");
        target.tvUnitThrType = finder.castView((View) finder.findRequiredView(source, R.id.tv_unit_thr_type, "field 'tvUnitThrType'"), R.id.tv_unit_thr_type, "field 'tvUnitThrType'");
        target.tvUnitThrImg = finder.castView((View) finder.findRequiredView(source, R.id.tv_unit_thr_img, "field 'tvUnitThrImg'"), R.id.tv_unit_thr_img, "field 'tvUnitThrImg'");
        target.tvUnitFouName = finder.castView((View) finder.findRequiredView(source, R.id.tv_unit_fou_name, "field 'tvUnitFouName'"), R.id.tv_unit_fou_name, "field 'tvUnitFouName'");
        target.tvUnitFouType = finder.castView((View) finder.findRequiredView(source, R.id.tv_unit_fou_type, "field 'tvUnitFouType'"), R.id.tv_unit_fou_type, "field 'tvUnitFouType'");
        target.tvUnitFouImg = finder.castView((View) finder.findRequiredView(source, R.id.tv_unit_fou_img, "field 'tvUnitFouImg'"), R.id.tv_unit_fou_img, "field 'tvUnitFouImg'");
        ((View) finder.findRequiredView(source, R.id.ll_unit1, "method 'onViewClicked'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    // DebouncingOnClickListener passes a tap on to doClick and then ignores
                    // further taps until it re-enables itself, so a quick double tap does not open
                    // the same screen twice.
                    @Override
                    public void doClick(View view) {
                        // The clicked view itself is passed on, so onViewClicked can tell the five
                        // containers apart by its id.
                        target.onViewClicked(view);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.ll_unit2, "method 'onViewClicked'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onViewClicked(view);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.ll_unit3, "method 'onViewClicked'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onViewClicked(view);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.ll_unit4, "method 'onViewClicked'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onViewClicked(view);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.ll_unit5, "method 'onViewClicked'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    // ll_unit6 gets no listener here; its clicks are handled by the listener that
                    // the holder's constructor sets.
                    @Override
                    public void doClick(View view) {
                        target.onViewClicked(view);
                    }
                });
    }

    /**
     * Drops the holder's references to the views. Only the fields assigned in bind are cleared,
     * and the click listeners stay attached to their views.
     */
    @Override
    public void unbind(T target) {
        target.ivSentiment = null;
        target.rlUnit1 = null;
        target.tvSentimentName = null;
        target.tvSentimentType = null;
        target.sentimentRatingbar = null;
        target.ivNewpepole = null;
        target.rlUnit2 = null;
        target.rlUnit6 = null;
        target.tvNewpepoleName = null;
        target.tvNewpepoleType = null;
        target.newpepoleRatingbar = null;
        target.tvUnitOneName = null;
        target.tvUnitOneType = null;
        target.tvUnitOneImg = null;
        target.tvUnitTowName = null;
        target.tvUnitTowType = null;
        target.tvUnitTowImg = null;
        target.tvUnitThrName = null;
        target.tvUnitThrType = null;
        target.tvUnitThrImg = null;
        target.tvUnitFouName = null;
        target.tvUnitFouType = null;
        target.tvUnitFouImg = null;
    }
}
