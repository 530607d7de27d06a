// Stand-in for Douyin's open SDK: the media of a share.
package com.bytedance.sdk.open.aweme.base;

public class MediaContent {
    public ImageObject mMediaObject;
}
