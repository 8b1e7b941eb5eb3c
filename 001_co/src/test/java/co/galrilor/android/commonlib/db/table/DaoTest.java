package co.galrilor.android.commonlib.db.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {
    @Test
    public void addOrUpdateKeepsOneRowPerKeyAndDeleteRemovesIt() {
        LotteryWanfaDao dao = new LotteryWanfaDao();
        dao.addOrUpdate(new LotteryWanfaBean("cqssc", 1L, "[1]"));
        dao.addOrUpdate(new LotteryWanfaBean("cqssc", 2L, "[2]"));
        dao.addOrUpdate(new LotteryWanfaBean("bjpk10", 3L, "[3]"));
        assertEquals(1, dao.findListByKeyValues("js_tag", "cqssc").size());
        assertEquals("[2]", dao.findListByKeyValues("js_tag", "cqssc").get(0).getJsonlist());
        dao.delete(new LotteryWanfaBean("cqssc", 0L, ""));
        assertTrue(dao.findListByKeyValues("js_tag", "cqssc").isEmpty());
        assertEquals(1, dao.findListByKeyValues("js_tag", "bjpk10").size());
    }
}
