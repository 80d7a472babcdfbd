/*
 * Stores the state of the suspending exportToFile call in ExportViewModel across suspension
 * points. Its fields hold that call's view model, stream, closeable, file, entry list, loop index,
 * count and byte total. On resume, invokeSuspend records the result and calls exportToFile again
 * with this object.
 */
package app.export;

import async.Continuable;

import continuations.ContinuationStep;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public final class FileExportContinuation extends ContinuationStep {
    public ExportViewModel viewModel;
    public FileOutputStream fileStream;
    public Closeable closeable;
    public File file;
    public List entries;
    public int index;
    public int count;
    public long byteCount;
    public Object result;
    public int state;
    /**
     * owner is fixed at construction and is the view model whose exportToFile is called again on
     * each resume.
     */
    public final ExportViewModel owner;

    public FileExportContinuation(ExportViewModel owner, Continuable continuable) {
        super(continuable);
        this.owner = owner;

    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // set the sign bit to mark this call as a resumption
        this.state |= Integer.MIN_VALUE;
        return this.owner.exportToFile(0, 0L, null, this);
    }

}
