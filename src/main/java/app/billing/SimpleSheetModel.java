/*
 * Describes a bottom sheet through a callback that fills in a Builder, rather than through stored
 * fields. Each build call makes a fresh Builder, runs builderAction on it, requires a title and
 * copies every setting into an immutable BuilderResult. createFlow and toString both go through
 * build, so builderAction runs again on every call. The Builder setters are one-shot: each guards
 * a field and throws IllegalStateException on a second call. The static *WithDefaults helpers take
 * a bit mask that replaces chosen arguments with fixed values before they delegate to those
 * setters.
 */
package app.billing;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import bitpit.launcher.R;

public class SimpleSheetModel extends SheetModelBase {
  /**
   * Mutable collector that builderAction fills in. A new instance is made on each build, so no
   * state carries over between builds.
   */
  public static final class Builder {
    public final Context context;
    public CharSequence title;   // can be null
    public CharSequence message;
    public SuspendFunction<? super Scope, ? super View, ? super Continuation<? super Unit>, ?> onPositiveButtonPressed; // can be null
    public SuspendFunction<? super Scope, ? super View, ? super Continuation<? super Unit>, ?> onNegativeButtonPressed; // can be null
    public Callback2<? super Scope, ? super Dialog, Unit> onDialogClosed;  // can be null
    public CharSequence positiveButtonText;
    public CharSequence positiveButtonSecondaryText;  // can be null
    public CharSequence positiveButtonTertiaryText;  // can be null
    /**
     * Stored only through setButtons, together with the positive button's texts and handler.
     */
    public boolean clearsPreviousDialog;
    public CharSequence negativeButtonText;  // can be null
    public Drawable largeImage;  // can be null
    public SuspendFunction<? super Scope, ? super Context, ? super Continuation<? super Drawable>, ?> loadSmallImage;  // can be null
    /**
     * Stays true unless setSmallImageLoader sets it.
     */
    public boolean tintSmallImage = true;
    public boolean allowLinksInMessage;
    /**
     * A value of 0 means no custom content view; setContentView's guard tests against 0.
     */
    public int contentViewLayoutRes;
    public Callback2<? super Scope, ? super View, Unit> onContentViewInitialized; // can be null
    public boolean showProBadge;
    public boolean fullyExpandOnOpen;

    public Builder(Context context) {
      this.context = context;
    }

    /**
     * The guard only tests for non-null, so setTitle(null) leaves the slot open for a later call,
     * while build still rejects a null title.
     */
    public final void setTitle(final CharSequence title) {
      if (this.title != null) {
        throw new IllegalStateException("Check failed.");
      }
      this.title = title;
    }

    /**
     * The text is resolved at once from the Builder's context, so the resource must exist when
     * this runs.
     */
    public final void setTitleRes(final int titleRes) {
      setTitle(this.context.getText(titleRes));
    }


    /**
     * allowLinks is stored in the same call, so link handling cannot be set apart from the
     * message.
     */
    public final void setMessage(CharSequence message, boolean allowLinks) {

      if (this.message != null) {
        throw new IllegalStateException("Check failed.");
      }
      this.message = message;
      this.allowLinksInMessage = allowLinks;
    }

    /**
     * Only positiveButtonText is guarded. setButtonsResWithDefaults, setProviderContent and
     * setEnabledToggle all end up here, so one Builder can take only one of them, and a null text
     * leaves the slot open.
     */
    public final void setButtons(
            CharSequence positiveButtonText,
            CharSequence positiveButtonSecondaryText,
            CharSequence positiveButtonTertiaryText,
            boolean clearsPreviousDialog,
            SuspendFunction<? super Scope, ? super View, ? super Continuation<? super Unit>, ?> onPositiveButtonPressed
    ) {
      if (this.positiveButtonText != null) {
        throw new IllegalStateException("Check failed.");
      } else {
        this.positiveButtonText = positiveButtonText;
        this.positiveButtonSecondaryText = positiveButtonSecondaryText;
        this.positiveButtonTertiaryText = positiveButtonTertiaryText;
        this.clearsPreviousDialog = clearsPreviousDialog;
        this.onPositiveButtonPressed = onPositiveButtonPressed;
      }
    }

