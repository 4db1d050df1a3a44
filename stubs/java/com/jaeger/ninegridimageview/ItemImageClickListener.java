// Stand-in for the NineGridImageView library (com.jaeger.ninegridimageview): listener told when a cell of the grid is tapped.
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

public interface ItemImageClickListener<T> {
    void onItemImageClick(Context context, ImageView imageView, int index, List<T> list);
}
