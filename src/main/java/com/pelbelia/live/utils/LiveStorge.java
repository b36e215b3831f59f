package com.pelbelia.live.utils;

import com.pelbelia.live.bean.LiveBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Room lists kept by key, for the room that a list opens.
 */
public class LiveStorge {
    private static final LiveStorge sInstance = new LiveStorge();
    private final Map<String, List<LiveBean>> mMap = new HashMap<>();

    public static LiveStorge getInstance() {
        return sInstance;
    }

    public void put(String key, List<LiveBean> list) {
        mMap.put(key, list);
    }
}
