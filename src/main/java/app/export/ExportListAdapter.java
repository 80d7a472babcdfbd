package app.export;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import binding.CardBinding;

import callbacks.LoadStateCallback;

import checks.NullChecks;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.dravobex.sensor.R;
import com.dravobex.sensor.ui.export.ExportFragment;

import common.DateFormats;

import coroutines.DispatcherPool;

import data.ExportItem;

import dispatch.MainDispatchers;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import looper.HandlerDispatcher;

import pagedlist.DataPresenter;
import pagedlist.IndexedObserver;
import pagedlist.ItemSnapshot;
import pagedlist.LoadStates;
import pagedlist.PageSnapshot;
import pagedlist.PagedDiffer;
import pagedlist.PagesUpdatedCallback;
import pagedlist.SnapshotAccess;

import recycler.BaseAdapter;
import recycler.ItemHolder;

import scheduling.SharedScheduler;

import app.sensor.model.UiSensor;

import settings.ThemeSettings;

import state.AtomicState;

import support.SharedHolder;

import updates.IndexedUpdateCallback;

import views.ViewLookup;

/**
 * Paged list of saved exports. The differ diffs on the computation dispatcher and delivers updates
 * on the main dispatcher.
 */
public final class ExportListAdapter extends BaseAdapter {
    public static final ExportDiffCallback DIFF_CALLBACK = new ExportDiffCallback(0);
    public final ExportFragment fragment;
    public final ExportViewModel viewModel;
    public boolean pending;
    public final PagedDiffer pager;

    public ExportListAdapter(ExportFragment exportFragment, ExportViewModel exportViewModel) {
        super();
        NullChecks.checkParameter("fragment", exportFragment);
        NullChecks.checkParameter("viewModel", exportViewModel);
        SharedScheduler workerDispatcher = DispatcherPool.computation;
        HandlerDispatcher mainDispatcher = MainDispatchers.main;
        NullChecks.checkParameter("mainDispatcher", mainDispatcher);
        NullChecks.checkParameter("workerDispatcher", workerDispatcher);
        this.pager = new PagedDiffer(
                new IndexedUpdateCallback(10, this),
                mainDispatcher,
                workerDispatcher);
        // The policy is set before observers register, and the change is announced at once.
        this.restorationPolicy = 3;
        this.observable.notifyPolicyChanged();
        IndexedObserver indexedObserver = new IndexedObserver(0, this);
        this.observable.registerObserver(indexedObserver);
        PagesUpdatedCallback pagesUpdatedCallback = new PagesUpdatedCallback(this);
        PagedDiffer differ = this.pager;
        // The load-state listener is attached only once. If one is already set, the whole block is
        // skipped.
        if (differ.listenerRef.get() == null) {
            LoadStateCallback listener = differ.loadStateListener;
            NullChecks.checkParameter("listener", listener);
            differ.listenerRef.set(listener);
            DataPresenter presenter = differ.presenter;
            presenter.getClass();
            SharedHolder loadStateHolder = presenter.loadStateHolder;
            loadStateHolder.getClass();
            ((CopyOnWriteArrayList) loadStateHolder.primary).add(listener);
            // The new listener gets the current load states right away if there are any, instead
            // of waiting for the next change.
            LoadStates loadStates = (LoadStates) ((AtomicState) loadStateHolder.secondary).getValue();
            if (loadStates != null)
                listener.onLoadState(loadStates);
        }
        this.pager.onPagesUpdated.add(pagesUpdatedCallback);
        this.fragment = exportFragment;
        this.viewModel = exportViewModel;

    }

    // Switches the restoration policy from 3 to 1 once, unless it was already changed.
    public static final void allowStateRestoration(ExportListAdapter adapter) {
        // pending makes this one-shot. Even if the policy goes back to 3 later, this never
        // switches or notifies again.
        if (adapter.restorationPolicy == 3 && !adapter.pending) {
            adapter.pending = true;
            adapter.restorationPolicy = 1;
            adapter.observable.notifyPolicyChanged();
        }
    }

    @Override // recycler.BaseAdapter
    public final int getItemCount() {
        PagedDiffer pager = this.pager;
        PageSnapshot snapshot = (PageSnapshot) pager.snapshotRef.get();
        // A current snapshot takes priority over the presenter's pages. Binding reads from the
        // same source, so the count and the items agree.
        if (snapshot != null)
            return ((ItemSnapshot) snapshot).size();
        return pager.presenter.pages.size();
    }

