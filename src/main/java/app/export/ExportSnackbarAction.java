package app.export;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import async.Continuable;

import base.UnitValue;

import com.google.android.material.snackbar.SnackbarContentLayout;

import continuations.SuspendBlock;

import coroutines.Scope;

import functions.TwoArgFunction;

import results.ResultChecks;

import snack.ActionListener;
import snack.BottomMessage;

/**
 * Shows a snackbar on the fragment's view. Its action passes this uri to the adapter.
 */
public final class ExportSnackbarAction extends SuspendBlock implements TwoArgFunction {
    public final Uri uri;
    public final ExportListAdapter adapter;

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed result is rethrown before any UI work.
        ResultChecks.throwOnFailure(obj);
        ExportListAdapter exportListAdapter = this.adapter;
        View rootView = exportListAdapter.fragment.N();
        int[] iArr = BottomMessage.STYLE_ATTRS;
        BottomMessage snackbar = BottomMessage.make(rootView, rootView.getResources().getText(2131820607));
        ActionListener action = new ActionListener(exportListAdapter, 2, this.uri);
        CharSequence text = snackbar.context.getText(2131820574);
        Button actionView = ((SnackbarContentLayout) snackbar.view.getChildAt(0)).getActionView();
        // An empty action label hides the button (8 is View.GONE) and clears its listener, so no
        // hidden action can fire.
        if (TextUtils.isEmpty(text)) {
            actionView.setVisibility(8);
            actionView.setOnClickListener(null);
            snackbar.hasAction = false;
        } else {
            snackbar.hasAction = true;
            actionView.setVisibility(0);
            actionView.setText(text);
            // The adapter action is wrapped together with the snackbar before it is set on the
            // button.
            actionView.setOnClickListener(new ActionListener(snackbar, 0, action));
        }
        snackbar.show();
        return UnitValue.INSTANCE;
    }

    @Override
    public final Continuable create(Continuable continuable, Object obj) {
        return new ExportSnackbarAction(this.adapter, this.uri, continuable);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance and runs its body at once with Unit. The caller always
        // gets Unit back.
        ExportSnackbarAction action = (ExportSnackbarAction) create((Continuable) obj2, (Scope) obj);
        UnitValue unit = UnitValue.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    public ExportSnackbarAction(ExportListAdapter exportListAdapter, Uri uri, Continuable continuable) {
        super(2, continuable);
        this.adapter = exportListAdapter;
        this.uri = uri;

    }

}
