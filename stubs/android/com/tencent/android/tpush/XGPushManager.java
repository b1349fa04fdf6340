// Stand-in for the Tencent XG push SDK: registration always succeeds, answering on the main looper
// with onSuccess(token, 0), the token being the 32 hex digits of a name-based UUID of the account.
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class XGPushManager {

    public static void registerPush(Context context, String account, final XGIOperateCallback callback) {
        final String token = UUID.nameUUIDFromBytes(String.valueOf(account).getBytes()).toString().replace("-", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token, 0);
            }
        });
    }
}
