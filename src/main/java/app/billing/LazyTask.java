package app.billing;

/** The task that LazyTaskHolder serves, created once by TaskFactory on first request. */
public final class LazyTask {
}
