/*
 * Abstract base that keeps a view host and an item repository and opens its own task scope at
 * construction. Subclasses build holders and list items, and setItems does nothing unless
 * overridden.
 */
package app.billing;

import java.util.List;

public abstract class BasePageLoader {
    public final ViewHolder host;
    public final ItemRepository repository;
    public final TaskScope scheduler;

    public BasePageLoader(ViewHolder host, ItemRepository repository) {
        this.host = host;
        this.repository = repository;
        this.scheduler = TaskScopes.createScope();
    }

    public abstract ItemHolder createHolder(Item item);

    public abstract List<Item> getItems();

    public void setItems(List<? extends Item> list) {}
}
