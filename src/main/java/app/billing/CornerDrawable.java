/*
 * Draws a filled rounded rectangle over its bounds with one paint. Fields of state may be changed
 * freely, but the paint picks them up only in refreshState, which the constructor also calls. draw
 * reads the bounds each time, so resizing needs no refresh.
 */
package app.billing;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A background of one colour with rounded corners and an optional shadow whose size follows the
 * elevation. Change state, then call refreshState.
 */
public class CornerDrawable extends Drawable {
    public final DrawableState state;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public CornerDrawable(int color, float cornerRadius, ShadowSpec shadow) {
        state = new DrawableState();
        state.color = color;
        state.cornerRadius = cornerRadius;
        state.shadow = shadow;
        refreshState();
    }

    /** Applies state to the paint and redraws. */
    public void refreshState() {
        // setColor also sets the paint's alpha, replacing any alpha given earlier through
        // setAlpha.
        paint.setColor(state.color);
        // A shadow needs a spec that is enabled and an elevation above 0; elevation 8 gives a blur
        // of 8, shifted 4 down.
        if (state.shadow != null && state.shadow.enabled && state.elevation > 0) {
            paint.setShadowLayer(state.elevation, 0, state.elevation / 2, 0x40000000);
        } else {
            paint.clearShadowLayer();
        }
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        rect.set(getBounds());
        canvas.drawRoundRect(rect, state.cornerRadius, state.cornerRadius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent, because the rounded corners leave pixels uncovered.
        return PixelFormat.TRANSLUCENT;
    }

    public static class DrawableState {
        public int color;
        public float cornerRadius;
        public float elevation;
        public ShadowSpec shadow;
    }
}
