// Stand-in for GSYVideoPlayer's VideoOptionModel (GSYVideoPlayer is not served by the package
// registries, and its players decode through Android-ABI native libraries; see PLAN.md stand-in 6).
// One player option: a category (1 = format, 4 = player) with a name and a text or number value.
// The stand-in player decodes nothing, so the options are only kept.
package com.shuyu.gsyvideoplayer.model;

public class VideoOptionModel {
    private final int category;

    private final String name;

    private final String valueString;

    private final int valueInt;

    public VideoOptionModel(int category, String name, String valueString) {
        this.category = category;
        this.name = name;
        this.valueString = valueString;
        this.valueInt = 0;
    }

    public VideoOptionModel(int category, String name, int valueInt) {
        this.category = category;
        this.name = name;
        this.valueString = null;
        this.valueInt = valueInt;
    }
}
