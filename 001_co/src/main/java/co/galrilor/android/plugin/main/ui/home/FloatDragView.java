/*
 * Makes a given ImageView draggable within the screen and snaps it to the left or right edge on
 * release. addFloatDragView creates an instance that reads the display size once, keeping the full
 * width and the height less 65 dp. It then installs a touch listener, which is what holds the
 * instance and its drag fields afterwards. DOWN records the start points. MOVE shifts the view by
 * the finger's offset, clamped to those bounds. UP treats a movement under 10 raw pixels as a
 * click and then snaps the view.
 */
package co.galrilor.android.plugin.main.ui.home;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * 浮窗
 */
public class FloatDragView {


    /**
     * The view's X at DOWN. UP compares it with X taken before snapping.
     */
    private float downViewX = 0;

    /**
     * The finger's position within the view at DOWN. The view follows the finger, so each MOVE's
     * offset from these is the step since the view last moved.
     */
    private float downX;
    private float downY;
    private int width = 0;
    private int height = 0;

    /**
     * Raw screen coordinates at DOWN, used only for the click test on UP.
     */
    private int x = 0;
    private int y = 0;

    private DisplayMetrics outMetrics;


    private FloatDragView(Activity context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        width = outMetrics.widthPixels;
        // For example, at density 3 pxTdp(65) is 195, so on a 1920-pixel screen the view's bottom
        // edge stops at 1725.
        height = outMetrics.heightPixels - pxTdp(65);
    }

    public static void addFloatDragView(Activity context,ImageView tempImageView) {
        FloatDragView floatDragView = new FloatDragView(context);
        floatDragView.getFloatDragView(tempImageView);
    }

    private void getFloatDragView(ImageView tempImageView) {
        setFloatDragViewTouch(tempImageView);
    }

    private void setFloatDragViewTouch(final ImageView floatDragView) {
        floatDragView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isClick = false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isClick = true;
                        downX = event.getX();
                        downY = event.getY();
                        downViewX = floatDragView.getX();
                        x = (int) event.getRawX();
                        y = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float moveX = event.getX() - downX;
                        float moveY = event.getY() - downY;
                        float viewX = floatDragView.getX();
                        float viewY = floatDragView.getY();
                        int viewHeigth = floatDragView.getHeight();
                        int viewWidth = floatDragView.getWidth();
                        // With width 1080, a view 150 wide at X 900 and moveX 50, the sum 1100
                        // exceeds 1080, so X is set to 930.
                        if (viewX + moveX + viewWidth > width) {
                            floatDragView.setX(width - viewWidth);
                        } else if (viewX + moveX <= 0) {
                            floatDragView.setX(0);
                        } else {
                            floatDragView.setX(viewX + moveX);
                        }
                        if (viewY + moveY + viewHeigth > height) {
                            floatDragView.setY(height - viewHeigth);
                        } else if (viewY + moveY <= 0) {
                            floatDragView.setY(0);
                        } else {
                            floatDragView.setY(viewY + moveY);
                        }
                        isClick = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        // Exceptions from the click handler are swallowed here, so the edge snap
                        // below still runs.
                        if (Math.abs(event.getRawX() - x) < 10 && Math.abs(event.getRawY() - y) < 10) {
                            try {
                                floatDragView.callOnClick();
                            } catch (Exception e) {
                            }
                        }
                        float upX = floatDragView.getX();
                        // Integer division: a width of 1080 gives 540. The view's left edge, not
                        // its centre, decides the side.
                        float center = width / 2;
                        if (floatDragView.getX() > center) {
                            floatDragView.setX(width - floatDragView.getWidth());
                        } else {
                            floatDragView.setX(0);
                        }
                        if (downViewX != upX) isClick = true;

                        break;
                }
                // Returning true on DOWN lets this listener receive the later MOVE and UP events.
                // On UP the result is true only if X changed between DOWN and the pre-snap
                // reading.
                return isClick;
            }
        });
    }

    /**
     * Converts dp to px, rounding to nearest. At density 2.75, 65 dp is 178.75, plus 0.5 is
     * 179.25, which truncates to 179.
     */
    public int pxTdp(int value) {
        return (int) (outMetrics.density * value + 0.5);
    }
}