    public final void setNegativeButton(
        CharSequence text,
        SuspendFunction<? super Scope, ? super View, ? super Continuation<? super Unit>, ?> onNegativeButtonPressed
    ) {
      // setNegativeButtonRes, setToggleButton and setEnabledToggle all go through this guard, so
      // calling any two of them on one Builder throws.
      if (this.negativeButtonText != null) {
        throw new IllegalStateException("Check failed.");
      }

      this.negativeButtonText = text;
      this.onNegativeButtonPressed = onNegativeButtonPressed;
    }

    public final void setNegativeButtonRes(
        int textRes,
        SuspendFunction<? super Scope, ? super View, ? super Continuation<? super Unit>, ?> onNegativeButtonPressed
    ) {
      setNegativeButton(
          this.context.getText(textRes),
          onNegativeButtonPressed
      );
    }

    /**
     * enabled=true gives the button_disable text and enabled=false gives button_keep_disabled; the
     * handler is passed through unchanged.
     */
    public final void setToggleButton(boolean enabled, SuspendFunction<? super Scope, ? super View, ? super Continuation<? super Unit>, ?> onPressed) {

      setNegativeButtonRes(
        (enabled ? R.string.button_disable : R.string.button_keep_disabled),
        onPressed
      );
    }

    /**
     * Unlike the other setters, this one throws with a descriptive message.
     */
    public final void setOnDialogClosed(Callback2<? super Scope, ? super Dialog, Unit> onDialogClosed) {
      if (this.onDialogClosed != null) {
        throw new IllegalStateException("Another onDialogClosed callback was already registered");
      }
      this.onDialogClosed = onDialogClosed;
    }

    /**
     * Fills both button slots, so none of setButtons, setNegativeButton or their wrappers may
     * already have run on this Builder. Example with enabled=true: the positive button reads
     * keep_enabled and its handler calls onAction, while the negative button reads disable and
     * calls onToggle(false). With enabled=false the positive button reads enable and calls
     * onToggle(true), while the negative button reads keep_disabled and calls onAction.
     */
    public final void setEnabledToggle(
        boolean enabled,
        Callback1<? super Scope, Unit> onAction,
        Callback2<? super Scope, ? super Boolean, Unit> onToggle
    ) {

      // Mask 14 is 2|4|8, so the secondary and tertiary texts become null and clearsPreviousDialog
      // becomes false. Bit 16 is clear, so the ContinuationBase handler is kept.
      setButtonsResWithDefaults(this,
          (enabled ? R.string.button_keep_enabled :R.string.button_enable),
          0, 0, false,
          new ContinuationBase(enabled, onToggle, onAction, null),
          14
      );
      // The completion passed is null; each handler is copied with its real completion when invoke
      // runs it.
      setNegativeButtonRes(enabled ? R.string.button_disable : R.string.button_keep_disabled,
          new ContinuationBase2(enabled, onToggle, onAction, null)
      );
    }

    /**
     * Guarded on the loader, so passing a null loader leaves the slot open for a later call.
     */
    public final void setSmallImageLoader(boolean tintSmallImage, SuspendFunction<? super Scope, ? super Context, ? super Continuation<? super Drawable>, ?> loadSmallImage) {


      if (this.loadSmallImage != null) {
        throw new IllegalStateException("Check failed.");
      }
      this.loadSmallImage = loadSmallImage;
      this.tintSmallImage = tintSmallImage;
    }

    /**
     * Because the guard compares with 0, a call with layout 0 does not block a later call.
     */
    public final void setContentView(int contentViewRes, Callback2<? super Scope, ? super View, Unit> onContentViewInitialized) {
      if (this.contentViewLayoutRes != 0) {
        throw new IllegalStateException("Check failed.");
      }
      this.contentViewLayoutRes = contentViewRes;
      this.onContentViewInitialized = onContentViewInitialized;
    }

