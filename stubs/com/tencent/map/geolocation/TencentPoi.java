// Stand-in for the Tencent location SDK's com.tencent.map.geolocation.TencentPoi: a place near a
// fix. Callers only pass lists of it along.
package com.tencent.map.geolocation;

public interface TencentPoi {
}
