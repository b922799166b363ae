/*
 * Holds the factory interface that builds a SQLiteOpenHelper for a database name and version.
 */
package app.billing;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

public final class RoomConfig {
    private RoomConfig() {}

    /** Makes the open helper for a database. */
    public interface OpenHelperFactory {
        SQLiteOpenHelper create(Context context, String name, int version);
    }
}
