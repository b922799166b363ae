package app.billing;

/**
 * Another name for {@link Callback2}.
 */
public interface BinaryFunction<P1, P2, R> extends Callback2<P1, P2, R> {
}
