package app.billing;

import org.koin.core.component.KoinScopeComponent;

/**
 * A Koin component that owns its own scope; the *Lazy lookups resolve from that scope
 * (getScope()) instead of the root scope.
 */
public interface ScopeHolder extends KoinScopeComponent {
}
