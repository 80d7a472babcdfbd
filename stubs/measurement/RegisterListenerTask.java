// Stand-in for the AppMeasurement SDK's register-listener task: compile-only, nothing here runs.
package measurement;

public class RegisterListenerTask {
    public RegisterListenerTask(Object sdk, Object listener, int kind) {}
}
