package app.schedule;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The saved schedules. Callers insert, update and delete rows of `scheduler` themselves; this
 * class creates the table, reads it back and sets a row's status.
 */
public final class ScheduleDatabase extends SQLiteOpenHelper {
    public ScheduleDatabase(Context context) {
        super(context, "scheduler.db", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE scheduler (_id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT, time TEXT,"
                + " duration TEXT, camera TEXT, status TEXT, repeat_recording TEXT)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only one version exists so far.
    }

    /** All schedules in the order they were created. */
    public final ArrayList<ScheduleItem> getSchedules() {
        ArrayList<ScheduleItem> items = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query("scheduler", new String[]{"_id", "date", "time", "duration",
                "camera", "repeat_recording", "status"}, null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                items.add(new ScheduleItem(c.getInt(0), c.getString(1), c.getString(2), c.getString(3),
                        c.getString(4), c.getString(5), c.getString(6)));
            }
        }
        return items;
    }

    public final void updateStatus(int id, String status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        getWritableDatabase().update("scheduler", values, "_id = ?", new String[]{String.valueOf(id)});
    }
}
