/*
 * Reports accounts, orders and custom events to the TalkingData SDK through static methods.
 * td_initsdk must run first, and it takes the channel from the app's PLATFROM_NAME metadata.
 * td_register and td_login store the account id in _profileId, and td_createOrder stores
 * _orderInfo. The place, pay-success and cancel calls reuse whatever those fields hold, so an
 * account call and td_createOrder must come before them. Before any login the empty default
 * profile id is sent.
 */
package org.cocos2dx.javascript;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.tendcloud.tenddata.TalkingDataOrder;
import com.tendcloud.tenddata.TalkingDataProfile;
import com.tendcloud.tenddata.TalkingDataSDK;

import java.util.HashMap;
import java.util.Map;

public class TalkingData{
    public static String _profileId = "";
    public static TalkingDataOrder _orderInfo;
    
    public static void td_initsdk(){
        ApplicationInfo appInfo = AppActivity.GetAppInfo();
        // getString returns null when the key is absent, and that null is then passed as the
        // channel.
        String channelId = appInfo.metaData.getString("PLATFROM_NAME");
        TalkingDataSDK.init(AppActivity.currentActivity, "YOUR_TALKINGDATA_APP_ID", channelId, "");
        TalkingDataSDK.setReportUncaughtExceptions(false);

    }
    
    public static void td_register(String accountId, String accountName, String schoolName, String gameServerName, int level) {
        TalkingDataProfile profile = TalkingDataProfile.createProfile();
        
        profile.setName(accountName);
        // Each property is sent as a label, a colon and the value; for example, level 12 becomes
        // level:12.
        profile.setProperty1("schoolName:" + schoolName);
        profile.setProperty2("gameServer:" + gameServerName); 
        profile.setProperty3("level:" + level); 
        
        TalkingDataSDK.onRegister(accountId, profile, "");
        _profileId = accountId;
    }
    
    
    public static void td_login(String accountId, String accountName, String schoolName, String gameServerName, int level) {
        TalkingDataProfile profile = TalkingDataProfile.createProfile();
        
        profile.setName(accountName);
        profile.setProperty1("schoolName:" + schoolName);
        profile.setProperty2("gameServer:" + gameServerName); 
        profile.setProperty3("level:" + level); 
        
        
        TalkingDataSDK.onLogin(accountId, profile);
        _profileId = accountId;
    }
    
    
    public static void td_createOrder(String orderId, int productId, int env, String itemName, int itemCount) {
          String productIdStr = String.valueOf(productId);
          String envStr = String.valueOf(env);
          // createOrder takes itemCount as its amount, in CNY. The new order replaces any previous
          // one in _orderInfo, so only the latest order can be placed, paid or cancelled.
          _orderInfo = TalkingDataOrder.createOrder(orderId, itemCount, "CNY");
          _orderInfo.addItem(envStr, productIdStr, itemName, itemCount, 1);
          Log.i(AppActivity.TAG, "TDSDK Order: createOrder:   " + _orderInfo);
    }
    
     public static void td_onCancelOrder() {
          // 支付取消
          TalkingDataSDK.onCancelOrder(_orderInfo);
    }


    public static void td_onOrderPaySucc(String chanelId) {
          //支付成功
          TalkingDataSDK.onOrderPaySucc(_orderInfo, chanelId, _profileId);
          Log.i(AppActivity.TAG, "TDSDK Order: OrderPaySucc:   " + _orderInfo + "profileId:" + _profileId);
    }

    public static void td_onPlaceOrder() {
          // 下单
          TalkingDataSDK.onPlaceOrder(_orderInfo, _profileId);
          Log.i(AppActivity.TAG, "TDSDK Order: PlaceOrder:   " + _orderInfo + "profileId:" + _profileId);
    }



    public static void onEventCommon(String EventName, String param, String value, int Fvalue){
    
      Map<String, Object> params = new HashMap<>();
      // An empty value string selects the number. For example, param coin with an empty value and
      // Fvalue 50 gives {coin=50}, while value gold gives {coin=gold}. In both cases Fvalue is
      // also passed to onEvent as the event's numeric argument.
      if(value.equals(""))
      {
        params.put(param, Fvalue);
      }else{
        params.put(param, value);
      }
     
      TalkingDataSDK.onEvent(AppActivity.currentActivity, EventName, Fvalue,params);
    }
    
}
