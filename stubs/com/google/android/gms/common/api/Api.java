/*
 * Stand-in for Google Play services' Api token (Plus.API, Games.API) passed to
 * GoogleApiClient.Builder.addApi. It only names an API; the stand-in client connects to none.
 */
package com.google.android.gms.common.api;

public final class Api {
}
