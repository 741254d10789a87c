package com.syviro.mobile;

public final class R {
    private R() {}
    public static final class color {
        private color() {}

        public static final int bg=0x7f050021;
        public static final int black=0x7f050022;
        public static final int ic_launcher_background=0x7f050060;
        public static final int purple_200=0x7f050244;
        public static final int purple_500=0x7f050245;
        public static final int purple_700=0x7f050246;
        public static final int teal_200=0x7f050254;
        public static final int teal_700=0x7f050255;
        public static final int text=0x7f050259;
        public static final int text_light=0x7f05025a;
        public static final int white=0x7f05025d;
    }
    public static final class dimen {
        private dimen() {}

        public static final int activity_horizontal_margin=0x7f060052;
        public static final int activity_vertical_margin=0x7f060053;
        public static final int fab_margin=0x7f060094;
        public static final int nav_header_height=0x7f06022b;
        public static final int nav_header_vertical_spacing=0x7f06022c;
    }
    public static final class drawable {
        private drawable() {}

        public static final int background_circles=0x7f070058;
        public static final int btn_go=0x7f07005d;
        public static final int btn_landing=0x7f07005e;
        public static final int btn_setting=0x7f070063;
        public static final int close=0x7f070064;
        public static final int ic_info=0x7f07006b;
        public static final int ic_launcher_foreground=0x7f07006d;
        public static final int ic_mail=0x7f070071;
        public static final int ic_menu_camera=0x7f070072;
        public static final int ic_menu_gallery=0x7f070073;
        public static final int ic_menu_slideshow=0x7f070074;
        public static final int ic_send=0x7f070079;
        public static final int logo1=0x7f07007a;
        public static final int separator=0x7f0700a4;
        public static final int side_nav_bar=0x7f0700a5;
    }
    public static final class id {
        private id() {}

        public static final int action_settings=0x7f080043;
        public static final int appCompatImageView=0x7f080052;
        public static final int app_bar_main=0x7f080053;
        public static final int btnClose=0x7f080066;
        public static final int btnGo=0x7f080067;
        public static final int btn_draver=0x7f080068;
        public static final int btn_landing=0x7f080069;
        public static final int btn_mailto=0x7f08006a;
        public static final int btn_reserve=0x7f08006b;
        public static final int btn_telegramm=0x7f08006c;
        public static final int drawer_layout=0x7f0800b4;
        public static final int home_text2=0x7f0800e5;
        public static final int home_text3=0x7f0800e6;
        public static final int linearLayoutCompat=0x7f080104;
        public static final int linearLayoutCompat2=0x7f080105;
        public static final int linearLayoutCompat3=0x7f080106;
        public static final int mobile_navigation=0x7f080125;
        public static final int nav_gallery=0x7f080146;
        public static final int nav_home=0x7f080147;
        public static final int nav_host_fragment_content_main=0x7f080149;
        public static final int nav_slideshow=0x7f08014a;
        public static final int nav_view=0x7f08014b;
        public static final int progress=0x7f080172;
        public static final int textView=0x7f0801d8;
        public static final int textView2=0x7f0801d9;
        public static final int text_gallery=0x7f0801da;
        public static final int text_slideshow=0x7f0801de;
        public static final int toolbar=0x7f0801ea;
        public static final int web_view=0x7f080203;
    }
    public static final class layout {
        private layout() {}

        public static final int activity_main=0x7f0b001c;
        public static final int activity_web=0x7f0b001d;
        public static final int app_bar_main=0x7f0b001e;
        public static final int content_main=0x7f0b001f;
        public static final int fragment_gallery=0x7f0b0030;
        public static final int fragment_home=0x7f0b0031;
        public static final int fragment_slideshow=0x7f0b0032;
        public static final int nav_header_main=0x7f0b0063;
    }
    public static final class menu {
        private menu() {}

        public static final int activity_main_drawer=0x7f0c0000;
        public static final int main=0x7f0c0003;
    }
    public static final class mipmap {
        private mipmap() {}

        public static final int ic_launcher=0x7f0d0000;
    }
    public static final class navigation {
        private navigation() {}

        public static final int mobile_navigation=0x7f0e0000;
    }
    public static final class string {
        private string() {}

        public static final int action_settings=0x7f10001b;
        public static final int app_name=0x7f10001d;
        public static final int home_text1=0x7f10002b;
        public static final int home_text2=0x7f10002c;
        public static final int menu_1=0x7f100053;
        public static final int menu_2=0x7f100054;
        public static final int menu_3=0x7f100055;
        public static final int setting1=0x7f100082;
        public static final int url1=0x7f100084;
        public static final int url2=0x7f100085;
        public static final int url_mailto=0x7f100086;
        public static final int url_reserve=0x7f100087;
        public static final int url_telegram=0x7f100088;
    }
    public static final class style {
        private style() {}

        public static final int Theme_Syviro=0x7f11025d;
        public static final int Theme_Syviro_AppBarOverlay=0x7f11025e;
        public static final int Theme_Syviro_NoActionBar=0x7f11025f;
        public static final int Theme_Syviro_PopupOverlay=0x7f110260;
    }
}
