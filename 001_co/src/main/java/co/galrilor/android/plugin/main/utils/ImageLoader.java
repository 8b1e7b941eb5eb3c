/*
 * Loads an image URL through Glide as a Bitmap and hands it to the given SimpleTarget callback
 * rather than to an ImageView.
 */
package co.galrilor.android.plugin.main.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * ImageLoader的工具类
 */
public class ImageLoader {

    public static void loadImageSimpleTarget(final Context context, String url, SimpleTarget simpleTarget) {

        Glide.with(context).load(url).asBitmap().into(simpleTarget);


    }


}
