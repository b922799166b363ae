/*
 * Container view that adds nothing to ContainerBase and uses its behaviour unchanged.
 */
package app.billing;

public class EmptyContainerView extends ContainerBase {
}
