/*
 * Configures the image view with id animation_view inside the given view. It sets the resource
 * when one is given, then sets looping and starting on whatever drawable the view ends up with.
 */
package app.billing;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import bitpit.launcher.R;

/**
 * Sets up a sheet's animation content once its view is inflated: shows the animation drawable,
 * starts it when autoPlay is set and repeats it when loop is set.
 */
public final class DialogContent extends Lambda implements Callback2<Scope, View, Unit> {
    public final boolean autoPlay;
    public final boolean loop;
    public final int animation;

    public DialogContent(boolean autoPlay, boolean loop, int animation) {
        super(2);
        this.autoPlay = autoPlay;
        this.loop = loop;
        this.animation = animation;
    }

    @Override
    public Unit invoke(Scope scope, View view) {
        ImageView image = view.findViewById(R.id.animation_view);
        // 0 keeps whatever drawable the layout already set.
        if (this.animation != 0) {
            image.setImageResource(this.animation);
        }
        Drawable drawable = image.getDrawable();
        // A frame animation loops by itself unless it is one-shot, so loop maps to
        // setOneShot(!loop).
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).setOneShot(!this.loop);
        } else if (this.loop && drawable instanceof Animatable2) {
            ((Animatable2) drawable).registerAnimationCallback(new Animatable2.AnimationCallback() {
                // Other Animatable2 drawables have no looping flag, so each run is started again
                // when it ends.
                @Override
                public void onAnimationEnd(Drawable d) {
                    ((Animatable) d).start();
                }
            });
        }
        // Without autoPlay the drawable is shown but left stopped; a drawable that is not
        // Animatable never starts.
        if (this.autoPlay && drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
        return Unit.INSTANCE;
    }
}
