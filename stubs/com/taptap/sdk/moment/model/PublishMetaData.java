// Stand-in for TapTap's moments SDK: what a publish carries.
package com.taptap.sdk.moment.model;

import java.util.List;

public class PublishMetaData {
    public final String content;
    public final List<String> videos;
    public final List<String> images;

    public PublishMetaData(String content, List<String> videos, List<String> images) {
        this.content = content;
        this.videos = videos;
        this.images = images;
    }
}
