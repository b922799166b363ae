/*
 * Wraps one posted status-bar notification for the launcher. It derives flags, messaging and media
 * detection and a 0–3 priority from the system notification and its NotificationContent, binds
 * that data into list rows and popup views, and opens or dismisses the notification. Identity
 * rests on the notification key: equals and hashCode use only the key, while isSameNotification
 * also compares post time and content. Dismissal records the first reason and time, then goes
 * through NotificationListener.instance. Popup copies are cancelled through the listener's
 * contentHolderRef instead of the system.
 */
package app.billing

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.service.notification.StatusBarNotification
import android.text.Spannable
import android.text.style.MetricAffectingSpan
import android.text.style.StrikethroughSpan
import android.text.style.UnderlineSpan
import android.text.style.UpdateAppearance
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.text.PrecomputedTextCompat
import androidx.core.view.get
import androidx.core.view.isGone
import androidx.core.view.isVisible
import bitpit.launcher.R
import bitpit.launcher.notification.NotificationListener
import com.google.android.material.chip.Chip
import java.util.Objects
import java.util.concurrent.atomic.AtomicReference

/**
 * Constructor values are fixed for the instance. isExpanded, lastShownMillis and the dismissal
 * fields are the only mutable state.
 */
class LauncherNotification(
        val context: Context,
        val statusBarNotification: StatusBarNotification,
        val content: NotificationContent,
        val actions: Collection<NotificationAction> = emptyList(),
        val isPopup: Boolean = false
) : NotificationEntry, Comparable<LauncherNotification> {

    /**
     * Copies another entry and optionally swaps its content and actions. isPopup defaults to
     * false, not to other.isPopup, so a copy made this way is a list entry unless the caller
     * passes true.
     */
    constructor(other: LauncherNotification, content: NotificationContent = other.content,
            actions: Collection<NotificationAction> = other.actions, isPopup: Boolean = false)
            : this(other.context, other.statusBarNotification, content, actions, isPopup)

    private val notification = statusBarNotification.notification
    private val extras = notification.extras

    private val category = notification.category

    val source = PackageUser(statusBarNotification.packageName, statusBarNotification.user)

    private val template = extras.getString(Notification.EXTRA_TEMPLATE)

    /**
     * Computed once from the stable key, so hasSameKey and hashCode can reject mismatches without
     * comparing whole key strings.
     */
    private val keyHash = key.hashCode()

    /**
     * True only for a group summary, which needs both a group name and FLAG_GROUP_SUMMARY. A child
     * of a group has a non-null group but hasGroup false, and dismiss checks for exactly that
     * case.
     */
    val hasGroup = notification.group != null
            && (notification.flags and Notification.FLAG_GROUP_SUMMARY) == Notification.FLAG_GROUP_SUMMARY

    /**
     * Ongoing notifications are not clearable. isDismissible, dismissIfClearable and priority all
     * read this.
     */
    private val isClearable =
            (notification.flags and Notification.FLAG_ONGOING_EVENT) != Notification.FLAG_ONGOING_EVENT

    /**
     * Any one signal is enough: an attached picture, the message category, or a MessagingStyle
     * template name.
     */
    private val isMessaging = content.picture != null || category == Notification.CATEGORY_MESSAGE
            || template == "android.app.Notification\$MessagingStyle"

    /**
     * groupConversations takes precedence. When it is on, only EXTRA_IS_GROUP_CONVERSATION counts
     * and the conversationTitles flag is never consulted.
     */
    val hasConversationTitle = when {
        !isMessaging -> false
        FeatureFlags.groupConversations -> extras.getBoolean(Notification.EXTRA_IS_GROUP_CONVERSATION)
        FeatureFlags.conversationTitles -> extras.containsKey(Notification.EXTRA_CONVERSATION_TITLE)
        else -> false
    }

    /**
     * NONE mode is unsynchronized, so the first access is expected on one thread. toString,
     * bindSubtext and the bind methods all trigger creation.
     */
    val contentHolder by lazy(LazyThreadSafetyMode.NONE) {
        ContentHolder(this)
    }

    /**
     * Evaluated on first read only. Any of the template, the transport category, a media session
     * extra or the custom-view flag marks the entry as media.
     */
    val isMediaStyle by lazy(LazyThreadSafetyMode.NONE) {
        template == "android.app.Notification\$MediaStyle"
                || category == Notification.CATEGORY_TRANSPORT
                || extras.get(Notification.EXTRA_MEDIA_SESSION) != null
                || extras.getBoolean("android.contains.customView", false)
    }

    // 0 = unsupported style (silent), 1 = low, 2 = normal, 3 = messaging.
    val priority: Int = run {
        // The first matching branch wins, so the order matters. An unlisted template such as
        // MediaStyle gives 0 before anything else, and a null template skips that check. An
        // ongoing, clearable, normal-importance entry with the message category gives 3. The same
        // entry in the "promo" category gives 2 only if it is not messaging, and otherwise 3.
        when {
            template != null && template !in SUPPORTED_STYLES -> 0
            !content.isOngoing || content.isSummaryOnly -> 1
            !isClearable || content.importance == NotificationManager.IMPORTANCE_MIN -> 1
            isMessaging -> 3
            category in SECONDARY_CATEGORIES -> 1
            else -> 2
        }
    }

    var isExpanded = false

    var lastShownMillis: Long? = null

    /**
     * Null until the first dismissal attempt. The codes used in this class are -2 or -5 for
     * clearing and -3 or -6 after an auto-cancelling launch, with the first of each pair for
     * popups.
     */
    var dismissReason: Int? = null

    var dismissTimeMillis: Long? = null

    fun recordDismissReason(reason: Int) {
        // The first reason wins. Later calls change neither the reason nor dismissTimeMillis.
        if (dismissReason != null) {
            return
        }

        dismissReason = reason
        dismissTimeMillis = System.currentTimeMillis()
    }

    /**
     * Ongoing entries return false without recording any reason. Clearable ones return whatever
     * dismiss returns.
     */
    fun dismissIfClearable(taskHost: TaskHost) = if (isClearable) {
        dismiss(taskHost, if (isPopup) -2 else -5)
    } else {
        false
    }

    val key: String get() = statusBarNotification.key

    val group: String? get() = notification.group

    fun bindSubtext(holder: ItemViewHolder) {
        val state = contentHolder

        val entryContent = state.content
        // The bullet-prefixed string is cached in contentHolder and keyed by the raw text.
        // Rebinding with equal text reuses subtextValue instead of building a new string. For
        // example, text "3 new" is cached as " • 3 new".
        val subtext = if (entryContent == null) {
            null
        } else {
            val text = entryContent.text
            if (text == state.lastSubtext) {
                state.subtextValue
            } else {
                state.lastSubtext = text
                (" \u2022 " + text).also {
                    state.subtextValue = it
                }
            }
        }

        val subtextView = holder.subtextView
        val hasSubtext = !subtext.isNullOrEmpty()
        // Null content or an empty result hides the view, so a reused holder never keeps a stale
        // subtext.
        subtextView.isGone = !hasSubtext
        if (hasSubtext) subtextView.text = subtext
    }

    fun dismiss(taskHost: TaskHost, reason: Int): Boolean {
        // The reason is recorded before the listener check, so even a call that returns false
        // leaves dismissReason set.
        recordDismissReason(reason)

        Objects.requireNonNull(taskHost)

        // Returns false only when no listener instance exists. Every other path returns true,
        // including one where cancellation threw.
        val listener = NotificationListener.instance
        if (listener == null) {
            IllegalStateException("Listener is null").logError()
            return false
        }

        if (isPopup) {
            // Popup entries are removed through contentHolderRef only. The system notification is
            // not cancelled here.
            listener.contentHolderRef?.cancel(this, false)
        } else {
            try {
                if (!hasGroup && group != null) {
                    // A grouped notification also cancels the one the listener matches to it.
                    listener.find(this)?.run { listener.cancelNotification(key) }
                }

                listener.cancelNotification(key)
            } catch (e: Exception) {
                // If cancelling fails, the entry is dropped from the listener locally and the
                // error is logged.
                listener.remove(this, null)
                e.logError()
            }
        }

        return true
    }

    override fun isDismissible(): Boolean {
        return isClearable
    }

    override fun isGroupSummary(): Boolean {
        return hasGroup
    }

    /**
     * Fills a list row. The title row shows contentViewHolder.subtitle, the primary view shows the
     * title and the body view shows the text. With showText false, both the primary and body views
     * are hidden.
     */
    fun bindContent(contentViewHolder: ContentViewHolder, holder: ItemViewHolder, showText: Boolean) {
        val state = contentHolder
        val title = state.title
        val text = state.text

        bindSubtext(holder)
        holder.titleView.text = contentViewHolder.subtitle

        val showTitle = title != null && title.isNotEmpty() && showText
        val showBody = text.isNotEmpty() && showText

        val primaryView = holder.primaryView
        primaryView.isGone = !showTitle
        if (showTitle) primaryView.text = title

        val bodyView = holder.bodyView
        bodyView.isGone = !showBody
        if (showBody) {
            // Messaging bodies get 3 lines and others get 1. maxLines is written only when it
            // differs, so rebinding the same holder does not reset it needlessly.
            val maxLines: Int = if (isMessaging) 3 else 1
            if (bodyView.maxLines != maxLines) {
                bodyView.maxLines = maxLines
            }

            bodyView.text = text
        }
    }

    fun bindPopupView(host: ViewHolder, state: ViewState, holder: PopupViewHolder,
            isExpanded: Boolean, ignoreTitle: Boolean, isRealTime: Boolean, withUserData: Boolean) {
        // isRealTime chooses between the live ViewState values and the cached contentHolder values
        // for the title, text and large icon.
        checkHolderState(holder.holderState)
        val title = if (isRealTime) state.title else contentHolder.title
        val subtitle = contentHolder.subtitle

        val hasTitle = !title.isNullOrEmpty()
        val titleView = holder.titleView
        val showTitleView = hasTitle || !subtitle.isNullOrEmpty()
        titleView.isGone = !showTitleView
        if (showTitleView) {
            titleView.text = when {
                // With ignoreTitle, subtitle and title are joined. For example, subtitle "Chat"
                // and title "Team" display as "Chat • Team".
                hasTitle -> if (ignoreTitle) "$subtitle \u2022 $title" else title
                else -> subtitle
            }
        }

        bindSubtext(holder)

        val icon = state.icon
        val image = if (isRealTime) state.largeIcon else null
        val text = if (isRealTime) state.body else contentHolder.text
        val hasImage = image != null

        holder.iconView.apply {
            isVisible = true
            setImageDrawable(icon)
        }

        // In real-time mode the text goes in bodyView and primaryView is hidden. Otherwise the
        // text goes in primaryView and bodyView is hidden.
        if (isRealTime) {
            holder.primaryView.isGone = true

            val bodyView = holder.bodyView
            val hasText = text.isNotEmpty()
            bodyView.isGone = !hasText
            if (hasText) {
                // Long text without spans that affect metrics is measured off the main thread.
                if (text.length > 100 && (text !is Spannable || text.getSpans(0, text.length,
                                UpdateAppearance::class.java).none { it is StrikethroughSpan || it is UnderlineSpan
                                || it is MetricAffectingSpan })) {
                    // A 101-character plain string takes this path. A 100-character string, or any
                    // text with an underline, strikethrough or metric-affecting span, is set
                    // directly below.
                    val executor = BackgroundThreads.executor
                    bodyView.setTextFuture(PrecomputedTextCompat.getTextFuture(text,
                            bodyView.textMetricsParamsCompat, executor))
                } else {
                    bodyView.text = text
                }
            }
        } else {
            val primaryView = holder.primaryView
            val hasText = !text.isNullOrEmpty()
            primaryView.isGone = !hasText
            if (hasText) primaryView.text = text

            holder.bodyView.isGone = true
        }

        val largeIconView = holder.largeIconView
        // The image is null outside real-time mode, so the large icon is always hidden there.
        largeIconView.isGone = !hasImage
        if (hasImage) largeIconView.setImageDrawable(image)

        val messages = state.messages
        val size = messages.size

        val group = holder.conversationContainer
        // Child views are reused and only the difference is added or removed. For example, 2
        // children and 5 messages inflate 3 more, while 5 children and 2 messages remove the views
        // at indices 2 to 4.
        if (!isRealTime || size == 0) {
            if (group.childCount > 0) {
                holder.conversationContainer.removeAllViews()
            }
        } else {
            val change = size - group.childCount
            when {
                change == 0 -> {}
                change > 0 -> {
                    for (i in 0 until change) {
                        val view = group.inflate(R.layout.popup_tile_notification_conversation_item)
                        // The tag stores the holder, so the loop below reaches the row's views by
                        // index.
                        view.tag = ConversationViewHolder(host, view)

                        group.addView(view)
                    }
                }
                else -> {
                    group.removeViews(size, -change)
                }
            }

            // After reconciliation the child count equals the message count, so group[index]
            // exists for every message.
            messages.forEachIndexed { index, message ->
                val tag = group[index].tag as ConversationViewHolder

                tag.icon.setImageDrawable(message.icon)

                val headerView = tag.header
                val header = message.title
                val hasHeader = !header.isNullOrEmpty()
                headerView.isGone = !hasHeader
                if (hasHeader) {
                    headerView.text = header
                }

                val contentView = tag.content
                val messageText = message.text
                val hasText = !messageText.isNullOrEmpty()
                contentView.isGone = !hasText
                if (hasText) {
                    contentView.text = messageText
                }
            }
        }

        // Chips are shown only for real-time binding with user data. Any other binding clears
        // existing chips.
        if (isRealTime && withUserData) {
            val actions = state.actions

            val reply = state.reply
            // The first action is left out when the reply is shown expanded.
            val skipped = if (reply != null && isExpanded) 1 else 0

            val chipContext = holder.itemView.context
            val chipContainer = holder.chipContainer

            // Action chips come first, then reply choices. For example, 3 actions, 2 choices and
            // an expanded reply give skipped 1, actionCount 2 and totalChips 4: chips 0–1 show
            // actions[1] and actions[2], and chips 2–3 show choices[0] and choices[1].
            val actionCount = actions.size - skipped
            val choices = reply?.choices
            val totalChips = (choices?.size ?: 0) + actionCount

            val change = totalChips - chipContainer.childCount
            if (change != 0) {
                if (change > 0) {
                    for (i in 0 until change) {
                        val box: CheckBox = Chip(chipContext, null)
                        // The typeface is set only when a chip is created. Reused chips keep the
                        // one they got then.
                        box.typeface = host.fontManager.currentFonts().getTypeface(true, true)
                        chipContainer.addView(box)
                    }
                } else {
                    chipContainer.removeViews(totalChips, -change)
                }
            }

            for (i in 0 until chipContainer.childCount) {
                // Action chips have no stroke and carry the action's icon. Reply chips have no
                // icon and use the stroke dimension.
                if (i < actionCount) {
                    val action = actions[i + skipped]
                    val chip = chipContainer[i] as Chip
                    chip.text = action.title
                    chip.tag = action
                    chip.chipIcon = action.icon
                    chip.chipStrokeWidth = 0F

                    chip.setOnClickListener {
                        host.performAction(context, state, action, isPopup)
                    }
                } else {
                    val strokeWidth = LauncherUtils.getDimensionPx(chipContext, R.dimen.notification_reply_chip_stroke_width)
                    // When choices is null, totalChips equals actionCount, so this branch is only
                    // reached when choices exists.
                    val choice = choices!![i - actionCount]

                    val chip = chipContainer[i] as Chip
                    chip.text = choice
                    chip.tag = choice
                    chip.chipIcon = null
                    chip.chipStrokeWidth = strokeWidth

                    // The reply sent is the text currently on the chip.
                    chip.setOnClickListener { host.sendReply(chip.context, reply, chip.text) }
                }
            }
        } else if (holder.chipContainer.childCount > 0) {
            holder.chipContainer.removeAllViews()
        }
    }

    /**
     * Compares only the number of messages and the number of actions in content, not what they
     * contain.
     */
    fun hasSameActions(other: LauncherNotification): Boolean {
        return this.content.messages.size == other.content.messages.size &&
                this.content.actions.size == other.content.actions.size
    }

    private val viewStateRef = AtomicReference<ViewState>()

    /**
     * If two threads race, both may build a ViewState. compareAndSet keeps the first one stored,
     * and both callers return that one.
     */
    val viewState: ViewState
        get() {
            val cached = viewStateRef.get()
            if (cached != null) {
                return cached
            }

            val created = ViewState(this)
            viewStateRef.compareAndSet(null, created)
            return viewStateRef.get()
        }

    /**
     * Looks up the three views once per inflated row. A missing id fails immediately through the
     * !! checks.
     */
    class ConversationViewHolder(host: ViewHolder, view: View) {
        val icon: ImageView = view.findViewById(R.id.icon_image_view)!!

        val header: TextView = view.findViewById(R.id.header_text_view)!!

        val content: TextView = view.findViewById(R.id.content_text_view)!!

        init {
            host.viewStateHolder.setImageSize(icon, 3)
        }
    }

    /**
     * Stricter than equals, which checks the key alone. A repost with the same key but a new post
     * time or different content is not the same notification here.
     */
    fun isSameNotification(other: LauncherNotification): Boolean {
        return this === other || (hasSameKey(other)
                && postTime == other.postTime
                && this.content == other.content)
    }

    fun hasSameKey(other: LauncherNotification): Boolean {
        // A hash mismatch settles inequality without comparing the strings.
        if (this.keyHash != other.keyHash) {
            return false
        }

        return this.key == other.key
    }

    val postTime: Long get() = statusBarNotification.postTime

    fun openContentIntent(host: ViewHolder, view: View?): Boolean {
        // Falls back to fullScreenIntent when there is no contentIntent. With neither, sent is
        // false and the toast below is shown.
        val intent = notification.contentIntent ?: notification.fullScreenIntent

        val appContext = context

        val sent = when {
            intent == null -> false
            // With the flag on, activity options built from the view go with the send. A cancelled
            // PendingIntent is treated as not sent.
            FeatureFlags.sendWithOptions -> try {
                intent.send(appContext, 0, null, null,
                        null, null, ActivityOptionsHelper.makeOptions(view))
                true
            } catch (e: PendingIntent.CanceledException) {
                false
            }
            else -> try {
                intent.send()
                true
            } catch (e: PendingIntent.CanceledException) {
                false
            }
        }
        when {
            sent -> {
                val flags = notification.flags
                // Only notifications flagged FLAG_AUTO_CANCEL are dismissed after a successful
                // launch, using -3 for popups and -6 otherwise.
                if ((flags and Notification.FLAG_AUTO_CANCEL) != 0) {
                    val reason = when {
                        isPopup -> -3
                        else -> -6
                    }

                    dismiss(host.taskHost, reason)
                }
            }
            else -> ToastUtil.show(appContext, R.string.error_app_not_available, appContext, Toast.LENGTH_SHORT)
        }

        return sent
    }

    fun openNotificationSettings(holder: EntryHolder,
            view: View? = null, allowFocused: Boolean = true): Boolean {
        // Refuses, returning false without launching, when the holder's entry belongs to another
        // package.
        if (source.packageName != holder.entry.packageName) {
            return false
        }

        val channelId = content.channelId
        // allowFocused opens the app-level settings and passes the channel id under the
        // fragment-args key, both directly and inside a show-fragment-args bundle. Otherwise it
        // opens the channel page with EXTRA_CHANNEL_ID.
        val action = when {
            allowFocused -> Settings.ACTION_APP_NOTIFICATION_SETTINGS
            else -> Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS
        }
        val intent = Intent(action).apply {
            when {
                allowFocused -> {
                    putExtra(":settings:fragment_args_key", channelId)

                    Bundle().also {
                        it.putString(":settings:fragment_args_key", channelId)

                        putExtra(":settings:show_fragment_args", it)
                    }
                }
                else -> {
                    putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
                }
            }
        }
                .putExtra(Settings.EXTRA_APP_PACKAGE, source.appPackage)

        val appContext = context
        intent.prepareForLaunch()
        // sourceBounds is cleared when no view is given.
        intent.sourceBounds = view?.sourceBounds

        // Uses options from the view when they can be built, and the context fallback otherwise.
        val bundle = ActivityOptionsHelper.makeOptions(view) ?: ActivityOptionsHelper.fallbackOptions(appContext)
        try {
            appContext.startActivity(intent, bundle)
        } catch (e: ActivityNotFoundException) {
            ToastUtil.show(appContext, R.string.error_app_not_available, appContext, Toast.LENGTH_SHORT)
        } catch (e: Exception) {
            ErrorUtil.showError(appContext, R.string.error_unknown, appContext, 0, e, null)
        }

        // Returns true once a launch was attempted, even if it failed and an error was shown.
        return true
    }

    override fun getChannelId() = content.channelId
    override fun getCategory() = category
    override fun getImportance() = content.importance
    override fun getColor() = content.color
    /**
     * Silent exactly when priority is 0, which means an unlisted template.
     */
    override fun isSilent() = priority == 0
    override fun isMessagingValue() = isMessaging
    override fun hasPicture() = content.picture != null
    override fun getTitle(): CharSequence? = content.title
    override fun getPackageName() = statusBarNotification.packageName

    override fun getSource(host: Host): PackageUser = source

    /**
     * Uses the system notification's color, not content.color.
     */
    fun getAccentColor() = ColorUtil.getAccentColor(notification.color, Color.WHITE, true, 3.0)

    /**
     * Higher priority comes first, then higher color value, then higher importance. Ties continue
     * with a non-null category before a null one, then a newer `when` before an older one, then
     * ascending key. Different keys therefore never compare as 0.
     */
    override fun compareTo(other: LauncherNotification) = compareByDescending<LauncherNotification> {
        it.priority
    }
            .thenByDescending { it.content.color }
            .thenByDescending { it.content.importance }
            .thenBy { it.category == null }
            .thenByDescending { it.notification.`when` }
            .thenBy { it.key }
            .compare(this, other)

    /**
     * Group summaries come first, then ascending sortKey with null keys last, and finally the
     * natural order from compareTo.
     */
    fun compareForSort(other: LauncherNotification) =
            compareByDescending<LauncherNotification> { it.hasGroup }
                    .thenBy(nullsLast<String>()) { it.notification.sortKey }
                    .thenBy { it }
                    .compare(this, other)

    /**
     * Equality uses the key only, matching hashCode. Sets and maps treat a repost with the same
     * key as the same entry.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is LauncherNotification) {
            return false
        }

        return hasSameKey(other)
    }

    override fun hashCode() = keyHash

    /**
     * Reading contentHolder here forces its lazy creation.
     */
    override fun toString() = "${contentHolder.subtitle}: ${contentHolder.title} - ${contentHolder.text}"

    companion object {
        /**
         * These strings equal the platform's promo, system, progress, error and service category
         * constants. priority ranks them low.
         */
        @JvmField
        val SECONDARY_CATEGORIES: Set<String> = setOf("promo", "sys", "progress", "err", "service")

        /**
         * The escaped dollar sign gives the literal nested-class names as stored in
         * EXTRA_TEMPLATE. Any template not listed, MediaStyle included, gets priority 0.
         */
        @JvmField
        val SUPPORTED_STYLES: Set<String> = setOf(
                "android.app.Notification\$Style",
                "android.app.Notification\$MessagingStyle",
                "android.app.Notification\$BigTextStyle",
                "android.app.Notification\$InboxStyle",
                "android.app.Notification\$BigPictureStyle",
                "android.app.Notification\$DecoratedCustomViewStyle")
    }
}
