// Stand-in for the NineGridImageView library (com.jaeger.ninegridimageview): lays out up to 9 images in a grid of square
// cells and hands taps on a cell to the adapter and the click listener.
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class NineGridImageView<T> extends ViewGroup {
    /** Always 3 columns. */
    private static final int STYLE_GRID = 0;
    /** Columns fitted to the count: 1 or 2 images in one row, 4 as 2x2, more in 3 columns. */
    private static final int STYLE_FILL = 1;
    private static final int MAX_SIZE = 9;

    private int showStyle = STYLE_GRID;
    private int singleImgSize = -1;
    private int gap;
    private int rowCount;
    private int columnCount;
    private int gridSize;
    private List<T> imgDataList = new ArrayList<>();
    private NineGridImageViewAdapter<T> adapter;
    private ItemImageClickListener<T> itemImageClickListener;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void setItemImageClickListener(ItemImageClickListener<T> itemImageClickListener) {
        this.itemImageClickListener = itemImageClickListener;
    }

    public void setShowStyle(int showStyle) {
        this.showStyle = showStyle;
    }

    public void setSingleImgSize(int singleImgSize) {
        this.singleImgSize = singleImgSize;
    }

    public void setImagesData(List<T> lists) {
        removeAllViews();
        imgDataList = new ArrayList<>();
        if (lists == null || lists.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int count = Math.min(lists.size(), MAX_SIZE);
        imgDataList.addAll(lists.subList(0, count));
        if (showStyle == STYLE_FILL && count < 3) {
            rowCount = 1;
            columnCount = count;
        } else if (showStyle == STYLE_FILL && count == 4) {
            rowCount = 2;
            columnCount = 2;
        } else {
            columnCount = 3;
            rowCount = (count + 2) / 3;
        }
        for (int i = 0; i < count; i++) {
            ImageView imageView = makeImageView(i);
            addView(imageView, generateDefaultLayoutParams());
            adapter.onDisplayImage(getContext(), imageView, imgDataList.get(i));
        }
        requestLayout();
    }

    private ImageView makeImageView(final int position) {
        final ImageView imageView = adapter.generateImageView(getContext());
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.onItemImageClick(getContext(), imageView, position, imgDataList);
                if (itemImageClickListener != null) {
                    itemImageClickListener.onItemImageClick(getContext(), imageView, position, imgDataList);
                }
            }
        });
        return imageView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int totalWidth = width - getPaddingLeft() - getPaddingRight();
        int height = 0;
        if (!imgDataList.isEmpty()) {
            if (imgDataList.size() == 1 && singleImgSize > 0) {
                gridSize = Math.min(singleImgSize, totalWidth);
            } else {
                gridSize = (totalWidth - gap * (columnCount - 1)) / columnCount;
            }
            if (gridSize < 0) {
                gridSize = 0;
            }
            height = gridSize * rowCount + gap * (rowCount - 1) + getPaddingTop() + getPaddingBottom();
            int cellSpec = MeasureSpec.makeMeasureSpec(gridSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(cellSpec, cellSpec);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int row = i / columnCount;
            int column = i % columnCount;
            int left = getPaddingLeft() + (gridSize + gap) * column;
            int top = getPaddingTop() + (gridSize + gap) * row;
            child.layout(left, top, left + gridSize, top + gridSize);
        }
    }
}
