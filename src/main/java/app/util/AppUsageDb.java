/*
 * Keeps a small SQLite table of recently opened app packages, capped at eight rows, each with an
 * open counter and a last-open timestamp. recordAppOpen looks the package up through queryInt,
 * then either updates the existing row or, when the table is full, evicts the oldest row and
 * inserts a new one. The remove methods delete rows by package name. Every method opens its own
 * database handle and closes it before returning, so no connection is shared between calls.
 */
package app.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class AppUsageDb extends SQLiteOpenHelper {

    public AppUsageDb(Context context) {
        super(context, "msg", null, 1);
    }

    /**
     * Shared handle assigned by init; it stays null until init has run.
     */
    public static AppUsageDb instance;
    public static void init(Context context) {
        instance = new AppUsageDb(context);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Because pkg is unique, each package has at most one row; last_open_time holds
        // System.currentTimeMillis() values.
        db.execSQL("create table apps(id integer primary key autoincrement, pkg text not null unique, c integer default 0, last_open_time integer)");
    }

    @Override public final void onUpgrade(SQLiteDatabase db, int i, int i2) {}

    // Returns the first column of the first row, or 0 when there is none
    public final int queryInt(String query, String[] args) {
        SQLiteDatabase db2 = getReadableDatabase();
        Cursor c2 = db2.rawQuery(query, args);
        // Only the first row is read. For example, select count(*) on an empty table returns one
        // row holding 0, while select id for an unknown package returns no row; both give 0.
        if(c2.moveToNext()) {
            int v = c2.getInt(0);
            c2.close();
            db2.close();
            return v;
        }
        c2.close();
        db2.close();
        return 0;
    }

    public final void recordAppOpen(final String pkg) {
        // Autoincrement ids start at 1, so a result of 0 means the package has no row yet.
        int id = queryInt("select id from apps where pkg=?", new String[] { pkg });
        if(id > 0) {
            final SQLiteDatabase db1 = getWritableDatabase();
            db1.execSQL("update apps set c=c+1,last_open_time=? where id=?", new Object[] { System.currentTimeMillis(), id });
            db1.close();
        } else {
            final int count = queryInt("select count(*) from apps", new String[0]);
            final int maxCount = 8;
            // With eight rows already stored, a ninth new package first deletes one row, so the
            // table holds eight again after the insert.
            if(count >= maxCount) {
                // Evict the least recently opened app
                final String minCursor = "select id from apps order by last_open_time asc limit 1";
                // The id is passed to delete as text to fill the id=? placeholder.
                int min = queryInt(minCursor, new String[0]);
                final SQLiteDatabase d1 = getWritableDatabase();
                d1.delete("apps", "id=?", new String[] { Integer.toString(min) });
                d1.close();
            }
            final SQLiteDatabase d2 = getWritableDatabase();
            // A new row starts with c at 1 and the current time; each later open of the same
            // package adds one to c.
            d2.execSQL("insert into apps (pkg,c, last_open_time) values (?,1, ?)", new Object[] { pkg, System.currentTimeMillis() });
            d2.close();
        }
    }

    /**
     * Deletes exactly as removePackage does, taking the package name from the AppInfo.
     */
    public final void removeRecord(final AppInfo app) {
        final SQLiteDatabase db1 = getWritableDatabase();
        db1.delete("apps", "pkg=?", new String[] { app.packageName });
        db1.close();
    }

    public final void removePackage(final String pkg) {
        final SQLiteDatabase db1 = getWritableDatabase();
        db1.delete("apps", "pkg=?", new String[] { pkg });
        db1.close();
    }
}
