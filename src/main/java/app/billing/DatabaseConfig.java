package app.billing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Configuration for opening a database.
 *
 */
public class DatabaseConfig {
  /**
   * The factory to use to access the database.
   */
  public final RoomConfig.OpenHelperFactory sqliteOpenHelperFactory;

  /**
   * The context to use while connecting to the database.
   */
  public final Context context;

  /**
   * The name of the database.
   */
  public final String name;

  /**
   * Collection of available migrations.
   */
  public final MigrationContainer.Registry migrationContainer;

  /**
   * Stored as given. Unlike typeConverters, a null list is not replaced with an empty one.
   */
  public final List<MigrationContainer.Migration> migrations;

  /**
   * Whether queries may run on the main thread.
   */
  public final boolean allowMainThread;

  /**
   * The journal mode for this database.
   */
  public final int journalMode;

  /**
   * The Executor used to execute asynchronous queries.
   */
  public final Executor queryExecutor;
  /**
   * The Executor used to execute asynchronous transactions.
   */
  public final Executor transactionExecutor;

  /**
   * Whether an invalidation service intent was given.
   */
  public final boolean multiInstanceInvalidation;

  /**
   * Whether a migration is required.
   */
  public final boolean requireMigration;

  /**
   * When true, a downgrade never requires a migration; see isMigrationRequired.
   */
  public final boolean allowDestructiveMigrationOnDowngrade;

  /**
   * Type converters; empty if none were given.
   */
  public final List<Object> typeConverters;

  /**
   * Auto migration specs; empty if none were given.
   */
  public final List<AutoMigrationSpec> autoMigrationSpecs;

  /**
   * The list and set arguments are stored without copying, so later changes by the caller remain
   * visible through these fields.
   */
  @SuppressLint("LambdaLast")
  public DatabaseConfig(Context context, String name,
                        RoomConfig.OpenHelperFactory sqliteOpenHelperFactory,
                        MigrationContainer.Registry migrationContainer,
                        List migrations, boolean allowMainThread,
                        int journalMode, Executor queryExecutor,
                        Executor transactionExecutor, Intent invalidationServiceIntent,
                        boolean requireMigration, boolean allowDestructiveMigrationOnDowngrade,
                        Set migrationNotRequiredFrom, String copyFromAssetPath, File copyFromFile,
                        Callable copyFromInputStream, List typeConverters,
                        List autoMigrationSpecs) {
    this.sqliteOpenHelperFactory = sqliteOpenHelperFactory;
    this.context = context;
    this.name = name;
    this.migrationContainer = migrationContainer;
    this.migrations = migrations;
    this.allowMainThread = allowMainThread;
    this.journalMode = journalMode;
    this.queryExecutor = queryExecutor;
    this.transactionExecutor = transactionExecutor;
    // Only whether an intent was given is kept. The intent itself is not stored.
    this.multiInstanceInvalidation = invalidationServiceIntent != null;
    this.requireMigration = requireMigration;
    this.allowDestructiveMigrationOnDowngrade = allowDestructiveMigrationOnDowngrade;
    // A null becomes the immutable empty list, so these two fields are never null. Adding to them
    // then throws UnsupportedOperationException.
    this.typeConverters = typeConverters == null ? Collections.emptyList() : typeConverters;
    this.autoMigrationSpecs = autoMigrationSpecs == null ? Collections.emptyList()
        : autoMigrationSpecs;
  }

  /**
   * Returns whether a migration is required to database upgrade/downgrade.
   *
   * @param oldVersion version of the existing db
   * @param newVersion version of the current database
   * @return Whether a migration is required.
   */
  public boolean isMigrationRequired(int oldVersion, int newVersion) {
    // With oldVersion 5, newVersion 3 and destructive downgrade allowed, this returns false. Going
    // from 3 to 5, or with equal versions, it returns requireMigration.
    final boolean downgrade = oldVersion > newVersion;
    if (downgrade && allowDestructiveMigrationOnDowngrade) {
      return false;
    }
    return requireMigration;
  }


}