    /**
     * Bit 2 forces autoPlay to true and bit 4 forces loop to false. Example: mask 6 gives
     * autoPlay=true and loop=false, whatever was passed.
     */
    public static void setContentViewAnimationWithDefaults(SimpleSheetModel.Builder builder, int animation, boolean autoPlay, boolean loop, int mask) {
      if ((mask & 2) != 0) {
        autoPlay = true;
      }

      if ((mask & 4) != 0) {
        loop = false;
      }

      // The layout is fixed. The animation settings reach the view through the DialogContent
      // passed as the content-view initializer.
      builder.setContentView(R.layout.dialog_content_animation, new DialogContent(autoPlay, loop, animation));
    }

    /**
     * Bit 2 drops the handler, which gives a negative button that has no press action.
     */
    public static void setNegativeButtonResWithDefaults(SimpleSheetModel.Builder builder, int textRes, SuspendFunction onPressed, int mask) {
      if ((mask & 2) != 0) {
        onPressed = null;
      }

      builder.setNegativeButton(builder.context.getText(textRes), onPressed);
    }

    /**
     * Always marks the sheet with the pro badge. Bit 2 forces labelOption to false and bit 4
     * forces clearsPreviousDialog to false. The positive button takes the provider's primary and
     * secondary label texts, has no tertiary text, and its handler is built from the same labels.
     */
    public static void setProviderContent(SimpleSheetModel.Builder builder, Provider provider, boolean labelOption, boolean clearsPreviousDialog, int mask) {
      if ((mask & 2) != 0) {
        labelOption = false;
      }

      if ((mask & 4) != 0) {
        clearsPreviousDialog = false;
      }

      builder.showProBadge = true;
      Provider.Labels labels = provider.labels(labelOption, 4);
      builder.setButtons(labels.text, labels.secondaryText, null, clearsPreviousDialog, new ProviderContinuation(labels, null));
    }

    /**
     * Bit 4 forces labelOption to false and bit 8 drops onAction. The badge is set on both
     * branches. The provider's config decides between the plain enabled toggle and the provider's
     * positive button with a toggle-style negative button.
     */
    public static void setEnabledToggleWithDefaults(SimpleSheetModel.Builder builder, Provider provider, boolean enabled, boolean labelOption, Callback1 onAction, Callback2 onToggle, int mask) {
      if ((mask & 4) != 0) {
        labelOption = false;
      }

      if ((mask & 8) != 0) {
        onAction = null;
      }

      builder.showProBadge = true;
      if (provider.config().enabled) {
        builder.setEnabledToggle(enabled, onAction, onToggle);
      } else {
        // Mask 4 forces clearsPreviousDialog to false, which matches the false already passed.
        setProviderContent(builder, provider, labelOption, false, 4);
        // Uses the same text choice as setToggleButton, but the press goes to a
        // ToggleButtonContinuation built from the caller's callbacks.
        builder.setNegativeButtonRes(enabled ? R.string.button_disable : R.string.button_keep_disabled, new ToggleButtonContinuation(enabled, onToggle, onAction, null));
      }

    }

    /**
     * Bit 2 forces allowLinks to false, so links in the message are off.
     */
    public static void setMessageResWithDefaults(SimpleSheetModel.Builder builder, int msgRes, boolean allowLinks, int mask) {
      if ((mask & 2) != 0) {
        allowLinks = false;
      }

      builder.setMessage(builder.context.getText(msgRes), allowLinks);
    }

    /**
     * Bits 2, 4, 8 and 16 reset secondaryTextRes, tertiaryTextRes, clearsPreviousDialog and the
     * handler to 0, 0, false and null. textRes is always resolved, so it must name a real string
     * resource, while a secondary or tertiary resource of 0 becomes a null text. Example: mask 6
     * with handler h keeps only the primary text, clearsPreviousDialog as passed, and h.
     */
    public static void setButtonsResWithDefaults(SimpleSheetModel.Builder builder, int textRes, int secondaryTextRes, int tertiaryTextRes, boolean clearsPreviousDialog, SuspendFunction onPositiveButtonPressed, int mask) {
      if ((mask & 2) != 0) {
        secondaryTextRes = 0;
      }
      if ((mask & 4) != 0) {
        tertiaryTextRes = 0;
      }
      if ((mask & 8) != 0) {
        clearsPreviousDialog = false;
      }
      if ((mask & 16) != 0) {
        onPositiveButtonPressed = null;
      }

      builder.setButtons(
          builder.context.getText(textRes),
          secondaryTextRes != 0 ? builder.context.getText(secondaryTextRes) : null,
          tertiaryTextRes != 0 ? builder.context.getText(tertiaryTextRes) : null,
          clearsPreviousDialog, onPositiveButtonPressed);
    }
  }

