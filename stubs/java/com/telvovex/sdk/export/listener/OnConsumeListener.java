package com.telvovex.sdk.export.listener;

import com.telvovex.sdk.export.entity.KSConsumeEntity;

/**
 * Stand-in for the Nox SDK's OnConsumeListener (the Nox SDK is not part of this build): the members the project calls.
 */
public interface OnConsumeListener {
    void finish(NoxEvent<KSConsumeEntity> event);
}
