// Stand-in for com.aliyun.player.nativeclass.TrackInfo (Aliyun video player SDK, not served by any registry).
// The stand-in player has no tracks, so this carries nothing.
package com.aliyun.player.nativeclass;

public class TrackInfo {
}
