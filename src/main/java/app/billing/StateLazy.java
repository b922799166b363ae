/*
 * Supplies the shared ExpandableState that syncSelection resets and writes indicators into. The
 * state comes from the owner's scope when the owner is a ScopeHolder, otherwise from the Koin root
 * scope.
 */
package app.billing;

import kotlin.reflect.KClass;
import org.koin.core.component.KoinComponent;
import org.koin.core.scope.Scope;

public final class StateLazy extends Lambda implements Provider {
    public final KoinComponent owner;

    public StateLazy(KoinComponent owner, ConstructorMarker marker, Provider initializer) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        KoinComponent koinComponent = this.owner;
        Scope targetScope;
        if (koinComponent instanceof ScopeHolder) {
            targetScope = ((ScopeHolder) owner).getScope();
        } else {
            targetScope = koinComponent.getKoin().getScopeRegistry().getRootScope();
        }
        // Items resolved in the same scope obtain the state that scope defines, which is how one
        // selected item's indicators reach the others.
        KClass clazz = ClassMapping.getKotlinClass(ExpandableState.class);
        return targetScope.get(clazz, null, null);
    }
}
