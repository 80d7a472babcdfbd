// Stand-in for play-services-base's Scope: compile-only, nothing here runs.
package com.google.android.gms.common.api;

/**
 * Empty here; the GMS Scope is built from a scope URI string and can be written to a Parcel.
 */
public class Scope {}
