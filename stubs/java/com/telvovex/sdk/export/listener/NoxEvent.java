package com.telvovex.sdk.export.listener;

/**
 * Stand-in for the Nox SDK's NoxEvent (the Nox SDK is not part of this build): the members the project calls.
 */
public class NoxEvent<T> {
    private final int status;
    private final T object;

    public NoxEvent(int status, T object) {
        this.status = status;
        this.object = object;
    }

    public int getStatus() {
        return status;
    }

    public T getObject() {
        return object;
    }
}
