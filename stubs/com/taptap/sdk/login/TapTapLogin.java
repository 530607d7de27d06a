// Stand-in for TapTap's sign-in SDK and service: it signs in a local account, whose id it makes once and
// keeps in the app's SharedPreferences, so that a later start of the app finds it signed in.
package com.taptap.sdk.login;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class TapTapLogin {
    private static final String KEY = "taptap_account";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("taptap_login", Context.MODE_PRIVATE);
    }

    /** The signed-in account, null while nobody is signed in. */
    public static TapTapAccount getCurrentTapAccount(Context context) {
        String openId = prefs(context).getString(KEY, null);
        return openId == null ? null : new TapTapAccount(openId);
    }

    public static void login(Context context, TapTapCallback<TapTapAccount> callback) {
        TapTapAccount account = getCurrentTapAccount(context);
        if (account == null) {
            account = new TapTapAccount(UUID.randomUUID().toString());
            if (!prefs(context).edit().putString(KEY, account.getOpenId()).commit()) {
                callback.onFail(new IllegalStateException("account not saved"));
                return;
            }
        }
        callback.onSuccess(account);
    }
}
