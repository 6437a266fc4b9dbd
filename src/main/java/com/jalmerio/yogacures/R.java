package com.jalmerio.yogacures;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int asana_agnisarkriya=0x7f020000;
        public static final int asana_ardhachandrasana=0x7f020001;
        public static final int asana_ardhamatsyendrasana=0x7f020002;
        public static final int asana_ardhashalabhasana=0x7f020003;
        public static final int asana_ashwasanchalanasana=0x7f020004;
        public static final int asana_astanganamaskara=0x7f020005;
        public static final int asana_bhadrasana=0x7f020006;
        public static final int asana_bhujangasana=0x7f020007;
        public static final int asana_gomukhasana=0x7f020008;
        public static final int asana_halasana=0x7f020009;
        public static final int asana_hastauttanasana=0x7f02000a;
        public static final int asana_janusirasana=0x7f02000b;
        public static final int asana_kapalvati=0x7f02000c;
        public static final int asana_katichakrasana=0x7f02000d;
        public static final int asana_mahamudra=0x7f02000e;
        public static final int asana_marjariasana=0x7f02000f;
        public static final int asana_matsyasana=0x7f020010;
        public static final int asana_mayurasana=0x7f020011;
        public static final int asana_padahastasana=0x7f020012;
        public static final int asana_parvatasana=0x7f020013;
        public static final int asana_paschimottasana=0x7f020014;
        public static final int asana_pawanamuktasana=0x7f020015;
        public static final int asana_pranamasana=0x7f020016;
        public static final int asana_sarvangasana=0x7f020017;
        public static final int asana_shalavasana=0x7f020018;
        public static final int asana_shashankasana=0x7f020019;
        public static final int asana_shashankbhujangasana=0x7f02001a;
        public static final int asana_shavasana=0x7f02001b;
        public static final int asana_simhasana=0x7f02001c;
        public static final int asana_tadasana=0x7f02001d;
        public static final int asana_trikonasana=0x7f02001e;
        public static final int asana_uddiyanabandha=0x7f02001f;
        public static final int asana_ushtrasana=0x7f020020;
        public static final int asana_utthitapadmasana=0x7f020021;
        public static final int asana_vajrasana=0x7f020022;
        public static final int asana_vipareetakaraniasana=0x7f020023;
        public static final int asana_yogamudrasana=0x7f020024;
        public static final int bg_main=0x7f020025;
        public static final int bg_other=0x7f020026;
        public static final int gradient_bg=0x7f020027;
        public static final int gradient_bg_hover=0x7f020028;
        public static final int ic_action_search=0x7f020029;
        public static final int ic_arrow=0x7f02002a;
        public static final int ic_asana=0x7f02002b;
        public static final int ic_diseases=0x7f02002c;
        public static final int ic_favourite=0x7f02002d;
        public static final int ic_favourite_none=0x7f02002e;
        public static final int ic_info=0x7f02002f;
        public static final int ic_launcher=0x7f020030;
        public static final int ic_next=0x7f020031;
        public static final int ic_next_none=0x7f020032;
        public static final int ic_precaution=0x7f020033;
        public static final int ic_preventive=0x7f020034;
        public static final int ic_previous=0x7f020035;
        public static final int ic_previous_none=0x7f020036;
        public static final int image_bg=0x7f020037;
        public static final int inprocess=0x7f020038;
        public static final int list_selector=0x7f020039;
        public static final int thumbnail=0x7f02003a;
    }
    public static final class id {
        public static final int BackgroundImageView=0x7f08000b;
        public static final int alternate_title=0x7f080010;
        public static final int button_about=0x7f080014;
        public static final int button_cure=0x7f080012;
        public static final int button_help=0x7f080015;
        public static final int button_settings=0x7f080013;
        public static final int fav_list=0x7f080009;
        public static final int html_about=0x7f080000;
        public static final int html_detail=0x7f080005;
        public static final int html_help=0x7f08000a;
        public static final int html_preparation=0x7f080016;
        public static final int image_detail=0x7f080004;
        public static final int imgbtn_fav=0x7f080002;
        public static final int imgbtn_next=0x7f080003;
        public static final int imgbtn_prev=0x7f080001;
        public static final int list=0x7f08000c;
        public static final int list1=0x7f080006;
        public static final int list2=0x7f080007;
        public static final int list3=0x7f080008;
        public static final int list_arrow=0x7f080011;
        public static final int list_image=0x7f08000e;
        public static final int thumbnail=0x7f08000d;
        public static final int title=0x7f08000f;
        public static final int preventive_list1=0x7f080017;
        public static final int preventive_list2=0x7f080018;
        public static final int preventive_list3=0x7f080019;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int asana_detail=0x7f030001;
        public static final int cure_preventions=0x7f030002;
        public static final int favourites_asana=0x7f030003;
        public static final int help=0x7f030004;
        public static final int list=0x7f030005;
        public static final int list_row=0x7f030006;
        public static final int main=0x7f030007;
        public static final int preparation=0x7f030008;
        public static final int yoga_preventive=0x7f030009;
    }
    public static final class raw {
        public static final int asanas=0x7f050000;
        public static final int cure_preventions=0x7f050001;
        public static final int diseases=0x7f050002;
        public static final int music=0x7f050003;
        public static final int preventives=0x7f050004;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int content_background_image=0x7f060014;
        public static final int content_thumbnail_image=0x7f060015;
        public static final int hello_world=0x7f060018;
        public static final int menu_settings=0x7f060019;
        public static final int text_about=0x7f060010;
        public static final int text_alternate_title=0x7f060013;
        public static final int text_cure=0x7f06000e;
        public static final int text_help=0x7f060011;
        public static final int text_next_btn=0x7f060017;
        public static final int text_prev_btn=0x7f060016;
        public static final int text_settings=0x7f06000f;
        public static final int text_title=0x7f060012;
        public static final int title_activity_about=0x7f060004;
        public static final int title_activity_about_yoga=0x7f06000a;
        public static final int title_activity_asana=0x7f060021;
        public static final int title_activity_asana_detail=0x7f060009;
        public static final int title_activity_asana_list=0x7f060007;
        public static final int title_activity_cure_preventions=0x7f060002;
        public static final int title_activity_disease_cure_list=0x7f060008;
        public static final int title_activity_disease_list=0x7f060006;
        public static final int title_activity_favourites=0x7f06000c;
        public static final int title_activity_favourites_asana=0x7f06001f;
        public static final int title_activity_favourites_asana_detail=0x7f06001c;
        public static final int title_activity_help=0x7f060005;
        public static final int title_activity_main=0x7f060001;
        public static final int title_activity_prefs=0x7f060003;
        public static final int title_activity_preparation=0x7f06000b;
        public static final int title_activity_yoga_cures=0x7f060020;
        public static final int title_activity_yoga_cures_asana=0x7f06001d;
        public static final int title_activity_yoga_cures_asana_detail=0x7f06001e;
        public static final int title_activity_yoga_preventive=0x7f06000d;
        public static final int title_activity_yoga_preventive_asana=0x7f06001a;
        public static final int title_activity_yoga_preventive_asana_detail=0x7f06001b;
    }
    public static final class style {
        public static final int AppTheme=0x7f070000;
    }
    public static final class xml {
        public static final int prefs=0x7f040000;
    }
}
