/*
 * Runs a foreground Android service that feeds one sensor's readings to a shared listener and
 * shows an ongoing notification while it does. onCreate injects the SensorManager and a repository
 * wrapper from the lazily created generated component, and onStartCommand then starts or stops
 * recording depending on the ARG_ENABLED extra. A start tears down any previous sensor, looks up
 * the matching UiSensor, registers the listener, builds and posts the notification, and launches a
 * notification-update coroutine in serviceScope. A stop, whether it comes from the notification's
 * Cancel action or from another caller, unregisters the listener, sets recordingState to false and
 * leaves the foreground; onDestroy does the same and also cancels the job. recordingState is the
 * observable on/off flag, exposed read-only as recordingStateView.
 */
package com.dravobex.sensor.service;

import notify.Api20Impl;
import notify.Api21Impl;
import notify.Api23Impl;
import notify.Api24Impl;
import notify.Api26Impl;
import notify.Api28Impl;
import notify.Api29Impl;
import notify.Api31Impl;
import notify.NotificationAction;
import notify.NotificationBuilder;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.JobKt;

import crashcore.FirebaseApp;
import crashcore.FirebaseCrashlytics;

import crashcore.WorkerRunnable;
import crashcore.CrashController;
import crashcore.NonFatalReportTask;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlin.coroutines.EmptyCoroutineContext;
import java.util.concurrent.CancellationException;
import androidx.collection.ArraySet;

import app.sensor.inject.ServiceComponentManager;

import app.sensor.inject.GeneratedComponentManager;

import app.sensor.inject.SensorModule;
import inject.SensorInjector;

import notify.RecordBinder;
import app.notify.RecordNotificationUpdate;
import notify.UpdateCallback;

import detail.SensorListener;

import app.sensor.model.UiSensor;

import app.bridge.TaggedDispatcher;

import sensor.storage.RecordDao;

import theme.ThemeSettings;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.IconCompat;

import com.dravobex.sensor.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.LinkedTransferQueue;

public final class RecordService extends Service implements GeneratedComponentManager {

	public static final int DEFAULT_FLAGS;//Value assigned below
    /**
     * Guards the one-time creation of componentManager in generatedComponent.
     */
    public final Object componentManagerLock = new Object();

	/**
	 * Set on the first onCreate so injection runs only once per instance.
	 */
	public boolean injected = false;
    public volatile ServiceComponentManager componentManager;
    /**
     * The same binder is returned for every bind request.
     */
    public final RecordBinder binder = new RecordBinder(this);
    public SensorManager sensorManager;
    /**
     * Parent job of serviceScope. Cancelling its children stops the previous sensor's coroutines,
     * and cancelling the job itself ends the scope for good.
     */
    public final CompletableJob job = JobKt.Job(null);
    public final CoroutineScope serviceScope;
    /**
     * Cleared in onDestroy together with collectedSamples.
     */
    public final LinkedTransferQueue pendingEvents;
    public final ArrayList collectedSamples;
    /**
     * -1 means no recording. Each enabled start sets it from ARG_RECORDING_ID, falling back to -1
     * when that extra is absent.
     */
    public long recordingId;
    /**
     * Backing flow for the recording on/off state: only this service writes it, and observers read
     * recordingStateView.
     */
    public final MutableStateFlow recordingState;
    public final StateFlow recordingStateView;
    /**
     * True while the listener is registered for a started recording, and false after any stop
     * path.
     */
    public boolean recording;
    public int sampleCount;
    /**
     * One listener instance serves every sensor, so unregisterListener with it removes whatever
     * registration is active.
     */
    public final SensorListener sensorListener;
    /**
     * Null until the first enabled start. createNotificationBuilder reads its name, so it must be
     * set before that call.
     */
    public UiSensor currentSensor;
    /**
     * Built in onCreate around the injected RecordDao.
     */
    public TaggedDispatcher recordRepository;

