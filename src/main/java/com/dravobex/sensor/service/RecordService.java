package com.dravobex.sensor.service;

import D.m_2;
import D.n_2;
import D.p;
import D.q_2;
import D.r_2;
import D.s_2;
import D.t_2;
import D.u_2;
import D.v_2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.JobKt;

import c2.f_2;

import n2.k_2;
import n2.o_2;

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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.IconCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.LinkedTransferQueue;

/**
 * Foreground service that records one sensor at a time. onStartCommand starts or stops recording
 * based on ARG_ENABLED.
 */
public final class RecordService extends Service implements GeneratedComponentManager {

	public static final int DEFAULT_FLAGS;//Value assigned below
    public final Object componentManagerLock = new Object();

	public boolean injected = false;
    public volatile ServiceComponentManager componentManager;
    public final RecordBinder binder = new RecordBinder(this);
    public SensorManager sensorManager;
    public final CompletableJob job = JobKt.Job(null);
    public final CoroutineScope serviceScope;
    public final LinkedTransferQueue pendingEvents;
    public final ArrayList collectedSamples;
    public long recordingId;
    public final MutableStateFlow recordingState;
    public final StateFlow recordingStateView;
    public boolean recording;
    public int retryCount;
    public final SensorListener sensorListener;
    public UiSensor currentSensor;
    public TaggedDispatcher recordRepository;

