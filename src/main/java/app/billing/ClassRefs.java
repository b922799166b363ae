/*
 * Names a class by the toString of its Kotlin class reference.
 */
package app.billing;

public final class ClassRefs {
    private ClassRefs() {}

    /** The class as Kotlin prints it. */
    public static String of(Class<?> type) {
        return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(type).toString();
    }
}
