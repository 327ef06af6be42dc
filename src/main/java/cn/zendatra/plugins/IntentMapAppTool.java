/*
 * Launches an external map app with driving directions to a given point and place name. openMapApp
 * probes installed packages through isInstalled and prefers the Baidu app, which gets the
 * coordinates unchanged. Only when Baidu is absent does it use the Gaode app, after converting the
 * point with bd09ToGcj02. The intent is pinned to the chosen package with setPackage, so no other
 * app can take it.
 */
package cn.zendatra.plugins;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * [调用外部地图导航]
 * Opens driving directions to a Baidu (bd09ll) point in the Baidu map app, else in the Gaode map
 * app (converted to gcj02). Throws ActivityNotFoundException when neither is installed.
 */
public class IntentMapAppTool {

    private static final String BAIDU_MAP = "com.baidu.BaiduMap";
    private static final String GAODE_MAP = "com.autonavi.minimap";

    public static void openMapApp(Activity activity, double latitude, double longitude, String name) {
        Intent intent;
        if (isInstalled(activity, BAIDU_MAP)) {
            // Uri.encode stops characters in name such as & or | from breaking the query. Latitude
            // comes before longitude here.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?destination=latlng:"
                    + latitude + "," + longitude + "|name:" + Uri.encode(name) + "&mode=driving"));
            intent.setPackage(BAIDU_MAP);
        } else if (isInstalled(activity, GAODE_MAP)) {
            // gcj[0] is the converted latitude and gcj[1] the longitude, which is what the dlat
            // and dlon parameters below expect.
            double[] gcj = bd09ToGcj02(latitude, longitude);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://route?sourceApplication="
                    + activity.getPackageName() + "&dlat=" + gcj[0] + "&dlon=" + gcj[1]
                    + "&dname=" + Uri.encode(name) + "&dev=0&t=0"));
            intent.setPackage(GAODE_MAP);
        } else {
            throw new ActivityNotFoundException("no map app installed");
        }
        activity.startActivity(intent);
    }

    private static boolean isInstalled(Activity activity, String packageName) {
        try {
            // Flag 0 asks for no extra package details. Only the presence check matters, and an
            // absent package shows up as NameNotFoundException.
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * [百度坐标转火星坐标] Returns {latitude, longitude}.
     */
    private static double[] bd09ToGcj02(double latitude, double longitude) {
        double xPi = Math.PI * 3000.0 / 180.0;
        double x = longitude - 0.0065;
        double y = latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }
}
