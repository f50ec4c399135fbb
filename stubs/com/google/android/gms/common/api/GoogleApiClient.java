// Stand-in for the Play services client: connecting signs the player in to Play Games.
package com.google.android.gms.common.api;

public class GoogleApiClient {

    private boolean _connected = false;

    public void connect() {
        _connected = true;
    }

    public void disconnect() {
        _connected = false;
    }

    public boolean isConnected() {
        return _connected;
    }
}
