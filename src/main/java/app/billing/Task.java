/*
 * Single-method action with no arguments and no result, run through execute.
 */
package app.billing;

public interface Task {
    void execute();
}
