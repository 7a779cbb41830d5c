// Stand-in for com.umeng.socialize.UMShareAPI (Umeng share SDK, not served by any registry). No share app
// is there, so there is nothing to release and no result to take.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static UMShareAPI instance;

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void release() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
