// Stand-in for the Baidu map SDK's OverlayOptions: the description of an overlay, from which BaiduMap
// makes the Overlay it adds.
package com.baidu.mapapi.map;

import android.content.Context;

public abstract class OverlayOptions {
    OverlayOptions() {
    }

    abstract Overlay newOverlay(Context context);
}
