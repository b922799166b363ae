/*
 * Small view helpers for the notification lists: inflating, launch flags, on-screen bounds, a
 * thread check, icon sizing and font lookup. Each one stands alone, and none keeps state besides
 * the fixed size table and the font family.
 */
package app.billing

import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.graphics.Typeface

/** Inflates [layout] with this group's layout params, not yet attached. */
fun ViewGroup.inflate(layout: Int): View = LayoutInflater.from(context).inflate(layout, this, false)

/** Started from an application context, an activity needs its own task. */
fun Intent.prepareForLaunch() {
    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}

/** The view's bounds on screen, where a launched activity animates from. */
val View.sourceBounds: Rect
    get() {
        val location = IntArray(2)
        getLocationOnScreen(location)
        // getLocationOnScreen fills x then y, and the view's width and height extend that corner
        // into the rect.
        return Rect(location[0], location[1], location[0] + width, location[1] + height)
    }

/** A holder's views are bound only on the thread (looper) that created them. */
fun checkHolderState(looper: Looper) {
    // Throws IllegalStateException when called on any other thread.
    check(looper.isCurrentThread) { "Holder bound off its thread" }
}

/** The icon sizes (dp) of the size classes a view holder gives image views. */
class ViewStateHolder {
    fun setImageSize(view: ImageView, sizeClass: Int) {
        // The size class is clamped to the table, then the dp value is scaled by density and
        // rounded. Class 2 at density 3 gives 72 px, and class 9 falls back to 48 dp.
        val px = Math.round(SIZES_DP[sizeClass.coerceIn(0, SIZES_DP.size - 1)] *
                view.resources.displayMetrics.density)
        val params = view.layoutParams
        // Layout params are assigned only when the size actually changes, since assigning them
        // requests a new layout.
        if (params == null) {
            view.layoutParams = ViewGroup.LayoutParams(px, px)
        } else if (params.width != px || params.height != px) {
            params.width = px
            params.height = px
            view.layoutParams = params
        }
    }

    companion object {
        private val SIZES_DP = intArrayOf(16, 20, 24, 32, 40, 48)
    }
}

/** The font set in use. */
class FontManager {
    private val fonts = Fonts("sans-serif")

    fun currentFonts() = fonts
}

/** One family, in regular or medium weight, upright or condensed. */
class Fonts(private val family: String) {
    fun getTypeface(medium: Boolean, condensed: Boolean): Typeface {
        // Builds names such as sans-serif-condensed-medium. The weight comes from the name, so the
        // style stays NORMAL.
        val name = family + (if (condensed) "-condensed" else "") + (if (medium) "-medium" else "")
        return Typeface.create(name, Typeface.NORMAL)
    }
}
