// Stand-in for Umeng share: the Sina Weibo single sign-on handler; does nothing.
package com.umeng.socialize.sso;

public class SinaSsoHandler {
}
