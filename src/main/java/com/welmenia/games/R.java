package com.welmenia.games;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int black = 0x7f060039;
        public static final int color1 = 0x7f060047;
        public static final int color2 = 0x7f060048;
        public static final int color3 = 0x7f060049;
        public static final int ic_launcher_background = 0x7f060085;
        public static final int purple_200 = 0x7f060269;
        public static final int purple_500 = 0x7f06026a;
        public static final int purple_700 = 0x7f06026b;
        public static final int teal_200 = 0x7f060279;
        public static final int teal_700 = 0x7f06027a;
        public static final int white = 0x7f0602b6;

        private color() {
        }
    }

    public static final class drawable {
        public static final int activate = 0x7f080060;
        public static final int ic_baseline_ac_unit_24 = 0x7f080103;
        public static final int ic_baseline_fact_check_24 = 0x7f080104;
        public static final int ic_launcher_background = 0x7f080107;
        public static final int ic_launcher_foreground = 0x7f080108;
        public static final int img = 0x7f080110;
        public static final int imgg = 0x7f080111;
        public static final int imggg = 0x7f080112;
        public static final int imgggg = 0x7f080113;

        private drawable() {
        }
    }

    public static final class font {
        public static final int limelight = 0x7f090000;

        private font() {
        }
    }

    public static final class id {
        public static final int aaffssddf = 0x7f0a000e;
        public static final int aghdfhkh = 0x7f0a0050;
        public static final int ashfgj = 0x7f0a0098;
        public static final int bdfhj = 0x7f0a00a7;
        public static final int bdfjhd = 0x7f0a00a8;
        public static final int bfgjk = 0x7f0a00ac;
        public static final int bhk = 0x7f0a00ad;
        public static final int chjsaghgh = 0x7f0a00c8;
        public static final int dfgrtu745623 = 0x7f0a00ee;
        public static final int dfsg43qgearg = 0x7f0a00ef;
        public static final int djaghjjj = 0x7f0a00f8;
        public static final int easfdgfhjj = 0x7f0a0107;
        public static final int fhhkhk = 0x7f0a011d;
        public static final int fhjklllll = 0x7f0a011e;
        public static final int gdhfgj = 0x7f0a0132;
        public static final int ghkkkk = 0x7f0a0133;
        public static final int hgfshjkj = 0x7f0a013e;
        public static final int jkhkssdf = 0x7f0a0158;
        public static final int kdkjsshf = 0x7f0a015b;
        public static final int kjfdf = 0x7f0a015c;
        public static final int ldjdhh = 0x7f0a015f;
        public static final int llakka = 0x7f0a016a;
        public static final int sjkkffhd = 0x7f0a0212;
        public static final int tvhgkl = 0x7f0a0387;

        private id() {
        }
    }

    public static final class layout {
        public static final int activi_main = 0x7f0d001c;
        public static final int activit_main = 0x7f0d001d;
        public static final int activity_main = 0x7f0d001e;
        public static final int activity_main_activityy = 0x7f0d001f;
        public static final int activity_main_activityyy = 0x7f0d0020;
        public static final int activity_main_activityyyy = 0x7f0d0021;
        public static final int alert_main = 0x7f0d0022;
        public static final int alert_mains = 0x7f0d0023;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f0f0000;
        public static final int ic_launcher_foreground = 0x7f0f0001;
        public static final int ic_launcher_round = 0x7f0f0002;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_desc = 0x7f120053;
        public static final int app_desc2 = 0x7f120054;
        public static final int app_desc3i = 0x7f120055;
        public static final int app_desc3n = 0x7f120056;
        public static final int app_name = 0x7f120057;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_ChezGames = 0x7f130233;

        private style() {
        }
    }

    public static final class xml {
        public static final int pathsave = 0x7f150000;

        private xml() {
        }
    }
}
