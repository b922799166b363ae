/*
 * Supplies the ExpandableManager that items subscribe to in register. invoke prefers the owner's
 * own scope when it is a ScopeHolder and falls back to the Koin root scope.
 */
package app.billing;

import org.koin.core.component.KoinComponent;
import org.koin.core.scope.Scope;

public final class ObserverLazy extends Lambda implements Provider {

    public final KoinComponent owner;

    public ObserverLazy(KoinComponent owner, ConstructorMarker marker, Provider provider) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        KoinComponent koinComponent = this.owner;
        Scope scope = koinComponent instanceof ScopeHolder ? ((ScopeHolder) owner).getScope()
                : koinComponent.getKoin().getScopeRegistry().getRootScope();
        return scope.get(ClassMapping.getKotlinClass(ExpandableManager.class), null, null);
    }

}
