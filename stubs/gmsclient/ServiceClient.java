// Stand-in for GMS BaseGmsClient internals: compile-only, nothing here runs.
package gmsclient;

import android.content.Context;
import android.os.Handler;
import gmscommon.ConnectionOutcome;
import java.util.concurrent.atomic.AtomicInteger;

public class ServiceClient {
    public static Object[] SUPPORTED_FEATURES;
    public FailureListener failureListener;
    public int serviceId;
    public Context context;
    public Object brokerLock;
    public Broker broker;
    public AtomicInteger disconnectCount;
    public Handler handler;

    public interface FailureListener {
        void onConnectionFailed(ConnectionOutcome result);
    }

    public static class Broker {
        public void getService(Object callbacks, ServiceRequest request) {}
    }
}
