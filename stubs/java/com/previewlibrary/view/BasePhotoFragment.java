// Stand-in for the image preview library (com.previewlibrary): one page of the preview, the image fitted on black.
// A tap closes the preview when single fling is on.
package com.previewlibrary.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class BasePhotoFragment extends Fragment {
    public static final String KEY_PATH = "key_path";
    public static final String KEY_SING_FILING = "isSingleFling";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        // A plain ImageView gives no pinch zoom and no drag-down to close, unlike the library's
        // page, which offers both.
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Bundle args = getArguments();
        String url = args == null ? null : args.getString(KEY_PATH);
        final boolean singleFling = args != null && args.getBoolean(KEY_SING_FILING);
        Glide.with(this).load(url).into(imageView);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (singleFling && getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        return root;
    }
}
