/*
 * Feeds raw JSON answers to DealRecordParser, and to a bare ResponseParser subclass, to check
 * lenient field reading and status handling.
 */
package com.vivo.sdkplugin.payment.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.vivo.sdkplugin.payment.PaymentDetail;
import com.vivo.unionsdk.request.LoadResult;
import com.vivo.unionsdk.request.RequestException;
import com.vivo.unionsdk.request.ResponseParser;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Server answers whose fields are missing, null or of another type than the parsers read them as. */
@RunWith(RobolectricTestRunner.class)
public class DealRecordParserTest {

    @Test
    public void fieldsMissingNullOrOfAnotherTypeReadAsTheirPlainValues() throws Exception {
        // In the first record the null account reads as "", the number 12 as "12", and "1" as the
        // int 1. In the second, the unparseable type "x" reads as 0 and the missing desc as "".
        LoadResult result = new DealRecordParser(RuntimeEnvironment.getApplication()).parseResponse(
                "{\"transaction\":[{\"account\":null,\"amount\":12,\"type\":\"1\",\"ticketAmount\":\"3\"},"
                        + "{\"type\":\"x\"}]}");
        List details = (List) result.getData();
        PaymentDetail first = (PaymentDetail) details.get(0);
        assertEquals("", first.getAccount());
        assertEquals("12", first.getAmount());
        assertEquals(1, first.getType());
        assertEquals("3", first.getTicketAmount());
        PaymentDetail second = (PaymentDetail) details.get(1);
        assertEquals(0, second.getType());
        assertEquals("", second.getDesc());
    }

    @Test
    public void aStatusCodeIsReadWhetherNumberOrTextAndAnUnreadableOneFails() throws Exception {
        // parse returns an empty LoadResult, so only the base class's status check on "stat" is
        // under test.
        ResponseParser parser = new ResponseParser(RuntimeEnvironment.getApplication()) {
            @Override
            protected LoadResult parse(JSONObject json) {
                return new LoadResult();
            }
        };
        // The status "200" arrives as text and must parse without throwing.
        parser.parseResponse("{\"stat\":\"200\"}");
        try {
            // "ok" cannot be read as a status, so parseResponse throws; the error carries code 0
            // and the "msg" text, "busy".
            parser.parseResponse("{\"stat\":\"ok\",\"msg\":\"busy\"}");
            fail();
        } catch (RequestException e) {
            assertEquals(0, e.getError().getServerErrorCode());
            assertEquals("busy", e.getError().getServerErrorMsg());
        }
        // An answer with no transaction list still parses and is reported as finished.
        assertTrue(new DealRecordParser(RuntimeEnvironment.getApplication()).parseResponse("{}").getFinished());
    }
}
