// Stand-in for the Baidu map SDK's BMapManager: hands out the application context that
// SDKInitializer.initialize was given; no native engine.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

    static Context context;

    public static Context getContext() {
        return context;
    }
}
