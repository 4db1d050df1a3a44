// Stand-in for the image preview library (com.previewlibrary): builds the start of the preview screen (GPreviewActivity)
// from a list of images, the index to open at, the page fragment and the indicator type.
package com.previewlibrary;

import android.app.Activity;
import android.content.Intent;

import com.previewlibrary.enitity.IThumbViewInfo;
import com.previewlibrary.view.BasePhotoFragment;

import java.util.ArrayList;
import java.util.List;

public final class GPreviewBuilder {
    static final String KEY_URLS = "imagePaths";
    static final String KEY_POSITION = "position";
    static final String KEY_TYPE = "type";
    static final String KEY_FRAGMENT = "className";
    static final String KEY_SINGLE_FLING = "isSingleFling";

    private final Activity activity;
    private final Intent intent;

    public enum IndicatorType {
        Dot, Number
    }

    private GPreviewBuilder(Activity activity) {
        this.activity = activity;
        this.intent = new Intent(activity, GPreviewActivity.class);
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    /**
     * Items are IThumbViewInfo or address strings.
     */
    public GPreviewBuilder setData(List<?> list) {
        ArrayList<String> urls = new ArrayList<>();
        for (Object item : list) {
            // Plain strings are accepted here; the library's setData takes IThumbViewInfo items
            // only.
            urls.add(item instanceof IThumbViewInfo ? ((IThumbViewInfo) item).getUrl() : (String) item);
        }
        intent.putStringArrayListExtra(KEY_URLS, urls);
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int currentIndex) {
        intent.putExtra(KEY_POSITION, currentIndex);
        return this;
    }

    public GPreviewBuilder setSingleFling(boolean isSingleFling) {
        intent.putExtra(KEY_SINGLE_FLING, isSingleFling);
        return this;
    }

    public GPreviewBuilder setUserFragment(Class<? extends BasePhotoFragment> className) {
        intent.putExtra(KEY_FRAGMENT, className);
        return this;
    }

    public GPreviewBuilder setType(IndicatorType type) {
        intent.putExtra(KEY_TYPE, type);
        return this;
    }

    public void start() {
        activity.startActivity(intent);
    }
}
