package co.galrilor.adapter.recycler;

import android.content.Context;

import java.util.List;

import co.galrilor.adapter.recycler.base.RecyclerItemViewDelegate;
import co.galrilor.adapter.recycler.base.RecyclerViewHolder;

/** Adapter with one item layout; subclasses bind each item in convert. */
public abstract class BxRecyclerViewAdapter<T> extends RecyclerMultiItemTypeAdapter<T> {
    public BxRecyclerViewAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        addItemViewDelegate(0, new RecyclerItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(RecyclerViewHolder holder, T t, int position) {
                BxRecyclerViewAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(RecyclerViewHolder holder, T t, int position);
}
