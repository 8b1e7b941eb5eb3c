/*
 * A HorizontalScrollView that copies its scroll position onto an optional peer TableScrollViewH
 * and an optional TableRecycleView. On every scroll change it calls scrollTo with its new absolute
 * x and y, so the bound views take the same position instead of adding deltas.
 */
package co.galrilor.android.plugin.main.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class TableScrollViewH extends HorizontalScrollView {
    TableScrollViewH bindedScrollView;
    TableRecycleView bindedTableRecycleView;

    public TableScrollViewH(Context context) {
        super(context);
    }

    public TableScrollViewH(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TableScrollViewH(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //设置绑定的scrollview
    public void bindView(TableScrollViewH scrollView) {
        bindedScrollView = scrollView;
    }
    //设置绑定的RecyclerView
    public void bindView(TableRecycleView tableRecycleView) {
        bindedTableRecycleView = tableRecycleView;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);

        // Two views may be bound to each other. The echo stops after one round because scrollTo to
        // a position a view already has raises no new onScrollChanged.
        if (bindedScrollView != null) {
            // 如果bindedScrollView有值，说明进行了绑定操作，
            // 同步滚动，让bindedScrollView和我滚动到同一个x,y点
            bindedScrollView.scrollTo(x , y);
        }
        if (bindedTableRecycleView != null) {
            // The recycler view also gets the absolute position through View.scrollTo.
            bindedTableRecycleView.scrollTo(x, y);
        }
    }
}
