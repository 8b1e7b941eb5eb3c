package co.galrilor.adapter.recycler.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** OnItemClick that only needs onItemClick; long clicks are not consumed. */
public abstract class OnItemClickListener implements OnItemClick {
    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }
}
