/*
 * Constants passed to ReYunTrack.initWithKeyAndChannelId when SDKDelegate.Init runs.
 */
package com.tencent.tmgp.qssxqxz;

public class ReyunParam {
    public static final String APP_ID = "YOUR_REYUN_APP_ID";
    public static final String CHANNEL_ID = "unknown";
}
