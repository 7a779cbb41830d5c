// Stand-in for com.aliyun.player.AliPlayerFactory (Aliyun video player SDK, not served by any registry).
package com.aliyun.player;

import android.content.Context;

public class AliPlayerFactory {
    public static AliPlayer createAliPlayer(Context context) {
        return new AliPlayer();
    }
}
