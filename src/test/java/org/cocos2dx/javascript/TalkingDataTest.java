/*
 * Checks what the project's TalkingData bridge sends to TalkingDataSDK by reading back the lines
 * logged under the SDK's tag. Init runs before each test, so reports carry the channel prefix and
 * are not dropped.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class TalkingDataTest extends AppTestBase {
    @Before
    public void init() {
        TalkingData.td_initsdk();
    }

    /**
     * Throws IndexOutOfBoundsException if nothing has been logged under the tag yet.
     */
    private static String lastReport() {
        List<String> reports = logs("TalkingDataSDK");
        return reports.get(reports.size() - 1);
    }

    @Test
    public void initUsesChannelFromManifest() {
        // Index 0 is the init line, which carries the channel the bridge passed to
        // TalkingDataSDK.init.
        assertTrue(logs("TalkingDataSDK").get(0).contains("channel:taptap"));
    }

    @Test
    public void ordersCarryTheLatestAccount() {
        TalkingData.td_register("acc1", "Li", "wudang", "s1", 3);
        assertEquals("[taptap] onRegister acc1 {name:Li, schoolName:wudang, gameServer:s1, level:3} invitation:", lastReport());
        // Traced from the expected line: id order7, item id 60, category 1, name gems and unit
        // price 6 give amount 6 CNY with count 1.
        TalkingData.td_createOrder("order7", 60, 1, "gems", 6);
        TalkingData.td_onOrderPaySucc("alipay");
        assertEquals("[taptap] onOrderPaySucc {order:order7, amount:6 CNY, items:[{category:1, id:60, name:gems, price:6, count:1}]}"
                + " payment:alipay profile:acc1", lastReport());
        TalkingData.td_login("acc2", "Li", "wudang", "s2", 4);
        // The order7 order stays current across the login, while the profile id moves to acc2.
        TalkingData.td_onPlaceOrder();
        assertTrue(lastReport(), lastReport().startsWith("[taptap] onPlaceOrder {order:order7") && lastReport().endsWith("profile:acc2"));
        TalkingData.td_createOrder("order8", 61, 1, "coins", 1);
        TalkingData.td_onCancelOrder();
        assertTrue(lastReport(), lastReport().startsWith("[taptap] onCancelOrder {order:order8"));
    }

    @Test
    public void eventValueFallsBackToNumber() {
        TalkingData.onEventCommon("level_up", "level", "boss", 5);
        assertEquals("[taptap] onEvent level_up value:5.0 {level=boss}", lastReport());
        // An empty string value is replaced by the number, so the map holds 5 instead.
        TalkingData.onEventCommon("level_up", "level", "", 5);
        assertEquals("[taptap] onEvent level_up value:5.0 {level=5}", lastReport());
    }
}
