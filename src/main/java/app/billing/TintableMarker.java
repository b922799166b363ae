package app.billing;

/**
 * Marks an object whose drawables may be tinted; see Tintable.isTintable.
 */
public interface TintableMarker {
}
