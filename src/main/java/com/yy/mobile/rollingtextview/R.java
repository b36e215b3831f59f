package com.yy.mobile.rollingtextview;

public final class R {
    private R() {
    }
    public static final class attr {
        private attr() {
        }
        //roll时间
        public static final int duration = 2130969102;
    }

    public static final class mipmap {
        private mipmap() {
        }
        //礼物数字0
        public static final int icon_live_gift_count2_0 = 2131625048;
        //礼物数字1
        public static final int icon_live_gift_count2_1 = 2131625049;
        //礼物数字2
        public static final int icon_live_gift_count2_2 = 2131625050;
        //礼物数字3
        public static final int icon_live_gift_count2_3 = 2131625051;
        //礼物数字4
        public static final int icon_live_gift_count2_4 = 2131625052;
        //礼物数字5
        public static final int icon_live_gift_count2_5 = 2131625053;
        //礼物数字6
        public static final int icon_live_gift_count2_6 = 2131625054;
        //礼物数字7
        public static final int icon_live_gift_count2_7 = 2131625055;
        //礼物数字8
        public static final int icon_live_gift_count2_8 = 2131625056;
        //礼物数字9
        public static final int icon_live_gift_count2_9 = 2131625057;
    }
    public static final class styleable {
        private styleable() {
        }
        public static final int[] RollingTextView = new int[]{
                16842804, 16842901, 16842903, 16842904, 16842927, 16843087,
                16843105, 16843106, 16843107, 16843108, R.attr.duration
        };
        public static final int RollingTextView_duration = 10;
        public static final int RollingTextView_android_gravity = 4;
        public static final int RollingTextView_android_text = 5;
        public static final int RollingTextView_android_textAppearance = 0;
        public static final int RollingTextView_android_textColor = 3;
        public static final int RollingTextView_android_textSize = 1;
        public static final int RollingTextView_android_textStyle = 2;
        public static final int RollingTextView_android_shadowColor = 6;
        public static final int RollingTextView_android_shadowDx = 7;
        public static final int RollingTextView_android_shadowDy = 8;
        public static final int RollingTextView_android_shadowRadius = 9;
    }
}
