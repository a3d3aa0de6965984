/*
 * Drives PhotoListModule as the JS side would, over a fresh Activity host in each test. The
 * callback sorts the answers: invokeAndKeepAlive data goes to kept and invoke data to ended, so
 * tests read per-image results and final answers apart. getImageInfo answers at once. getALLPhoto
 * is awaited by idling the main looper, over a temporary storage folder that the registered media
 * provider rescans. EXIF GPS in gps.jpg is checked as signed decimal degrees.
 */
package com.zalletec.plugin.newPhotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.media.ExifInterface;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.android.providers.media.MediaProvider;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoListModuleTest {

    /**
     * The degrees, minutes and seconds are summed and negated for south and west: 40 + 26/60 +
     * 46.14/3600 gives about -40.4462, and 79 + 58/60 + 30/3600 gives about -79.975.
     */
    private static final float SOUTH = -(40 + 26 / 60f + 46.14f / 3600);
    private static final float WEST = -(79 + 58 / 60f + 30f / 3600);

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final List<JSONObject> kept = new ArrayList<>();
    private final List<JSONObject> ended = new ArrayList<>();
    /**
     * Each answer is cast to JSONObject, so the module must hand back JSONObjects or the cast
     * throws.
     */
    private final UniJSCallback callback = new UniJSCallback() {
        @Override
        public void invoke(Object data) {
            ended.add((JSONObject) data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            kept.add((JSONObject) data);
        }
    };
    private PhotoListModule module;

    @Before
    public void setUp() {
        module = new PhotoListModule();
        module.mWXSDKInstance = new UniSDKInstance(Robolectric.buildActivity(Activity.class).setup().get());
    }

    private static String resource(String name) {
        // The file is read from the test classpath root; a missing resource gives null and getPath
        // throws.
        return PhotoListModuleTest.class.getResource("/" + name).getPath();
    }

    private JSONObject imageInfo(String resUri) {
        JSONObject options = new JSONObject();
        options.put("resUri", resUri);
        module.getImageInfo(options, callback);
        // getImageInfo must have called invoke before it returned, otherwise remove(0) throws on
        // the empty list.
        return ended.remove(0);
    }

    private void assertLocation(float latitude, float longitude, JSONObject location) {
        // The tolerance of 1e-4 degrees absorbs the float rounding of the EXIF rationals.
        assertEquals(latitude, location.getFloatValue("latitude"), 1e-4);
        assertEquals(longitude, location.getFloatValue("longitude"), 1e-4);
    }

    @Test
    public void getImageInfoTurnsSouthAndWestGpsNegative() {
        JSONObject result = imageInfo("file://" + resource("gps.jpg"));
        assertEquals("200", result.getString("code"));
        assertLocation(SOUTH, WEST, result.getJSONObject("data"));
    }

    @Test
    public void getImageInfoWithoutGpsGivesNoDataAndMissingFileGives201() {
        JSONObject plain = imageInfo(resource("plain.jpg"));
        assertEquals("200", plain.getString("code"));
        assertFalse(plain.containsKey("data"));
        // A file that does not exist gives code 201 rather than an exception.
        assertEquals("201", imageInfo("file:///no/such.jpg").getString("code"));
    }

    @Test
    public void answersNothingOutsideAnActivity() {
        // An Application context is not an Activity, and then neither method calls back, even with
        // empty options.
        module.mWXSDKInstance = new UniSDKInstance(RuntimeEnvironment.getApplication());
        module.checkPermission(callback);
        module.getImageInfo(new JSONObject(), callback);
        assertTrue(ended.isEmpty());
    }

    @Test
    public void checkPermissionFollowsWriteStorageGrant() {
        module.checkPermission(callback);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        module.checkPermission(callback);
        // ended keeps the call order, so index 0 is the answer from before the grant.
        assertEquals("201", ended.get(0).getString("code"));
        assertEquals("err", ended.get(0).getString("msg"));
        assertEquals("200", ended.get(1).getString("code"));
        assertEquals("success", ended.get(1).getString("msg"));
    }

    /**
     * mkdirs allows subfolders such as DCIM, and the last-modified time becomes the provider's
     * date_added in seconds. Files.copy throws if the target already exists.
     */
    private File photo(String resource, File file, long modified) throws Exception {
        file.getParentFile().mkdirs();
        Files.copy(new File(resource(resource)).toPath(), file.toPath());
        file.setLastModified(modified);
        return file;
    }

    /**
     * Each call registers the provider and points external storage at a new empty folder, so no
     * photos carry over between tests.
     */
    private File storage() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        File dir = tmp.newFolder();
        ShadowEnvironment.setExternalStorageDirectory(dir.toPath());
        return dir;
    }

    private void scan() throws Exception {
        module.getALLPhoto(callback);
        // Polling stops at the first invoke or after 10 seconds. If nothing has arrived by then,
        // ended.get(0) in the test throws.
        for (long end = System.currentTimeMillis() + 10000; ended.isEmpty() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void getALLPhotoSendsEachImageNewestFirstThenTheTotal() throws Exception {
        File dir = storage();
        // new.jpg (1700000000000 ms) is newer than old.jpg (1600000000000 ms), so newest-first
        // order puts it at index 0.
        File[] photos = {
            photo("plain.jpg", new File(dir, "new.jpg"), 1700000000000L),
            photo("gps.jpg", new File(dir, "DCIM/old.jpg"), 1600000000000L)
        };

        scan();

        assertEquals(2, kept.size());
        for (int i = 0; i < 2; i++) {
            // The per-image code is the Integer 201, while the final answer's code is the string
            // "200".
            assertEquals(201, kept.get(i).get("code"));
            JSONObject data = kept.get(i).getJSONObject("data");
            assertEquals("file://" + photos[i].getPath(), data.getString("filePath"));
            assertEquals(PhotoListModule.stampToDate(photos[i].lastModified()), data.getString("creatDate"));
            assertEquals("image/jpeg", data.getString("fileType"));
            // curent counts from 1, so the second image reports 2 of total 2.
            assertEquals(i + 1, data.getIntValue("curent"));
            assertEquals(2, data.getIntValue("total"));
        }
        assertFalse(kept.get(0).getJSONObject("data").containsKey("location"));
        // The provider leaves latitude null, so this location can only come from the file's own
        // EXIF.
        assertLocation(SOUTH, WEST, kept.get(1).getJSONObject("data").getJSONObject("location"));
        assertEquals("200", ended.get(0).getString("code"));
        assertEquals("读取完毕,总计:2条", ended.get(0).getString("msg"));
    }

    @Test
    public void getALLPhotoSkipsTheLocationOfAnImageWithoutGpsRefAndFinishes() throws Exception {
        File partial = photo("gps.jpg", new File(storage(), "partial.jpg"), 1600000000000L);
        ExifInterface exif = new ExifInterface(partial.getPath());
        // Only the latitude reference is removed; the image is still listed, gets no location, and
        // the scan still ends.
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, null);
        exif.saveAttributes();

        scan();

        assertEquals(1, kept.size());
        assertFalse(kept.get(0).getJSONObject("data").containsKey("location"));
        assertEquals("读取完毕,总计:1条", ended.get(0).getString("msg"));
    }
}
