/*
 * Checks AppUsageDb, which counts each package's opens in the table "apps", stores the last open
 * time, keeps at most eight packages and deletes records by package name or by AppInfo. The tests
 * read the table back through raw queries.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUsageDbTest {
    private AppUsageDb db;

    @Before
    public void setUp() {
        // init runs before each test, and the tests then use the static instance it sets.
        AppUsageDb.init(RuntimeEnvironment.getApplication());
        db = AppUsageDb.instance;
    }

    private int count(String pkg) {
        return db.queryInt("select c from apps where pkg=?", new String[] {pkg});
    }

    private void openAfterATick(String pkg) throws InterruptedException {
        // The 3 ms pause gives each open a later last_open_time, so the least recently opened
        // package is well defined.
        Thread.sleep(3);
        db.recordAppOpen(pkg);
    }

    @Test
    public void anOpenIsCountedAndTimed() throws InterruptedException {
        long before = System.currentTimeMillis();
        db.recordAppOpen("a.b");
        openAfterATick("a.b");
        assertEquals(2, count("a.b"));
        long time = db.getReadableDatabase().compileStatement("select last_open_time from apps where pkg='a.b'").simpleQueryForLong();
        assertTrue(time >= before && time <= System.currentTimeMillis());
    }

    @Test
    public void aNinthPackageEvictsTheLeastRecentlyOpened() throws InterruptedException {
        for (int i = 0; i < 8; i++) {
            openAfterATick("p" + i);
        }
        // Reopening p0 leaves p1 as the least recently opened of the eight, so adding "new" evicts
        // p1. The row count stays 8, and p0 keeps its count of 2.
        openAfterATick("p0");
        openAfterATick("new");
        assertEquals(8, db.queryInt("select count(*) from apps", new String[0]));
        assertEquals(0, count("p1"));
        assertEquals(2, count("p0"));
        assertEquals(1, count("new"));
    }

    @Test
    public void removalByPackageAndByAppInfo() {
        db.recordAppOpen("x");
        db.recordAppOpen("y");
        db.removePackage("x");
        AppInfo y = new AppInfo();
        y.packageName = "y";
        db.removeRecord(y);
        assertEquals(0, db.queryInt("select count(*) from apps", new String[0]));
    }
}
