// Stand-in for the Baidu OCR SDK's recognized text (com.baidu.ocr.sdk.model.Word): toString gives the words.
package com.baidu.ocr.sdk.model;

public class Word {
    private final String words;

    public Word(String words) {
        this.words = words;
    }

    @Override
    public String toString() {
        return words;
    }
}
