/*
 * Routes many unrelated callbacks through one class: menu presenter and hover events, toolbar and
 * export-list item clicks, crash breadcrumbs, measurement logging and listener registration,
 * consent-state maps, paging hints, Room schema work and a service-broker connection. The integer
 * kind picks the behaviour, and the target field holds the object that behaviour casts and acts
 * on. Each constructor sets kind and target together, so a caller must use only the methods that
 * match what it built; any other method fails at its cast. Some state is shared between methods:
 * registerHandler replaces the target that onEvent later reads, and the consent methods change the
 * EnumMap that toString encodes and parseStateMap decodes.
 */
package app.bridge

import androidx.appcompat.app.AlertDialog
import analytics.AnalyticsBridgeImpl
import android.os.BadParcelableException
import android.os.Bundle
import android.os.CancellationSignal
import android.os.DeadObjectException
import android.os.NetworkOnMainThreadException
import android.os.RemoteException
import android.os.SystemClock
import com.dravobex.sensor.repository.database.QueryDispatcher
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.view.MenuItem
import android.widget.TextView
import menuwidget.ActionMenuView
import androidx.lifecycle.lifecycleScope
import androidx.core.util.Preconditions
import com.google.android.gms.common.api.Scope
import measurement.EventListenerWrapper
import measurement.LogEventTask
import measurement.MeasurementSdk
import measurement.RegisterListenerTask
import app.export.ExportDeleteListener
import compat.ToolbarMenuRelay
import app.export.ExportListAdapter
import kotlinx.coroutines.coroutineScope
import app.export.exportSaveLambda
import kotlinx.coroutines.GlobalScope
import kotlin.coroutines.CoroutineContext
import crashcore.BreadcrumbSink
import crashcore.CrashController
import crashcore.CrashHandlingTask
import crashcore.LogWriteTask
import crashcore.TaskWaiter
import crashevents.AnalyticsEventReceiver
import crashlogging.BreadcrumbRegistry
import crashlogging.CrashEventLogger
import sensor.storage.RecordDao
import sensor.storage.DatabaseTask
import sensor.storage.SessionDao
import dialogs.DismissListener
import enums.Ordinals
import eventrules.EventRules
import eventrules.MeasurementEventListener
import flowops.HintApplier
import fragments.FragmentHost
import fragments.FragmentMenuProvider
import gmsclient.ClientChecks
import gmsclient.FailedConnectionCallback
import gmsclient.ServiceCallbacks
import gmsclient.ServiceClient
import gmsclient.ServiceRequest
import gmscommon.ConnectionOutcome
import gmscommon.PlayServicesInfo
import hints.HintState
import kotlinx.coroutines.Dispatchers
import listeners.IndexedListener
import measurement.ConsentCodes
import measurement.ConsentSource
import measurement.ConsentStatus
import measurement.ConsentType
import measurement.EventInterceptor
import measurement.LogChannel
import measurement.LogLevelSwitch
import measurement.LoggerOwner
import measurement.MeasurementClient
import measurement.MeasurementEvents
import measurement.MeasurementService
import menus.CascadingPopup
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.SubMenuBuilder
import menus.PopupLevel
import androidx.appcompat.view.menu.MenuPresenter
import menus.MenuCallback
import androidx.appcompat.widget.MenuItemHoverListener
import menuwidget.OverflowPresenter
import menuwidget.ScrollStateListener
import data.ExportItem
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import pagination.AccessHint
import pagination.HintChannel
import pagination.IsolatedRun
import androidx.paging.LoadType
import pagination.PageSnapshot
import pagination.RunnerCancelledException
import pagination.RunnerHolder
import pagination.ScrollHint
import persistence.CancelHandler
import persistence.DelayedRunnable
import persistence.QueryLaunchBlock
import persistence.TransactionMarker
import androidx.room.RoomOpenHelper.ValidationResult
import androidx.room.RoomSQLiteQuery
import kotlinx.coroutines.suspendCancellableCoroutine
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import entity.RecordEntity
import com.dravobex.sensor.R
import com.dravobex.sensor.repository.database.SensorDatabase
import settings.SettingsSource
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import tasks.PendingTask
import tasks.TaskStep
import toolbarsupport.ToolbarItemClickRelay
import java.util.Arrays
import java.util.Collections
import java.util.EnumMap
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeoutException
import java.util.concurrent.locks.ReentrantLock

