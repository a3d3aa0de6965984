// Stand-in for the uni-app host SDK's JS callback, which the host hands to each module call.
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
    /** Hands data to JS and ends the callback. */
    void invoke(Object data);

    /** Hands data to JS and keeps the callback for more. */
    void invokeAndKeepAlive(Object data);
}
