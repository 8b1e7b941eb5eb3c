package co.galrilor.android.plugin.main.widget.draggrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import co.galrilor.android.plugin.main.R;
import co.galrilor.android.plugin.main.ui.home.data.model.HomeAddItemModel;
import co.galrilor.android.plugin.main.utils.HomeCommutils;
import co.galrilor.android.plugin.main.widget.draggrid.model.HomeAddPositionBean;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** MainActivity's "add" editor: moves in the grid come back as the stored order and as move events. */
@RunWith(RobolectricTestRunner.class)
public class ChannelDialogActivityTest {
    public final List<HomeAddPositionBean> moves = new ArrayList<>();

    @Subscribe
    public void onMove(HomeAddPositionBean bean) {
        moves.add(bean);
    }

    /** The shown entries (without the editor's own "添加") in the order MainActivity reads them. */
    private static List<String> shown() {
        List<HomeAddItemModel> all = HomeCommutils.INSTANCE.getHomeAddDatas();
        Collections.sort(all);
        List<String> tags = new ArrayList<>();
        for (HomeAddItemModel m : all) if ("0".equals(m.getItemType()) && !"addTypeTZ".equals(m.getItemTag())) tags.add(m.getItemTag());
        return tags;
    }

    /** Opens the editor with the extras MainActivity puts (its lists' toString). */
    private static ChannelDialogActivity open() {
        List<Channel> selected = new ArrayList<>(), unselected = new ArrayList<>();
        for (HomeAddItemModel m : HomeCommutils.INSTANCE.getHomeAddDatas()) {
            if ("addTypeTZ".equals(m.getItemTag())) continue;
            boolean show = "0".equals(m.getItemType());
            (show ? selected : unselected).add(new Channel(show ? 3 : 4, m.getItemName(), m.getItemTag(), m.getItemType(), m.getItemPosition()));
        }
        Collections.sort(selected);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChannelDialogActivity.class)
                .putExtra("mSelectedDatas", selected.toString()).putExtra("mUnSelectedDatas", unselected.toString());
        return Robolectric.buildActivity(ChannelDialogActivity.class, i).setup().visible().get();
    }

    private static String label(RecyclerView rv, int position) {
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvChannel)).getText().toString();
    }

    @Test
    public void draggingAShownItemStoresTheNewOrderAndSaveCloses() {
        shown();
        List<String> before = shown();
        ChannelDialogActivity a = open();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        assertEquals("充值", label(rv, 1));
        new ItemDragHelperCallBack(a).onMove(rv, rv.findViewHolderForAdapterPosition(1), rv.findViewHolderForAdapterPosition(2));
        List<String> after = shown();
        assertEquals(before.get(1), after.get(0));
        assertEquals(before.get(0), after.get(1));
        assertEquals(before.subList(2, before.size()), after.subList(2, after.size()));
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvEdit).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void removingAndAddingItemsPostTheirPlacesInMainActivitysLists() {
        shown();
        ChannelDialogActivity a = open();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        EventBus.getDefault().register(this);
        try {
            rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ivDelete).performClick();
            assertEquals("OtherChannel", moves.get(0).getItemType());
            assertEquals(1, moves.get(0).getStarPos());
            assertEquals(0, moves.get(0).getEndPos());
            ShadowLooper.idleMainLooper();
            rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.tvChannel).performClick();
            assertEquals("MyChannel", moves.get(1).getItemType());
            assertEquals(9, moves.get(1).getStarPos());
            assertEquals(5, moves.get(1).getEndPos());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
