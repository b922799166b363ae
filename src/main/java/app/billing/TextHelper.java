/*
 * Declares one method mapping a CharSequence and a boolean flag to a CharSequence.
 */
package app.billing;

public interface TextHelper {
    CharSequence toTitleCase(CharSequence text, boolean splitCamelCase);
}
