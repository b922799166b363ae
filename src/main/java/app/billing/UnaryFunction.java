package app.billing;

/**
 * Another name for {@link Callback1}.
 */
public interface UnaryFunction<P1, R> extends Callback1<P1, R> {
}
