// Stand-in for ShareSDK: the ShortMessage platform.
package cn.sharesdk.system.text;

import cn.sharesdk.framework.Platform;

public class ShortMessage extends Platform {
    public static final String NAME = "ShortMessage";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public int getPlatformId() {
        return 19;
    }
}
