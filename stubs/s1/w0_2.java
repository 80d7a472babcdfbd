// Stand-in for a GMS consent-type enum: compile-only, nothing here runs.
package s1;

public enum w0_2 { ANALYTICS_STORAGE }
