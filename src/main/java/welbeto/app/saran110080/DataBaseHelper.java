/*
 * Holds one helper and one open database in static fields, so screens query through the static
 * rawQuery once getInstance has run. When the database file is first created, onCreate fills it
 * from the database.sql asset, one statement at a time.
 */
package welbeto.app.saran110080;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

//Opens the app's database; it is made from assets/database.sql the first time
public class DataBaseHelper extends SQLiteOpenHelper {
    private static DataBaseHelper instance;
    private static SQLiteDatabase database;
    private final Context context;

    private DataBaseHelper(Context context, String name) {
        super(context, name, null, 1);
        this.context = context;
    }

    /**
     * Only the first call uses its arguments; later calls get the same helper whatever they pass.
     */
    public static synchronized DataBaseHelper getInstance(Context context, String name) {
        if (instance == null) {
            instance = new DataBaseHelper(context.getApplicationContext(), name);
            database = instance.getReadableDatabase();
        }
        return instance;
    }

    /**
     * Throws NullPointerException if getInstance has not run yet, because database is still null.
     */
    public static Cursor rawQuery(String sql) {
        return database.rawQuery(sql, null);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try (InputStream in = context.getAssets().open("database.sql")) {
            String script = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            // Splits at a semicolon followed by optional whitespace and a newline; whitespace-only
            // pieces are skipped.
            for (String statement : script.split(";\\s*\n")) {
                if (!statement.trim().isEmpty()) {
                    db.execSQL(statement);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("assets/database.sql", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
