// A stand-in for Banner's ImageLoader (com.youth.banner.loader), which no registry serves: the app
// subclasses it to draw one banner image into the ImageView the Banner gives it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    /** path is an element of the list given to Banner.setImages/update (usually a URL String). */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