/**
 * One class serving several unrelated callbacks: [kind] selects the behaviour
 * and [target] holds the object that behaviour works on.
 */
class TaggedDispatcher(
    @JvmField val kind: Int,
    @JvmField var target: Any?
) : ScrollStateListener, BreadcrumbRegistry, AnalyticsEventReceiver, CrashEventLogger, MenuPresenter.Callback, MenuCallback,
    MenuItemHoverListener, TaskStep, EventInterceptor {

    /**
     * Builds an instance of the given kind with a null target; registerHandler is one method that
     * fills target in later.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null)

    /**
     * Kind 27: the client goes through ClientChecks.checkNotNull before it is stored, so a null
     * client fails here rather than at a later cast.
     */
    constructor(client: MeasurementClient) : this(27, null) {
        ClientChecks.checkNotNull(client)
        target = client
    }

    constructor(recordDAO: RecordDao) : this(7, recordDAO)

    constructor(sessionDAO: SessionDao) : this(8, sessionDAO)

    /**
     * Kind 25: the entries are copied into a new EnumMap, so later putState or setStateFromCode
     * calls never change the caller's map. Assigning the copy before filling it is harmless
     * because it is the same object.
     */
    constructor(map: EnumMap<ConsentType, ConsentSource>) : this(25, null) {
        val copy = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
        target = copy
        copy.putAll(map)
    }

    /**
     * Kind 25 starts with an empty consent map. Every other kind gets a HintState with fresh
     * prepend and append channels and its own lock; hintFlowFor and notifyLoadState read these.
     */
    constructor(kind: Int) : this(kind, null) {
        when (kind) {
            25 -> target = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
            else -> {
                val state = HintState()
                state.prependChannel = HintChannel()
                state.appendChannel = HintChannel()
                state.lock = ReentrantLock()
                target = state
            }
        }
    }

    /**
     * Kind 24: the RunnerHolder is given this instance, which is the runner identity that
     * runSuspend compares against.
     */
    constructor(cancelPrevious: Boolean) : this(24, null) {
        target = RunnerHolder(this, cancelPrevious)
    }

    /**
     * Kind 0: a null view is rejected with the given message before it is wrapped in
     * TextViewHelper.
     */
    constructor(view: TextView) : this(0, null) {
        Preconditions.checkNotNull(view, "textView cannot be null")
        target = TextViewHelper(view)
    }

    /**
     * Kind 23: notifyLoadState reads the snapshot's hintHandler.
     */
    constructor(pageFetcherSnapshot: PageSnapshot) : this(23, pageFetcherSnapshot)

    companion object {
        @JvmStatic
        fun ofChar(code: String?): TaggedDispatcher {
            // Only a code of exactly one character is decoded. Null, "" or a longer string such as
            // "ab" all give UNINITIALIZED.
            val status = if (!TextUtils.isEmpty(code) && code!!.length <= 1) ConsentCodes.fromChar(code[0]) else ConsentStatus.UNINITIALIZED
            // The resulting status is stored as the target of a kind 26 instance.
            return TaggedDispatcher(26, status)
        }

        @JvmStatic
        fun validateSchema(db: SupportSQLiteDatabase): ValidationResult {
            // The session table is checked first. The first mismatch returns false with the
            // expected and found descriptions, so a bad session table hides any record-table
            // problem until it is fixed.
            val sessionColumns = HashMap<String, TableInfo.Column>(3)
            // In these columns id is primary key position 1, and the other columns use 0 because
            // they are not part of the key. All of them are not-null with no default.
            sessionColumns["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, 1)
            sessionColumns["sensor_type"] = TableInfo.Column("sensor_type", "INTEGER", true, 0, null, 1)
            sessionColumns["timestamp"] = TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1)
            val sessionForeignKeys = HashSet<TableInfo.ForeignKey>(0)
            val sessionIndices = HashSet<TableInfo.Index>(0)
            val expectedSession = TableInfo("session", sessionColumns, sessionForeignKeys, sessionIndices)
            val foundSession = TableInfo.read(db, "session")
            if (expectedSession != foundSession) {
                return ValidationResult(false, "session(com.dravobex.sensor.repository.entity.SessionEntity).\n Expected:\n$expectedSession\n Found:\n$foundSession")
            }
            val recordColumns = HashMap<String, TableInfo.Column>(6)
            recordColumns["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, 1)
            recordColumns["record_id"] = TableInfo.Column("record_id", "INTEGER", true, 0, null, 1)
            recordColumns["timestamp"] = TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1)
            recordColumns["x"] = TableInfo.Column("x", "REAL", true, 0, null, 1)
            recordColumns["y"] = TableInfo.Column("y", "REAL", true, 0, null, 1)
            recordColumns["z"] = TableInfo.Column("z", "REAL", true, 0, null, 1)
            val recordForeignKeys = HashSet<TableInfo.ForeignKey>(1)
            // record_id references session.id. Deleting a session cascades to its records, and
            // updates take no action; this must match the FOREIGN KEY clause in createAllTables.
            recordForeignKeys.add(TableInfo.ForeignKey("session", "CASCADE", "NO ACTION", Arrays.asList("record_id"), Arrays.asList("id")))
            val recordIndices = HashSet<TableInfo.Index>(1)
            // The index name, its column and its ASC order must equal what createAllTables
            // creates, or validation reports a mismatch.
            recordIndices.add(TableInfo.Index("index_record_record_id", false, Arrays.asList("record_id"), Arrays.asList("ASC")))
            val expectedRecord = TableInfo("record", recordColumns, recordForeignKeys, recordIndices)
            val foundRecord = TableInfo.read(db, "record")
            return if (expectedRecord != foundRecord) {
                ValidationResult(false, "record(com.dravobex.sensor.repository.entity.RecordEntity).\n Expected:\n$expectedRecord\n Found:\n$foundRecord")
            } else {
                ValidationResult(true, null)
            }
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun toJsonEvent(event: String?, params: Bundle): String {
            // Builds {"name": event, "parameters": {...}}. For example, event "x" with a bundle
            // {a=1} becomes {"name":"x","parameters":{"a":1}}. A null event leaves name out,
            // because org.json's put removes a key when the value is null.
            val parameters = JSONObject()
            val json = JSONObject()
            // Every bundle key is copied with its raw value. A JSONException from put propagates
            // to the caller; onEvent catches it.
            params.keySet().forEach { key ->
                parameters.put(key, params.get(key))
            }
            json.put("name", event)
            json.put("parameters", parameters)
            return json.toString()
        }

        @JvmStatic
        fun parseStateMap(input: String): TaggedDispatcher {
            val parsedMap = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
            // The input must start with '1' and have at least one more character per consent type.
            // With 3 types, "1abc" (length 4 > 3) is parsed, but "1ab" falls through to an empty
            // kind 25 instance.
            if (input.length > ConsentType.values().size && input[0] == '1') {
                var pos = 1
                // Characters at positions 1..n map to the consent types in declaration order.
                // Characters past n are ignored.
                for (source in ConsentType.values()) {
                    val char = input[pos++]
                    var matchedState = ConsentSource.UNSET
                    // A character that matches no ConsentSource code becomes UNSET. This is the
                    // inverse of the kind 25 branch of toString.
                    for (dest in ConsentSource.values()) {
                        if (dest.code == char) {
                            matchedState = dest
                            break
                        }
                    }
                    parsedMap[source] = matchedState
                }
                return TaggedDispatcher(parsedMap)
            }
            return TaggedDispatcher(25)
        }
    }

    private fun ignoreEvent(menu: MenuBuilder) {}

    fun logAtLevel(level: Int, message: String, args: List<*>, fromService: Boolean, internal: Boolean) {
        // The level is turned into a channel index through Ordinals.indexOf and
        // LogLevelSwitch.table. Index 1 is debug, 2 is the error family, 3 is the warning family,
        // 4 is verbose, and anything else is info.
        val index = LogLevelSwitch.table[Ordinals.indexOf(level)]
        val owner: LoggerOwner = target as MeasurementService
        val channel: LogChannel = when (index) {
            1 -> owner.logger().debugLog
            // For the error and warning families, fromService wins over internal. The internal
            // variants are used only when fromService is false and internal is true.
            2 -> if (fromService) {
                owner.logger().serviceErrorLog
            } else if (!internal) {
                owner.logger().errorLog
            } else {
                owner.logger().internalErrorLog
            }
            3 -> if (fromService) {
                owner.logger().serviceWarningLog
            } else if (!internal) {
                owner.logger().warningLog
            } else {
                owner.logger().internalWarningLog
            }
            4 -> owner.logger().verboseLog
            else -> owner.logger().infoLog
        }
        // The argument count picks the write overload; writePair takes the message last. With zero
        // or more than three arguments, only the message is written and the arguments are dropped.
        when (args.size) {
            1 -> channel.write(message, args[0])
            2 -> channel.writePair(args[0], args[1], message)
            3 -> channel.write(message, args[0], args[1], args[2])
            else -> channel.write(message)
        }
    }

    /**
     * Maps numeric codes onto consent sources for the key. Any code not listed, for example 10,
     * stores UNSET.
     */
    fun setStateFromCode(key: ConsentType, type: Int) {
        val states = target as EnumMap<ConsentType, ConsentSource>
        when (type) {
            -30 -> states.put(key, ConsentSource.TCF)
            -20 -> states.put(key, ConsentSource.API)
            -10 -> states.put(key, ConsentSource.MANIFEST)
            0 -> states.put(key, ConsentSource.API)
            30 -> states.put(key, ConsentSource.INITIALIZATION)
            else -> states.put(key, ConsentSource.UNSET)
        }
    }

    /**
     * A null source can be stored; toString writes UNSET for it.
     */
    fun putState(key: ConsentType, type: ConsentSource?) {
        (target as EnumMap<ConsentType, ConsentSource?>).put(key, type)
    }

    /**
     * Only an empty or null origin is accepted. The params are then logged under origin "auto" and
     * name "_err", stamped with the current wall-clock time.
     */
    override fun interceptEvent(origin: String?, name: String?, params: Bundle?) {
        val empty = TextUtils.isEmpty(origin)
        // The cast runs before the origin check, so a wrong target fails even for a call that
        // would be rejected.
        val events = target as MeasurementEvents
        if (!empty) {
            throw IllegalStateException("Unexpected call on client side")
        }
        events.logEventInternal("auto", "_err", params, true, true, System.currentTimeMillis())
    }

    /**
     * Closing a submenu first closes its root menu, so the whole menu chain is dismissed. The
     * close is then forwarded to the presenter's callback, if one is set.
     */
    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        if (menu is SubMenuBuilder) {
            menu.rootMenu.close(false)
        }
        val presenter = target as OverflowPresenter
        presenter.callback?.onCloseMenu(menu, allMenusAreClosing)
    }

    override fun onStateChanged(state: Int) {}

    /**
     * The presenter's own menu is never treated as a submenu. Any other menu is cast to
     * SubMenuBuilder, and its item id is remembered before the callback runs.
     */
    override fun onOpenSubMenu(menu: MenuBuilder): Boolean {
        val presenter = target as OverflowPresenter
        if (menu === presenter.menu) {
            return false
        }
        presenter.openSubMenuId = (menu as SubMenuBuilder).item.itemId
        return presenter.callback?.onOpenSubMenu(menu) ?: false
    }

    override fun onItemHoverEnter(menu: MenuBuilder, item: MenuItem) {
        // Passing a null token clears every pending hover message before a new one is scheduled,
        // so only the latest hover can open a submenu.
        val popup = target as CascadingPopup
        val handler = popup.handler
        handler.removeCallbacksAndMessages(null)
        val levels = popup.levels
        var firstIndex = -1
        for (index: Int in levels.indices) {
            if (menu === (levels[index] as PopupLevel).menu) {
                firstIndex = index
                break
            }
        }
        // A menu that belongs to no popup level schedules nothing.
        if (firstIndex == -1) {
            return
        }
        // nextLevel is null when the hovered level is the last one. For example, with 2 levels and
        // the hover at index 1, nextIndex 2 is not below 2.
        val nextIndex = firstIndex + 1
        val nextLevel = if (nextIndex < levels.size) levels[nextIndex] as PopupLevel else null
        // The runnable fires 200 ms after now on the uptime clock. It is posted with the menu as
        // its token, so onItemHoverExit for that same menu can cancel it.
        popup.handler.postAtTime(DelayedRunnable(this, nextLevel, item, menu, 1), menu, SystemClock.uptimeMillis() + 200)
    }

    override fun onPositionSelected(position: Int) {}

    /**
     * The task argument is not read. The stored Callable runs synchronously on the calling thread,
     * and its exceptions propagate.
     */
    override fun then(task: PendingTask): Any? {
        val callable = target as Callable<*>
        return callable.call()
    }

    override fun onMenuItemSelected(menu: MenuBuilder?, item: MenuItem): Boolean {
        // Kind 16 handles clicks from an action menu inside a toolbar. Every other kind handles
        // clicks on an export-list row's popup menu.
        when (kind) {
            16 -> {
                val listener = (target as ActionMenuView).onMenuItemClickListener
                if (listener != null) {
                    val toolbar = (listener as ToolbarItemClickRelay).toolbar
                    var handledByProvider = false
                    // Menu providers are asked in list order, and the first one that reports the
                    // item as handled ends the search with true.
                    val iterator = (toolbar.menuHostHelper.providers as CopyOnWriteArrayList<*>).iterator()
                    while (iterator.hasNext()) {
                        if ((iterator.next() as FragmentMenuProvider).fragmentManager.dispatchItemSelected()) {
                            handledByProvider = true
                            break
                        }
                    }
                    if (handledByProvider) {
                        return true
                    }
                    // Only when no provider handles the item does the toolbar's own listener
                    // forward it to the action bar's window callback, with feature id 0.
                    val clickListener = toolbar.onMenuItemClickListener
                    return if (clickListener != null &&
                        (clickListener as ToolbarMenuRelay).actionBar.windowCallback.onMenuItemSelected(0, item)
                    ) {
                        true
                    } else false
                }
                return false
            }
            else -> {
                // A null target reports the item as not handled.
                val menuListener = target as IndexedListener? ?: return false
                val adapter = menuListener.owner as ExportListAdapter
                val entry = menuListener.item as ExportItem
                return when (item.itemId) {
                    R.id.save_item -> {
                        // The save runs on the IO dispatcher in the fragment's lifecycleScope, so
                        // it is cancelled with that lifecycle. The click returns true at once,
                        // before the save finishes.
                        adapter.fragment.lifecycleScope.launch(Dispatchers.IO) {
                                exportSaveLambda(adapter, entry)
                            }
                        true
                    }
                    R.id.delete_item -> {
                        // Confirming runs ExportDeleteListener. Cancelling only dismisses the
                        // dialog.
                        val builder = AlertDialog.Builder(adapter.fragment.requireContext())
                        builder.setTitle(R.string.delete_dialog_title)
                        builder.setMessage(R.string.delete_dialog_message)
                        val confirmListener = ExportDeleteListener(adapter, entry)
                        builder.setPositiveButton(android.R.string.ok, confirmListener)
                        val dismissListener = DismissListener(1)
                        builder.setNegativeButton(android.R.string.cancel, dismissListener)
                        builder.create().show()
                        true
                    }
                    else -> false
                }
            }
        }
    }

    /**
     * Only kind 16 forwards mode changes, and only when the action menu view has a builder
     * callback.
     */
    override fun onMenuModeChange(menu: MenuBuilder) {
        if (kind == 16) {
            (target as ActionMenuView).menuBuilderCallback?.onMenuModeChange(menu)
        }
    }

    /**
     * Removes only the messages posted with this menu as their token, which is the delayed submenu
     * open scheduled by onItemHoverEnter.
     */
    override fun onItemHoverExit(menu: MenuBuilder, item: MenuItem) {
        (target as CascadingPopup).handler.removeCallbacksAndMessages(menu)
    }

    override fun logCrashEvent(params: Bundle?) {
        val bridge = target as AnalyticsBridgeImpl
        // Nothing is logged when the origin "clx" or the event "_ae" is on a block list.
        if (!EventRules.blockedOrigins.contains("clx")) {
            var allowed = false
            if (!EventRules.blockedEvents.contains("_ae")) {
                // Only log when none of the restricted parameters is present.
                allowed = true
                val names = EventRules.blockedParams
                for (i in 0 until names.size) {
                    if (params!!.containsKey(names[i] as String)) {
                        allowed = false
                        break
                    }
                }
            }
            if (allowed) {
                // params must be non-null once both names pass the block lists. The caller's
                // bundle is modified in place before the event is queued.
                params!!.putLong("_r", 1L)
                val client = bridge.sdk.client as MeasurementSdk
                client.execute(LogEventTask(client, "clx", "_ae", params))
            }
        }
    }

    override fun onScrolled(position: Int, offset: Float) {}

    /**
     * Replaces the target. Passing null makes later onEvent calls return without doing anything.
     */
    override fun registerHandler(handler: BreadcrumbSink?) {
        target = handler
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

    override fun onEvent(name: String?, params: Bundle) {
        // With no sink registered, the event is dropped silently.
        val sink = (target ?: return) as BreadcrumbSink
        try {
            val eventInfo = "\$A\$:${toJsonEvent(name, params)}"
            val core = sink.core
            // The breadcrumb time is relative to the core's start. For example, a start of 1000 ms
            // and now at 1500 ms gives 500.
            val elapsed = System.currentTimeMillis() - core.startTime
            val controller = core.controller
            val task = LogWriteTask(controller, elapsed, eventInfo)
            // The write is queued on the controller's worker rather than performed on the calling
            // thread.
            controller.worker.submit(task)
        } catch (unused: JSONException) {
            // An event that cannot be turned into JSON is logged as a warning and dropped.
            Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
        }
    }

    /**
     * Only an AccessHint is passed as the access hint; any other ScrollHint passes null there. The
     * full hint always goes to the HintApplier, which the HintState applies through modify.
     */
    fun notifyLoadState(loadState: ScrollHint) {
        val snapshot = target as PageSnapshot
        val hintHandler = snapshot.hintHandler
        val accessHint = if (loadState is AccessHint) loadState else null
        val applier = HintApplier(1, loadState)
        (hintHandler.target as HintState).modify(accessHint, applier)
    }

    suspend fun queryRecordsPage(id: Long, limit: Int, offset: Int): List<RecordEntity> {
        val recordDao = target as RecordDao
        // The second argument is the bind count and must match the three placeholders; bind
        // indexes are 1-based. For example, limit 50 with offset 100 skips 100 matching rows and
        // returns at most 50.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM record WHERE record_id = ? LIMIT ? OFFSET ?", 3)
        query.bindLong(1, id)
        query.bindLong(2, limit.toLong())
        query.bindLong(3, offset.toLong())
        val signal = CancellationSignal()
        val callable = DatabaseTask(recordDao, 0, query)
        val database = recordDao.database
        // Inside an open transaction the query runs inline on the current thread, so it uses the
        // transaction's connection instead of waiting on another thread.
        return if (database.isOpen && database.getOpenHelper().writableDatabase.inTransaction()) {
            @Suppress("UNCHECKED_CAST")
            callable.call() as List<RecordEntity>
        } else {
            // Otherwise a transaction marker in the coroutine context supplies its dispatcher.
            // Without one, the database's query dispatcher is used.
            val marker = coroutineContext[TransactionMarker.KEY]
            var dispatcher: CoroutineContext? = marker?.dispatcher
            if (dispatcher == null) {
                dispatcher = QueryDispatcher.of(database)
            }
            // The caller suspends until QueryLaunchBlock resumes the waiter. The job lives in
            // GlobalScope, so cancelling the caller reaches the query only through the
            // CancelHandler, which gets the signal and the job.
            suspendCancellableCoroutine { waiter ->
                val job = GlobalScope.launch(dispatcher, block = QueryLaunchBlock(callable, waiter, null))
                waiter.invokeOnCancellation(CancelHandler(signal, 0, job))
            }
        }
    }

    /** Kind 7, the record repository: its DAO. */
    val recordDao: RecordDao get() = target as RecordDao

    /** Kind 8, the session repository: its DAO. */
    val sessionDao: SessionDao get() = target as SessionDao

    /** Kind 8: the recordings, one item per session with its count of records. */
    fun pagingSource() = sessionDao.pagingSource()

    /** Kind 2, the database's schema delegate: creates the tables that validateSchema expects. */
    fun createAllTables(db: SupportSQLiteDatabase) {
        // IF NOT EXISTS makes repeated runs harmless. These statements must stay in step with
        // validateSchema, or opening an existing database fails validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `session` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sensor_type` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `record_id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `x` REAL NOT NULL, `y` REAL NOT NULL, `z` REAL NOT NULL, FOREIGN KEY(`record_id`) REFERENCES `session`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_record_record_id` ON `record` (`record_id`)")
    }

    /** Kind 2: the opened database becomes the app's, with foreign keys on and its changes tracked. */
    fun onOpen(db: SupportSQLiteDatabase) {
        val database = target as SensorDatabase
        // SQLite leaves foreign keys off on each new connection. Turning them on here is what
        // makes ON DELETE CASCADE remove a session's records.
        db.execSQL("PRAGMA foreign_keys = ON")
        // The database is assigned before syncTriggers, so the invalidation tracker works on the
        // connection now in use.
        database.database = db
        database.invalidationTracker.syncTriggers(db)
    }

    fun hintFlowFor(direction: LoadType): Flow<ScrollHint> {
        // For the paging LoadType enum, ordinal 1 is PREPEND and 2 is APPEND. REFRESH (ordinal 0)
        // has no hint flow and throws.
        val ordinal = direction.ordinal
        val state = target as HintState
        val flow: Flow<ScrollHint>
        if (ordinal != 1) {
            if (ordinal != 2) {
                throw IllegalArgumentException("invalid load type for hints")
            }
            flow = (state.appendChannel as HintChannel).flow
        } else {
            flow = (state.prependChannel as HintChannel).flow
        }
        return flow
    }

    fun refresh() {
        // Forwards an update to the host's child fragment manager.
        val host = target as FragmentHost
        host.childManager.dispatchUpdate()
    }

    fun connect(result: ConnectionOutcome) {
        // Any nonzero error code goes to the failure listener, if one is set, and no request is
        // sent.
        if (result.errorCode != 0) {
            val listener = (target as ServiceClient).failureListener
            listener?.onConnectionFailed(result)
            return
        }

        val client = target as ServiceClient
        val scopes: Collection<Scope>? = Collections.emptySet<Scope>()
        val extras = Bundle()
        val request = ServiceRequest(
            6, client.serviceId, PlayServicesInfo.VERSION_CODE, null, null, ServiceRequest.DEFAULT_SCOPES, Bundle(),
            null, ServiceRequest.DEFAULT_FEATURES, ServiceRequest.DEFAULT_FEATURES, true, 0, false, null
        )
        request.callingPackage = client.context.packageName
        request.extras = extras
        if (scopes != null) {
            request.scopes = scopes.toTypedArray()
        }
        request.apiFeatures = ServiceClient.SUPPORTED_FEATURES
        // Client features are set to the same array as the API features.
        request.clientFeatures = request.apiFeatures
        val lock = client.brokerLock
        try {
            // Holding brokerLock keeps the broker from changing between the null check and
            // getService. The callbacks carry the disconnect count read at this moment.
            synchronized(lock) {
                val broker = client.broker
                if (broker != null) {
                    broker.getService(ServiceCallbacks(client, client.disconnectCount.get()), request)
                } else {
                    Log.w("GmsClient", "mServiceBroker is null, client disconnected")
                }
                return
            }
        } catch (e: DeadObjectException) {
            Log.w("GmsClient", "IGmsServiceBroker.getService failed", e)
            val disconnectCount = client.disconnectCount.get()
            val handler = client.handler
            handler.sendMessage(handler.obtainMessage(6, disconnectCount, 3))
            return
        } catch (e: SecurityException) {
            throw e
        } catch (e: RemoteException) {
            Log.w("GmsClient", "IGmsServiceBroker.getService failed", e)
            val disconnectCount = client.disconnectCount.get()
            val callback = FailedConnectionCallback(client, 8, null, null)
            val handler = client.handler
            handler.sendMessage(handler.obtainMessage(1, disconnectCount, -1, callback))
            return
        } catch (e: RuntimeException) {
            Log.w("GmsClient", "IGmsServiceBroker.getService failed", e)
            val disconnectCount = client.disconnectCount.get()
            val callback = FailedConnectionCallback(client, 8, null, null)
            val handler = client.handler
            handler.sendMessage(handler.obtainMessage(1, disconnectCount, -1, callback))
        }
    }

    override fun toString(): String {
        // Kind 25 encodes as "1" followed by one source code per consent type, in declaration
        // order, with missing entries as UNSET. This is the format parseStateMap reads. Every
        // other kind uses the default Object form.
        when (kind) {
            25 -> {
                val stringBuilder = StringBuilder("1")
                for (source in ConsentType.values()) {
                    var state = (target as EnumMap<ConsentType, ConsentSource>).get(source)
                    if (state == null) {
                        state = ConsentSource.UNSET
                    }
                    stringBuilder.append(state.code)
                }
                return stringBuilder.toString()
            }
        }

        return super.toString()
    }

    fun handleUncaughtException(settings: SettingsSource, thread: Thread, e: Throwable) {
        // Locking on the controller means concurrent uncaught exceptions are handled one at a
        // time.
        val controller = target as CrashController
        synchronized(controller) {
            val message = "Handling uncaught exception \"" + e + "\" from thread " + thread.name
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
            val currentTimeMillis = System.currentTimeMillis()
            // The calling thread blocks until the crash task completes. A timeout or any other
            // failure is logged and not rethrown.
            val task = controller.worker.submitTask(CrashHandlingTask(controller, currentTimeMillis, e, thread, settings))
            try {
                TaskWaiter.await(task)
            } catch (e1: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (e1: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e1)
            }
        }
    }

    /**
     * The duplicate check and the insertion share one lock on sdk.listeners, so two racing calls
     * cannot both add the same listener. A listener that equals one already registered is ignored
     * with a warning. Remote registration happens outside that lock.
     */
    fun addEventListener(listener: MeasurementEventListener) {
        val sdk = target as MeasurementSdk
        // The return inside this block leaves the whole method, so a duplicate never creates a
        // wrapper or reaches registration.
        val registered: EventListenerWrapper = synchronized(sdk.listeners) {
            for (i in 0 until sdk.listeners.size) {
                if (listener == (sdk.listeners[i] as Pair<*, *>).first) {
                    Log.w(sdk.tag, "OnEventListener already registered.")
                    return
                }
            }
            val created = EventListenerWrapper(listener)
            sdk.listeners.add(Pair(listener, created))
            created
        }

        // The direct call is tried first. For the exception types listed below, registration is
        // retried through sdk.execute. Any other exception propagates. With no sdk.service,
        // registration goes straight to sdk.execute.
        if (sdk.service != null) {
            try {
                sdk.service.registerOnMeasurementEventListener(registered)
                return
            } catch (e: Exception) {
                when (e) {
                    is RemoteException, is BadParcelableException, is IllegalArgumentException, is IllegalStateException,
                    is NetworkOnMainThreadException, is NullPointerException, is SecurityException,
                    is UnsupportedOperationException ->
                        Log.w(sdk.tag, "Failed to register event listener on calling thread. Trying again on the dynamite thread.")
                    else -> throw e
                }
            }
        }
        // Reached when there is no service or when the direct call failed with one of the listed
        // types.
        sdk.execute(RegisterListenerTask(sdk, registered, 1))
    }

    suspend fun runSuspend(priority: Int, block: suspend () -> Unit) {
        try {
            // The block runs through IsolatedRun inside a coroutineScope, so the call returns only
            // after its child coroutines finish.
            coroutineScope(IsolatedRun(this, priority, block, null))
        } catch (e: RunnerCancelledException) {
            // Only swallow the cancellation raised for this runner.
            if (e.runner !== this) {
                throw e
            }
        }
    }
}
