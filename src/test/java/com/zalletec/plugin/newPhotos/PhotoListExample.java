/*
 * Runs the photo module by hand under Robolectric and prints every JS answer. It wires up an
 * activity, the media provider and a storage folder taken from -Dphotos. It then calls
 * checkPermission before and after granting write storage, getImageInfo once for each
 * comma-separated -DresUri, and getALLPhoto last. The callback's invoke sets the one shared flag,
 * scanned, which the final loop polls.
 */
package com.zalletec.plugin.newPhotos;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.android.providers.media.MediaProvider;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.file.Paths;

/**
 * The start: does the uni-app host's part under Robolectric and calls the module as JS would.
 * mvn -q test -Dtest=PhotoListExample -Dphotos=DIR -DresUri=PATH[,PATH...]
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoListExample {

    private boolean scanned;

    @Test
    public void run() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Without -Dphotos the property is null and Paths.get throws; split below does the same
        // without -DresUri.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(System.getProperty("photos")));
        PhotoListModule module = new PhotoListModule();
        module.mWXSDKInstance = new UniSDKInstance(activity);
        UniJSCallback print = new UniJSCallback() {
            @Override
            public void invoke(Object data) {
                System.out.println(data);
                scanned = true;
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                // Per-image results arrive here and leave scanned alone, so only the final invoke
                // ends the wait.
                System.out.println(data);
            }
        };

        System.out.println("checkPermission:");
        module.checkPermission(print);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        System.out.println("checkPermission, after granting WRITE_EXTERNAL_STORAGE:");
        module.checkPermission(print);
        for (String resUri : System.getProperty("resUri").split(",")) {
            JSONObject options = new JSONObject();
            options.put("resUri", resUri);
            System.out.println("getImageInfo " + resUri + ":");
            module.getImageInfo(options, print);
        }
        System.out.println("getALLPhoto:");
        // The earlier invoke calls from checkPermission and getImageInfo have already set the
        // flag, so it is cleared before the scan.
        scanned = false;
        module.getALLPhoto(print);
        // Each idle runs what is queued on Robolectric's main looper. Unlike scan in
        // PhotoListModuleTest, this loop has no time limit.
        while (!scanned) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
