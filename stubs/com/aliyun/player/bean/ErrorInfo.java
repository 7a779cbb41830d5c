// Stand-in for com.aliyun.player.bean.ErrorInfo (Aliyun video player SDK, not served by any registry).
// The app's error listener reads nothing from it, so it carries nothing.
package com.aliyun.player.bean;

public class ErrorInfo {
}
