/*
 * Stand-in for Google+ sign-in's entry point: only the API and scope tokens that
 * GoogleApiClient.Builder takes. The stand-in client signs in to nothing.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class Plus {
	public static final Api API = new Api();
	public static final Scope SCOPE_PLUS_LOGIN = new Scope();

	private Plus() {
	}
}
