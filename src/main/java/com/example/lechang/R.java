package com.example.lechang;

public final class R {

    public static final class anim {
        public static final int gear_spinner = 2130968576;
        public static final int round_spinner = 2130968577;
        public static final int round_spinner_apple = 2130968578;
        public static final int round_spinner_fade = 2130968579;
    }

    public static final class attr {
    }

    public static final class color {
        public static final int bg = 2131034117;
        public static final int footer_bg = 2131034114;
        public static final int footer_font_dian_bg = 2131034115;
        public static final int footer_font_slelect = 2131034116;
        public static final int header_bg = 2131034112;
        public static final int header_font_color = 2131034113;
        public static final int red = 2131034118;
    }

    public static final class drawable {
        public static final int add = 2130837504;
        public static final int apple_round_spinner_00 = 2130837505;
        public static final int apple_round_spinner_01 = 2130837506;
        public static final int apple_round_spinner_02 = 2130837507;
        public static final int apple_round_spinner_03 = 2130837508;
        public static final int apple_round_spinner_04 = 2130837509;
        public static final int apple_round_spinner_05 = 2130837510;
        public static final int apple_round_spinner_06 = 2130837511;
        public static final int apple_round_spinner_07 = 2130837512;
        public static final int apple_round_spinner_08 = 2130837513;
        public static final int apple_round_spinner_09 = 2130837514;
        public static final int apple_round_spinner_10 = 2130837515;
        public static final int apple_round_spinner_11 = 2130837516;
        public static final int bg_button_red = 2130837517;
        public static final int bg_page_01 = 2130837518;
        public static final int bg_page_02 = 2130837519;
        public static final int bg_page_03 = 2130837520;
        public static final int bg_page_04 = 2130837521;
        public static final int bg_page_05 = 2130837522;
        public static final int bianmingfuwu = 2130837523;
        public static final int boder = 2130837524;
        public static final int button_boder = 2130837525;
        public static final int contacts = 2130837526;
        public static final int dialog_background = 2130837527;
        public static final int dianzishangwu = 2130837528;
        public static final int dongtai = 2130837529;
        public static final int failure = 2130837530;
        public static final int fanhui = 2130837531;
        public static final int gear_spinner_00 = 2130837532;
        public static final int gear_spinner_01 = 2130837533;
        public static final int gear_spinner_02 = 2130837534;
        public static final int gear_spinner_03 = 2130837535;
        public static final int gear_spinner_04 = 2130837536;
        public static final int gear_spinner_05 = 2130837537;
        public static final int gear_spinner_06 = 2130837538;
        public static final int gear_spinner_07 = 2130837539;
        public static final int gear_spinner_08 = 2130837540;
        public static final int gear_spinner_09 = 2130837541;
        public static final int gongyeyuanqu = 2130837542;
        public static final int huiwudongtai = 2130837543;
        public static final int ic_dot_default = 2130837544;
        public static final int ic_dot_selected = 2130837545;
        public static final int ic_launcher = 2130837546;
        public static final int ic_launcher1 = 2130837547;
        public static final int ic_stuff = 2130837548;
        public static final int iconfont4 = 2130837549;
        public static final int iconfontbi2 = 2130837550;
        public static final int iconfontfabu2 = 2130837551;
        public static final int iconfontguanzhu2 = 2130837552;
        public static final int iconfontpersoncard = 2130837553;
        public static final int iconfontshoucang = 2130837554;
        public static final int iconfontxiaoxi2 = 2130837555;
        public static final int iconfontyonghu = 2130837556;
        public static final int icontouzi = 2130837557;
        public static final int icontubiaowo = 2130837558;
        public static final int iconwenjian = 2130837559;
        public static final int iconxinwen = 2130837560;
        public static final int inputpwd = 2130837561;
        public static final int inputusername = 2130837562;
        public static final int jiedu = 2130837563;
        public static final int lantiao = 2130837564;
        public static final int lechanggaikuang = 2130837565;
        public static final int loadingbg = 2130837566;
        public static final int login_bg_button_login = 2130837567;
        public static final int login_bg_button_reg = 2130837568;
        public static final int login_bg_button_white = 2130837569;
        public static final int my = 2130837570;
        public static final int my3 = 2130837571;
        public static final int renwenlvyou = 2130837572;
        public static final int right = 2130837573;
        public static final int round_spinner_fade_00 = 2130837574;
        public static final int round_spinner_fade_01 = 2130837575;
        public static final int round_spinner_fade_02 = 2130837576;
        public static final int round_spinner_fade_03 = 2130837577;
        public static final int round_spinner_fade_04 = 2130837578;
        public static final int round_spinner_fade_05 = 2130837579;
        public static final int round_spinner_fade_06 = 2130837580;
        public static final int round_spinner_fade_07 = 2130837581;
        public static final int spinner_round_00 = 2130837582;
        public static final int spinner_round_01 = 2130837583;
        public static final int spinner_round_02 = 2130837584;
        public static final int spinner_round_03 = 2130837585;
        public static final int spinner_round_04 = 2130837586;
        public static final int spinner_round_05 = 2130837587;
        public static final int spinner_round_06 = 2130837588;
        public static final int spinner_round_07 = 2130837589;
        public static final int spinner_round_08 = 2130837590;
        public static final int spinner_round_09 = 2130837591;
        public static final int spinner_round_10 = 2130837592;
        public static final int spinner_round_11 = 2130837593;
        public static final int status = 2130837594;
        public static final int success = 2130837595;
        public static final int textviewborder = 2130837596;
        public static final int touzi = 2130837597;
        public static final int touziyixiang = 2130837598;
        public static final int touzizhinan = 2130837599;
        public static final int tuijian = 2130837600;
        public static final int url = 2130837601;
        public static final int weishoucang = 2130837602;
        public static final int xiala = 2130837603;
        public static final int yanzhengma = 2130837604;
        public static final int yishoucang = 2130837605;
        public static final int zhanjialundian = 2130837606;
        public static final int ziyuangongxiang = 2130837607;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099648;
        public static final int activity_vertical_margin = 2131099649;
    }

