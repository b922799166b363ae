package app.billing

import android.app.ActivityOptions
import android.content.Context
import android.os.Bundle
import android.view.View

/**
 * Launch options for starting activities: scaled up from the pressed view when there is one,
 * otherwise the basic options of the context. The other names reach the same two methods.
 */
object ActivityOptionsHelper {
    @JvmField
    val instance = this

    @JvmStatic
    fun makeOptions(view: View?): Bundle? =
        view?.let { ActivityOptions.makeScaleUpAnimation(it, 0, 0, it.width, it.height).toBundle() }

    @JvmStatic
    fun fallbackOptions(context: Context?): Bundle? = ActivityOptions.makeBasic().toBundle()

    @JvmStatic
    fun getOptions(view: View?): Bundle? = makeOptions(view)

    @JvmStatic
    fun getProvider(view: View?): Bundle? = makeOptions(view)

    @JvmStatic
    fun getDefaultOptions(context: Context?): Bundle? = fallbackOptions(context)

    @JvmStatic
    fun helperInstance(context: Context?): Bundle? = fallbackOptions(context)
}
