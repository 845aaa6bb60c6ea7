/*
 * Six callbacks: reload(), the deprecated updateGift(), jumpTo() with a URL, clipboard() to copy
 * text, toast(), and SignKey(), which returns a String for a String array.
 */
package com.vivo.unionsdk.ui;

/**
 * 定义一些js的函数
 */
public interface JsInterface {
    void reload();

    @Deprecated
    void updateGift();

    void jumpTo(final String url);

    void clipboard(String content);

    void toast(final String message);

    String SignKey(final String[] data);
}
