/*
 * Checks the greenDAO read-history and search-history tables through the DaoSession the
 * application object hands out, so the tests write to the same store the app uses. One test
 * inserts two read records and queries by message id. The other inserts two keywords, raises the
 * older one's time, and checks newest-first order. It then deletes one row by key and the rest
 * with deleteAll.
 */
package cn.zendatra.dao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.zendatra.CY4SApp;
import cn.zendatra.bean.FacilitatorSearchHistory;
import cn.zendatra.bean.MessageReadHistory;

import static org.junit.Assert.assertEquals;

/**
 * The read and search histories that the notice list and the facilitator search keep in greenDAO,
 * opened through the application's own session as the screens open it.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryDaoTest {

    /**
     * Casts the Robolectric application to CY4SApp. This works only while the runner builds
     * CY4SApp as the application; any other application class throws a ClassCastException here.
     */
    private DaoSession session() {
        return ((CY4SApp) RuntimeEnvironment.getApplication()).getDaoSession();
    }

    @Test
    public void readNoticesAreFoundByMessageId() {
        MessageReadHistoryDao dao = session().getMessageReadHistoryDao();
        MessageReadHistory read = new MessageReadHistory();
        read.setMessageId("m7");
        read.setIsRead(true);
        dao.insert(read);
        // The second row never sets isRead, and its message id m8 does not match the query below.
        MessageReadHistory other = new MessageReadHistory();
        other.setMessageId("m8");
        dao.insert(other);

        // as NoticeListAdapter asks
        List<MessageReadHistory> found = dao.queryBuilder()
                .orderDesc(MessageReadHistoryDao.Properties.Id)
                .where(MessageReadHistoryDao.Properties.MessageId.eq("m7"))
                .build().list();
        // Exactly one row comes back because the equality condition filters out m8. orderDesc on
        // Id would only decide the order if a message id were stored twice.
        assertEquals(1, found.size());
        assertEquals(Boolean.TRUE, found.get(0).getIsRead());
    }

    @Test
    public void searchHistoryIsNewestFirstAndEditable() {
        FacilitatorSearchHistoryDao dao = session().getFacilitatorSearchHistoryDao();
        FacilitatorSearchHistory old = new FacilitatorSearchHistory();
        old.setKeyword("wash");
        old.setTime(1L);
        dao.insert(old);
        FacilitatorSearchHistory recent = new FacilitatorSearchHistory();
        recent.setKeyword("tyre");
        recent.setTime(2L);
        dao.insert(recent);

        // searching again for an old word moves it to the top (FacilitatorSearchActivity updates its time)
        old.setTime(3L);
        // update rewrites the row whose key insert put on old. Time 3 now beats tyre's 2 under
        // orderDesc, so wash comes first.
        dao.update(old);
        List<FacilitatorSearchHistory> list = dao.queryBuilder()
                .orderDesc(FacilitatorSearchHistoryDao.Properties.Time).limit(10).build().list();
        assertEquals("wash", list.get(0).getKeyword());
        assertEquals("tyre", list.get(1).getKeyword());

        dao.deleteByKey(old.getId());
        // Only tyre is left after wash is deleted by its key.
        assertEquals(1, dao.queryBuilder().build().list().size());
        dao.deleteAll();
        assertEquals(0, dao.count());
    }
}
