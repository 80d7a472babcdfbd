// Stand-in for GMS GetServiceRequest: compile-only, nothing here runs.
package gmsclient;

import android.os.Bundle;
import com.google.android.gms.common.api.Scope;

public class ServiceRequest {
    public static Scope[] DEFAULT_SCOPES;
    public static Object[] DEFAULT_FEATURES;
    public String callingPackage;
    public Bundle extras;
    public Scope[] scopes;
    public Object[] apiFeatures, clientFeatures;

    /**
     * The arguments are dropped here, so every field stays unset; the GMS GetServiceRequest keeps
     * them in its fields.
     */
    public ServiceRequest(int version, int serviceId, int clientVersion, Object a, Object b, Scope[] scopes,
            Bundle extras, Object c, Object[] apiFeatures, Object[] clientFeatures, boolean d, int e, boolean f,
            String g) {}
}
