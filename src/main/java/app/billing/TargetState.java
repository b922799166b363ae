package app.billing;

/** A state that a StateDispatcher moves to and sends to its listeners. */
public class TargetState {
}
