package co.galrilor.adapter.recycler.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Click and long click on an adapter item. */
public interface OnItemClick {
    void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

    boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
}
