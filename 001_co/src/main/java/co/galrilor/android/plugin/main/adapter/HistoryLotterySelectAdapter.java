/*
 * Shows a list of HomeSpeciesBean entries as rows from one item layout, each displaying its
 * game_name. The row whose tag equals the adapter's tag gets the selected background, and every
 * other row gets the unselected one. A tap on a row's text view is passed to the listener set
 * through setItemClickListener. The adapter only reports the tap and never changes tag itself, so
 * the highlight moves only when the caller changes tag and rebinds the rows.
 */
package co.galrilor.android.plugin.main.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import co.galrilor.adapter.recycler.BxRecyclerViewAdapter;
import co.galrilor.adapter.recycler.base.RecyclerViewHolder;
import co.galrilor.android.plugin.main.R;
import co.galrilor.android.plugin.main.ui.home.data.model.HomeSpeciesBean;

import java.util.List;

public class HistoryLotterySelectAdapter extends BxRecyclerViewAdapter<HomeSpeciesBean> {

    public Context context;
    public String tag = "";

    public HistoryLotterySelectAdapter(@Nullable List<HomeSpeciesBean> data, Context context, String tag) {
        super(context, R.layout.dialog_caizhong_select_item, data);
        this.tag = tag;
        this.context = context;
    }

    @Override
    protected void convert(RecyclerViewHolder helper, final HomeSpeciesBean item, final int position) {
        TextView tv_select_item = helper.getView(R.id.tv_select_item);
        tv_select_item.setText(item.game_name);
        // item.tag is dereferenced here, so every entry needs a non-null tag. A null adapter tag
        // just leaves every row unselected, since equals(null) is false.
        if (item.tag.equals(tag)) {
            //加载选中的图片
            tv_select_item.setBackgroundResource(R.mipmap.select_bg);
        } else {
            //加载不选中的图片
            tv_select_item.setBackgroundResource(R.mipmap.unselect_bg);
        }
        tv_select_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, taps are ignored.
                if (listener != null) {
                    listener.onCaiItemClick(item);
                }
            }
        });
    }

    private OnCaizhongItemClickListener listener;

    public interface OnCaizhongItemClickListener {
        void onCaiItemClick(HomeSpeciesBean none);
    }

    public void setItemClickListener(OnCaizhongItemClickListener listener) {
        this.listener = listener;
    }
}
