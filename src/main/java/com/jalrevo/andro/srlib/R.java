package com.jalrevo.andro.srlib;

public final class R {
    public static final class drawable {
        public static final int ic_launcher=0x7f02009f;
    }
    public static final class style {
        /** Base application theme. */
        public static final int AppBaseTheme=0x7f0b0059;
        /**  Application theme. 
         */
        public static final int AppTheme=0x7f0b005a;
    }
}
