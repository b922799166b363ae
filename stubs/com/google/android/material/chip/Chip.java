// Stands in for com.google.android.material.chip.Chip (Material Components): the real widget needs
// material's resources compiled into the app. This plain CheckBox keeps the chip icon and stroke width.
package com.google.android.material.chip;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class Chip extends CheckBox {
    private Drawable chipIcon;
    private float chipStrokeWidth;
    private final GradientDrawable background = new GradientDrawable();

    public Chip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setButtonDrawable(null);
        background.setCornerRadius(16 * context.getResources().getDisplayMetrics().density);
        setBackground(background);
    }

    public Drawable getChipIcon() {
        return chipIcon;
    }

    /** The icon is drawn at the start of the text. */
    public void setChipIcon(Drawable icon) {
        chipIcon = icon;
        setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
    }

    public float getChipStrokeWidth() {
        return chipStrokeWidth;
    }

    /** A width of 0 draws no stroke. */
    public void setChipStrokeWidth(float width) {
        chipStrokeWidth = width;
        // Rounds the width to whole pixels and strokes in the text colour, whereas Material's chip
        // uses its own stroke colour.
        background.setStroke(Math.round(width), getCurrentTextColor());
    }
}
