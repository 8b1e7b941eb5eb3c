// A stand-in for CountdownView (cn.iwgang.countdownview), which no registry serves: shows the time
// left as HH:MM:SS and ticks on a main-thread Handler, so it also runs while detached or hidden.
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Locale;

public class CountdownView extends TextView {
    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable ticker = this::tick;
    private OnCountdownEndListener listener;
    private long endAt;

    public CountdownView(Context context) { this(context, null); }

    public CountdownView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public CountdownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setGravity(Gravity.CENTER);
        show(0);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) { this.listener = listener; }

    /** Counts down millis from now, replacing any running countdown; onEnd fires once it reaches 0. */
    public void start(long millis) {
        handler.removeCallbacks(ticker);
        endAt = SystemClock.elapsedRealtime() + millis;
        if (Looper.myLooper() == Looper.getMainLooper()) tick(); else handler.post(ticker);
    }

    private void tick() {
        long left = endAt - SystemClock.elapsedRealtime();
        show(Math.max(left, 0));
        if (left <= 0) {
            if (listener != null) listener.onEnd(this);
        } else {
            long toNextSecond = left % 1000;
            handler.postDelayed(ticker, toNextSecond == 0 ? 1000 : toNextSecond);
        }
    }

    private void show(long millis) {
        long s = (millis + 999) / 1000;
        setText(String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
    }
}
