// Stand-in for GMS service-broker callbacks: compile-only, nothing here runs.
package gmsclient;

public class ServiceCallbacks {
    public ServiceCallbacks(Object client, int disconnectCount) {}
}
