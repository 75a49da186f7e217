package com.norroza.funkydressup;

public final class R {
    public static final class anim {
        public static final int fadeout=0x7f040000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int yealow=0x7f070000;
    }
    public static final class drawable {
        public static final int button_back=0x7f020000;
        public static final int button_back_focus=0x7f020001;
        public static final int button_back_normal=0x7f020002;
        public static final int button_back_selector=0x7f020003;
        public static final int button_background=0x7f020004;
        public static final int button_background_focus=0x7f020005;
        public static final int button_background_normal=0x7f020006;
        public static final int button_camera=0x7f020007;
        public static final int button_camera_focus=0x7f020008;
        public static final int button_camera_normal=0x7f020009;
        public static final int button_cancel=0x7f02000a;
        public static final int button_cancel_focus=0x7f02000b;
        public static final int button_cancel_normal=0x7f02000c;
        public static final int button_cheek=0x7f02000d;
        public static final int button_cheek_focus=0x7f02000e;
        public static final int button_cheek_normal=0x7f02000f;
        public static final int button_cheek_selector=0x7f020010;
        public static final int button_clear=0x7f020011;
        public static final int button_clear_focus=0x7f020012;
        public static final int button_clear_normal=0x7f020013;
        public static final int button_email=0x7f020014;
        public static final int button_email_focus=0x7f020015;
        public static final int button_email_normal=0x7f020016;
        public static final int button_facebook=0x7f020017;
        public static final int button_facebook_focus=0x7f020018;
        public static final int button_facebook_normal=0x7f020019;
        public static final int button_refresh=0x7f02001a;
        public static final int button_refresh_focus=0x7f02001b;
        public static final int button_refresh_normal=0x7f02001c;
        public static final int button_save=0x7f02001d;
        public static final int button_tumblr=0x7f02001e;
        public static final int button_tumblr_focus=0x7f02001f;
        public static final int button_tumblr_normal=0x7f020020;
        public static final int button_tumbr=0x7f020021;
        public static final int button_twitter=0x7f020022;
        public static final int button_twitter_focus=0x7f020023;
        public static final int button_twitter_normal=0x7f020024;
        public static final int color_adjust_bg=0x7f020025;
        public static final int hair_circle_stripe=0x7f020026;
        public static final int hair_stripe_bar=0x7f020027;
        public static final int ic_launcher=0x7f020028;
        public static final int icon=0x7f020029;
        public static final int img_border=0x7f02002a;
        public static final int instruction_bar=0x7f02002b;
        public static final int list_type_bg=0x7f02002c;
        public static final int music_off=0x7f02002d;
        public static final int music_on=0x7f02002e;
        public static final int music_selector=0x7f02002f;
        public static final int share_bkg=0x7f020030;
        public static final int share_btn_save_normal=0x7f020031;
        public static final int share_text_1=0x7f020032;
        public static final int share_text_2=0x7f020033;
        public static final int share_top_bar=0x7f020034;
        public static final int splash_screen=0x7f020035;
        public static final int tick=0x7f020036;
        public static final int twitter_check=0x7f020037;
        public static final int twitter_check_off=0x7f020038;
        public static final int twitter_check_on=0x7f020039;
        public static final int twitter_icon=0x7f02003a;
        public static final int type_bag=0x7f02003b;
        public static final int type_bag_focus=0x7f02003c;
        public static final int type_bag_normal=0x7f02003d;
        public static final int type_bg=0x7f02003e;
        public static final int type_bg_focus=0x7f02003f;
        public static final int type_bg_normal=0x7f020040;
        public static final int type_dress=0x7f020041;
        public static final int type_dress_focus=0x7f020042;
        public static final int type_dress_normal=0x7f020043;
        public static final int type_earings=0x7f020044;
        public static final int type_earings_focus=0x7f020045;
        public static final int type_earings_normal=0x7f020046;
        public static final int type_glass=0x7f020047;
        public static final int type_glass_focus=0x7f020048;
        public static final int type_glass_normal=0x7f020049;
        public static final int type_hair=0x7f02004a;
        public static final int type_hair_accessories=0x7f02004b;
        public static final int type_hair_accessories_focus=0x7f02004c;
        public static final int type_hair_accessories_normal=0x7f02004d;
        public static final int type_hair_focus=0x7f02004e;
        public static final int type_hair_normal=0x7f02004f;
        public static final int type_longpants=0x7f020050;
        public static final int type_longpants_focus=0x7f020051;
        public static final int type_longpants_normal=0x7f020052;
        public static final int type_makeup=0x7f020053;
        public static final int type_makeup_focus=0x7f020054;
        public static final int type_makeup_normal=0x7f020055;
        public static final int type_necklace=0x7f020056;
        public static final int type_necklace_focus=0x7f020057;
        public static final int type_necklace_normal=0x7f020058;
        public static final int type_outerwear=0x7f020059;
        public static final int type_outerwear_focus=0x7f02005a;
        public static final int type_outerwear_normal=0x7f02005b;
        public static final int type_pants_focus=0x7f02005c;
        public static final int type_pants_normal=0x7f02005d;
        public static final int type_scarves=0x7f02005e;
        public static final int type_scarves_focus=0x7f02005f;
        public static final int type_scarves_normal=0x7f020060;
        public static final int type_shirt=0x7f020061;
        public static final int type_shirt_focus=0x7f020062;
        public static final int type_shirt_normal=0x7f020063;
        public static final int type_shoes=0x7f020064;
        public static final int type_shoes_focus=0x7f020065;
        public static final int type_shoes_normal=0x7f020066;
        public static final int type_skirt=0x7f020067;
        public static final int type_skirt_focus=0x7f020068;
        public static final int type_skirt_normal=0x7f020069;
    }
    public static final class id {
        public static final int adView=0x7f090015;
        public static final int brightness_adjust=0x7f090008;
        public static final int bt_back=0x7f090024;
        public static final int btn_choose=0x7f090004;
        public static final int btn_send=0x7f090005;
        public static final int button1=0x7f090001;
        public static final int button_email=0x7f090020;
        public static final int button_facebook=0x7f09001d;
        public static final int button_sound=0x7f090010;
        public static final int button_tumblr=0x7f09001e;
        public static final int button_twiter=0x7f090026;
        public static final int button_twitter=0x7f09001f;
        public static final int buttons=0x7f09000c;
        public static final int cancel=0x7f09001b;
        public static final int cancel_btn=0x7f09000e;
        public static final int clear_btn=0x7f09000f;
        public static final int color_filter_view=0x7f090012;
        public static final int contrast_adjust=0x7f090009;
        public static final int frame_layout_ads=0x7f090025;
        public static final int game_board=0x7f09000a;
        public static final int hue_adjust=0x7f090007;
        public static final int image=0x7f090021;
        public static final int instruction_bar=0x7f09000b;
        public static final int iv_pic=0x7f090006;
        public static final int linearlayout_color_filter=0x7f090011;
        public static final int password=0x7f090018;
        public static final int remember=0x7f090019;
        public static final int save_btn=0x7f09000d;
        public static final int saved_message=0x7f090022;
        public static final int scroll_btn_group=0x7f090014;
        public static final int scrollview=0x7f090013;
        public static final int sharing_top_bar=0x7f09001c;
        public static final int tv_check=0x7f090023;
        public static final int tv_title=0x7f090002;
        public static final int tv_user=0x7f090003;
        public static final int twitterCheck=0x7f090000;
        public static final int uid_caption=0x7f090016;
        public static final int upload=0x7f09001a;
        public static final int username=0x7f090017;
    }
    public static final class layout {
        public static final int activity_connect=0x7f030000;
        public static final int activity_send_image=0x7f030001;
        public static final int color_filter_layout=0x7f030002;
        public static final int game_layout=0x7f030003;
        public static final int login_dialog=0x7f030004;
        public static final int main=0x7f030005;
        public static final int share_layout=0x7f030006;
        public static final int sharing_layout=0x7f030007;
        public static final int splash_screen=0x7f030008;
    }
    public static final class raw {
        public static final int camera=0x7f050000;
        public static final int funky_dress_up=0x7f050001;
        public static final int tab=0x7f050002;
    }
    public static final class string {
        public static final int admob_publisher_id=0x7f060004;
        public static final int ads_unit_id=0x7f060002;
        public static final int app_name=0x7f060001;
        public static final int hello=0x7f060000;
        public static final int shareit=0x7f060003;
    }
    public static final class style {
        public static final int ProgressDialog=0x7f080001;
        public static final int SharingDialog=0x7f080000;
    }
    public static final class styleable {
        public static final int[] CompoundButton = {
            0x01010107
        };
        /** <p>This symbol is the offset where the {@link android.R.attr#button}
        attribute's value can be found in the {@link #CompoundButton} array.
        @attr name android:button
        */
        public static final int CompoundButton_android_button = 0;
    };
}
