/*
 * Stand-in for Google Play services' ConnectionResult: the outcome of a failed connect, with the
 * pending intent that could resolve it, if any. The GoogleApiClient stand-in gives none.
 */
package com.google.android.gms.common;

import android.app.PendingIntent;

public class ConnectionResult {
	private final PendingIntent resolution;

	public ConnectionResult(PendingIntent resolution) {
		this.resolution = resolution;
	}

	public boolean hasResolution() {
		return resolution != null;
	}

	public PendingIntent getResolution() {
		return resolution;
	}
}
