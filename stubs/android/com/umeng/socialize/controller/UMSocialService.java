// Stand-in for Umeng share: no-ops; openShare shows no panel.
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {

    private final SocializeConfig mConfig = new SocializeConfig();

    public void setShareContent(String content) {
    }

    public void setShareMedia(UMImage image) {
    }

    public SocializeConfig getConfig() {
        // Removals and SSO settings made on this config change nothing.
        return mConfig;
    }

    public void openShare(Activity activity, boolean forceLogin) {
    }
}
