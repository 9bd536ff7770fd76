package com.telvovex.sdk.export.listener;

import com.telvovex.sdk.export.entity.KSUserEntity;

/**
 * Stand-in for the Nox SDK's OnLoginListener (the Nox SDK is not part of this build): the members the project calls.
 */
public interface OnLoginListener {
    void finish(NoxEvent<KSUserEntity> event);
}
