package co.galrilor.android.commonlib.indicator;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Row of page-title tabs over a ViewPager, with an indicator under the current tab that follows the scroll. */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private final LinearLayout tabs;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator argb = new ArgbEvaluator();
    private ViewPager pager;
    private ViewPager.OnPageChangeListener pageListener;
    private int current, selected;
    private float offset, zoomMax;
    private boolean shouldExpand, fadeEnabled, smoothScrollWhenClickTab = true;
    private int indicatorColor = 0xFFFD7C34, underlineColor = 0x1A000000, dividerColor = 0x1A000000;
    private int indicatorHeight, underlineHeight, tabPadding, textSize = 14;
    private int textColor = 0xFF3D3D3D, selectedTextColor = 0xFFFD7C34;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (2 * dp);
        underlineHeight = (int) dp;
        tabPadding = (int) (12 * dp);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager vp) {
        if (pager != null && pageListener != null) pager.removeOnPageChangeListener(pageListener);
        pager = vp;
        vp.addOnPageChangeListener(pageListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int px) {
                current = position;
                offset = positionOffset;
                View tab = tabs.getChildAt(position);
                if (tab != null) scrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2, 0);
                colors();
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                selected = position;
                colors();
            }
        });
        tabs.removeAllViews();
        for (int i = 0; i < vp.getAdapter().getCount(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText(vp.getAdapter().getPageTitle(i));
            tv.setGravity(Gravity.CENTER);
            final int page = i;
            tv.setOnClickListener(v -> pager.setCurrentItem(page, smoothScrollWhenClickTab));
            tabs.addView(tv);
        }
        current = selected = vp.getCurrentItem();
        offset = 0;
        style();
    }

    private void style() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tv = (TextView) tabs.getChildAt(i);
            tv.setLayoutParams(shouldExpand ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            tv.setPadding(tabPadding, 0, tabPadding, 0);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        colors();
        invalidate();
    }

    /** Colours and zooms the tabs by how selected they are; with fading this follows the scroll. */
    private void colors() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            float sel = !fadeEnabled ? (i == selected ? 1 : 0) : i == current ? 1 - offset : i == current + 1 ? offset : 0;
            TextView tv = (TextView) tabs.getChildAt(i);
            tv.setTextColor((Integer) argb.evaluate(sel, textColor, selectedTextColor));
            tv.setScaleX(1 + zoomMax * sel);
            tv.setScaleY(1 + zoomMax * sel);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabs.getChildAt(current);
        if (tab == null) return;
        int h = getHeight();
        paint.setColor(underlineColor);
        canvas.drawRect(0, h - underlineHeight, tabs.getWidth(), h, paint);
        float l = tab.getLeft(), r = tab.getRight();
        View next = tabs.getChildAt(current + 1);
        if (next != null) {
            l += (next.getLeft() - l) * offset;
            r += (next.getRight() - r) * offset;
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(l, h - indicatorHeight, r, h, paint);
        paint.setColor(dividerColor);
        for (int i = 0; i < tabs.getChildCount() - 1; i++) {
            int x = tabs.getChildAt(i).getRight();
            canvas.drawRect(x, h / 4f, x + 1, h * 3 / 4f, paint);
        }
    }

    public boolean getShouldExpand() { return shouldExpand; }

    public void setShouldExpand(boolean b) { shouldExpand = b; style(); }

    public int getDividerColor() { return dividerColor; }

    public void setDividerColor(int c) { dividerColor = c; invalidate(); }

    public int getUnderlineHeight() { return underlineHeight; }

    public void setUnderlineHeight(int px) { underlineHeight = px; invalidate(); }

    public int getUnderlineColor() { return underlineColor; }

    public void setUnderlineColor(int c) { underlineColor = c; invalidate(); }

    public int getIndicatorHeight() { return indicatorHeight; }

    public void setIndicatorHeight(int px) { indicatorHeight = px; invalidate(); }

    public int getIndicatorColor() { return indicatorColor; }

    public void setIndicatorColor(int c) { indicatorColor = c; invalidate(); }

    public int getTextSize() { return textSize; }

    public void setTextSize(int sp) { textSize = sp; style(); }

    public int getSelectedTextColor() { return selectedTextColor; }

    public void setSelectedTextColor(int c) { selectedTextColor = c; colors(); }

    public int getTextColor() { return textColor; }

    public void setTextColor(int c) { textColor = c; colors(); }

    public boolean isFadeEnabled() { return fadeEnabled; }

    public void setFadeEnabled(boolean b) { fadeEnabled = b; colors(); }

    public float getZoomMax() { return zoomMax; }

    public void setZoomMax(float z) { zoomMax = z; colors(); }

    public void setTabPaddingLeftRight(int px) { tabPadding = px; style(); }

    public void setSmoothScrollWhenClickTab(boolean b) { smoothScrollWhenClickTab = b; }
}
