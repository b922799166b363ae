/*
 * Wraps a component name in a Target, built once in the constructor and never replaced.
 */
package app.billing;

import android.content.ComponentName;

/**
 * A list entry that stands for an app component.
 */
public class ComponentItem {
    public final Target component;

    public ComponentItem(ComponentName name) {
        this.component = new Target(name);
    }

    public static class Target {
        public final ComponentName name;

        public Target(ComponentName name) {
            this.name = name;
        }
    }
}
