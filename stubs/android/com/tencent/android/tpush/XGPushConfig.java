// Stand-in for the Tencent XG push SDK: there is no SDK log to switch on.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

    public static void enableDebug(Context context, boolean debug) {
    }
}
