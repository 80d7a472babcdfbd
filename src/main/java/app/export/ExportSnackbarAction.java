/*
 * A coroutine body that shows a long snackbar on the fragment's root view saying the export was
 * saved, with an open action tied to the exported Uri. create builds a fresh copy with the same
 * adapter and Uri, and invoke runs that copy's body at once and returns Unit.
 */
package app.export;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import com.google.android.material.snackbar.Snackbar;

import com.dravobex.sensor.R;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import snack.ActionListener;

public final class ExportSnackbarAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Uri uri;
    public final ExportListAdapter adapter;

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure passed in as the resume value is rethrown here, before any view is touched.
        ResultKt.throwOnFailure(obj);
        ExportListAdapter exportListAdapter = this.adapter;
        // requireView throws IllegalStateException when the fragment has no view, so this must run
        // while the fragment's view exists.
        View rootView = exportListAdapter.fragment.requireView();
        Snackbar snackbar = Snackbar.make(rootView, rootView.getResources().getText(R.string.export_saved_message), Snackbar.LENGTH_LONG);
        // The listener captures the adapter and this export's Uri, so the action works on the file
        // just saved.
        ActionListener action = new ActionListener(exportListAdapter, 2, this.uri);
        CharSequence text = snackbar.getContext().getText(R.string.export_open_action);
        // An empty action label hides the button and clears its listener, so no hidden action can
        // fire. The adapter action is wrapped together with the snackbar before it is set on the
        // button.
        snackbar.setAction(text, action);
        snackbar.show();
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuable) {
        return new ExportSnackbarAction(this.adapter, this.uri, continuable);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ExportSnackbarAction action = (ExportSnackbarAction) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    public ExportSnackbarAction(ExportListAdapter exportListAdapter, Uri uri, Continuation continuable) {
        super(2, continuable);
        this.adapter = exportListAdapter;
        this.uri = uri;

    }

}
