/*
 * Gives uni-app JavaScript three device calls: a scan of all MediaStore images, a GPS lookup for
 * one image file, and a storage-permission check. getALLPhoto stores the callback and context in
 * fields and starts MyThread, which walks the image rows newest first and posts one message per
 * image, then a closing message, to updateBarHandler. The handler passes each message to the
 * stored callback and keeps that callback alive until the closing message. Where MediaStore has no
 * latitude, the scan reads the EXIF GPS tags, as getImageInfo does, and converts them with
 * convertRationalLatLonToFloat.
 */
package com.zalletec.plugin.newPhotos;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PhotoListModule extends UniModule {

    /**
     * Shared between getALLPhoto, which sets it, and updateBarHandler, which calls it for every
     * message of a scan.
     */
    private UniJSCallback myCallback;
    String TAG = "TestModule";

    public static int REQUEST_CODE = 1000;

    private Context myContext;
    /**
     * True while a scan thread is running; it is volatile so that the reset made on the scan
     * thread is seen by the next getALLPhoto call.
     */
    volatile boolean isRun = false;

    @UniJSMethod(uiThread = true)
    public void getALLPhoto(UniJSCallback callback){
        // The callback is replaced even when a scan is already running, so that scan's remaining
        // messages go to the newest caller and no second thread starts.
        myCallback = callback;
        Context context = mWXSDKInstance.getContext();
        // When the instance context is not an Activity, nothing runs and the callback is never
        // invoked; the same holds in getImageInfo and checkPermission.
        if(context instanceof Activity){
            myContext = mWXSDKInstance.getContext();
            if(isRun == false){
                isRun = true;
                new MyThread().start();
            }
        }
    }

    @UniJSMethod(uiThread = true)
    public void getImageInfo(JSONObject options, UniJSCallback callback){
        Context context = mWXSDKInstance.getContext();
        if(context instanceof Activity){
            // ExifInterface类，输入图片的路径，可获取图片的详细信息
            String path = options.getString("resUri");
            try {
                String filePath = path;
                String flag = "file://";
                if(path.indexOf(flag) == 0){
                    // 去除开始的file://
                    filePath = path.replace(flag,"");
                }
                // 获取图片的详细信息
                ExifInterface myExifInterface = new ExifInterface(filePath);
                String latValue = myExifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE);  // 纬度值
                String lngValue = myExifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);  // 经度值
                String latRef = myExifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);  // 纬度参考
                String lngRef = myExifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);  // 经度参考

                JSONObject myData = new JSONObject();
                // Code 200 is sent even when the image has no GPS tags; data is then simply
                // absent.
                myData.put("code","200");
                myData.put("msg","获取信息结束");
                // Only latitude is tested; if the longitude or either reference tag is missing,
                // the conversion throws and the catch answers 201 instead.
                if(latValue != null){
                    // 纬度、经度(需要将经纬度值转为浮点类型)
                    float latitude = convertRationalLatLonToFloat(latValue, latRef);
                    float longitude = convertRationalLatLonToFloat(lngValue, lngRef);

                    JSONObject locationJSONObject = new JSONObject();
                    locationJSONObject.put("latitude",latitude);
                    locationJSONObject.put("longitude",longitude);

                    myData.put("data",locationJSONObject);
                }
                callback.invoke(myData);
            }catch (IOException | RuntimeException ioException){
                JSONObject myData = new JSONObject();
                myData.put("code","201");
                myData.put("msg","读取错误,可能是文件不存在");
                callback.invoke(myData);
            }
        }
    }

    @UniJSMethod(uiThread = true)
    public void checkPermission(UniJSCallback callback) {
        Context context = mWXSDKInstance.getContext();
        if (context instanceof Activity) {
            JSONObject object = new JSONObject();
            //判断读写权限
            if (ContextCompat.checkSelfPermission(mWXSDKInstance.getContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                object.put("code","200");
                object.put("msg","success");
            }else{
                object.put("code","201");
                object.put("msg","err");
            }
            if (callback != null){
                callback.invoke(object);
            }
        }
    }

    Handler updateBarHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(myCallback != null){
                // arg1 is 5 only on the closing message of a scan, which invokes the callback a
                // last time without keeping it alive; progress messages leave arg1 at 0.
                if(msg.arg1 == 5){
                    myCallback.invoke(msg.obj);
                }else{
                    //保持回调存在
                    myCallback.invokeAndKeepAlive(msg.obj);
                }
            }
        }
    };

    
    public class MyThread extends Thread{
        @Override
        public void run() {
            Uri mImageUri;
            mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver mContentResolver = myContext.getContentResolver();
            Cursor mCursor = mContentResolver.query(mImageUri,
                    null,
                    null,
                    null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");     // 排序(倒序)
            int index = 0;
            // The count is taken before the loop so that each progress message can report its
            // position; the third row of 50 gives curent 3 and total 50.
            int total = mCursor.getCount();
            while (mCursor.moveToNext()) {
                index = index + 1;
                long fileId = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Images.Media._ID));
                String filePath = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                // DATE_ADDED is in seconds and stampToDate expects milliseconds, so 12 seconds
                // becomes 12000.
                long creatDate = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED)) * 1000;
                // 返回值经纬度,如果没有经纬度返回0.00
                float latitude = mCursor.getFloat(mCursor.getColumnIndex(MediaStore.Images.Media.LATITUDE));
                float longitude = mCursor.getFloat(mCursor.getColumnIndex(MediaStore.Images.Media.LONGITUDE));
                JSONObject location = null;
                // A stored latitude of exactly 0 counts as missing and sends the image to the EXIF
                // fallback; the longitude is not tested.
                if(latitude != 0.00){
                    location = new JSONObject();
                    location.put("latitude",latitude);
                    location.put("longitude",longitude);
                }else{
                    try {
                        // ExifInterface类，输入图片的路径，可获取图片的详细信息
                        ExifInterface myExifInterface = new ExifInterface(filePath);
                        // 获取图片的详细信息
                        String latValue = myExifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE);  // 纬度值
                        String lngValue = myExifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);  // 经度值
                        String latRef = myExifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);  // 纬度参考
                        String lngRef = myExifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);  // 经度参考
                        if(latValue != null){
                            // 纬度、经度(需要将经纬度值转为浮点类型)
                            location = new JSONObject();
                            location.put("latitude",convertRationalLatLonToFloat(latValue, latRef));
                            location.put("longitude",convertRationalLatLonToFloat(lngValue, lngRef));
                        }
                    } catch (IOException | RuntimeException e) {
                        location = null;
                        e.printStackTrace();
                    }
                }
                String fileType = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));

                JSONObject myData = new JSONObject();
                myData.put("fileId",fileId);
                myData.put("creatDate",stampToDate(creatDate));
                myData.put("filePath","file://" + filePath);
                if(location != null){
                    myData.put("location",location);
                }
                myData.put("fileType",fileType);
                myData.put("curent",index);
                myData.put("total",total);

                Message msg = updateBarHandler.obtainMessage();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code",201);
                jsonObject.put("data",myData);
                msg.obj = jsonObject;
                updateBarHandler.sendMessage(msg);
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            mCursor.close();
            // Cleared before the closing message is posted, so from this point a new getALLPhoto
            // call can start a fresh scan.
            isRun = false;
            // 处理结束
            Message msg = updateBarHandler.obtainMessage();
            msg.arg1 = 5;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code","200");
            jsonObject.put("msg","读取完毕,总计:" + total + "条");
            msg.obj = jsonObject;
            updateBarHandler.sendMessage(msg);
        }
    }

    /**
     * Formats epoch milliseconds as yyyy-MM-dd HH:mm:ss in the device's default time zone,
     * building a new formatter on each call.
     */
    public static String stampToDate(long s){
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(s);
        res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * convert to float
     */
    private static float convertRationalLatLonToFloat(
            String rationalString, String ref) {
        // Expects the EXIF rational form of three comma-separated num/den pairs, such as
        // "40/1,26/1,4614/100". That gives 40 + 26/60 + 46.14/3600 ≈ 40.44615. Any other shape
        // throws an unchecked exception, which the callers in this class catch: getImageInfo then
        // answers 201, and a scan leaves that image without a location.
        String[] parts = rationalString.split(",");
        String[] pair;
        pair = parts[0].split("/");
        // 度
        double degrees = Double.parseDouble(pair[0].trim()) / Double.parseDouble(pair[1].trim());
        pair = parts[1].split("/");
        // 分钟
        double minutes = Double.parseDouble(pair[0].trim()) / Double.parseDouble(pair[1].trim());
        pair = parts[2].split("/");
        // 秒
        double seconds = Double.parseDouble(pair[0].trim()) / Double.parseDouble(pair[1].trim());
        double result = degrees + (minutes / 60) + (seconds / 3600);
        // Southern and western references make the value negative, so 40.44615 with S gives
        // -40.44615; any other reference leaves it positive, and a null reference throws.
        if ((ref.equals("S") || ref.equals("W"))) {
            return (float) -result;
        }
        return (float) result;
    }
}
