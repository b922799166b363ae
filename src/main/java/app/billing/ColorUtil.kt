/*
 * Picks an accent colour that stays readable on a notification background.
 */
package app.billing

import android.app.Notification
import android.graphics.Color
import androidx.core.graphics.ColorUtils

object ColorUtil {
    /**
     * The notification's colour made readable on [background]: with [adjust], it is blended toward
     * black (on a light background) or white until its contrast reaches [minContrast]. A notification
     * without a colour gets the opposite of the background.
     */
    @JvmStatic
    fun getAccentColor(color: Int, background: Int, adjust: Boolean, minContrast: Double): Int {
        // Luminance below 0.5 counts as dark, so blending goes toward white; otherwise it goes
        // toward black.
        val darkBackground = ColorUtils.calculateLuminance(background) < 0.5
        val toward = if (darkBackground) Color.WHITE else Color.BLACK
        if (color == Notification.COLOR_DEFAULT) {
            return toward
        }
        // The notification colour's own alpha is dropped before any contrast is measured.
        val opaque = ColorUtils.setAlphaComponent(color, 255)
        if (!adjust) {
            return opaque
        }
        var result = opaque
        var step = 0
        // Each step blends another twentieth toward the target, so step 5 is 25%. After 20 steps
        // the result is pure white or black, whatever its contrast.
        while (ColorUtils.calculateContrast(result, background) < minContrast && step < 20) {
            step++
            result = ColorUtils.blendARGB(opaque, toward, step / 20f)
        }
        return result
    }
}
