// Stand-in for the Tencent raster map SDK's com.tencent.tencentmap.mapsdk.map.MapActivity, the
// base activity of screens that show a MapView. The map view here keeps no engine, so the
// activity adds nothing to android.app.Activity.
package com.tencent.tencentmap.mapsdk.map;

import android.app.Activity;

public class MapActivity extends Activity {
}
