// Stand-in for the device's media store (authority "media"), which no device gives here.
// It answers MediaStore.Images.Media.EXTERNAL_CONTENT_URI with one row per image file under
// Environment.getExternalStorageDirectory(). latitude and longitude stay null, as media stores on
// SDK 29 and later leave them.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.net.URLConnection;

public class MediaProvider extends ContentProvider {

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, date_added INTEGER,"
                + " mime_type TEXT, latitude REAL, longitude REAL)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        db.delete("images", null, null);
        addImages(Environment.getExternalStorageDirectory());
        // The uri is never checked, so every uri gets this images table, unlike the real media
        // provider, which picks its table by uri.
        return db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
    }

    private void addImages(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                addImages(file);
                continue;
            }
            String mimeType = URLConnection.guessContentTypeFromName(file.getName());
            if (mimeType != null && mimeType.startsWith("image/")) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                values.put(MediaStore.Images.Media.DATE_ADDED, file.lastModified() / 1000);
                values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
                db.insert("images", null, values);
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        // getType, insert, delete and update do nothing here, unlike the real media provider,
        // which names types and writes its store.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
