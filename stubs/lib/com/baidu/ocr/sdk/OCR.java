// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk.OCR): the remote recognition service. An access token is
// granted for a non-empty AK/SK pair; an ID card is recognized from the picture file the camera stand-in
// (com.jerry.libocr.ui.CameraActivity) wrote: its first line is the name, its second the ID number. Answers
// reach the listener on the main thread.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

public class OCR {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static OCR sInstance;
    private String mToken;

    public static synchronized OCR getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new OCR();
        }
        return sInstance;
    }

    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        if (TextUtils.isEmpty(ak) || TextUtils.isEmpty(sk)) {
            mToken = null;
            MAIN.post(() -> listener.onError(new OCRError("ak/sk 不能为空")));
            return;
        }
        mToken = UUID.randomUUID().toString();
        AccessToken token = new AccessToken(mToken);
        MAIN.post(() -> listener.onResult(token));
    }

    /** The licence of the granted token (null before one is granted). */
    public String getLicense() {
        return mToken;
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        if (mToken == null) {
            MAIN.post(() -> listener.onError(new OCRError("请先获取 access_token")));
            return;
        }
        List<String> lines;
        try {
            lines = Files.readAllLines(params.getImageFile().toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            MAIN.post(() -> listener.onError(new OCRError("图片读取失败")));
            return;
        }
        if (lines.size() < 2 || lines.get(0).trim().isEmpty() || lines.get(1).trim().isEmpty()) {
            MAIN.post(() -> listener.onError(new OCRError("识别身份证错误")));
            return;
        }
        IDCardResult result = new IDCardResult(lines.get(0).trim(), lines.get(1).trim());
        MAIN.post(() -> listener.onResult(result));
    }
}
