/*
 * Creates and versions a local SQLite database named DataBase_Arraylist.db with two tables, each
 * keyed by an autoincrement id. DataSaved holds a position, a short app name and a full app name
 * per row, and DataSavedSecond holds an id string, a checked flag and app names per row.
 */
package app.hider.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "DataBase_Arraylist.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase arraylistdatabase) {
        arraylistdatabase.execSQL("create table DataSaved ( id integer primary key autoincrement, position_db text, appname_db text, appname_full text  );");

        arraylistdatabase.execSQL("create table DataSavedSecond ( id integer primary key autoincrement, IDS text, checkedData text, appnames text  );");
    }

    @Override
    public void onUpgrade(SQLiteDatabase arraylistdatabase, int oldVersion, int newVersion) {
        // Any version change drops both tables and rebuilds them through onCreate, so all stored
        // rows are lost on upgrade.
        arraylistdatabase.execSQL("Drop Table DataSaved");
        arraylistdatabase.execSQL("Drop Table DataSavedSecond");
        onCreate(arraylistdatabase);
    }
}
