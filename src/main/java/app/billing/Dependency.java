package app.billing;

/** What a component is created for; handed to the factory inside a ComponentCreator. */
public interface Dependency {
}
