// Stand-in for an unknown Crashlytics-internal argument type: compile-only, nothing here runs.
package Q0;

public class t_2 {}
