// Stand-in for the share SDK's list of networks a share can go to.
package com.baidu.cloudsdk.social.core;

import java.util.Locale;

public enum MediaType {
    FACEBOOK, TWITTER;

    /** The network's name as the SDK takes it: "facebook", "twitter". */
    @Override
    public String toString() {
        return name().toLowerCase(Locale.ROOT);
    }
}
