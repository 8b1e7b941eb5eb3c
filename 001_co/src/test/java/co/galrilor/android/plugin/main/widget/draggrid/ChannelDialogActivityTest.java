package co.galrilor.android.plugin.main.widget.draggrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** MainActivity's "add" editor: what is removed and reordered there comes back to MainActivity's add dialog. */
@RunWith(RobolectricTestRunner.class)
public class ChannelDialogActivityTest {
    private ActivityController<MainActivity> main;

    @After
    public void stop() {
        main.destroy(); // off EventBus, which outlives the test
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

    /** Opens MainActivity's add dialog, then its editor through the dialog's "添加". */
    private static ChannelDialogActivity openEditor(MainActivity main) {
        GridView grid = openAdd(main);
        grid.performItemClick(null, tags(grid).indexOf("addTypeTZ"), 0);
        return Robolectric.buildActivity(ChannelDialogActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
    }

    private MainActivity main() throws Exception {
        TestHost.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().visible();
        TestHost.settle();
        return main.get();
    }

    @Test
    public void removedAndReorderedItemsComeBackToMainActivityInTheNewOrder() throws Exception {
        MainActivity main = main();
        assertEquals(Arrays.asList("addTypeCZ", "addTypeTK", "addTypeHD", "addTypeQD", "addTypeGCDT", "addTypeDLZX", "addTypeTZ"), tags(openAdd(main)));
        ChannelDialogActivity editor = openEditor(main);
        RecyclerView rv = editor.findViewById(R.id.recyclerView);
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivDelete).performClick();
        ShadowLooper.idleMainLooper();
        new ItemDragHelperCallBack(editor).onMove(rv, rv.findViewHolderForAdapterPosition(1), rv.findViewHolderForAdapterPosition(2));
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvEdit).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(Arrays.asList("addTypeHD", "addTypeTK", "addTypeQD", "addTypeGCDT", "addTypeDLZX", "addTypeTZ"), tags(openAdd(main)));
    }

    /** An item removed, then added back, is last in the editor and last (before "添加") in MainActivity's add dialog. */
    @Test
    public void anItemAddedBackTakesItsEditorPlaceInMainActivity() throws Exception {
        MainActivity main = main();
        ChannelDialogActivity editor = openEditor(main);
        RecyclerView rv = editor.findViewById(R.id.recyclerView);
        rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ivDelete).performClick();
        ShadowLooper.idleMainLooper();
        for (int i = rv.getAdapter().getItemCount() - 1; i > 0; i--) {
            View item = rv.findViewHolderForAdapterPosition(i).itemView;
            if (rv.getAdapter().getItemViewType(i) == 4 && ((TextView) item.findViewById(R.id.tvChannel)).getText().toString().equals("提款")) {
                item.findViewById(R.id.tvChannel).performClick();
                break;
            }
        }
        ShadowLooper.idleMainLooper();
        List<String> shown = new ArrayList<>();
        for (int i = 1; rv.getAdapter().getItemViewType(i) == 3; i++)
            shown.add(((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvChannel)).getText().toString());
        assertEquals("提款", shown.get(shown.size() - 1));
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvEdit).performClick();
        GridView grid = openAdd(main);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount() - 1; i++) names.add(((HomeAddItemModel) grid.getAdapter().getItem(i)).getItemName());
        assertEquals(shown, names);
    }
}
