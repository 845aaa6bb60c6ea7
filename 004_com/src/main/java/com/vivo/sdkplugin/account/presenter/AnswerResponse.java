package com.vivo.sdkplugin.account.presenter;

import com.vivo.unionsdk.network.EntityResponse;

/**
 * The answer-verification reply: the server's message and the code that lets a new password be
 * set.
 */
final class AnswerResponse extends EntityResponse {
    String message;
    String code;
}