	public RecordService() {
        super();
		// serviceScope is built with job. Its coroutines are cancelled when switching sensors, and
		// the job itself on destroy.
		serviceScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(job));
		// -1 means no recording id, matching the default read from the start intent.
		recordingId = -1L;
		pendingEvents = new LinkedTransferQueue();
		collectedSamples = new ArrayList();
		recordingState = StateFlowKt.MutableStateFlow(Boolean.FALSE);
		recordingStateView = FlowKt.asStateFlow(recordingState);
		sensorListener = new SensorListener(2, this);
	}

	@NonNull
	public final SensorManager getSensorManager() {
		// sensorManager is assigned only in onCreate, so calls before injection throw.
		final SensorManager manager = sensorManager;
		if (manager != null) {
			return manager;
		} else {
			throw new IllegalStateException("A required internal variable has not been initialized yet: sensorManager");
		}
	}

	@NonNull
	public final n_2 createNotificationBuilder() {
		final Context context = getApplicationContext();
		final n_2 builder = new n_2();
		builder.b = new ArrayList();
		builder.c = new ArrayList();
		builder.d = new ArrayList();
		builder.h = true;

		final Notification notification = new Notification();
		builder.l = notification;
		builder.a = context;
		// notification channel id
		builder.j = "1";
		notification.when = System.currentTimeMillis();
		notification.audioStreamType = -1;
		builder.g = 0;
		builder.m = new ArrayList();
		builder.k = true;

		final Context ctx = getApplicationContext();
		// Requires currentSensor to be set. onStartCommand assigns it before building the
		// notification.
		final UiSensor sensor = currentSensor;

		builder.e = n_2.a(ctx.getString(sensor.name));

		// small icon drawable resource
        notification.icon = 2131165320;
        // ongoing notification
        notification.flags |= 2;

		final String label = getString(android.R.string.cancel);

		final Context ctx2 = getApplicationContext();
		final Context ctx3 = getApplicationContext();
		final Intent intent1 = new Intent(ctx3, RecordService.class);

		// The cancel action restarts this service with ARG_ENABLED false, which takes the stop
		// branch of onStartCommand.
		intent1.putExtra("ARG_ENABLED", false);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and refreshes its
		// extras. FLAG_IMMUTABLE is required from API 31.
		final PendingIntent intent = PendingIntent.getService(ctx2, 0, intent1, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

		builder.b.add(new m_2(label, intent));
		builder.g = 0;

		return builder;
	}

	@NonNull
	@Override
	public IBinder onBind(@NonNull Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
        // Injection runs once, before super.onCreate, so sensorManager and repository exist before
        // any start command arrives.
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
		// The state flips to false before cleanup, so observers see the stop even if the cleanup
		// below throws.
		recordingState.setValue(Boolean.FALSE);
		super.onDestroy();

		try {
			getSensorManager().unregisterListener(sensorListener);
			recording = false;
			job.cancel((CancellationException) null);
			collectedSamples.clear();
			pendingEvents.clear();
			stopForeground(Service.STOP_FOREGROUND_REMOVE);
			stopSelf();
		} catch (final Exception exception) {
            // Cleanup failures are reported instead of rethrown. If no reporter component is
            // registered, a NullPointerException is thrown instead.
            final j2.c_2 reporter = (j2.c_2) f_2.c().b(j2.c_2.class);
            if (reporter != null) {
                final o_2 controller = reporter.a.g;
                final Thread thread = Thread.currentThread();
                final long timestamp = System.currentTimeMillis();
                final n2.n_2 reportTask = new n2.n_2(controller, timestamp, exception, thread);
                final B.j_2 worker = controller.e;
                worker.F(new k_2(reportTask));
            } else {
                throw new NullPointerException("FirebaseCrashlytics component is not present.");
            }
        }
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// A null intent, as on a sticky restart, counts as disabled and stops the service.
		final boolean enabled = intent != null ? intent.getBooleanExtra("ARG_ENABLED", false) : false;
		final SensorListener listener = sensorListener;
		final MutableStateFlow flag = recordingState;

		if (enabled) {
			flag.setValue(Boolean.TRUE);

			recordingId = intent.getLongExtra("ARG_RECORDING_ID", -1L);
            // Falls back to type 1, Sensor.TYPE_ACCELEROMETER, when the extra is missing.
            final int sensorType = intent.getIntExtra("ARG_SENSOR_TYPE", 1);
            final Sensor sensor = getSensorManager().getDefaultSensor(sensorType);

            // When switching sensors, the previous listener and job are stopped first, so only one
            // registration feeds the listener.
            if (currentSensor != null) {
                recording = false;
                getSensorManager().unregisterListener(listener);
                JobKt.cancelChildren(job, (CancellationException) null);
            }

            Object found = null;

			// Takes the first UiSensor whose type matches. currentSensor becomes null when none
			// matches.
			for (final Object element : (Iterable<?>) ThemeSettings.sensors) {

                final UiSensor candidate = (UiSensor) element;

                if (candidate.sensorType != sensorType) {
					continue;
				}

                found = element;
                break;
            }

            currentSensor = (UiSensor) found;
            // SENSOR_DELAY_FASTEST asks for events as fast as the hardware delivers them.
            getSensorManager().registerListener(listener, sensor, SensorManager.SENSOR_DELAY_FASTEST);

            final n_2 builder2 = createNotificationBuilder();

            final UiSensor sensor1 = currentSensor;

            builder2.f = n_2.a(getString(sensor1.name));
            final ArrayList actionExtras = new ArrayList();

            final Bundle extras = new Bundle();
            final Context context = builder2.a;
            final String cid = builder2.j;
            // From API 26 the builder is bound to the channel id set in createNotificationBuilder.
            final Notification.Builder bld = Build.VERSION.SDK_INT >= 26 ? s_2.a(context, cid) : new Notification.Builder(builder2.a);

            final Notification notification = builder2.l;
            bld.setWhen(notification.when).setSmallIcon(notification.icon, notification.iconLevel).setContent(notification.contentView).setTicker(notification.tickerText, (RemoteViews) null).setVibrate(notification.vibrate).setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS);

            // Flag bits map back to setters: 2 is ongoing, 8 is only-alert-once, 16 is auto-cancel
            // and 128 is the full-screen high-priority bit.
            final boolean ongoing = (notification.flags & 2) != 0;
            bld.setOngoing(ongoing).setOnlyAlertOnce((notification.flags & 8) != 0).setAutoCancel((notification.flags & 16) != 0).setDefaults(notification.defaults).setContentTitle(builder2.e).setContentText(builder2.f).setContentInfo((CharSequence) null).setContentIntent((PendingIntent) null).setDeleteIntent(notification.deleteIntent).setFullScreenIntent((PendingIntent) null, (notification.flags & 128) != 0).setNumber(0).setProgress(0, 0, false);
            q_2.b(bld, null);
            bld.setSubText((CharSequence) null).setUsesChronometer(false).setPriority(builder2.g);
            final ArrayList actions = builder2.b;

            for (final Object actionObj : actions) {
                final m_2 action = (m_2) actionObj;

                // An icon given only as a resource id is turned into an IconCompat once and cached
                // on the action.
                if (action.b == null && action.e != 0) {
                    final int iconRes = action.e;
                    action.b = IconCompat.createWithResource(null, "", iconRes);
                }

                final IconCompat actionIcon = action.b;

                final Notification.Action.Builder actionBuilder = q_2.a(actionIcon != null ? H.c_2.c(actionIcon, null) : null, action.f, action.g);
                final Bundle actionExtrasSource = action.a;
                Bundle actionBundle;
                // The extras are copied so that the keys added below do not change the action's
                // own bundle.
                if (actionExtrasSource != null) {
                    actionBundle = new Bundle(actionExtrasSource);
                } else {
                    actionBundle = new Bundle();
                }
                final boolean allowReplies = action.c;
                actionBundle.putBoolean("android.support.allowGeneratedReplies", allowReplies);
                r_2.a(actionBuilder, allowReplies);
                actionBundle.putInt("android.support.action.semanticAction", 0);
                // Each call is gated to the API level that introduced that setter.
                if (Build.VERSION.SDK_INT >= 28) {
                    t_2.b(actionBuilder, 0);
                }

                if (Build.VERSION.SDK_INT >= 29) {
                    u_2.c(actionBuilder, false);
                }

                if (Build.VERSION.SDK_INT >= 31) {
                    v_2.a(actionBuilder, false);
                }

                final boolean showsUi = action.d;
                actionBundle.putBoolean("android.support.action.showsUserInterface", showsUi);
                D.o_2.b(actionBuilder, actionBundle);
                D.o_2.a(bld, D.o_2.d(actionBuilder));
            }

            final Bundle builderExtras = builder2.i;
            if (builderExtras != null) {
                extras.putAll(builderExtras);
            }

            bld.setShowWhen(builder2.h);
            D.o_2.i(bld, false);
            D.o_2.g(bld, null);
            D.o_2.j(bld, null);
            D.o_2.h(bld, false);
            p.b(bld, null);
            p.c(bld, 0);
            p.f(bld, 0);
            p.d(bld, null);
            p.e(bld, notification.sound, notification.audioAttributes);

            ArrayList people = builder2.m;
            final ArrayList persons = builder2.c;

            // Below API 28, legacy people come first and builder2.m follows, merged into one
            // collection sized for both.
            if (Build.VERSION.SDK_INT < 28) {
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
                    p.a(bld, person);
                }
            }

            final ArrayList wearActions = builder2.d;
            if (wearActions.size() > 0) {
                if (builder2.i == null) {
                    builder2.i = new Bundle();
                }

                final Bundle existingCar = builder2.i.getBundle("android.car.EXTENSIONS");

                final Bundle carExtras = existingCar != null ? existingCar : new Bundle();

                final Bundle copyCar = new Bundle(carExtras);

                final Bundle invisibleActions = new Bundle();

                // Each wear action is stored under its index as a string key, for example "0" and
                // "1".
                for (int index = 0; index < wearActions.size(); index++) {
                    final String key = Integer.toString(index);
                    final m_2 wearAction = (m_2) wearActions.get(index);

                    final Bundle actionBundle = new Bundle();
                    if (wearAction.b == null && wearAction.e != 0) {
                        final int iconRes = wearAction.e;
                        wearAction.b = IconCompat.createWithResource(null, "", iconRes);
                    }

                    final IconCompat actionIcon = wearAction.b;
                    final int iconInt = actionIcon != null ? actionIcon.getResId() : 0;
                    actionBundle.putInt("icon", iconInt);

                    actionBundle.putCharSequence("title", wearAction.f);
                    actionBundle.putParcelable("actionIntent", wearAction.g);

                    final Bundle wearActionExtras = wearAction.a;
                    final Bundle extrasMerged;
                    if (wearActionExtras != null) {
                        extrasMerged = new Bundle(wearActionExtras);
                    } else {
                        extrasMerged = new Bundle();
                    }

                    final String keyAllow = "android.support.allowGeneratedReplies";
                    final boolean valAllow = wearAction.c;
                    extrasMerged.putBoolean(keyAllow, valAllow);

                    actionBundle.putBundle("extras", extrasMerged);

                    final RemoteInput[] inputs = null;
                    actionBundle.putParcelableArray("remoteInputs", inputs);

                    final boolean showsUi = wearAction.d;
                    actionBundle.putBoolean("showsUserInterface", showsUi);

                    actionBundle.putInt("semanticAction", 0);

                    invisibleActions.putBundle(key, actionBundle);
                }

                final String actionsKey = "invisible_actions";
                // The same actions bundle goes into both the builder extras and the local copy.
                carExtras.putBundle(actionsKey, invisibleActions);
                copyCar.putBundle(actionsKey, invisibleActions);

                if (builder2.i == null) {
                    builder2.i = new Bundle();
                }

                final String carKey = "android.car.EXTENSIONS";
                builder2.i.putBundle(carKey, carExtras);

                extras.putBundle(carKey, copyCar);
            }

            bld.setExtras(builder2.i);
            r_2.e(bld, null);

            if (Build.VERSION.SDK_INT >= 26) {
                s_2.b(bld, 0);
                s_2.e(bld, null);
                s_2.f(bld, null);
                s_2.g(bld, 0L);
                s_2.d(bld, 0);

                final boolean isEmpty = TextUtils.isEmpty(cid);

                // With a channel id set, sound, defaults, lights and vibration are cleared,
                // because from API 26 the channel governs them.
                if (!isEmpty) {
                    bld.setSound((Uri) null).setDefaults(0).setLights(0, 0, 0).setVibrate((long[]) null);
                }
            }

            if (Build.VERSION.SDK_INT >= 28) {
                final Iterator personIterator = persons.iterator();
                if (personIterator.hasNext()) {
                    u0.a_2.r(personIterator.next());
                    throw null;
                }
            }

            if (Build.VERSION.SDK_INT >= 29) {
                u_2.a(bld, builder2.k);
                u_2.b(bld, null);
            }

            // Foreground notification id. It must be non-zero.
            startForeground(101, Build.VERSION.SDK_INT >= 26 ? bld.build() : bld.build());
            // recording becomes true only after the service is in the foreground.
            recording = true;

            final RecordNotificationUpdate coroutine = new RecordNotificationUpdate(this);
            // The notification update coroutine runs in serviceScope, with a completion callback
            // attached.
            BuildersKt.launch(serviceScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> coroutine.run(continuation)).invokeOnCompletion(new UpdateCallback(0));
        } else {
            flag.setValue(Boolean.FALSE);
            // This path leaves currentSensor set, so the next start still unregisters the listener
            // and cancels the job's coroutines first.
            recording = false;
            getSensorManager().unregisterListener(listener);
            stopForeground(Service.STOP_FOREGROUND_REMOVE);
            stopSelf();
        }

		return super.onStartCommand(intent, flags, startId);
	}

    @Override
    public final Object generatedComponent() {
        Object lock;
        // Lazy double-checked creation under componentManagerLock. componentManager is volatile, so the outer
        // read needs no lock.
        if (componentManager == null){
            lock = componentManagerLock;
            synchronized (lock){
                if (componentManager == null){
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }

        return componentManager.generatedComponent();
    }

    static {
        DEFAULT_FLAGS = 0;
    }
}
