/*
 * Joins array elements into one string; each argument whose bit is set in mask is replaced by its
 * default.
 */
package app.billing;

public final class ArrayText {
    private ArrayText() {}

    /**
     * Joins the elements. mask marks defaulted arguments: 1 separator (", "), 2 prefix and 4
     * postfix (""), 8 limit (none), 0x10 truncated ("..."), 0x20 transform (toString).
     */
    public static String join(Object[] array, CharSequence separator, CharSequence prefix, CharSequence postfix,
                              int limit, CharSequence truncated, Callback1 transform, int mask) {
        if ((mask & 1) != 0) separator = ", ";
        if ((mask & 2) != 0) prefix = "";
        if ((mask & 4) != 0) postfix = "";
        if ((mask & 8) != 0) limit = -1;
        if ((mask & 0x10) != 0) truncated = "...";
        if ((mask & 0x20) != 0) transform = null;
        StringBuilder sb = new StringBuilder(prefix);
        int count = 0;
        for (Object element : array) {
            // The separator is written before the limit check. So limit 2 over [a, b, c] with
            // defaults gives "a, b, ...", limit 0 gives only "...", and an empty array gives
            // prefix plus postfix.
            if (++count > 1) sb.append(separator);
            if (limit >= 0 && count > limit) {
                sb.append(truncated);
                break;
            }
            // A transform's result is cast to CharSequence; without a transform, null elements
            // print as "null".
            sb.append(transform != null ? (CharSequence) transform.invoke(element) : String.valueOf(element));
        }
        return sb.append(postfix).toString();
    }
}
