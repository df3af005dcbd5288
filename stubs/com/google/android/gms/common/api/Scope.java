/*
 * Stand-in for Google Play services' OAuth Scope token (Plus.SCOPE_PLUS_LOGIN, Games.SCOPE_GAMES)
 * passed to GoogleApiClient.Builder.addScope. The stand-in client signs in to none.
 */
package com.google.android.gms.common.api;

public final class Scope {
}
