// Stand-in for com.aliyun.player.bean.InfoBean (Aliyun video player SDK, not served by any registry).
// The stand-in player never reports info, so this carries nothing.
package com.aliyun.player.bean;

public class InfoBean {
}
