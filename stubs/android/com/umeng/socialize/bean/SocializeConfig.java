// Stand-in for Umeng share: the share service's configuration; no-ops.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.SinaSsoHandler;

public class SocializeConfig {

    public void removePlatform(SHARE_MEDIA... platforms) {
    }

    public void setSsoHandler(SinaSsoHandler handler) {
    }
}
