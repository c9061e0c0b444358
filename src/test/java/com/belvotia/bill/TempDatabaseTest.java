/*
 * Inserts one row through TempDatabase.insertrecord and reads the whole table back with a plain
 * query. It checks that the call reports true, that exactly one row exists and that its DATA
 * column holds the last argument.
 */
package com.belvotia.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 20: the special-recharges table that no screen uses yet. */
@RunWith(RobolectricTestRunner.class)
public class TempDatabaseTest {

    @Test
    public void insertRecordStoresTheRow() {
        TempDatabase database = new TempDatabase(RuntimeEnvironment.getApplication());
        assertTrue(database.insertrecord("BSNL", "India", "100 min", "100 SMS", "1GB"));
        Cursor rows = database.getReadableDatabase().query(TempDatabase.TABLENAME, null, null, null, null, null, null);
        assertTrue(rows.moveToFirst());
        // The column is looked up by the DATA constant, so the check does not depend on column
        // order.
        assertEquals("1GB", rows.getString(rows.getColumnIndex(TempDatabase.DATA)));
        assertEquals(1, rows.getCount());
        rows.close();
    }
}
