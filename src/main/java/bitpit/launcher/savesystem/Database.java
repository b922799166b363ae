package bitpit.launcher.savesystem;

/**
 * The program's saved-state database that a page store opens.
 */
public interface Database {
}