    public static final class id {
        public static final int ContentMy = 2131165256;
        public static final int Department = 2131165285;
        public static final int DetailTitle = 2131165272;
        public static final int DongTaiImg = 2131165198;
        public static final int DongTaiText = 2131165199;
        public static final int FramePager = 2131165203;
        public static final int Frame_BottemView = 2131165190;
        public static final int ImgMy = 2131165201;
        public static final int JieDuImg = 2131165192;
        public static final int JieDuText = 2131165193;
        public static final int JobName = 2131165248;
        public static final int LoadText = 2131165186;
        public static final int MyCompany = 2131165262;
        public static final int MyDepartMent = 2131165263;
        public static final int MyGuanZhu = 2131165254;
        public static final int MyJobNameText = 2131165264;
        public static final int MyMessage = 2131165249;
        public static final int MyName = 2131165259;
        public static final int MyNickName = 2131165260;
        public static final int MyPhone = 2131165268;
        public static final int MyRenZhengType = 2131165266;
        public static final int MySex = 2131165261;
        public static final int MyShouCang = 2131165253;
        public static final int MyTalk = 2131165252;
        public static final int MyType = 2131165265;
        public static final int Mysuggest = 2131165255;
        public static final int NewsDetail = 2131165258;
        public static final int Phone = 2131165287;
        public static final int TextMy = 2131165202;
        public static final int TouZiImg = 2131165195;
        public static final int TouZiText = 2131165196;
        public static final int UnitName = 2131165284;
        public static final int UserName = 2131165247;
        public static final int UserType = 2131165286;
        public static final int action_settings = 2131165292;
        public static final int btnDongTai = 2131165197;
        public static final int btnJieDu = 2131165191;
        public static final int btnMy = 2131165200;
        public static final int btnTouZi = 2131165194;
        public static final int btn_entry = 2131165213;
        public static final int button1 = 2131165281;
        public static final int checkBox1 = 2131165227;
        public static final int checkBox10 = 2131165236;
        public static final int checkBox11 = 2131165237;
        public static final int checkBox12 = 2131165238;
        public static final int checkBox2 = 2131165228;
        public static final int checkBox3 = 2131165229;
        public static final int checkBox4 = 2131165230;
        public static final int checkBox5 = 2131165231;
        public static final int checkBox6 = 2131165232;
        public static final int checkBox7 = 2131165233;
        public static final int checkBox8 = 2131165234;
        public static final int checkBox9 = 2131165235;
        public static final int commerce = 2131165204;
        public static final int cursor = 2131165225;
        public static final int development = 2131165207;
        public static final int enterprise = 2131165212;
        public static final int guide = 2131165214;
        public static final int guide_container = 2131165184;
        public static final int id_Register_Phone = 2131165277;
        public static final int id_Register_Pwd = 2131165278;
        public static final int id_Register_PwdN = 2131165279;
        public static final int id_clicklogin = 2131165242;
        public static final int id_fanhui = 2131165188;
        public static final int id_login_forgetpwd = 2131165244;
        public static final int id_login_phone = 2131165240;
        public static final int id_login_pwd = 2131165241;
        public static final int id_login_reg = 2131165243;
        public static final int id_my_add = 2131165239;
        public static final int id_my_exit = 2131165269;
        public static final int id_myinfo = 2131165245;
        public static final int id_myinfo_sp = 2131165283;
        public static final int id_piccammer = 2131165288;
        public static final int id_piccancel = 2131165290;
        public static final int id_pickphoto = 2131165289;
        public static final int id_reg_fanhui = 2131165276;
        public static final int id_reg_regandlogin = 2131165282;
        public static final int id_shoucang = 2131165291;
        public static final int id_suggestbutton = 2131165271;
        public static final int id_suggesttext = 2131165270;
        public static final int id_tasklist_right = 2131165251;
        public static final int id_tasksize = 2131165250;
        public static final int id_tishi = 2131165267;
        public static final int id_web = 2131165206;
        public static final int id_yanzhengma = 2131165280;
        public static final int imageview_failure = 2131165209;
        public static final int imageview_progress_spinner = 2131165208;
        public static final int imageview_success = 2131165210;
        public static final int layout = 2131165224;
        public static final int linearLayout = 2131165187;
        public static final int nav = 2131165215;
        public static final int officetask_replaybutton = 2131165275;
        public static final int officetask_replaytext = 2131165273;
        public static final int page = 2131165226;
        public static final int progressBar1 = 2131165185;
        public static final int roundRectImageView = 2131165246;
        public static final int shoucang = 2131165257;
        public static final int tab1 = 2131165216;
        public static final int tab1_text = 2131165217;
        public static final int tab2 = 2131165218;
        public static final int tab2_text = 2131165219;
        public static final int tab3 = 2131165220;
        public static final int tab3_text = 2131165221;
        public static final int tab4 = 2131165222;
        public static final int tab4_text = 2131165223;
        public static final int taskan_send = 2131165274;
        public static final int textview_message = 2131165211;
        public static final int titletext = 2131165189;
        public static final int updatemyinfo = 2131165205;
    }

