package app.billing;

/**
 * Resolves the Session from the owner's own scope when it has one; any other owner gets it from
 * the Koin root scope.
 */
public final class SessionLazy extends Lambda implements Provider {
    public final KoinComponent owner;

    public SessionLazy(KoinComponent owner, ConstructorMarker marker, Provider initializer) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        Object value;
        KoinComponent koinComponent = this.owner;
        boolean tracking = koinComponent instanceof ScopeHolder;
        Scope targetScope;
        if (tracking) {
            targetScope = ((ScopeHolder) owner).getScope();
        } else {
            targetScope = koinComponent.getKoin().scopeRegistry.rootScope;
        }
        KClass clazz = ClassMapping.getKotlinClass(Session.class);
        value = targetScope.get(clazz,null,null);
        return value;
    }
}
