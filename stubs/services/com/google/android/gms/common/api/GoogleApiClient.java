package com.google.android.gms.common.api;

/**
 * Stand-in for the Play services client (no registry serves it): it stands for the player's
 * session, and the Play Games stand-in keeps that player's data under it.
 */
public class GoogleApiClient {
}
