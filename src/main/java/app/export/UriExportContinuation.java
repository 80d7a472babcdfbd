/*
 * Stores the state of the suspending exportToUri call in ExportViewModel across suspension points.
 * Its fields hold that call's view model, output stream, closeable, Uri, entry list, loop index,
 * count and byte total. On resume, invokeSuspend records the result and calls exportToUri again
 * with this object.
 */
package app.export;

import android.net.Uri;

import async.Continuable;

import continuations.ContinuationStep;

import java.io.Closeable;
import java.io.OutputStream;
import java.util.List;

public final class UriExportContinuation extends ContinuationStep {
    public ExportViewModel viewModel;
    public OutputStream outputStream;
    public Closeable closeable;
    public Uri uri;
    public List entries;
    public int index;
    public int count;
    public long byteCount;
    public Object result;
    public int state;
    /**
     * owner is fixed at construction and is the view model whose exportToUri is called again on
     * each resume.
     */
    public final ExportViewModel owner;

    public UriExportContinuation(ExportViewModel owner, Continuable continuable) {
        super(continuable);
        this.owner = owner;

    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // set the sign bit to mark this call as a resumption
        this.state |= Integer.MIN_VALUE;
        return this.owner.exportToUri(null, 0, 0L, null, this);
    }

}
