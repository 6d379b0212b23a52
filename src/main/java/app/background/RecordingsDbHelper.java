package app.background;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.listeners.DatabaseChangedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved recordings: file name, path or document URI, length in ms and the time it was added.
 */
public final class RecordingsDbHelper extends SQLiteOpenHelper {
    /** The list on screen; RecordingsAdapter sets itself here. */
    public static DatabaseChangedListener listener;

    public RecordingsDbHelper(Context context) {
        super(context, "saved_recordings.db", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE saved_recordings (_id INTEGER PRIMARY KEY AUTOINCREMENT, recording_name TEXT,"
                + " file_path TEXT, length INTEGER, time_added INTEGER)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Adds a row and returns its id (-1 on failure). */
    public final long insertRecording(String recordingName, String filePath, long length) {
        ContentValues cv = new ContentValues();
        cv.put("recording_name", recordingName);
        cv.put("file_path", filePath);
        cv.put("length", length);
        cv.put("time_added", System.currentTimeMillis());
        long id = getWritableDatabase().insert("saved_recordings", null, cv);
        // Callers run on the main thread (service callbacks, CompressTask.onPostExecute), so
        // the list may reload right here.
        if (listener != null)
            listener.reloadRecordings();
        return id;
    }

    /** Every row, newest first. */
    public final List<ParcelPayload> loadRecordings() {
        ArrayList<ParcelPayload> list = new ArrayList<>();
        Cursor c = getReadableDatabase().query("saved_recordings",
                new String[]{"_id", "recording_name", "file_path", "length", "time_added"},
                null, null, null, null, "time_added DESC, _id DESC");
        while (c.moveToNext())
            list.add(new ParcelPayload(c.getInt(0), c.getString(1), c.getString(2), c.getLong(3), c.getLong(4)));
        c.close();
        return list;
    }

    /** Deletes one row; the callers update their list themselves (one runs off the main thread). */
    public final void deleteById(int id) {
        getWritableDatabase().delete("saved_recordings", "_id=?", new String[]{String.valueOf(id)});
    }

    public final boolean containsFileName(String recordingName) {
        Cursor c = getReadableDatabase().query("saved_recordings", new String[]{"_id"},
                "recording_name=?", new String[]{recordingName}, null, null, null);
        boolean found = c.getCount() > 0;
        c.close();
        return found;
    }
}
