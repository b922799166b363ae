/*
 * Wraps one value of type T in a final field.
 */
package app.billing;

/**
 * The value a sheet's flow resumes its continuation with.
 */
public final class Result<T> {
    public final T value;

    public Result(T value) {
        this.value = value;
    }
}
