/*
 * Keeps database migrations by the version pair they cover, so a lookup by start and end version
 * finds the single step between them.
 */
package app.billing;

import java.util.HashMap;
import java.util.Map;

public final class MigrationContainer {
    private MigrationContainer() {}

    /** Moves a database from startVersion to endVersion. */
    public abstract static class Migration {
        public final int startVersion;
        public final int endVersion;

        protected Migration(int startVersion, int endVersion) {
            this.startVersion = startVersion;
            this.endVersion = endVersion;
        }
    }

    /** The migrations known, by start and end version. */
    public static class Registry {
        private final Map<Long, Migration> migrations = new HashMap<>();

        public void add(Migration migration) {
            // A second migration for the same pair replaces the first.
            migrations.put(key(migration.startVersion, migration.endVersion), migration);
        }

        public Migration find(int startVersion, int endVersion) {
            // Null when no migration covers exactly this pair.
            return migrations.get(key(startVersion, endVersion));
        }

        private static long key(int start, int end) {
            // Puts start in the high 32 bits and end in the low 32 bits, so (1, 2) gives
            // 0x100000002. The mask keeps a negative end from sign-extending over start.
            return ((long) start << 32) | (end & 0xffffffffL);
        }
    }
}
