/*
 * Checks the hand-written Room DAOs under Robolectric. Each case writes rows through a DAO taken
 * from its database's static getter and reads them back through that DAO's own queries, so a
 * change to a query or an update shows up as a wrong read-back. No server is started here, and
 * Host.quit runs after each case.
 */
package com.valrofen;

import android.content.Context;

import com.valrofen.data.LocalAppVersionUpdate.LocalAppVersionUpdateDao;
import com.valrofen.data.LocalAppVersionUpdate.LocalAppVersionUpdateDataBase;
import com.valrofen.data.LocalBookGroupMulu.LocalBookGroupMuluDao;
import com.valrofen.data.LocalBookGroupMulu.LocalBookGroupMuluDataBase;
import com.valrofen.data.LocalDownload.LocalDownloadDao;
import com.valrofen.data.LocalDownload.LocalDownloadDataBase;
import com.valrofen.data.LocalVipDate.LocalVipDateDao;
import com.valrofen.data.LocalVipDate.LocalVipDateDataBase;
import com.valrofen.host.Host;
import com.valrofen.model.local.LocalAppVersion;
import com.valrofen.model.local.LocalBookGroupMulu;
import com.valrofen.model.local.LocalDownload;
import com.valrofen.model.local.LocalVipDate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The hand-written Room DAOs: what they store is what they return. */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void quit() {
        Host.quit();
    }

    @Test
    public void downloadsPageNewestFirstAndDeletePerBookAndUser() {
        // Books 1 to 3 are written for user 7, then book 1 again for user 8. Listed newest first
        // for user 7 they run 3, 2, 1, so page 2 of size 2 holds only book 1, and user 8's row
        // must not be counted.
        LocalDownloadDao dao = LocalDownloadDataBase.getLocalDownloadDao(context);
        for (int book = 1; book <= 3; book++) {
            dao.insertDownload(new LocalDownload(book, "手册" + book, "f" + book + ".pdf", "u", "/p", 0, 7, "2026-12-01"));
        }
        dao.insertDownload(new LocalDownload(1, "手册1", "f1.pdf", "u", "/p", 0, 8, "2026-12-01"));
        List<LocalDownload> page2 = dao.getDownloadAllList(7, 2, 2);
        assertEquals(1, page2.size());
        assertEquals(1, page2.get(0).getBookId());
        // Deleting book 1 for user 7 removes exactly one row, and the same book's row for user 8
        // stays.
        assertEquals(1, dao.deleteDownload(1, 7));
        assertNull(dao.getDownloadMarkerLatitude(1, 7));
        assertEquals(1, dao.getDownloadMarkerLatitude(1, 8).getBookId());
    }

    @Test
    public void groupCatalogueIsReadPerGroupAndParent() {
        LocalBookGroupMuluDao dao = LocalBookGroupMuluDataBase.getLocalBookGroupMuluDao(context);
        // Each row is {group, parent, ID}: group 5 has a top entry 11 (parent 0) and its child 12,
        // and group 6 has its own top entry 13.
        for (int[] row : new int[][]{{5, 0, 11}, {5, 11, 12}, {6, 0, 13}}) {
            LocalBookGroupMulu mulu = new LocalBookGroupMulu();
            mulu.setGroupID(row[0]);
            mulu.setParentID(row[1]);
            mulu.setID(row[2]);
            mulu.setName("目录" + row[2]);
            dao.insertLocalBookGroupMulu(mulu);
        }
        // Group 5 with parent 0 must give only entry 11, leaving out its child 12 and group 6's
        // entry 13, so the query filters on both columns.
        List<LocalBookGroupMulu> top = dao.getLocalBookGroupMulu(5, 0);
        assertEquals(1, top.size());
        assertEquals("目录11", top.get(0).getName());
    }

    @Test
    public void vipReminderMarksAreStoredPerUser() {
        LocalVipDateDao dao = LocalVipDateDataBase.getLocalVipDateDao(context);
        dao.insertLocalVipDate(new LocalVipDate(9, 3, "高级会员", "2026-01-01", "", "2027-01-01", 0, 0, 0, 0, 0));
        // The update must set IsHint30 to 1 and the warn date on the row read back by 9. IsHint14,
        // inserted as 0, must stay 0, so the update touches only its own columns.
        dao.upLocalVipHint30(1, "2026-12-02", 1, 9);
        LocalVipDate stored = dao.getLocalVipDate(9);
        assertEquals(1, stored.getIsHint30());
        assertEquals("2026-12-02", stored.getLevelWarnDate());
        assertEquals(0, stored.getIsHint14());
    }

    @Test
    public void appVersionRecordIsFoundByVersionAndMarkedUpdated() {
        LocalAppVersionUpdateDao dao = LocalAppVersionUpdateDataBase.getLocalAppVersionUpdateDao(context);
        dao.insertLocalAppVersion(new LocalAppVersion(4, "2.1.0", false, "2026-12-01 10:00:00"));
        // The row is found again by the 4 it was inserted with. Its generated id then keys the
        // update, and a second lookup shows isVersionUpdate is now true.
        LocalAppVersion stored = dao.getLocalAppVersionDetailVersion(4);
        dao.updateLocalAppVersionIsVersionUpdate(true, stored.getId());
        assertTrue(dao.getLocalAppVersionDetailVersion(4).isVersionUpdate);
    }
}
