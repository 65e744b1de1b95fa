// Stand-in for com.jerry.libocr.ui.CameraActivity (the OCR camera module's camera screen): takes the picture
// of the card held up before it (holdUpCard; none: a picture without a card) into "outputFilePath" and
// returns RESULT_OK with the "contentType" it was given. The picture of a card is a small text file: the
// name on its first line, the ID number on its second.
package com.jerry.libocr.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class CameraActivity extends Activity {
    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";

    private static String sName;
    private static String sIdNumber;

    /** The ID card in front of the camera; null name and number: none. */
    public static void holdUpCard(String name, String idNumber) {
        sName = name;
        sIdNumber = idNumber;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String picture = sName == null ? "" : sName + "\n" + sIdNumber + "\n";
        try (FileOutputStream out = new FileOutputStream(getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH))) {
            out.write(picture.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(KEY_CONTENT_TYPE, getIntent().getStringExtra(KEY_CONTENT_TYPE)));
        finish();
    }
}