    @Override // recycler.BaseAdapter
    public final long getItemId(int position) {
        // Every row reports -1, so ids never tell rows apart.
        return -1L;
    }

    @Override // recycler.BaseAdapter
    public final void onBindViewHolder(ItemHolder holder, int position) {
        ExportItemViewHolder exportItemViewHolder = (ExportItemViewHolder) holder;
        PagedDiffer pager = this.pager;
        AtomicState busyFlag = pager.inGetItem;
        Object objItem;
        try {
            // flag the differ as busy while the item is read
            Object value;
            // Compare-and-set retry loop: the flag is set even if another write happens in
            // between. The value read is not otherwise used.
            do {
                value = busyFlag.getValue();
                ((Boolean) value).booleanValue();
            } while (!busyFlag.compareAndSet(value, Boolean.TRUE));
            // Records the last index read on every bind, including reads that throw.
            pager.lastAccessedIndex = position;
            PageSnapshot snapshot = (PageSnapshot) pager.snapshotRef.get();
            objItem = snapshot != null ? SnapshotAccess.getItem(snapshot, position) : pager.presenter.get(position);
        } catch (Throwable th) {
            Object value2;
            do {
                value2 = busyFlag.getValue();
                ((Boolean) value2).booleanValue();
            } while (!busyFlag.compareAndSet(value2, Boolean.FALSE));
            throw th;
        }
        Object value3;
        do {
            value3 = busyFlag.getValue();
            ((Boolean) value3).booleanValue();
        } while (!busyFlag.compareAndSet(value3, Boolean.FALSE));
        ExportItem item = (ExportItem) objItem;
        // A null item returns without binding, so the row keeps whatever it showed before.
        if (item == null) {
            return;
        }
        // Linear search for the UiSensor whose type matches the export's sensor type.
        Iterator it = ((Iterable) ThemeSettings.sensors).iterator();
        Object found;
        do {
            if (!it.hasNext()) {
                found = null;
                break;
            }
            found = it.next();
        } while (((UiSensor) found).sensorType != item.sensorType);
        // The export's sensor type must be in ThemeSettings.sensors, otherwise this throws.
        NullChecks.checkNotNull(found);
        UiSensor sensor = (UiSensor) found;
        View itemView = exportItemViewHolder.itemView;
        String title = itemView.getContext().getString(sensor.name);
        exportItemViewHolder.titleView.setText(title);
        int sdk = Build.VERSION.SDK_INT;
        long createdAt = item.createdAt;
        // API 26 and up format with java.time in the device zone. Older versions use the fixed
        // pattern dd.MM.yyyy, HH:mm:ss in the default zone.
        String date = sdk >= 26
                ? LocalDateTime.ofInstant(Instant.ofEpochMilli(createdAt), ZoneId.systemDefault()).format(DateFormats.dateTimeFormatter())
                : new SimpleDateFormat("dd.MM.yyyy, HH:mm:ss").format(new Date(createdAt));
        String message = itemView.getContext().getString(2131820606, date, Integer.valueOf(item.valueCount));
        exportItemViewHolder.messageView.setText(message);
        // A new listener is set on each bind, so the menu acts on the item bound now, not on one
        // from a recycled row.
        ExportItemMenuListener menuListener = new ExportItemMenuListener(exportItemViewHolder, this, item);
        exportItemViewHolder.menuView.setOnClickListener(menuListener);
    }

    @Override // recycler.BaseAdapter
    public final ItemHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        NullChecks.checkParameter("parent", viewGroup);
        View viewInflate = LayoutInflater.from(viewGroup.getContext())
                .inflate(2131427378, viewGroup, false);
        MaterialCardView card = (MaterialCardView) viewInflate;
        // i tracks the lookup in progress, so the exception names the first view that is missing.
        int i = R.id.menuView;
        ImageView menu = (ImageView) ViewLookup.findChildViewById(viewInflate, R.id.menuView);
        if (menu != null) {
            i = R.id.messageView;
            MaterialTextView message = (MaterialTextView) ViewLookup.findChildViewById(viewInflate, R.id.messageView);
            if (message != null) {
                i = R.id.titleView;
                MaterialTextView title = (MaterialTextView) ViewLookup.findChildViewById(viewInflate, R.id.titleView);
                if (title != null) {
                    CardBinding binding = new CardBinding(
                            card,
                            menu,
                            message,
                            title);
                    return new ExportItemViewHolder(binding);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
    }

}
