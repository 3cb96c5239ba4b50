package com.velriria.accessory.utils;

import com.velriria.accessory.constants.Common;

import java.io.File;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkHttpPicUtil {
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Uploads the picture as the multipart form field "file" to Common.URL_upload. The reply (an
     * UploadImage) reaches the callback on OkHttp's worker thread, not the main thread.
     */
    public static void sendOkhttpRequest(File file, Callback callback) {
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        Request request = new Request.Builder()
                .url(Common.URL_upload)
                .post(body)
                .build();
        client.newCall(request).enqueue(callback);
    }
}
