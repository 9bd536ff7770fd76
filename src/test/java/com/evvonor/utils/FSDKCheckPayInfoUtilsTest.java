/*
 * Checks that the order validator toasts the first problem it finds and stays silent for a
 * complete order. It also checks that the server id check accepts only digits. Each case reads the
 * latest toast recorded by Robolectric's shadow.
 */
package com.evvonor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.evvonor.bean.FPayInfos;
import com.evvonor.bean.FRolerInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FSDKCheckPayInfoUtilsTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Builds an order with every field filled. Its price of 600 is a multiple of 100, so it is the
     * passing baseline that each case alters.
     */
    private static FPayInfos fullOrder() {
        FRolerInfo role = new FRolerInfo();
        role.setRole_Balance("100");
        role.setRole_Grade("30");
        role.setRole_Id("r42");
        role.setRole_Name("LiBai");
        role.setRole_UserParty("无");
        role.setRole_Vip("2");
        role.setServer_Name("Seven");
        FPayInfos info = new FPayInfos();
        info.setOrderId("cp-0001");
        info.setProDes("Yuanbao60");
        info.setProId("p6");
        info.setProName("60Yuanbao");
        info.setServerId("7");
        info.setGameRolerInfo(role);
        info.setProAmount(60);
        info.setProPrice(600);
        info.setExchangeRate(100);
        info.setGameMoneyName("元宝");
        return info;
    }

    @Test
    public void firstMissingFieldIsToastedAndFullOrderPasses() {
        FSDKCheckPayInfoUtils.checkNull(activity, fullOrder());
        assertNull(ShadowToast.getLatestToast());

        // Both the order id and the product id are blanked, yet only the order id message is
        // expected, so the order id is checked before the product id.
        FPayInfos noOrderId = fullOrder();
        noOrderId.setOrderId("");
        noOrderId.setProId("");
        FSDKCheckPayInfoUtils.checkNull(activity, noOrderId);
        assertEquals("订单号不能为空!", ShadowToast.getTextOfLatestToast());

        // 650 % 100 = 50, so the multiple-of-100 amount rule fires.
        FPayInfos oddPrice = fullOrder();
        oddPrice.setProPrice(650);
        FSDKCheckPayInfoUtils.checkNull(activity, oddPrice);
        assertEquals("金额必须是100的倍数,金额必须大于0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverIdWithLettersIsToasted() {
        // A purely numeric id raises no toast; an id with a letter shows the format message.
        CheckServerIdUtils.checkServerId(activity, "7");
        assertNull(ShadowToast.getLatestToast());

        CheckServerIdUtils.checkServerId(activity, "s7");
        assertEquals("服务器Id格式错误，必须为纯整数!", ShadowToast.getTextOfLatestToast());
    }
}
