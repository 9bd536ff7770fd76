package com.telvovex.sdk.export.listener;

import com.telvovex.sdk.export.entity.KSUserRoleEntity;

/**
 * Stand-in for the Nox SDK's OnCreateRoleListener (the Nox SDK is not part of this build): the members the project calls.
 */
public interface OnCreateRoleListener {
    void finish(NoxEvent<KSUserRoleEntity> event);
}
