/*
 * Converts a Java Class into its KClass through Kotlin's class mapping, for Java callers of Koin.
 */
package app.billing;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/**
 * Turns a Java class into the Kotlin class key that Koin looks definitions up by.
 */
public final class TypeKeys {
    public static <T> KClass<T> forClass(Class<T> clazz) {
        return JvmClassMappingKt.getKotlinClass(clazz);
    }
}
