/*
 * Forwards session queries to a bridge held in sessionRef, and queues requests to open native
 * sessions on a deferred component until that component is available. The reference starts empty,
 * so until it is filled getSession returns the shared NO_SESSION, and isReady and hasSession
 * return false. The constructor registers this object with the component through an indexed
 * handler.
 */
package app.crashlytics;

import android.util.Log;

import common.IndexedHandler;

import deferred.DeferredComponent;

import handler.OpenSessionHandler;

import java.util.concurrent.atomic.AtomicReference;

import session.SessionInfo;

import text.StringUtil;

public final class DeferredSessionBridge {
    public static final CrashSession NO_SESSION = new CrashSession();
    public final AtomicReference sessionRef = new AtomicReference<>(null);
    public final DeferredComponent eventSource;

    public DeferredSessionBridge(DeferredComponent deferredComponent) {
        this.eventSource = deferredComponent;
        deferredComponent.whenAvailable(new IndexedHandler(14, this));
    }

    // Delegates to the stored component once one is available.
    public final CrashSession getSession(String str) {
        DeferredSessionBridge bridge = (DeferredSessionBridge) this.sessionRef.get();
        return bridge == null ? NO_SESSION : bridge.getSession(str);
    }

    public final boolean isReady() {
        DeferredSessionBridge bridge = (DeferredSessionBridge) this.sessionRef.get();
        return bridge != null && bridge.isReady();
    }

    public final boolean hasSession(String str) {
        DeferredSessionBridge bridge = (DeferredSessionBridge) this.sessionRef.get();
        return bridge != null && bridge.hasSession(str);
    }

    public final void openSession(String str, long j, SessionInfo sessionInfo) {
        String message = StringUtil.concat("Deferring native open session: ", str);
        // Level 2 is Log.VERBOSE, so the deferral message is written only when verbose logging is
        // enabled for the tag.
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", message, null);
        }
        // The open request does not run now; a handler carrying all three arguments is handed to
        // the component, which runs it once it is available.
        this.eventSource.whenAvailable(new OpenSessionHandler(str, j, sessionInfo));
    }
}
