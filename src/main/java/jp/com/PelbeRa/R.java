package jp.com.PelbeRa;

public final class R {
    public static final class anim {
        public static final int alpha_open_enter=0x7f040000;
        public static final int alpha_open_exit=0x7f040001;
        public static final int translate_open_enter=0x7f040002;
        public static final int translate_open_exit=0x7f040003;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int back=0x7f020000;
        public static final int black=0x7f020001;
        public static final int call_01=0x7f020002;
        public static final int call_02=0x7f020003;
        public static final int call_03=0x7f020004;
        public static final int gobusters=0x7f020005;
        public static final int icon=0x7f020006;
        public static final int lets_morphin=0x7f020007;
        public static final int lets_morphin3=0x7f020008;
        public static final int menu1=0x7f020009;
        public static final int menu2=0x7f02000a;
        public static final int menu3=0x7f02000b;
        public static final int menu4=0x7f02000c;
        public static final int menu5=0x7f02000d;
        public static final int menu6=0x7f02000e;
        public static final int pelbera=0x7f02000f;
        public static final int pelbera1_x10_y0=0x7f020010;
        public static final int pelbera1_x10_y1=0x7f020011;
        public static final int pelbera1_x10_y2=0x7f020012;
        public static final int pelbera1_x6_y0=0x7f020013;
        public static final int pelbera1_x6_y1=0x7f020014;
        public static final int pelbera1_x6_y2=0x7f020015;
        public static final int pelbera1_x7_y0=0x7f020016;
        public static final int pelbera1_x7_y1=0x7f020017;
        public static final int pelbera1_x7_y2=0x7f020018;
        public static final int pelbera1_x8_y0=0x7f020019;
        public static final int pelbera1_x8_y1=0x7f02001a;
        public static final int pelbera1_x8_y2=0x7f02001b;
        public static final int pelbera1_x9_y0=0x7f02001c;
        public static final int pelbera1_x9_y1=0x7f02001d;
        public static final int pelbera1_x9_y2=0x7f02001e;
        public static final int pelbera1_y0=0x7f02001f;
        public static final int pelbera1_y1=0x7f020020;
        public static final int pelbera1_y2=0x7f020021;
        public static final int pelbera2=0x7f020022;
        public static final int pelbera3=0x7f020023;
        public static final int pelbera4=0x7f020024;
        public static final int pelbera_y0=0x7f020025;
        public static final int pelbera_y1=0x7f020026;
        public static final int pelbera_y2=0x7f020027;
        public static final int ride_01=0x7f020028;
        public static final int ride_02=0x7f020029;
        public static final int ride_03=0x7f02002a;
        public static final int ride_cb01cheetah=0x7f02002b;
        public static final int ride_cb01cheetahb=0x7f02002c;
        public static final int ride_gt02gorilla=0x7f02002d;
        public static final int ride_gt02gorillab=0x7f02002e;
        public static final int ride_rh03rabbit=0x7f02002f;
        public static final int ride_rh03rabbitb=0x7f020030;
        public static final int waza_01=0x7f020031;
        public static final int waza_02=0x7f020032;
    }
    public static final class id {
        public static final int PelbeRa=0x7f080001;
        public static final int pelbera=0x7f080017;
        public static final int p101=0x7f080003;
        public static final int p102=0x7f080004;
        public static final int p103=0x7f080005;
        public static final int p104=0x7f080006;
        public static final int p105=0x7f080007;
        public static final int p106=0x7f080008;
        public static final int p201=0x7f08000a;
        public static final int p202=0x7f08000b;
        public static final int p203=0x7f08000c;
        public static final int p204=0x7f08000d;
        public static final int p205=0x7f08000e;
        public static final int p206=0x7f08000f;
        public static final int p301=0x7f080011;
        public static final int p302=0x7f080012;
        public static final int p303=0x7f080013;
        public static final int p304=0x7f080014;
        public static final int p305=0x7f080015;
        public static final int p306=0x7f080016;
        public static final int parts1=0x7f080002;
        public static final int parts2=0x7f080009;
        public static final int parts3=0x7f080010;
        public static final int select_menu=0x7f080000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class raw {
        public static final int analyze_mode=0x7f050000;
        public static final int button_push1=0x7f050001;
        public static final int call_1=0x7f050002;
        public static final int call_10=0x7f050003;
        public static final int call_11=0x7f050004;
        public static final int call_12=0x7f050005;
        public static final int call_13=0x7f050006;
        public static final int call_14=0x7f050007;
        public static final int call_15=0x7f050008;
        public static final int call_2=0x7f050009;
        public static final int call_3=0x7f05000a;
        public static final int call_4=0x7f05000b;
        public static final int call_5=0x7f05000c;
        public static final int call_6=0x7f05000d;
        public static final int call_7=0x7f05000e;
        public static final int call_8=0x7f05000f;
        public static final int call_9=0x7f050010;
        public static final int call_mode=0x7f050011;
        public static final int change=0x7f050012;
        public static final int dial=0x7f050013;
        public static final int drive_cheetah=0x7f050014;
        public static final int drive_gorilla=0x7f050015;
        public static final int drive_mode=0x7f050016;
        public static final int drive_rabbit=0x7f050017;
        public static final int gobusters=0x7f050018;
        public static final int mophin_time=0x7f050019;
        public static final int special_1=0x7f05001a;
        public static final int special_2=0x7f05001b;
        public static final int special_3=0x7f05001c;
        public static final int special_4=0x7f05001d;
        public static final int special_5=0x7f05001e;
        public static final int special_6=0x7f05001f;
        public static final int special_7=0x7f050020;
        public static final int special_mode=0x7f050021;
        public static final int switch_on=0x7f050022;
        public static final int waiting=0x7f050023;
        public static final int waza_mode=0x7f050024;
    }
    public static final class string {
        public static final int app_name=0x7f060001;
        public static final int hello=0x7f060000;
    }
    public static final class style {
        public static final int DialogEffect=0x7f070000;
    }
}
