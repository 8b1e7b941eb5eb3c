package co.galrilor.adapter.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import co.galrilor.adapter.recycler.base.OnItemClick;
import co.galrilor.adapter.recycler.base.RecyclerItemViewDelegate;
import co.galrilor.adapter.recycler.base.RecyclerViewHolder;

/** RecyclerView adapter whose item view types are RecyclerItemViewDelegates, keyed by view type. */
public class RecyclerMultiItemTypeAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    protected Context mContext;
    protected List<T> mData;
    private final SparseArray<RecyclerItemViewDelegate<T>> delegates = new SparseArray<>();
    private OnItemClick listener;

    public RecyclerMultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mData = datas;
    }

    public void addItemViewDelegate(int viewType, RecyclerItemViewDelegate<T> delegate) {
        delegates.put(viewType, delegate);
    }

    public List<T> getData() {
        return mData;
    }

    public void setOnItemClickListener(OnItemClick l) {
        listener = l;
    }

    public void onViewHolderCreated(RecyclerViewHolder holder, View itemView) {}

    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < delegates.size(); i++)
            if (delegates.valueAt(i).isForViewType(mData.get(position), position)) return delegates.keyAt(i);
        throw new IllegalStateException("No delegate for position " + position);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(delegates.get(viewType).getItemViewLayoutId(), parent, false);
        RecyclerViewHolder h = new RecyclerViewHolder(v);
        onViewHolderCreated(h, v);
        v.setOnClickListener(x -> {
            if (listener != null) listener.onItemClick(x, h, h.getAdapterPosition());
        });
        v.setOnLongClickListener(x -> listener != null && listener.onItemLongClick(x, h, h.getAdapterPosition()));
        return h;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        delegates.get(holder.getItemViewType()).convert(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
}
