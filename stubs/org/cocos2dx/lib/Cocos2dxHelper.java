// Stand-in for the Cocos2d-x engine's helper: only getPackageName, of the running activity.
package org.cocos2dx.lib;

public class Cocos2dxHelper {
    public static String getPackageName() {
        // Reads the name from the activity that last ran onCreate, so it throws
        // NullPointerException before any Cocos2dxActivity exists, unlike the engine, which
        // returns the name stored by its init.
        return Cocos2dxActivity.getContext().getPackageName();
    }
}
