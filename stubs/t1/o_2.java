// Stand-in for a GMS Task (onSuccessTask): compile-only, nothing here runs.
package t1;

import java.util.concurrent.Executor;

public class o_2 {
    public o_2 f(Executor executor, Object continuation) { return null; }
}
