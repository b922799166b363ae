/*
 * Value-style key. equals and hashCode use only name, so equal names collide in hash maps as
 * intended, and two null names count as equal.
 */
package app.billing;

import java.util.Objects;

/** Names an item; keys with the same name are equal. */
public final class ItemKey {
    public final String name;

    public ItemKey(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemKey && Objects.equals(name, ((ItemKey) o).name);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(name);
    }

    @Override
    public String toString() {
        // Returns the raw name, so it is null when the name is null.
        return name;
    }
}
