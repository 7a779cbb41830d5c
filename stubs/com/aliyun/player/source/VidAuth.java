// Stand-in for com.aliyun.player.source.VidAuth (Aliyun video player SDK, not served by any registry): the
// video id and play authorisation a player is given. The app's callers never fill it here, so it is empty.
package com.aliyun.player.source;

public class VidAuth {
}
