/*
 * Each get call requires a non-null dependency, then wraps the holder and dependency in a new
 * ComponentCreator and returns whatever the holder's factory creates from it.
 */
package app.billing;

import java.util.Objects;

public final class DependencyProvider implements Provider {
    public final Dependency dependency;
    public final ComponentHolder holder;

    public DependencyProvider(Dependency dependency, ComponentHolder holder) {
        this.dependency = dependency;
        this.holder = holder;
    }

    @Override
    public final Object get() {
        Objects.requireNonNull(dependency);
        return holder.factory
                .create(new ComponentCreator(holder, dependency));
    }
}
