package co.galrilor.adapter.recycler.base;

/** One item view type of a RecyclerMultiItemTypeAdapter: its layout, which items it takes, and how it binds them. */
public interface RecyclerItemViewDelegate<T> {
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(RecyclerViewHolder holder, T t, int position);
}