  /**
   * Used only to create each fresh Builder, which resolves string resources through it.
   */
  public final Context context;
  /**
   * Runs once per build against a new Builder; any side effects it has are repeated on each build.
   */
  public final Callback1<SimpleSheetModel.Builder, Unit> builderAction;

  public final boolean cancelable;

  /**
   * Calls build synchronously, so a builderAction that sets no title throws here, before any Scope
   * exists.
   */
  @Override
  public Object createFlow(Host host, Continuation<? super Result<? extends SheetModelBase>> continuation) {
    return new Scope(host, this, build());
  }

  /**
   * Immutable snapshot of a finished Builder. It has value-style equals, hashCode and toString
   * over all eighteen settings.
   */
  public static final class BuilderResult {
    public final CharSequence title;
    public final CharSequence message;
    public final SuspendFunction<Scope, View, Continuation<? super Unit>, Object> onPositiveButtonPressed;
    public final SuspendFunction<Scope, View, Continuation<? super Unit>, Object> onNegativeButtonPressed;
    public final Callback2<Scope, Dialog, Unit> onDialogClosed;    // can be null
    public final CharSequence positiveButtonText;
    public final CharSequence positiveButtonSecondaryText;
    public final CharSequence positiveButtonTertiaryText;
    public final boolean clearsPreviousDialog;
    public final CharSequence negativeButtonText;
    public final Drawable largeImage;
    public final SuspendFunction<Scope, Context, Continuation<? super Drawable>, Object> loadSmallImage;
    public final boolean tintSmallImage;
    public final boolean allowLinksInMessage;
    public final int contentViewLayoutRes;
    public final Callback2<Scope, View, Unit> onContentViewInitialized;
    public final boolean showProBadge;
    public final boolean fullyExpandOnOpen;

    /**
     * The wildcard-typed callbacks are narrowed by unchecked casts into the concrete types the
     * fields use.
     */
    public BuilderResult(CharSequence title, CharSequence message, SuspendFunction<? super Scope, ? super View, ? super Continuation<? super Unit>, ?> onPositiveButtonPressed, SuspendFunction<? super Scope, ? super View, ? super Continuation<? super Unit>, ?> onNegativeButtonPressed, Callback2<? super Scope, ? super Dialog, Unit> onDialogClosed, CharSequence positiveButtonText, CharSequence positiveButtonSecondaryText, CharSequence positiveButtonTertiaryText, boolean clearsPreviousDialog, CharSequence negativeButtonText, Drawable largeImage, SuspendFunction<? super Scope, ? super Context, ? super Continuation<? super Drawable>, ?> loadSmallImage, boolean tintSmallImage, boolean allowLinksInMessage, int contentViewLayoutRes, Callback2<? super Scope, ? super View, Unit> onContentViewInitialized, boolean showProBadge, boolean fullyExpandOnOpen) {
      this.title = title;
      this.message = message;
      this.onPositiveButtonPressed = (SuspendFunction<Scope, View, Continuation<? super Unit>, Object>) onPositiveButtonPressed;
      this.onNegativeButtonPressed = (SuspendFunction<Scope, View, Continuation<? super Unit>, Object>) onNegativeButtonPressed;
      this.onDialogClosed = (Callback2<Scope, Dialog, Unit>) onDialogClosed;
      this.positiveButtonText = positiveButtonText;
      this.positiveButtonSecondaryText = positiveButtonSecondaryText;
      this.positiveButtonTertiaryText = positiveButtonTertiaryText;
      this.clearsPreviousDialog = clearsPreviousDialog;
      this.negativeButtonText = negativeButtonText;
      this.largeImage = largeImage;
      this.loadSmallImage = (SuspendFunction<Scope, Context, Continuation<? super Drawable>, Object>) loadSmallImage;
      this.tintSmallImage = tintSmallImage;
      this.allowLinksInMessage = allowLinksInMessage;
      this.contentViewLayoutRes = contentViewLayoutRes;
      this.onContentViewInitialized = (Callback2<Scope, View, Unit>) onContentViewInitialized;
      this.showProBadge = showProBadge;
      this.fullyExpandOnOpen = fullyExpandOnOpen;
    }

