/*
 * Declares no members of its own and takes everything from ItemBase.
 */
package app.billing;

public final class EmptyItem extends ItemBase {

}
