/*
 * Stores hidden apps and per-app checkbox states in two SQLite tables reached through
 * DatabaseHelper, and opens the database on every call. Writes go through getWritableDatabase.
 * Reads go through readColumn, which returns one column as a list of strings, so callers match the
 * package and label lists by index.
 */
package app.hider.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The hidden apps (DataSaved: position_db, appname_db = package, appname_full = label) and each
 * listed app's checkbox state (DataSavedSecond: IDS, checkedData, appnames = package). The
 * constructor only keeps the context, so a service may create this in a field initializer.
 */
public class HiddenAppsDb {
    public final DatabaseHelper helper;

    public HiddenAppsDb(Context context) {
        helper = new DatabaseHelper(context);
    }

    public void addHiddenApp(String position, String packageName, String label) {
        ContentValues values = new ContentValues();
        values.put("position_db", position);
        values.put("appname_db", packageName);
        values.put("appname_full", label);
        // There is no duplicate check, so hiding the same package twice inserts two rows.
        helper.getWritableDatabase().insert("DataSaved", null, values);
    }

    public void removeHiddenApp(String label) {
        // Matches by label, so every row with that label is removed, and apps that share a label
        // are removed together.
        helper.getWritableDatabase().delete("DataSaved", "appname_full = ?", new String[]{label});
    }

    public void deleteApp(String packageName) {
        // Matches by package name, and removes nothing when the package has no row.
        helper.getWritableDatabase().delete("DataSaved", "appname_db = ?", new String[]{packageName});
    }

    public List<String> getHiddenPackages() {
        return readColumn("DataSaved", "appname_db");
    }

    public List<String> getPackages() {
        return getHiddenPackages();
    }

    public List<String> getLabels() {
        return readColumn("DataSaved", "appname_full");
    }

    public void insertState(String id, String state, String packageName) {
        ContentValues values = new ContentValues();
        values.put("IDS", id);
        values.put("checkedData", state);
        values.put("appnames", packageName);
        // Adds a row on every call; updateState is what changes an existing one.
        helper.getWritableDatabase().insert("DataSavedSecond", null, values);
    }

    public List<String> getStates() {
        return readColumn("DataSavedSecond", "checkedData");
    }

    public List<String> getCheckedStates() {
        return getStates();
    }

    public void updateState(String packageName, String state) {
        ContentValues values = new ContentValues();
        values.put("checkedData", state);
        // Changes every row for that package, and does nothing when no row exists for it yet.
        helper.getWritableDatabase().update("DataSavedSecond", values, "appnames = ?", new String[]{packageName});
    }

    public void setState(String packageName, String state) {
        updateState(packageName, state);
    }

    /** One column of a table in insertion order. */
    public List<String> readColumn(String table, String column) {
        List<String> result = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        // Ordering by id keeps separate reads of the same table aligned, so getPackages().get(i)
        // and getLabels().get(i) describe the same row.
        try (Cursor cursor = db.query(table, new String[]{column}, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                result.add(cursor.getString(0));
            }
        }
        return result;
    }
}
