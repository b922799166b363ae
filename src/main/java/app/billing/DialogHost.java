/*
 * Builds the entries of a settings dialog and lets each entry respond to presses. The host owns
 * one Context, and every Builder is an inner instance that copies it on construction and uses it
 * to resolve titles and icons. DialogBuilder is the string-keyed builder. Both of its static
 * helpers go through one add path: it applies the mask, then resolves resources, then appends an
 * Entry. Each Entry keeps its own mutable checked state, and a press reads and may change that
 * state.
 */
package app.billing;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * A settings dialog made of preference entries keyed by T. A Builder collects the title and the
 * entries; pressing an entry hands the view and its checked state to the entry's action.
 */
public class DialogHost<T> {
    /**
     * Read once by each Builder when it is constructed. Builders never look back at the host after
     * that.
     */
    public final Context context;

    public DialogHost(Context context) {
        this.context = context;
    }

    /**
     * Non-static inner class, so every Builder needs an enclosing DialogHost. Subclasses declared
     * outside the host supply that host explicitly.
     */
    public class Builder {
        public final Context context;
        public CharSequence title;
        public final List<Entry<T>> entries = new ArrayList<>();

        public Builder() {
            this.context = DialogHost.this.context;
        }

        /**
         * Context.getText keeps any styling in the resource. An unknown id fails inside getText
         * instead of leaving the title null.
         */
        public final void setTitle(int titleRes) {
            this.title = this.context.getText(titleRes);
        }

        /**
         * Uses the host's Context, so the drawable is resolved against that Context's theme.
         */
        public final Drawable loadIcon(int iconRes) {
            return ContextCompat.getDrawable(this.context, iconRes);
        }
    }

    /**
     * The Builder of a dialog keyed by strings. Its WithDefaults helpers follow the mask rule: bit 4
     * drops title, 8 summaryRes, 16 summary, 32 icon, 64 action and 128 resets checked to false.
     * A given title or summary wins over its resource; a resource of 0 means none.
     */
    public static final class DialogBuilder extends DialogHost<String>.Builder {
        /**
         * The qualified superclass call gives the inherited inner Builder its enclosing host,
         * which this static class cannot provide any other way.
         */
        public DialogBuilder(DialogHost<String> host) {
            host.super();
        }

        /**
         * The two helpers differ only in the isSwitch value they pass to add.
         */
        public static void addSwitchPreferenceWithDefaults(DialogBuilder builder, String key, int titleRes, CharSequence title, int summaryRes, CharSequence summary, Drawable icon, Callback2 onChange, boolean checked, int mask) {
            builder.add(true, key, titleRes, title, summaryRes, summary, icon, onChange, checked, mask);
        }

        public static void addPreferenceWithDefaults(DialogBuilder builder, String key, int titleRes, CharSequence title, int summaryRes, CharSequence summary, Drawable icon, Callback2 onClick, boolean checked, int mask) {
            builder.add(false, key, titleRes, title, summaryRes, summary, icon, onClick, checked, mask);
        }

        /**
         * Masks are applied before resources are resolved. Dropping a given title with bit 4
         * therefore still lets titleRes fill it. Example: title "A", titleRes 5, mask 4 gives the
         * text of resource 5.
         */
        private void add(boolean isSwitch, String key, int titleRes, CharSequence title, int summaryRes, CharSequence summary, Drawable icon, Callback2 action, boolean checked, int mask) {
            if ((mask & 4) != 0) title = null;
            if ((mask & 8) != 0) summaryRes = 0;
            if ((mask & 16) != 0) summary = null;
            if ((mask & 32) != 0) icon = null;
            if ((mask & 64) != 0) action = null;
            if ((mask & 128) != 0) checked = false;
            // A given text wins only when it survived the mask. Example: mask 12 with summaryRes 7
            // and summary null clears both, so the entry has no summary.
            if (title == null && titleRes != 0) title = this.context.getText(titleRes);
            if (summary == null && summaryRes != 0) summary = this.context.getText(summaryRes);
            // Entries keep call order. A repeated key adds a second entry, because nothing here
            // compares keys.
            this.entries.add(new Entry<>(key, title, summary, icon, action, isSwitch, checked));
        }
    }

    /**
     * Static nested class, so its T is independent of the host's T. DialogBuilder fills it with
     * the String keys.
     */
    public static final class Entry<T> {
        public final T key;
        public final CharSequence title;
        public final CharSequence summary;  // can be null
        public final Drawable icon;  // can be null
        public final Callback2<? super View, ? super Boolean, ?> action;  // can be null
        public final boolean isSwitch;
        /**
         * The only mutable field. It starts from the constructor value, and only click changes it
         * afterwards.
         */
        public boolean checked;

        public Entry(T key, CharSequence title, CharSequence summary, Drawable icon, Callback2<? super View, ? super Boolean, ?> action, boolean isSwitch, boolean checked) {
            this.key = key;
            this.title = title;
            this.summary = summary;
            this.icon = icon;
            this.action = action;
            this.isSwitch = isSwitch;
            this.checked = checked;
        }

        /** A press flips a switch first, then hands the view and the checked state to the action. */
        public void click(View view) {
            if (this.isSwitch) {
                // The flip happens before the action runs, so the action receives the new state.
                // Example: a switch at false passes true. A plain entry passes its checked value
                // unchanged.
                this.checked = !this.checked;
            }
            // With a null action, a press on a switch only toggles it.
            if (this.action != null) {
                this.action.invoke(view, this.checked);
            }
        }
    }
}
