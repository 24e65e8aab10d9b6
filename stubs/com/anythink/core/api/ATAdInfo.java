// Stand-in for the TopOn ad SDK: what an ad event reports. The placeholder network has firm id 0.
package com.anythink.core.api;

public class ATAdInfo {
    public int getNetworkFirmId() {
        return 0;
    }
}
