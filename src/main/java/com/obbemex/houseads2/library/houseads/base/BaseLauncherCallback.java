/*
 * Callback whose onShow receives the launchable of type T.
 */
package com.obbemex.houseads2.library.houseads.base;

public interface BaseLauncherCallback<T extends ILaunchable> {

    void onShow(T launchable);
}
