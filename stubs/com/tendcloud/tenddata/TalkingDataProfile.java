// Stand-in for the TalkingData analytics SDK: a player profile.
package com.tendcloud.tenddata;

public class TalkingDataProfile {
    private String name;
    private String property1;
    private String property2;
    private String property3;

    public static TalkingDataProfile createProfile() {
        return new TalkingDataProfile();
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProperty1(String property1) {
        this.property1 = property1;
    }

    public void setProperty2(String property2) {
        this.property2 = property2;
    }

    public void setProperty3(String property3) {
        this.property3 = property3;
    }

    @Override
    public String toString() {
        return "{name:" + name + ", " + property1 + ", " + property2 + ", " + property3 + "}";
    }
}
