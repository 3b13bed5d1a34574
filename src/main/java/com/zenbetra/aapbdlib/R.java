package com.zenbetra.aapbdlib;

/** 
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class anim {
        public static final int wave_scale=0x7f040000;
    }
    public static final class drawable {
        public static final int back=0x7f02000f;
        public static final int ic_launcher=0x7f020073;
        public static final int loadingicon=0x7f020082;
        public static final int my_progress_indeterminate=0x7f020085;
    }
    public static final class id {
        public static final int busytextview=0x7f0d005d;
        public static final int commonwebtitle=0x7f0d0090;
        public static final int prog=0x7f0d005c;
        public static final int progres=0x7f0d005b;
        public static final int tutorialwebview=0x7f0d0091;
    }
    public static final class layout {
        public static final int busylayout=0x7f030004;
        public static final int commonweb=0x7f030019;
    }
    public static final class string {
        public static final int app_name=0x7f070026;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060005;
        public static final int AppTheme=0x7f060006;
    }
}
