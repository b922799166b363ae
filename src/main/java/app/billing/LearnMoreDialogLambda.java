/*
 * Fills a SimpleSheetModel.Builder from a DialogState: title, message, an animated content view, a
 * learn-more button and a dismiss button. invoke takes the builder as its single argument, sets
 * each part in turn, and returns Unit.instance. The two callbacks are only handed to the button
 * actions and are never called here.
 */
package app.billing;

import bitpit.launcher.R;

public final class LearnMoreDialogLambda extends Lambda implements Callback1 {
    public final Callback1<DialogState, Unit> onDismiss;
    public final Callback1<DialogState, Unit> onLearnMore;
    public final DialogState state;

    public LearnMoreDialogLambda(DialogState state, Callback1<? super DialogState, Unit> onLearnMore, Callback1<? super DialogState, Unit> onDismiss) {
        super(1);
        this.state = state;
        // These unchecked casts narrow the wildcard types for storage. That holds because both
        // callbacks accept any DialogState.
        this.onLearnMore = (Callback1<DialogState, Unit>) onLearnMore;
        this.onDismiss = (Callback1<DialogState, Unit>) onDismiss;
    }

    @Override
    public Object invoke(Object obj) {
        SimpleSheetModel.Builder builder = (SimpleSheetModel.Builder) obj;
        builder.setTitleRes(this.state.titleRes);
        SimpleSheetModel.Builder.setMessageResWithDefaults(builder, this.state.messageRes, false, 2);
        builder.setContentView(R.layout.dialog_content_animation, new DialogContent(
            this.state.allowLinks,
            this.state.fullyExpand,
            this.state.imageRes
        ));
        SimpleSheetModel.Builder.setButtonsResWithDefaults(builder,
            R.string.button_learn_more,
            0,
            0,
            false,
            new LearnMoreAction(this.state, this.onLearnMore, null),
            14
        );
        builder.setNegativeButtonRes(R.string.button_dismiss, new DismissAction(this.onDismiss,
                this.state, null)
        );
        return Unit.instance;
    }
}
