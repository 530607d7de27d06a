/*
 * Holds the integer codes shared between SDK calls, grouped by purpose in nested classes: SDK
 * function ids, share targets, channel platforms and result states. The classes hold only static
 * final ints, read by qualified name, as SDKApi.getPlatfromByJava does when it falls back to
 * ChannelType.EPlatfrom_None. Channel codes are banded: Android in the 1000s, iOS from 1901 to
 * 1999, and Windows at 2001.
 */
package org.cocos2dx.javascript;

public class SDKUtils {


    public class SDKFunsType {
        /**
         * INIT is 0 and LOGIN is 2; the value 1 is not assigned in this group.
         */
        public static final int INIT = 0;
        public static final int LOGIN = 2;
        public static final int LOGOUT = 3;
        public static final int Pay = 4;

    }

    public class ShareType{
        public static final int Wx = 1; //微信
        public static final int Wb = 2; // 微博
        public static final int TapTap = 2;
        public static final int QQ = 3; // QQ
        public static final int Douyin= 4; // 抖音



    }

    public class ChannelType {
        public static final int EPlatfrom_None = 0;
        public static final int EPlatfrom_Max = 10000;
        public static final int EPlatfrom_Andorid_test = 1000;


        public static final int EPlatfrom_Andorid_taptap = 1001; // taptap
        public static final int EPlatfrom_Andorid_tiktok = 1002; // tiktok
        public static final int EPlatfrom_Andorid_pioneer = 1003; // 先锋
        /**
         * Derived as 1901 - 1 = 1900, the top of the Android band, so every Android code listed
         * here (1000 to 1013) falls below it.
         */
        public static final int EPlatfrom_Andorid_max = ChannelType.EPlatfrom_Ios_Zh - 1; // android 最大渠道数量定义

        public static final int EPlatfrom_Andorid_douyin = 1005; // 抖音
        public static final int EPlatfrom_Andorid_xiaomi= 1006; // 小米
        public static final int EPlatfrom_Andorid_huawei= 1007; // 华为
        public static final int EPlatfrom_Andorid_vivo= 1008; // vivo
        public static final int EPlatfrom_Andorid_oppo= 1009; // OPPO
        public static final int EPlatfrom_Andorid_jiuyou= 1010; // 久游
        public static final int EPlatfrom_Andorid_bilibili= 1012; // bili
        public static final int EPlatfrom_Andorid_m4399= 1013; // 4399

        public static final int EPlatfrom_Ios_Zh = 1901; // ios taptap中文
        public static final int EPlatfrom_Ios_max = 1999; // ios 最大渠道数量
        public static final int EPlatfrom_Win_mg = 2001;
    }

    public class ShareResult{
        public static final int Fail = 0;
        public static final int Success = 1;
        public static final int Cancel = 2;
    }

    /**
     * Cancel is -1 in this class, while ShareResult uses 2 for Cancel; here 2 means None.
     */
    public class ResrultState {
        public static final int Fail = 0;
        public static final int Success = 1;
        public static final int None = 2;
        public static final int Cancel = -1;
    }
}
