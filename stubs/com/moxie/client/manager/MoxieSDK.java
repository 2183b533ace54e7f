package com.moxie.client.manager;

import android.app.Application;

/**
 * Stand-in for the Moxie SDK (com.moxie.client.manager.MoxieSDK), a third-party carrier and
 * credit data service, which is not rebuilt here. init() has nothing to set up.
 */
public class MoxieSDK {

    public static void init(Application application) {
    }
}
