/*
 * Interprets the result strings returned by the pay calls. alipayResponse builds a ResultInfo that
 * switches to what 0 only when the success flag is true and checkSign returns 2. checkSign
 * verifies the part of the result before "&sign_type=", and checkTenPayResult reads a separate
 * JSON format.
 */
package com.belvitro.iqoo.payment.alipay;

import com.belvitro.iqoo.payment.model.ResultInfo;
import com.belvitro.iqoo.payment.util.Constants;
import com.belvitro.iqoo.payment.util.RSASign;
import com.belvitro.iqoo.payment.util.UtilTool;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultChecker {
    /**
     * Return values of checkSign: 0 when parsing throws, 1 when the sign type is not RSA or
     * verification fails, and 2 otherwise.
     */
    public static final int RESULT_CHECK_SIGN_FAILED = 1;
    public static final int RESULT_CHECK_SIGN_SUCCEED = 2;
    public static final int RESULT_INVALID_PARAM = 0;
    private String result;

    public ResultChecker(String result) {
        this.result = result;
    }

    public int checkSign() {
        // Starts at success, so an empty result field skips verification and returns 2.
        int retVal = 2;
        try {
            JSONObject objContent = UtilTool.string2JSON(this.result, ";", "=\\{");
            String resultStatus = objContent.getString("result");
            if (resultStatus.length() > 0) {
                // The signed text is everything before "&sign_type=": for
                // a=1&success=true&sign_type=RSA&sign=xyz it is a=1&success=true. If the marker is
                // missing, indexOf gives -1, substring throws and the catch returns 0.
                String signType = resultStatus.substring(0, resultStatus.indexOf("&sign_type="));
                JSONObject signContent = UtilTool.string2JSON(resultStatus, "&", "=");
                String sign_type = signContent.getString("sign_type").replace("\"", "");
                String sign = signContent.getString("sign").replace("\"", "");
                String content = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCMfnZdhehnR0rxACB027OuxcO//FrIYXWPZ8Pu hVtQH3AHQkDuDdtcMPC1CE4yknnKRFv+FnplR3BGbC86j4DhYjOCB/8/DzFz9qZgOpc1JrPBV9j3 QuIM7cYVhbgMWf2x3ASaGwLlCISetun4ARDKBbwcczN7uxqKUIUHUfFpHQIDAQAB";
                if (sign_type.equalsIgnoreCase("RSA")) {
                    if (!RSASign.verify(signType, content, sign)) {
                        retVal = 1;
                    }
                } else {
                    retVal = 1;
                }
            }
        } catch (Exception e) {
            retVal = 0;
            e.printStackTrace();
        }
        return retVal;
    }

    public ResultInfo alipayResponse(String data) {
        ResultInfo rInfo = new ResultInfo();
        // Defaults to what 1, so a parse failure or unrecognized data yields a failure result.
        rInfo.setResult_what(1);
        try {
            // Only data containing both "memo" and "result" is parsed; anything else is kept
            // verbatim as the message.
            if (data.indexOf("memo") >= 0 && data.indexOf("result") >= 0) {
                JSONObject objContent = UtilTool.string2JSON(data, ";", "=\\{");
                String rescode = objContent.getString("resultStatus");
                rInfo.setRes_code(rescode);
                objContent.getString("memo");
                rInfo.setPay_msg(Constants.getErrorMsg(rescode));
                String pay_result = objContent.getString("result");
                if (!UtilTool.checkStringNull(pay_result) && pay_result.indexOf("&") >= 0) {
                    boolean isPayed = Boolean.parseBoolean(UtilTool.string2JSON(pay_result, "&", "=").getString("success").replaceAll("\"", ""));
                    // A claimed success is downgraded unless the signature check on the whole data
                    // string returns exactly 2.
                    if (isPayed && new ResultChecker(data).checkSign() != RESULT_CHECK_SIGN_SUCCEED) {
                        isPayed = false;
                    }
                    if (isPayed) {
                        rInfo.setResult_what(0);
                    }
                    rInfo.setPay_result(isPayed);
                }
            } else {
                rInfo.setPay_msg(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rInfo;
    }

    /**
     * Returns true only when statusCode is "0" and the URL-decoded result contains pay_result=0.
     * For example, "pay_result%3D0" decodes to pay_result=0 and gives true.
     */
    public boolean checkTenPayResult(String data) {
        boolean result = false;
        try {
            JSONObject jsonObj = new JSONObject(data);
            String statusCode = jsonObj.getString("statusCode");
            String decodeResult = URLDecoder.decode(jsonObj.getString("result"));
            if ("0".equals(statusCode)) {
                if (decodeResult.contains("pay_result=0")) {
                    result = true;
                } else {
                    result = false;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
