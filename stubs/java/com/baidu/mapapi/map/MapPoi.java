// Stand-in for the Baidu map SDK's MapPoi: a labelled place on the map. The placeholder map shows no
// places, so none is ever handed out.
package com.baidu.mapapi.map;

public final class MapPoi {
    private MapPoi() {
    }
}
