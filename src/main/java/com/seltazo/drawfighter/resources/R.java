package com.seltazo.drawfighter.resources;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static final int touka_8_plus = 0x7f080317;
        public static final int com_tencent_ysdk_icon_h5_xx = 0x7f0800f3;
        public static final int touka_12_plus = 0x7f080314;
        public static final int touka_16_plus = 0x7f080315;
        public static final int touka_18_plus = 0x7f080316;
        public static final int touka_button_agree = 0x7f080318;
        public static final int touka_button_cancel = 0x7f080319;
        public static final int touka_button_close = 0x7f08031a;
        public static final int touka_button_endtergame = 0x7f08031b;
        public static final int touka_button_quitgame = 0x7f08031c;
        public static final int touka_diaolog_back = 0x7f08031d;
        public static final int touka_splash_background = 0x7f08031e;
    }

    public static final class id {
        private id() {}

        public static final int touka_user_agreement = 0x7f090455;
        public static final int root_background = 0x7f0903e6;
        public static final int pop_window_close = 0x7f0903d4;
        public static final int touka_entergame = 0x7f090452;
        public static final int touka_agree = 0x7f090450;
        public static final int touka_cancel = 0x7f090451;
        public static final int pop_window_webview = 0x7f0903d6;
        public static final int touka_privacy = 0x7f090453;
        public static final int touka_age = 0x7f09044f;
        public static final int pop_window_textview = 0x7f0903d5;
        public static final int touka_quitegame = 0x7f090454;
    }

    public static final class layout {
        private layout() {}

        public static final int touka_auth_activity_layout = 0x7f0c0116;
        public static final int pop_window_age_layout = 0x7f0c010a;
        public static final int pop_window_web_layout = 0x7f0c010d;
        public static final int pop_window_auth_layout = 0x7f0c010c;
        public static final int pop_window_auth_canel_layout = 0x7f0c010b;
    }

    public static final class xml {
        private xml() {}

        public static final int network_security_config = 0x7f12000c;
    }
}
