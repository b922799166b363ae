/*
 * Passes a Java class to the Kotlin runtime's getKotlinClass and returns the matching KClass.
 */
package app.billing;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/** Java class to Kotlin class, as Koin keys its definitions. */
public final class ClassMapping {
    private ClassMapping() {}

    public static <T> KClass<T> getKotlinClass(Class<T> type) {
        return JvmClassMappingKt.getKotlinClass(type);
    }
}