    /**
     * Compares fields in declaration order and returns false at the first difference. Booleans and
     * the layout id use ==, and every other field goes through Equality.areEqual.
     */
    @Override
    public boolean equals(Object other) {
      if (this == other) {
        return true;
      } else if (!(other instanceof SimpleSheetModel.BuilderResult)) {
        return false;
      } else {
        SimpleSheetModel.BuilderResult result = (SimpleSheetModel.BuilderResult)other;
        if (!Equality.areEqual(this.title, result.title)) {
          return false;
        } else if (!Equality.areEqual(this.message, result.message)) {
          return false;
        } else if (!Equality.areEqual(this.onPositiveButtonPressed, result.onPositiveButtonPressed)) {
          return false;
        } else if (!Equality.areEqual(this.onNegativeButtonPressed, result.onNegativeButtonPressed)) {
          return false;
        } else if (!Equality.areEqual(this.onDialogClosed, result.onDialogClosed)) {
          return false;
        } else if (!Equality.areEqual(this.positiveButtonText, result.positiveButtonText)) {
          return false;
        } else if (!Equality.areEqual(this.positiveButtonSecondaryText, result.positiveButtonSecondaryText)) {
          return false;
        } else if (!Equality.areEqual(this.positiveButtonTertiaryText, result.positiveButtonTertiaryText)) {
          return false;
        } else if (this.clearsPreviousDialog != result.clearsPreviousDialog) {
          return false;
        } else if (!Equality.areEqual(this.negativeButtonText, result.negativeButtonText)) {
          return false;
        } else if (!Equality.areEqual(this.largeImage, result.largeImage)) {
          return false;
        } else if (!Equality.areEqual(this.loadSmallImage, result.loadSmallImage)) {
          return false;
        } else if (this.tintSmallImage != result.tintSmallImage) {
          return false;
        } else if (this.allowLinksInMessage != result.allowLinksInMessage) {
          return false;
        } else if (this.contentViewLayoutRes != result.contentViewLayoutRes) {
          return false;
        } else if (!Equality.areEqual(this.onContentViewInitialized, result.onContentViewInitialized)) {
          return false;
        } else if (this.showProBadge != result.showProBadge) {
          return false;
        } else {
          return this.fullyExpandOnOpen == result.fullyExpandOnOpen;
        }
      }
    }

    /**
     * Standard multiply-by-31 fold over the fields in declaration order. A null field adds 0 and a
     * boolean adds 1 or 0. title has no null check, which holds for results made by build, since
     * build rejects a null title.
     */
    @Override
    public int hashCode() {
      int result = this.title.hashCode() * 31;
      result = (result + (this.message == null ? 0 : this.message.hashCode())) * 31;
      result = (result + (this.onPositiveButtonPressed == null ? 0 : this.onPositiveButtonPressed.hashCode())) * 31;
      result = (result + (this.onNegativeButtonPressed == null ? 0 : this.onNegativeButtonPressed.hashCode())) * 31;
      result = (result + (this.onDialogClosed == null ? 0 : this.onDialogClosed.hashCode())) * 31;
      result = (result + (this.positiveButtonText == null ? 0 : this.positiveButtonText.hashCode())) * 31;
      result = (result + (this.positiveButtonSecondaryText == null ? 0 : this.positiveButtonSecondaryText.hashCode())) * 31;
      result = (result + (this.positiveButtonTertiaryText == null ? 0 : this.positiveButtonTertiaryText.hashCode())) * 31;
      result = (result + (this.clearsPreviousDialog ? 1 : 0)) * 31;
      result = (result + (this.negativeButtonText == null ? 0 : this.negativeButtonText.hashCode())) * 31;
      result = (result + (this.largeImage == null ? 0 : this.largeImage.hashCode())) * 31;
      result = (result + (this.loadSmallImage == null ? 0 : this.loadSmallImage.hashCode())) * 31;
      result = (result + (this.tintSmallImage ? 1 : 0)) * 31;
      // Folds two fields in one step: the links flag and then the raw layout id. Example: with a
      // running value r, allowLinksInMessage true and layout id L, this gives ((r+1)*31+L)*31.
      result = ((result + (this.allowLinksInMessage ? 1 : 0)) * 31 + this.contentViewLayoutRes) * 31;
      result = (result + (this.onContentViewInitialized == null ? 0 : this.onContentViewInitialized.hashCode())) * 31;
      result = (result + (this.showProBadge ? 1 : 0)) * 31;
      return result + (this.fullyExpandOnOpen ? 1 : 0);
    }

