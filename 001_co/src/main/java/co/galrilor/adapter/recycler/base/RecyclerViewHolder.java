package co.galrilor.adapter.recycler.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/** ViewHolder that caches its views by id and sets them in chained calls. */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View v = views.get(id);
        if (v == null) views.put(id, v = itemView.findViewById(id));
        return (T) v;
    }

    public RecyclerViewHolder setText(int id, CharSequence text) {
        this.<TextView>getView(id).setText(text);
        return this;
    }

    public RecyclerViewHolder setTextColor(int id, int color) {
        this.<TextView>getView(id).setTextColor(color);
        return this;
    }

    public RecyclerViewHolder setVisible(int id, boolean visible) {
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public RecyclerViewHolder setOnClickListener(int id, View.OnClickListener l) {
        getView(id).setOnClickListener(l);
        return this;
    }

    public RecyclerViewHolder setOnTouchListener(int id, View.OnTouchListener l) {
        getView(id).setOnTouchListener(l);
        return this;
    }
}
