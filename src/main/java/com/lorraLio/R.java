package com.lorraLio;

public final class R {
    public static final class anim {
        public static final int loading_anim=0x7f040000;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int loading_1=0x7f020002;
        public static final int loading_2=0x7f020003;
        public static final int loading_3=0x7f020004;
        public static final int loading_4=0x7f020005;
        public static final int loading_bg=0x7f020006;
    }
    public static final class id {
        public static final int id_tv_loadingmsg=0x7f090002;
        public static final int loadingImageView=0x7f090001;
        public static final int loadingImageViewBg=0x7f090000;
    }
    public static final class layout {
        public static final int customloadingdialog=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
        public static final int CustomDialog=0x7f06000f;
        public static final int CustomLoadingDialog=0x7f060010;
    }
}
