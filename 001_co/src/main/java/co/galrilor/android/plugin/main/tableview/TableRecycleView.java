/*
 * A RecyclerView that passes each of its own onScrolled callbacks, with the same dx and dy, to one
 * bound RecyclerView.
 */
package co.galrilor.android.plugin.main.tableview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class TableRecycleView extends RecyclerView {
    RecyclerView bindedRecyclerView;

    public TableRecycleView(Context context) {
        super(context);
    }

    public TableRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TableRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void bindView(RecyclerView recyclerView) {
        // Replaces any earlier binding. Passing null stops the forwarding.
        bindedRecyclerView = recyclerView;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (bindedRecyclerView != null) {
            // This calls the bound view's onScrolled hook with the same deltas rather than calling
            // its scrollBy.
            bindedRecyclerView.onScrolled(dx, dy);
        }
    }
}
