package com.telvovex.sdk.export.listener;

import com.telvovex.sdk.export.entity.KSAppEntity;

/**
 * Stand-in for the Nox SDK's OnExitListener (the Nox SDK is not part of this build): the members the project calls.
 */
public interface OnExitListener {
    void finish(NoxEvent<KSAppEntity> event);
}
