/*
 * Wraps single Notification and Notification.Action builder calls, grouped by the Android API
 * level that introduced them. Each wrapper only forwards its arguments, so the caller must check
 * Build.VERSION.SDK_INT first; calling one on an older release fails because the platform method
 * is missing.
 */
package notify

import android.app.Notification
import android.content.Context
import android.graphics.drawable.Icon
import android.media.AudioAttributes
import android.net.Uri
import android.os.Bundle
import androidx.core.graphics.drawable.IconCompat

/** Notification builder calls of API 20. */
object Api20Impl {
    @JvmStatic fun addAction(builder: Notification.Builder, action: Notification.Action) { builder.addAction(action) }
    @JvmStatic fun addExtras(builder: Notification.Action.Builder, extras: Bundle) { builder.addExtras(extras) }
    @JvmStatic fun build(builder: Notification.Action.Builder): Notification.Action = builder.build()
    /**
     * Notifications sharing a group key are bundled together; setGroupSummary marks the one shown
     * as the bundle's summary.
     */
    @JvmStatic fun setGroup(builder: Notification.Builder, group: String?) { builder.setGroup(group) }
    @JvmStatic fun setGroupSummary(builder: Notification.Builder, summary: Boolean) { builder.setGroupSummary(summary) }
    /**
     * Local-only notifications are not bridged to other devices such as wearables.
     */
    @JvmStatic fun setLocalOnly(builder: Notification.Builder, localOnly: Boolean) { builder.setLocalOnly(localOnly) }
    /**
     * The sort key orders this notification among the package's others, compared
     * lexicographically.
     */
    @JvmStatic fun setSortKey(builder: Notification.Builder, sortKey: String?) { builder.setSortKey(sortKey) }
}

/** Notification builder calls of API 21. */
object Api21Impl {
    @JvmStatic fun addPerson(builder: Notification.Builder, person: String) { builder.addPerson(person) }
    @JvmStatic fun setCategory(builder: Notification.Builder, category: String?) { builder.setCategory(category) }
    @JvmStatic fun setColor(builder: Notification.Builder, color: Int) { builder.setColor(color) }
    /**
     * The public version replaces this notification on a secure lock screen when visibility is
     * private.
     */
    @JvmStatic fun setPublicVersion(builder: Notification.Builder, publicVersion: Notification?) { builder.setPublicVersion(publicVersion) }
    /**
     * From API 26 the channel's sound applies instead of this one.
     */
    @JvmStatic fun setSound(builder: Notification.Builder, sound: Uri?, attributes: AudioAttributes?) { builder.setSound(sound, attributes) }
    @JvmStatic fun setVisibility(builder: Notification.Builder, visibility: Int) { builder.setVisibility(visibility) }
}

/** Notification builder and icon calls of API 23. */
object Api23Impl {
    /**
     * Icon-based builder; Api23Impl.toIcon turns an IconCompat into the platform Icon it takes.
     */
    @JvmStatic fun createActionBuilder(icon: Icon?, title: CharSequence?, intent: android.app.PendingIntent?) = Notification.Action.Builder(icon, title, intent)
    @JvmStatic fun setLargeIcon(builder: Notification.Builder, icon: Icon?) { builder.setLargeIcon(icon) }
    @JvmStatic fun toIcon(icon: IconCompat, context: Context?) = icon.toIcon(context)
}

/** Notification builder calls of API 24. */
object Api24Impl {
    @JvmStatic fun setAllowGeneratedReplies(builder: Notification.Action.Builder, allow: Boolean) { builder.setAllowGeneratedReplies(allow) }
    @JvmStatic fun setRemoteInputHistory(builder: Notification.Builder, history: Array<CharSequence>?) { builder.setRemoteInputHistory(history) }
}

/** Notification builder calls of API 26. */
object Api26Impl {
    /**
     * From API 26 a builder takes a channel id, and a notification whose channel does not exist is
     * not shown.
     */
    @JvmStatic fun createBuilder(context: Context, channelId: String?) = Notification.Builder(context, channelId)
    @JvmStatic fun setBadgeIconType(builder: Notification.Builder, iconType: Int) { builder.setBadgeIconType(iconType) }
    /**
     * Chooses whether the group's summary or its children make sound when the group updates.
     */
    @JvmStatic fun setGroupAlertBehavior(builder: Notification.Builder, behavior: Int) { builder.setGroupAlertBehavior(behavior) }
    @JvmStatic fun setSettingsText(builder: Notification.Builder, text: CharSequence?) { builder.setSettingsText(text) }
    @JvmStatic fun setShortcutId(builder: Notification.Builder, shortcutId: String?) { builder.setShortcutId(shortcutId) }
    /**
     * Timeout in milliseconds after which the system cancels the notification if it is still
     * shown.
     */
    @JvmStatic fun setTimeoutAfter(builder: Notification.Builder, timeout: Long) { builder.setTimeoutAfter(timeout) }
}

/** Notification builder calls of API 28. */
object Api28Impl {
    /**
     * Semantic action constants, such as reply or mark-as-read, tell the system what the action
     * does.
     */
    @JvmStatic fun setSemanticAction(builder: Notification.Action.Builder, action: Int) { builder.setSemanticAction(action) }
}

/** Notification builder calls of API 29. */
object Api29Impl {
    @JvmStatic fun setAllowSystemGeneratedContextualActions(builder: Notification.Builder, allowed: Boolean) { builder.setAllowSystemGeneratedContextualActions(allowed) }
    /**
     * Bubble metadata lets the notification appear as a bubble where allowed.
     */
    @JvmStatic fun setBubbleMetadata(builder: Notification.Builder, metadata: Notification.BubbleMetadata?) { builder.setBubbleMetadata(metadata) }
    @JvmStatic fun setContextual(builder: Notification.Action.Builder, contextual: Boolean) { builder.setContextual(contextual) }
}

/** Notification builder calls of API 31. */
object Api31Impl {
    /**
     * The device must be unlocked before this action's intent is sent.
     */
    @JvmStatic fun setAuthenticationRequired(builder: Notification.Action.Builder, required: Boolean) { builder.setAuthenticationRequired(required) }
}
