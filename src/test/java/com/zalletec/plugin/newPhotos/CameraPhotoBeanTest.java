/*
 * Builds one CameraPhotoBean with a different value in each of its nineteen constructor slots and
 * checks that toString prints every value after its own label.
 */
package com.zalletec.plugin.newPhotos;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CameraPhotoBeanTest {

    @Test
    public void toStringShowsEachValueInItsLabelledPlace() {
        // No two values are alike, so a value printed under the wrong label fails: 480 must follow
        // height and 640 must follow width.
        String text = new CameraPhotoBean(90, "/sdcard/a.jpg", 5L, "Camera", "b1", "t1", "p1", "30.5", "m1",
                "pc1", "c1", "7", "da1", "dm1", "480", "image/jpeg", "1024", "ti1", "640").toString();
        // Only the last entry ends in ']' instead of a comma, so width must come last; the others
        // are matched with contains, so their order is not checked.
        String[] expected = {"旋转角度 cameraAngle---------= 90,", "相片绝对路径 cameraPath----------= /sdcard/a.jpg,",
            "拍照时间 timer---------------= 5,", "相对路径 bucketDisplayName---= Camera,", "bucketID-------------------= b1,",
            "dateTaken------------------= t1,", "isPrivate------------------= p1,", "latitude-------------------= 30.5,",
            "miniThumbMagic-------------= m1,", "picasaID-------------------= pc1,", "_count---------------------= c1,",
            "_id------------------------= 7,", "dateAdded------------------= da1,", "dateModified---------------= dm1,",
            "height---------------------= 480,", "文件格式 mimeType------------= image/jpeg,",
            "size-----------------------= 1024,", "title----------------------= ti1,", "width----------------------= 640]"};
        for (String line : expected) {
            assertTrue(line, text.contains(line));
        }
    }
}
