// Stand-in for com.umeng.socialize.shareboard.SnsPlatform (Umeng share SDK, not served by any registry):
// one button of the share board.
package com.umeng.socialize.shareboard;

public class SnsPlatform {
    public String mShowWord;
}
