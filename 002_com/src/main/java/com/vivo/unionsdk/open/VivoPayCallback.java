package com.vivo.unionsdk.open;

/** The game's answer for one payment: its transaction number, success, and the result code. */
public interface VivoPayCallback {
    void onVivoPayResult(String transNo, boolean success, String code);
}
