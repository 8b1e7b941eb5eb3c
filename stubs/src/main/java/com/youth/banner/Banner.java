// A stand-in for Banner (com.youth.banner), which no registry serves: an image carousel that shows
// one image at a time, drawn by the given ImageLoader, and moves to the next every few seconds.
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private static final long DELAY_MS = 2500;
    private int current;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = () -> show(current + 1);
    private List<?> images = new ArrayList<>();
    private ImageLoader loader;
    private OnBannerListener listener;

    public Banner(Context context) { this(context, null); }

    public Banner(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public Banner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnClickListener(v -> {
            if (listener != null && !images.isEmpty()) listener.OnBannerClick(current);
        });
    }

    public Banner setImageLoader(ImageLoader loader) { this.loader = loader; return this; }

    public Banner setImages(List<?> imageUrls) { images = new ArrayList<>(imageUrls); return this; }

    public Banner setOnBannerListener(OnBannerListener listener) { this.listener = listener; return this; }

    /** Builds one ImageView per image and starts auto-play from the first. */
    public Banner start() {
        removeAllViews();
        for (Object path : images) {
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(iv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (loader != null) loader.displayImage(getContext(), path, iv);
        }
        show(0);
        return this;
    }

    public void update(List<?> imageUrls) {
        setImages(imageUrls).start();
    }

    public void startAutoPlay() { show(current); }

    public void stopAutoPlay() { handler.removeCallbacks(next); }

    private void show(int index) {
        handler.removeCallbacks(next);
        int n = getChildCount();
        if (n == 0) return;
        current = index % n;
        for (int i = 0; i < n; i++) getChildAt(i).setVisibility(i == current ? View.VISIBLE : View.GONE);
        if (n > 1) handler.postDelayed(next, DELAY_MS);
    }
}
