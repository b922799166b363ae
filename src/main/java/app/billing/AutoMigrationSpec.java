/*
 * Implementers may override onPostMigrate; by default it does nothing with the database.
 */
package app.billing;

/**
 * Extra steps of an automatic migration.
 */
public interface AutoMigrationSpec {
    default void onPostMigrate(android.database.sqlite.SQLiteDatabase db) {
    }
}
