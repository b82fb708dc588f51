// Stand-in for Google Play services' ConnectionResult: the outcome passed to
// OnConnectionFailedListener (never sent here, as the services are always present).
package com.google.android.gms.common;

public final class ConnectionResult {
    private ConnectionResult() {
    }
}
