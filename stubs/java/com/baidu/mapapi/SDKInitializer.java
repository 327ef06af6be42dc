// Stand-in for the Baidu map SDK's SDKInitializer: only keeps the application context for
// BMapManager.getContext(); no native engine, no key check.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
        BMapManager.context = context.getApplicationContext();
    }
}