    @Override
    public String toString() {
      return "BuilderResult(title=" + this.title + ", message=" + this.message + ", onPositiveButtonPressed=" + this.onPositiveButtonPressed + ", onNegativeButtonPressed=" + this.onNegativeButtonPressed + ", onDialogClosed=" + this.onDialogClosed + ", positiveButtonText=" + this.positiveButtonText + ", positiveButtonSecondaryText=" + this.positiveButtonSecondaryText + ", positiveButtonTertiaryText=" + this.positiveButtonTertiaryText + ", positiveButtonclearsPreviousDialog=" + this.clearsPreviousDialog + ", negativeButtonText=" + this.negativeButtonText + ", largeImage=" + this.largeImage + ", loadSmallImage=" + this.loadSmallImage + ", tintSmallImage=" + this.tintSmallImage + ", allowLinksInMessage=" + this.allowLinksInMessage + ", contentViewLayoutRes=" + this.contentViewLayoutRes + ", onContentViewInitialized=" + this.onContentViewInitialized + ", showProBadge=" + this.showProBadge + ", fullyExpandOnOpen=" + this.fullyExpandOnOpen + ')';
    }
  }

  /**
   * Only stores its arguments; nothing runs until build is called.
   */
  public SimpleSheetModel(final Context context, boolean cancelable, Callback1<? super SimpleSheetModel.Builder, Unit> builderAction) {
    this.context = context;

    this.cancelable = cancelable;
    this.builderAction = (Callback1<Builder, Unit>) builderAction;
  }

  /**
   * Bit 2 forces cancelable to true, so mask 2 makes the sheet cancelable whatever was passed.
   */
  public SimpleSheetModel(Context context, boolean cancelable, Callback1 builderAction, int mask) {
    if ((mask & 2) != 0) {
      cancelable = true;
    }

    this.context = context;
    this.cancelable = cancelable;
    this.builderAction = builderAction;
  }

  /**
   * A fresh Builder per call keeps the one-shot guards from tripping across repeated builds.
   */
  public final SimpleSheetModel.BuilderResult build() {
    SimpleSheetModel.Builder builder = new SimpleSheetModel.Builder(this.context);
    this.builderAction.invoke(builder);
    CharSequence title = builder.title;
    // Title is the only setting build requires; every other field may stay at its default.
    if (title == null) {
      throw new IllegalStateException("Title cannot be null");
    }
    return new SimpleSheetModel.BuilderResult(title, builder.message, builder.onPositiveButtonPressed, builder.onNegativeButtonPressed, builder.onDialogClosed, builder.positiveButtonText, builder.positiveButtonSecondaryText, builder.positiveButtonTertiaryText, builder.clearsPreviousDialog, builder.negativeButtonText, builder.largeImage, builder.loadSmallImage, builder.tintSmallImage, builder.allowLinksInMessage, builder.contentViewLayoutRes, builder.onContentViewInitialized, builder.showProBadge, builder.fullyExpandOnOpen);
  }

  /**
   * Runs a full build only to read the title, so it also runs builderAction and throws if no title
   * is set.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    SimpleSheetModel.BuilderResult r = build();
    sb.append("SimpleSheetModel(title=").append(r.title).append(')');
    return sb.toString();
  }

}
