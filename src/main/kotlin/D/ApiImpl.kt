package D

import android.app.Notification
import android.content.Context
import android.graphics.drawable.Icon
import android.media.AudioAttributes
import android.net.Uri
import android.os.Bundle

/** Notification builder calls of API 20. */
object o_2 {
    @JvmStatic fun a(builder: Notification.Builder, action: Notification.Action) { builder.addAction(action) }
    @JvmStatic fun b(builder: Notification.Action.Builder, extras: Bundle) { builder.addExtras(extras) }
    @JvmStatic fun d(builder: Notification.Action.Builder): Notification.Action = builder.build()
    @JvmStatic fun g(builder: Notification.Builder, group: String?) { builder.setGroup(group) }
    @JvmStatic fun h(builder: Notification.Builder, summary: Boolean) { builder.setGroupSummary(summary) }
    @JvmStatic fun i(builder: Notification.Builder, localOnly: Boolean) { builder.setLocalOnly(localOnly) }
    @JvmStatic fun j(builder: Notification.Builder, sortKey: String?) { builder.setSortKey(sortKey) }
}

/** Notification builder calls of API 21. */
object p {
    @JvmStatic fun a(builder: Notification.Builder, person: String) { builder.addPerson(person) }
    @JvmStatic fun b(builder: Notification.Builder, category: String?) { builder.setCategory(category) }
    @JvmStatic fun c(builder: Notification.Builder, color: Int) { builder.setColor(color) }
    @JvmStatic fun d(builder: Notification.Builder, publicVersion: Notification?) { builder.setPublicVersion(publicVersion) }
    @JvmStatic fun e(builder: Notification.Builder, sound: Uri?, attributes: AudioAttributes?) { builder.setSound(sound, attributes) }
    @JvmStatic fun f(builder: Notification.Builder, visibility: Int) { builder.setVisibility(visibility) }
}

/** Notification builder calls of API 23. */
object q_2 {
    @JvmStatic fun a(icon: Icon?, title: CharSequence?, intent: android.app.PendingIntent?) = Notification.Action.Builder(icon, title, intent)
    @JvmStatic fun b(builder: Notification.Builder, icon: Icon?) { builder.setLargeIcon(icon) }
}

/** Notification builder calls of API 24. */
object r_2 {
    @JvmStatic fun a(builder: Notification.Action.Builder, allow: Boolean) { builder.setAllowGeneratedReplies(allow) }
    @JvmStatic fun e(builder: Notification.Builder, history: Array<CharSequence>?) { builder.setRemoteInputHistory(history) }
}

/** Notification builder calls of API 26. */
object s_2 {
    @JvmStatic fun a(context: Context, channelId: String?) = Notification.Builder(context, channelId)
    @JvmStatic fun b(builder: Notification.Builder, iconType: Int) { builder.setBadgeIconType(iconType) }
    @JvmStatic fun d(builder: Notification.Builder, behavior: Int) { builder.setGroupAlertBehavior(behavior) }
    @JvmStatic fun e(builder: Notification.Builder, text: CharSequence?) { builder.setSettingsText(text) }
    @JvmStatic fun f(builder: Notification.Builder, shortcutId: String?) { builder.setShortcutId(shortcutId) }
    @JvmStatic fun g(builder: Notification.Builder, timeout: Long) { builder.setTimeoutAfter(timeout) }
}

/** Notification builder calls of API 28. */
object t_2 {
    @JvmStatic fun b(builder: Notification.Action.Builder, action: Int) { builder.setSemanticAction(action) }
}

/** Notification builder calls of API 29. */
object u_2 {
    @JvmStatic fun a(builder: Notification.Builder, allowed: Boolean) { builder.setAllowSystemGeneratedContextualActions(allowed) }
    @JvmStatic fun b(builder: Notification.Builder, metadata: Notification.BubbleMetadata?) { builder.setBubbleMetadata(metadata) }
    @JvmStatic fun c(builder: Notification.Action.Builder, contextual: Boolean) { builder.setContextual(contextual) }
}

/** Notification builder calls of API 31. */
object v_2 {
    @JvmStatic fun a(builder: Notification.Action.Builder, required: Boolean) { builder.setAuthenticationRequired(required) }
}
