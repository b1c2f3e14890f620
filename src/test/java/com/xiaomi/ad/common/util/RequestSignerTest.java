package com.xiaomi.ad.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.xiaomi.ad.common.network.KeyValuePair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RequestSignerTest {

    @Test
    public void signatureSortsKeysKeepsTheLastDuplicateAndSkipsEmptyKeys() {
        String sorted = RequestSigner.signParams("api", "60",
                Arrays.asList(new KeyValuePair("a", "1"), new KeyValuePair("b", "2")), "secret");
        String shuffled = RequestSigner.signParams("api", "60", Arrays.asList(new KeyValuePair("b", "0"),
                new KeyValuePair("a", "1"), new KeyValuePair("", "x"), new KeyValuePair("b", "2")), "secret");
        assertEquals(sorted, shuffled);
        assertNotEquals(sorted, RequestSigner.signParams("api", "60",
                Arrays.asList(new KeyValuePair("a", "1"), new KeyValuePair("b", "2")), "other"));
    }

    @Test
    public void jsonParamsSignLikeTheirPairsAndBadJsonSignsNothing() {
        String pairs = RequestSigner.signParams("api", "60",
                Arrays.asList(new KeyValuePair("a", "1"), new KeyValuePair("b", "2")), "secret");
        assertEquals(pairs, RequestSigner.signJsonParams("api", "60", "{\"b\":\"2\",\"a\":1}", "secret"));
        assertNull(RequestSigner.signJsonParams("api", "60", "not json", "secret"));
    }
}
