package app.billing;

/**
 * Base of the item containers.
 */
public class ContainerBase {
}
