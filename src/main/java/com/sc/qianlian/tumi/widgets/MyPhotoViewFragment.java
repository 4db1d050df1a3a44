package com.sc.qianlian.tumi.widgets;

import com.previewlibrary.view.BasePhotoFragment;

/**
 * Page of the image preview (GPreviewBuilder.setUserFragment); it shows the picture as the
 * library's own page does.
 */
public class MyPhotoViewFragment extends BasePhotoFragment {
}
