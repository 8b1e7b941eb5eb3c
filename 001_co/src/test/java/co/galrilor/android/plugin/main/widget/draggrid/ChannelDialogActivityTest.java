package co.galrilor.android.plugin.main.widget.draggrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import co.galrilor.android.plugin.main.R;
import co.galrilor.android.plugin.main.TestHost;
import co.galrilor.android.plugin.main.ui.home.data.model.HomeAddItemModel;
import co.galrilor.android.plugin.main.ui.main.MainActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** MainActivity's "add" editor: what is removed and reordered there comes back to MainActivity's add dialog. */
@RunWith(RobolectricTestRunner.class)
public class ChannelDialogActivityTest {
    @After
    public void stop() {
        TestHost.stop();
    }

    /** Opens MainActivity's add dialog and answers its grid. */
    private static GridView openAdd(MainActivity main) {
        main.findViewById(R.id.mainAdd).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog().findViewById(R.id.addItemGridView);
    }

    private static List<String> tags(GridView grid) {
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) tags.add(((HomeAddItemModel) grid.getAdapter().getItem(i)).getItemTag());
        return tags;
    }

    @Test
    public void removedAndReorderedItemsComeBackToMainActivityInTheNewOrder() throws Exception {
        TestHost.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        TestHost.settle();
        GridView grid = openAdd(main);
        List<String> before = tags(grid);
        assertEquals(Arrays.asList("addTypeCZ", "addTypeTK", "addTypeHD", "addTypeQD", "addTypeGCDT", "addTypeDLZX", "addTypeTZ"), before);
        grid.performItemClick(null, before.indexOf("addTypeTZ"), 0);
        ChannelDialogActivity editor = Robolectric.buildActivity(ChannelDialogActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
        RecyclerView rv = editor.findViewById(R.id.recyclerView);
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivDelete).performClick();
        ShadowLooper.idleMainLooper();
        new ItemDragHelperCallBack(editor).onMove(rv, rv.findViewHolderForAdapterPosition(1), rv.findViewHolderForAdapterPosition(2));
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvEdit).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(Arrays.asList("addTypeHD", "addTypeTK", "addTypeQD", "addTypeGCDT", "addTypeDLZX", "addTypeTZ"), tags(openAdd(main)));
    }
}
