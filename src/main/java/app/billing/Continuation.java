package app.billing;

/**
 * The continuation that a suspending block resumes when it is done.
 */
public interface Continuation<T> extends kotlin.coroutines.Continuation<T> {
}
