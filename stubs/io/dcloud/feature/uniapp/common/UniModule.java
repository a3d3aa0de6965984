// Stand-in for the uni-app host SDK's module base class; the host is not to be had here.
package io.dcloud.feature.uniapp.common;

import io.dcloud.feature.uniapp.UniSDKInstance;

public abstract class UniModule {
    /** Set by the host after it creates the module. */
    public UniSDKInstance mWXSDKInstance;
}
