// Stand-in for Umeng share: the platform names the app removes from the share panel.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    RENREN, DOUBAN, TENCENT, FACEBOOK
}
