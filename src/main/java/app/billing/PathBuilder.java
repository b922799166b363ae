/*
 * Turns a run of points into one open polyline.
 */
package app.billing;

import android.graphics.Path;

/**
 * Builds a path point by point: the first point starts it, each next one draws a line to it.
 */
public class PathBuilder {
    public final Path path = new Path();
    /**
     * False until the first point, so only that point moves the pen and every later point draws a
     * line.
     */
    private boolean started;

    public void addPoint(float x, float y) {
        if (started) {
            path.lineTo(x, y);
        } else {
            path.moveTo(x, y);
            started = true;
        }
    }
}
