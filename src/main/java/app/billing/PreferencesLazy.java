/*
 * Supplies SharedPreferences for an item's lazy field by resolving them in the owner's scope, or
 * in the Koin root scope when the owner holds none. Marker and provider arguments are ignored.
 */
package app.billing;

import org.koin.core.component.KoinComponent;
import org.koin.core.scope.Scope;
import android.content.SharedPreferences;

public final class PreferencesLazy extends Lambda implements Provider {

    public final KoinComponent owner;

    public PreferencesLazy(KoinComponent owner, ConstructorMarker marker, Provider provider) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        KoinComponent koinComponent = this.owner;
        Scope scope = koinComponent instanceof ScopeHolder ? ((ScopeHolder) owner).getScope()
                : koinComponent.getKoin().getScopeRegistry().getRootScope();
        return scope.get(ClassMapping.getKotlinClass(SharedPreferences.class), null, null);
    }

}
