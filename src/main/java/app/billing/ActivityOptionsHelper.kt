/*
 * Builds launch option bundles in which the new activity grows out of the pressed view, from its
 * top-left corner to its full width and height.
 */
package app.billing

import android.app.ActivityOptions
import android.content.Context
import android.os.Bundle
import android.view.View

/**
 * Launch options for starting activities: scaled up from the pressed view when there is one,
 * otherwise the basic options of the context.
 */
object ActivityOptionsHelper {
    /**
     * A null view gives null.
     */
    @JvmStatic
    fun makeOptions(view: View?): Bundle? =
        view?.let { ActivityOptions.makeScaleUpAnimation(it, 0, 0, it.width, it.height).toBundle() }

    @JvmStatic
    fun fallbackOptions(context: Context?): Bundle? = ActivityOptions.makeBasic().toBundle()
}
