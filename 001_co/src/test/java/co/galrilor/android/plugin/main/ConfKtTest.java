package co.galrilor.android.plugin.main;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfKtTest {
    private String ran = "";

    private void dirty(String key) {
        ConfKtKt.cacheTimeDirty(key, () -> { ran += "yes"; return kotlin.Unit.INSTANCE; },
                () -> { ran += "no"; return kotlin.Unit.INSTANCE; }, 15);
    }

    @Test
    public void freshStampHoldsTheReloadBackUntilItsTimeHasPassed() {
        dirty("loadResVersion");
        ConfKtKt.setDirtyTimeCache("loadResVersion", System.currentTimeMillis());
        dirty("loadResVersion");
        ConfKtKt.setDirtyTimeCache("loadResVersion", System.currentTimeMillis() - 16000);
        dirty("loadResVersion");
        assertEquals("yesnoyes", ran);
    }
}
