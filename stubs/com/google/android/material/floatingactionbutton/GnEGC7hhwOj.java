// Stand-in for the obfuscated material class GnEGC7hhwOj (the button's implementation helper) that
// the first commit's BCvv8iApANqtil6.java names; no material release has that name. Only the
// nested listener type SC3uSUXOqDaRSakKF1K6tMzPG5gGB is used, as a type to implement.
package com.google.android.material.floatingactionbutton;

public class GnEGC7hhwOj {
    /** Internal visibility listener of the button (material's InternalVisibilityChangedListener). */
    public interface SC3uSUXOqDaRSakKF1K6tMzPG5gGB {
    }
}
