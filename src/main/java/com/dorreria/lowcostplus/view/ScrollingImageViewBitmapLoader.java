package com.dorreria.lowcostplus.view;

import android.content.Context;
import android.graphics.Bitmap;

/** interface to load the bitmap in image view */

public interface ScrollingImageViewBitmapLoader {
    /**
     * Returns the bitmap for the given id, using the caller's context.
     */
    public Bitmap loadBitmap(Context context, int id);
}
