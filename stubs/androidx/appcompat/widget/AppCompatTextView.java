// Stands in for androidx.appcompat.widget.AppCompatTextView (appcompat 1.7.0 is served, but its widgets need
// its resources compiled into the app). Only the precomputed-text calls: the future is consumed before the view measures.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.text.PrecomputedTextCompat;
import androidx.core.widget.TextViewCompat;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class AppCompatTextView extends TextView {
    private Future<PrecomputedTextCompat> precomputedTextFuture;

    public AppCompatTextView(Context context) {
        super(context);
    }

    public AppCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrecomputedTextCompat.Params getTextMetricsParamsCompat() {
        return TextViewCompat.getTextMetricsParams(this);
    }

    public void setTextMetricsParamsCompat(PrecomputedTextCompat.Params params) {
        TextViewCompat.setTextMetricsParams(this, params);
    }

    /** The text is set from the future when the view next measures (or at once if it is done). */
    public void setTextFuture(Future<PrecomputedTextCompat> future) {
        precomputedTextFuture = future;
        if (future != null) {
            // Consumes a finished future at once, whereas appcompat's AppCompatTextView only
            // stores the future and calls requestLayout.
            if (future.isDone()) {
                consumeTextFuture();
            } else {
                requestLayout();
            }
        }
    }

    @Override
    public CharSequence getText() {
        consumeTextFuture();
        return super.getText();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        consumeTextFuture();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void consumeTextFuture() {
        Future<PrecomputedTextCompat> future = precomputedTextFuture;
        if (future == null) {
            return;
        }
        precomputedTextFuture = null;
        PrecomputedTextCompat precomputed;
        try {
            precomputed = future.get();
        } catch (InterruptedException | ExecutionException e) {
            // Nothing is shown rather than failing the layout pass.
            return;
        }
        try {
            // appcompat lets an IllegalArgumentException from this call propagate, whereas this
            // stub catches it and sets the text anew.
            TextViewCompat.setPrecomputedText(this, precomputed);
        } catch (IllegalArgumentException e) {
            // The view's metrics changed since the text was measured: show it measured anew.
            setText(new android.text.SpannableString(precomputed));
        }
    }
}
