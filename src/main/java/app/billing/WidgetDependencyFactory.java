/*
 * Koin definition that builds WidgetDependencies from a Scope and a ParametersHolder. It resolves
 * six collaborators from the scope by class key, each with no qualifier and no parameters, and
 * passes them to the constructor.
 */
package app.billing;

import bitpit.launcher.widget.WidgetManager;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class WidgetDependencyFactory extends ArityLambda implements BinaryFunction {

    public static final WidgetDependencyFactory INSTANCE = new WidgetDependencyFactory();

    public WidgetDependencyFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        Scope scope = (Scope) o;
        ParametersHolder params = (ParametersHolder) o1;
        // The argument order must match the WidgetDependencies constructor, and each type must be
        // registered in the scope, or resolution fails.
        return new WidgetDependencies(scope.get(TypeKeys.forClass(AppStateStore.class), null, null), scope.get(TypeKeys.forClass(WidgetRepository.class), null, null), scope.get(TypeKeys.forClass(TaskHost.class), null, null), scope.get(TypeKeys.forClass(LauncherSettings.class), null, null), scope.get(TypeKeys.forClass(WidgetManager.class), null, null), scope.get(TypeKeys.forClass(HapticFeedbackManager.class), null, null));
    }
}