    public static final class layout {
        public static final int activity_loading = 2130903040;
        public static final int activity_main = 2130903041;
        public static final int activity_starton = 2130903042;
        public static final int commerce = 2130903043;
        public static final int contentactivity = 2130903044;
        public static final int development = 2130903045;
        public static final int dialog_progress = 2130903046;
        public static final int enterprise = 2130903047;
        public static final int fragment_entry = 2130903048;
        public static final int guide = 2130903049;
        public static final int investment = 2130903050;
        public static final int lechangtz = 2130903051;
        public static final int lingyuadd = 2130903052;
        public static final int login = 2130903053;
        public static final int my = 2130903054;
        public static final int myguanzhu = 2130903055;
        public static final int myinfo = 2130903056;
        public static final int myshoucang = 2130903057;
        public static final int mysuggest = 2130903058;
        public static final int mytalk = 2130903059;
        public static final int newsdetail = 2130903060;
        public static final int register = 2130903061;
        public static final int tzdongtai = 2130903062;
        public static final int updatepwd = 2130903063;
        public static final int upmyinfo = 2130903064;
    }

    public static final class menu {
        public static final int choseavatarpic = 2131361792;
        public static final int choseshare = 2131361793;
        public static final int main = 2131361794;
    }

    public static final class string {
        public static final int action_settings = 2131230722;
        public static final int app_name = 2131230720;
        public static final int entry = 2131230723;
        public static final int hello_world = 2131230721;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131296256;
        public static final int AppTheme = 2131296257;
        public static final int DialogTheme = 2131296258;
    }
}