	public RecordService() {
        super();
		// serviceScope is built with job. Its coroutines are cancelled when switching sensors, and
		// the job itself on destroy.
		serviceScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(job));
		recordingId = -1L;
		pendingEvents = new LinkedTransferQueue();
		collectedSamples = new ArrayList();
		recordingState = StateFlowKt.MutableStateFlow(Boolean.FALSE);
		recordingStateView = FlowKt.asStateFlow(recordingState);
		sensorListener = new SensorListener(2, this);
	}

	@NonNull
	public final SensorManager getSensorManager() {
		final SensorManager manager = sensorManager;
		if (manager != null) {
			return manager;
		} else {
			throw new IllegalStateException("A required internal variable has not been initialized yet: sensorManager");
		}
	}

	@NonNull
	public final NotificationBuilder createNotificationBuilder() {
		final Context context = getApplicationContext();
		final NotificationBuilder builder = new NotificationBuilder();
		builder.actions = new ArrayList();
		builder.persons = new ArrayList();
		builder.invisibleActions = new ArrayList();
		builder.showWhen = true;

		final Notification notification = new Notification();
		builder.notification = notification;
		builder.context = context;
		// notification channel id
		builder.channelId = "1";
		notification.when = System.currentTimeMillis();
		notification.audioStreamType = Notification.STREAM_DEFAULT;
		builder.priority = Notification.PRIORITY_DEFAULT;
		builder.people = new ArrayList();
		builder.allowSystemGeneratedContextualActions = true;

		final UiSensor sensor = currentSensor;

		builder.contentTitle = NotificationBuilder.limitCharSequenceLength(context.getString(sensor.name));

		// small icon drawable resource
        notification.icon = R.drawable.ic_notification;
        // ongoing notification
        notification.flags |= Notification.FLAG_ONGOING_EVENT;

		final String label = getString(android.R.string.cancel);

		final Intent cancelIntent = new Intent(context, RecordService.class);

		cancelIntent.putExtra("ARG_ENABLED", false);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
		// extras on each build. FLAG_IMMUTABLE meets the platform's rule that PendingIntents
		// declare mutability from API 31.
		final PendingIntent cancelPendingIntent = PendingIntent.getService(context, 0, cancelIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

		builder.actions.add(new NotificationAction(label, cancelPendingIntent));
		builder.priority = Notification.PRIORITY_DEFAULT;

		return builder;
	}

	@NonNull
	@Override
	public IBinder onBind(@NonNull Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
        // Injection runs before super.onCreate, so sensorManager and recordRepository are ready
        // for every later callback.
        if (!injected) {
            injected = true;
            final SensorInjector injector = (SensorInjector) generatedComponent();
            final SensorModule entryPoint = injector.entryPoint;
            sensorManager = (SensorManager) entryPoint.sensorManagerProvider.get();
            recordRepository = new TaggedDispatcher((RecordDao) entryPoint.recordDaoProvider.get());
        }
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		// The state changes to false before the cleanup below, so observers see the stop even if a
		// later step throws.
		recordingState.setValue(Boolean.FALSE);
		super.onDestroy();

		// Any exception from cleanup is reported to Crashlytics as a non-fatal on its worker
		// instead of crashing the service; if the Crashlytics component is absent, a
		// NullPointerException is thrown instead.
		try {
			getSensorManager().unregisterListener(sensorListener);
			recording = false;
			// Cancels the whole job, which ends serviceScope and the notification-update
			// coroutine; the scope cannot launch again afterwards.
			job.cancel((CancellationException) null);
			collectedSamples.clear();
			pendingEvents.clear();
			stopForeground(Service.STOP_FOREGROUND_REMOVE);
			stopSelf();
		} catch (final Exception exception) {
            final FirebaseCrashlytics reporter = (FirebaseCrashlytics) FirebaseApp.getInstance().get(FirebaseCrashlytics.class);
            if (reporter != null) {
                final CrashController controller = reporter.core.controller;
                final Thread thread = Thread.currentThread();
                final long timestamp = System.currentTimeMillis();
                final NonFatalReportTask reportTask = new NonFatalReportTask(controller, timestamp, exception, thread);
                final CrashController.Worker worker = controller.worker;
                worker.submit(new WorkerRunnable(reportTask));
            } else {
                throw new NullPointerException("FirebaseCrashlytics component is not present.");
            }
        }
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// A null intent, as on a sticky restart by the system, or a missing extra counts as a stop
		// request.
		final boolean enabled = intent != null ? intent.getBooleanExtra("ARG_ENABLED", false) : false;

		if (enabled) {
			recordingState.setValue(Boolean.TRUE);

			recordingId = intent.getLongExtra("ARG_RECORDING_ID", -1L);
            // getDefaultSensor returns null when the device has no sensor of this type.
            final int sensorType = intent.getIntExtra("ARG_SENSOR_TYPE", 1);
            final Sensor sensor = getSensorManager().getDefaultSensor(sensorType);

            // A previous sensor is torn down first: recording stops, the listener is removed and
            // the job's child coroutines are cancelled, including the earlier notification
            // updater. The job itself stays active for the new launch.
            if (currentSensor != null) {
                recording = false;
                getSensorManager().unregisterListener(sensorListener);
                JobKt.cancelChildren(job, (CancellationException) null);
            }

            Object found = null;

			// Linear search for the first entry whose sensorType matches. For example, a request
			// for type 4 over entries of types 1, 4 and 4 picks the second entry and never checks
			// the third. With no match, currentSensor becomes null.
			for (final Object element : ThemeSettings.sensors) {

                final UiSensor candidate = (UiSensor) element;

                if (candidate.sensorType != sensorType) {
					continue;
				}

                found = element;
                break;
            }

            currentSensor = (UiSensor) found;
            // SENSOR_DELAY_FASTEST asks for readings as often as the hardware delivers them.
            getSensorManager().registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_FASTEST);

            // The steps below copy the compat builder's fields onto a platform
            // Notification.Builder one by one, gating each call on the API level that introduced
            // it.
            final NotificationBuilder builder = createNotificationBuilder();

            final UiSensor shownSensor = currentSensor;

            // The content text repeats the sensor name used for the title.
            builder.contentText = NotificationBuilder.limitCharSequenceLength(getString(shownSensor.name));
            final ArrayList actionExtras = new ArrayList();

            final Bundle extras = new Bundle();
            final Context context = builder.context;
            final String channelId = builder.channelId;
            // From API 26 the builder is created with the channel id; older levels have no
            // channels.
            final Notification.Builder notificationBuilder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Api26Impl.createBuilder(context, channelId) : new Notification.Builder(builder.context);

            final Notification notification = builder.notification;
            notificationBuilder.setWhen(notification.when).setSmallIcon(notification.icon, notification.iconLevel).setContent(notification.contentView).setTicker(notification.tickerText, null).setVibrate(notification.vibrate).setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS);

            // Ongoing comes from the FLAG_ONGOING_EVENT set in createNotificationBuilder, so the
            // user cannot swipe the notification away.
            final boolean ongoing = (notification.flags & Notification.FLAG_ONGOING_EVENT) != 0;
            notificationBuilder.setOngoing(ongoing).setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0).setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0).setDefaults(notification.defaults).setContentTitle(builder.contentTitle).setContentText(builder.contentText).setContentInfo(null).setContentIntent(null).setDeleteIntent(notification.deleteIntent).setFullScreenIntent(null, (notification.flags & Notification.FLAG_HIGH_PRIORITY) != 0).setNumber(0).setProgress(0, 0, false);
            Api23Impl.setLargeIcon(notificationBuilder, null);
            notificationBuilder.setSubText(null).setUsesChronometer(false).setPriority(builder.priority);
            final ArrayList actions = builder.actions;

            // Each compat action becomes a platform action; here that is the single Cancel action.
            // An action with icon 0 and no iconCompat gets a null Icon.
            for (final Object actionObj : actions) {
                final NotificationAction action = (NotificationAction) actionObj;

                if (action.iconCompat == null && action.icon != 0) {
                    action.iconCompat = IconCompat.createWithResource(null, "", action.icon);
                }

                final IconCompat actionIcon = action.iconCompat;

                final Notification.Action.Builder actionBuilder = Api23Impl.createActionBuilder(actionIcon != null ? Api23Impl.toIcon(actionIcon, null) : null, action.title, action.actionIntent);
                final Bundle actionExtrasSource = action.extras;
                Bundle actionBundle;
                if (actionExtrasSource != null) {
                    // The action's own extras are copied, so the flags added below leave the
                    // source Bundle unchanged.
                    actionBundle = new Bundle(actionExtrasSource);
                } else {
                    actionBundle = new Bundle();
                }
                final boolean allowReplies = action.allowGeneratedReplies;
                actionBundle.putBoolean("android.support.allowGeneratedReplies", allowReplies);
                Api24Impl.setAllowGeneratedReplies(actionBuilder, allowReplies);
                actionBundle.putInt("android.support.action.semanticAction", Notification.Action.SEMANTIC_ACTION_NONE);
                // Semantic action, contextual and authentication settings exist only from API 28,
                // 29 and 31 respectively.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Api28Impl.setSemanticAction(actionBuilder, Notification.Action.SEMANTIC_ACTION_NONE);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Api29Impl.setContextual(actionBuilder, false);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    Api31Impl.setAuthenticationRequired(actionBuilder, false);
                }

                final boolean showsUi = action.showsUserInterface;
                actionBundle.putBoolean("android.support.action.showsUserInterface", showsUi);
                Api20Impl.addExtras(actionBuilder, actionBundle);
                Api20Impl.addAction(notificationBuilder, Api20Impl.build(actionBuilder));
            }

            final Bundle builderExtras = builder.extras;
            if (builderExtras != null) {
                extras.putAll(builderExtras);
            }

            notificationBuilder.setShowWhen(builder.showWhen);
            Api20Impl.setLocalOnly(notificationBuilder, false);
            Api20Impl.setGroup(notificationBuilder, null);
            Api20Impl.setSortKey(notificationBuilder, null);
            Api20Impl.setGroupSummary(notificationBuilder, false);
            Api21Impl.setCategory(notificationBuilder, null);
            Api21Impl.setColor(notificationBuilder, Notification.COLOR_DEFAULT);
            Api21Impl.setVisibility(notificationBuilder, Notification.VISIBILITY_PRIVATE);
            Api21Impl.setPublicVersion(notificationBuilder, null);
            Api21Impl.setSound(notificationBuilder, notification.sound, notification.audioAttributes);

            ArrayList people = builder.people;
            final ArrayList persons = builder.persons;

            // Below API 28, legacy people come first and builder.people follows, merged into one
            // collection sized for both.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                ArrayList legacyPeople;
                if (persons == null) {
                    legacyPeople = null;
                } else {
                    final int baseSize = persons.size();
                    legacyPeople = new ArrayList(baseSize);
                    final Iterator personIterator = persons.iterator();
                    if (personIterator.hasNext()) {
                        u0.a_2.r(personIterator.next());
                        throw null;
                    }
                }

                if (legacyPeople != null) {
                    if (people == null) {
                        people = legacyPeople;
                    } else {
                        // ArraySet drops a name present in both lists, so each person is added
                        // once.
                        final int combinedSize = people.size() + legacyPeople.size();
                        final ArraySet combined = new ArraySet(combinedSize);
                        combined.addAll(legacyPeople);
                        combined.addAll(people);
                        people = new ArrayList(combined);
                    }
                }
            }

            if (people != null && !people.isEmpty()) {
                for (final Object personObj : people) {
                    final String person = (String) personObj;
                    Api21Impl.addPerson(notificationBuilder, person);
                }
            }

            final ArrayList wearActions = builder.invisibleActions;
            // This block is skipped when there are no invisible actions, as with the empty list
            // from createNotificationBuilder. Otherwise each action is stored under the car
            // extensions bundle, keyed by its index as a string; two actions, for example, go
            // under "0" and "1".
            if (wearActions.size() > 0) {
                if (builder.extras == null) {
                    builder.extras = new Bundle();
                }

                final Bundle existingCar = builder.extras.getBundle("android.car.EXTENSIONS");

                final Bundle carExtras = existingCar != null ? existingCar : new Bundle();

                // The copy is taken before the invisible actions are added, and then both bundles
                // receive the same invisible-actions bundle: the original goes into builder.extras
                // and the copy into the local extras.
                final Bundle copyCar = new Bundle(carExtras);

                final Bundle invisibleActions = new Bundle();

                for (int index = 0; index < wearActions.size(); index++) {
                    final String key = Integer.toString(index);
                    final NotificationAction wearAction = (NotificationAction) wearActions.get(index);

                    final Bundle actionBundle = new Bundle();
                    if (wearAction.iconCompat == null && wearAction.icon != 0) {
                        wearAction.iconCompat = IconCompat.createWithResource(null, "", wearAction.icon);
                    }

                    final IconCompat actionIcon = wearAction.iconCompat;
                    final int iconInt = actionIcon != null ? actionIcon.getResId() : 0;
                    actionBundle.putInt("icon", iconInt);

                    actionBundle.putCharSequence("title", wearAction.title);
                    actionBundle.putParcelable("actionIntent", wearAction.actionIntent);

                    final Bundle wearActionExtras = wearAction.extras;
                    final Bundle extrasMerged;
                    if (wearActionExtras != null) {
                        extrasMerged = new Bundle(wearActionExtras);
                    } else {
                        extrasMerged = new Bundle();
                    }

                    final String keyAllow = "android.support.allowGeneratedReplies";
                    final boolean valAllow = wearAction.allowGeneratedReplies;
                    extrasMerged.putBoolean(keyAllow, valAllow);

                    actionBundle.putBundle("extras", extrasMerged);

                    final RemoteInput[] inputs = null;
                    actionBundle.putParcelableArray("remoteInputs", inputs);

                    final boolean showsUi = wearAction.showsUserInterface;
                    actionBundle.putBoolean("showsUserInterface", showsUi);

                    actionBundle.putInt("semanticAction", Notification.Action.SEMANTIC_ACTION_NONE);

                    invisibleActions.putBundle(key, actionBundle);
                }

                final String actionsKey = "invisible_actions";
                carExtras.putBundle(actionsKey, invisibleActions);
                copyCar.putBundle(actionsKey, invisibleActions);

                if (builder.extras == null) {
                    builder.extras = new Bundle();
                }

                final String carKey = "android.car.EXTENSIONS";
                builder.extras.putBundle(carKey, carExtras);

                extras.putBundle(carKey, copyCar);
            }

            // builder.extras, including any car extensions added above, becomes the platform
            // notification's extras.
            notificationBuilder.setExtras(builder.extras);
            Api24Impl.setRemoteInputHistory(notificationBuilder, null);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Api26Impl.setBadgeIconType(notificationBuilder, Notification.BADGE_ICON_NONE);
                Api26Impl.setSettingsText(notificationBuilder, null);
                Api26Impl.setShortcutId(notificationBuilder, null);
                Api26Impl.setTimeoutAfter(notificationBuilder, 0L);
                Api26Impl.setGroupAlertBehavior(notificationBuilder, Notification.GROUP_ALERT_ALL);

                // channelId is "1" here, so the branch below runs, and on API 26 and above sound,
                // lights and vibration are left to the channel.
                final boolean isEmpty = TextUtils.isEmpty(channelId);

                if (!isEmpty) {
                    notificationBuilder.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                final Iterator personIterator = persons.iterator();
                if (personIterator.hasNext()) {
                    u0.a_2.r(personIterator.next());
                    throw null;
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Api29Impl.setAllowSystemGeneratedContextualActions(notificationBuilder, builder.allowSystemGeneratedContextualActions);
                Api29Impl.setBubbleMetadata(notificationBuilder, null);
            }

            // Posts the notification under id 101 and moves the service to the foreground. If the
            // service was started with startForegroundService, the platform expects this call
            // promptly.
            startForeground(101, notificationBuilder.build());
            // recording is set only after startForeground returns.
            recording = true;

            final RecordNotificationUpdate coroutine = new RecordNotificationUpdate(this);
            // The updater runs on the IO dispatcher as a child of job, so the next sensor switch
            // or onDestroy cancels it. UpdateCallback(0) runs when it completes or is cancelled.
            BuildersKt.launch(serviceScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> coroutine.run(continuation)).invokeOnCompletion(new UpdateCallback(0));
        } else {
            recordingState.setValue(Boolean.FALSE);
            // This path leaves currentSensor set, so the next start still unregisters the listener
            // and cancels the job's coroutines first.
            recording = false;
            getSensorManager().unregisterListener(sensorListener);
            stopForeground(Service.STOP_FOREGROUND_REMOVE);
            stopSelf();
        }

		// Every start request returns the base Service's default start mode.
		return super.onStartCommand(intent, flags, startId);
	}

    @Override
    public final Object generatedComponent() {
        // Lazy double-checked creation under its lock. componentManager is volatile, so the outer
        // read needs no lock.
        if (componentManager == null){
            synchronized (componentManagerLock){
                if (componentManager == null){
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }

        // Every call delegates to the single ServiceComponentManager created above.
        return componentManager.generatedComponent();
    }

    static {
        DEFAULT_FLAGS = 0;
    }
}
