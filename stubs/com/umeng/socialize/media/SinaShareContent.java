// Stand-in for the share SDK's Sina Weibo share content (the content given for that platform only).
package com.umeng.socialize.media;

public class SinaShareContent extends BaseShareContent {
}
