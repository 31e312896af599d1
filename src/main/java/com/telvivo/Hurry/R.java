package com.telvivo.Hurry;

/**
 * 自动创建的R文件
 * @see 管理ID、布局等资源
 */
public final class R {
	public static final class anim {
		public static final int myown_design=0x7f040000; // 动画
		public static final int myown_designtwo=0x7f040001;
		public static final int popup_enter=0x7f040002;
		public static final int popup_exit=0x7f040003;
	}
	public static final class attr {
	}
	public static final class color {
		public static final int bkg1=0x7f070008;//背景色
		public static final int bkg2=0x7f070009;
		public static final int bkg3=0x7f07000f;
		public static final int bkg4=0x7f070010;
		public static final int bkg5=0x7f070011;
		public static final int bkg6=0x7f070012;
		
		public static final int black=0x7f070004;//字体色
		public static final int blue=0x7f070006;
		public static final int grey=0x7f070007;
		public static final int orange=0x7f070013;
		public static final int write=0x7f070005;
		
		public static final int solid_blue=0x7f070001;//其他
		public static final int solid_green=0x7f070002;
		public static final int solid_red=0x7f070000;
		public static final int solid_yellow=0x7f070003;
		
		public static final int celendar_body=0x7f07000c;//日历表
		public static final int celendar_daynames=0x7f07000b;
		public static final int celendar_month=0x7f07000a;
		public static final int celendar_text=0x7f07000d;
		public static final int transparent_background=0x7f07000e;
		public static final int transparent=0x7f070017;
		public static final int yzm_yellow=0x7f070016;
		public static final int forCheckCode=0x7f070018;
		public static final int forrefreshone=0x7f070019;
		public static final int forrefreshtwo=0x7f07001a;
		public static final int forrefreshthree=0x7f07001b;
		public static final int forrefreshfour=0x7f07001c;

		
		public static final int index_red=0x7f070014;//首页字体色
		public static final int index_black=0x7f070015;
	}
	public static final class dimen {
		public static final int activity_horizontal_margin=0x7f080000;
		public static final int activity_vertical_margin=0x7f080001;
	}
	public static final class drawable {
		public static final int index_bus=0x7f02002f;
		public static final int index_bustwo=0x7f020030;
		public static final int index_galleryfalse=0x7f020031;
		public static final int index_gallerytrue=0x7f020032;
		public static final int index_listitembg=0x7f020033;
		public static final int index_re=0x7f020034;
		public static final int index_spainer=0x7f020035;
		public static final int index_spainerone=0x7f020036;
		public static final int index_spainertwo=0x7f020037;
		public static final int indexbk=0x7f020038;
		public static final int indexlogin=0x7f020039;
		
		public static final int guid_five=0x7f020022;//启动界面引导
		public static final int guid_one=0x7f020025;
		public static final int guid_three=0x7f020026;
		public static final int guid_four=0x7f020023;
		public static final int guid_fours=0x7f020024;
		public static final int guid_two=0x7f020027;
		public static final int guide_dot_black=0x7f020028;
		public static final int guide_dot_white=0x7f020029;
		
		public static final int buttomscolor=0x7f02000d;//首页底部弹出动画
		public static final int buttom_bike=0x7f02000a;
		public static final int buttom_item=0x7f02000b;
		public static final int buttom_itemmid=0x7f02000c;
		public static final int changdirectone=0x7f02000e;
		public static final int changebg=0x7f02000f;
		public static final int changedirecttwo=0x7f020010;
		public static final int five_bike=0x7f02001c;	
		public static final int gray_point = 0x7f020021;
		public static final int white_point = 0x7f020089;
		public static final int dot = 0x7f020015;
		
		public static final int auth_follow_cb_chd=0x7f020000;// 第三方登录
		public static final int auth_follow_cb_unc=0x7f020001;
		public static final int auth_title_back=0x7f020002;
		
		public static final int loadone=0x7f02003c;//页面跳转动画
		
		public static final int logo_douban=0x7f020046;//分享图标
		public static final int logo_dropbox=0x7f020047;
		public static final int logo_email=0x7f020048;
		public static final int logo_evernote=0x7f020049;
		public static final int logo_facebook=0x7f02004a;
		public static final int logo_flickr=0x7f02004b;
		public static final int logo_foursquare=0x7f02004c;
		public static final int logo_googleplus=0x7f02004d;
		public static final int logo_instagram=0x7f02004e;
		public static final int logo_kaixin=0x7f02004f;
		public static final int logo_linkedin=0x7f020050;
		public static final int logo_mingdao=0x7f020051;
		public static final int logo_neteasemicroblog=0x7f020052;
		public static final int logo_pinterest=0x7f020053;
		public static final int logo_qq=0x7f020054;
		public static final int logo_qzone=0x7f020055;
		public static final int logo_renren=0x7f020056;
		public static final int logo_shortmessage=0x7f020057;
		public static final int logo_sinaweibo=0x7f020058;
		public static final int logo_sohumicroblog=0x7f020059;
		public static final int logo_sohusuishenkan=0x7f02005a;
		public static final int logo_tencentweibo=0x7f02005b;
		public static final int logo_tumblr=0x7f02005c;
		public static final int logo_twitter=0x7f02005d;
		public static final int logo_vkontakte=0x7f02005e;
		public static final int logo_wechat=0x7f02005f;
		public static final int logo_wechatfavorite=0x7f020060;
		public static final int logo_wechatmoments=0x7f020061;
		public static final int logo_yixin=0x7f020062;
		public static final int logo_yixinmoments=0x7f020063;
		public static final int logo_youdao=0x7f020064;
		
		public static final int ssdk_auth_title_back=0x7f02007c;//ShareSDK图标
		public static final int ssdk_back_arr=0x7f02007d;
		public static final int ssdk_logo=0x7f02007e;
		public static final int ssdk_oks_ptr_ptr=0x7f02007f;
		public static final int ssdk_oks_shake_to_share_back=0x7f020080;
		public static final int ssdk_oks_yaoyiyao=0x7f020081;
		public static final int ssdk_title_div=0x7f020082;
			
		public static final int leizhengyuandbinbao=0x7f02003b; //各种天气图标
		public static final int qing=0x7f02006b;
		public static final int dabaoyu=0x7f020011;
		public static final int baoxue=0x7f020004;
		public static final int baoyu=0x7f020005;
		public static final int daxue=0x7f020012;
		public static final int dayu=0x7f020013;
		public static final int duoyun=0x7f020016;
		public static final int dongyu=0x7f020014;
		public static final int fuchen=0x7f02001d;
		public static final int leizhengyu=0x7f02003a;
		public static final int rainy=0x7f02006c;
		public static final int shachengbao=0x7f020077;
		public static final int tedabaoyu=0x7f020083;
		public static final int wu=0x7f02008a;
		public static final int wumai=0x7f02008b;
		public static final int xiaoxue=0x7f02008c;
		public static final int xiaoyu=0x7f02008d;
		public static final int yangsha=0x7f02008e;
		public static final int yujiaxue=0x7f020092;
		public static final int zhengxue=0x7f020093;
		public static final int zhengyu=0x7f020094;
		public static final int zhongxue=0x7f020095;
		public static final int zhongyu=0x7f020096;
		public static final int exit=0x7f02001b;
		public static final int help=0x7f02002a;
		public static final int erweima=0x7f02001a;
		public static final int help_erweima=0x7f02002b;
		public static final int helpandreback=0x7f02002c;
		public static final int ic_launcher=0x7f02002d;
		public static final int img_cancel=0x7f02002e;
		public static final int login_autofalse=0x7f02003d;
		public static final int login_autotrue=0x7f02003e;
		public static final int login_into=0x7f02003f;
		public static final int login_logo=0x7f020040;
		public static final int login_pass=0x7f020041;
		public static final int login_psw=0x7f020042;
		public static final int login_registerbk=0x7f020043;
		public static final int login_user=0x7f020044;
		public static final int login_userjpg=0x7f020045;
		public static final int mainlast=0x7f020065;
		public static final int mainlogin=0x7f020066;
		public static final int out=0x7f020067;
		public static final int pin=0x7f020068;
		public static final int progress_medium=0x7f020069;
		public static final int psw=0x7f02006a;
		public static final int re=0x7f02006d;
		public static final int re_cancle=0x7f02006e;
		public static final int re_in=0x7f02006f;
		public static final int re_shuju=0x7f020070;
		public static final int reback_help=0x7f020071;
		public static final int reback_re=0x7f020072;
		public static final int reback_share=0x7f020073;
		public static final int refresh_icon=0x7f020074;
		public static final int refresh_icon_pressed=0x7f020075;
		public static final int register=0x7f020076;
		public static final int share=0x7f020078;
		public static final int share_vp_back=0x7f020079;
		public static final int sharemessage=0x7f02007a;
		public static final int shareweixin=0x7f02007b;
		public static final int timer_list_selector=0x7f020084;
		public static final int user=0x7f020087;
		public static final int v3=0x7f020088;
		public static final int yihu_selectfalse=0x7f02008f;
		public static final int yihu_selecttrue=0x7f020090;
		public static final int yin=0x7f020091;
		public static final int back=0x7f020003;
		public static final int btn_back_nor=0x7f020006;
		public static final int btn_cancel_back=0x7f020007;
		public static final int btn_main_left_menu=0x7f020008;
		public static final int btn_main_refresh=0x7f020009;
		public static final int global_home_normal=0x7f02001e;
		public static final int global_home_pressed=0x7f02001f;
		public static final int global_top_background=0x7f020020;
		public static final int title_back=0x7f020085;
		public static final int title_shadow=0x7f020086;
		public static final int editbg=0x7f020017;
		public static final int editbgk=0x7f020018;
		public static final int edittext_back=0x7f020019;
		public static final int black2=0x7f02009f;
		
		
		public static final int blue=0x7f020098;
		public static final int red=0x7f020097;
		public static final int green=0x7f020099;
		public static final int yellow=0x7f02009a;
		public static final int darkgray=0x7f02009b;
		public static final int screen_background_black=0x7f02009c;
		public static final int translucent_background=0x7f02009d;
		public static final int transparent_background=0x7f02009e;
	}
	
	public static final class id {
		public static final int top=0x7f0b0008;
		public static final int index_share=0x7f0b0009; //首页控件
		public static final int indexlogin=0x7f0b000a;
		public static final int indextopwether=0x7f0b000b;
		public static final int toparea=0x7f0b000c;
		public static final int areatop=0x7f0b000d;
		public static final int areabuttom=0x7f0b000e;
		public static final int mid=0x7f0b000f;
		public static final int midleft=0x7f0b0010;
		public static final int changedirect=0x7f0b0011;
		public static final int index_spinner=0x7f0b0012;
		public static final int index_busSelect=0x7f0b0013;
		public static final int List_bus=0x7f0b0014;
		public static final int buttoms=0x7f0b0015;
		public static final int buttom_itemOne=0x7f0b0016;
		public static final int buttommidOne=0x7f0b0017;
		public static final int buttomrightOne=0x7f0b0018;
		public static final int buttom_itemTwo=0x7f0b0019;
		public static final int buttommidTwo=0x7f0b001a;
		public static final int buttomrightTwo=0x7f0b001b;
		public static final int buttom_itemThree=0x7f0b001c;
		public static final int buttommidThree=0x7f0b001d;
		public static final int buttomrightThree=0x7f0b001e;
		
		public static final int help_erweima=0x7f0b0030;//帮助与反馈
		public static final int reback_help=0x7f0b0002;
		public static final int reback_helpleftIcom=0x7f0b0003;
		public static final int reback_helpright=0x7f0b0004;
		public static final int reback_rebackleftIcom=0x7f0b0005;
		public static final int reback_top=0x7f0b0000;
		public static final int reback_topBack=0x7f0b0001;
		
		public static final int login_auto=0x7f0b002e;//登录注册  
		public static final int login_into=0x7f0b002f;
		public static final int login_logo=0x7f0b0028;
		public static final int login_psw=0x7f0b002b;
		public static final int login_pswerror=0x7f0b002c;
		public static final int login_register=0x7f0b002d;
		public static final int login_top=0x7f0b0026;
		public static final int login_topBack=0x7f0b0027;
		public static final int login_user=0x7f0b0029;
		public static final int login_usererror=0x7f0b002a;
		
		public static final int btn_Exit=0x7f0b0024;//左侧菜单
		public static final int btn_personal=0x7f0b0022;//左侧个人主页右边的ID
		public static final int btn_re_back=0x7f0b0023;
		public static final int main_body=0x7f0b0025;
		public static final int layout_title=0x7f0b001f;
		public static final int main_menu_view=0x7f0b0020;
		public static final int main_left_menu=0x7f0b0021;
		public static final int re_logo=0x7f0b0033;
		public static final int re_top=0x7f0b0031;
		public static final int re_topBack=0x7f0b0032;
		public static final int re_user=0x7f0b0034;
		public static final int re_psw=0x7f0b0035;
		public static final int re_pswtwo=0x7f0b0036;
		public static final int re_check=0x7f0b0037;
		public static final int re_forcheck=0x7f0b0038;
		public static final int re_in=0x7f0b0039;//注册按钮
		public static final int re_cancle=0x7f0b003a;//返回登陆按钮
		
		public static final int loadingImageView=0x7f0b003b;//自定义等待框

		public static final int id_tv_loadingmsg=0x7f0b003c;


		public static final int postive=0x7f0b003d;//自定义dialog的两个按钮，positive 确定，negive 取消
		public static final int negive=0x7f0b003e;
		public static final int lineAllCheck=0x7f0b003f;//自定义dialog中线路勾选框
		public static final int view_pager=0x7f0b0040;//自定义dialog中ViewPager勾选框
		
		public static final int ll=0x7f0b0041;//自定义dialog中每一行线路的总体布局
		public static final int iv=0x7f0b0042;//自定义dialog中每一行线路勾选
		public static final int button=0x7f0b0043;//自定义dialog中每一行线路名称
		
		public static final int index_gallerycheckbox=0x7f0b0044;//ListView的显示
		public static final int index_galleryText=0x7f0b0045;
		public static final int index_busItem=0x7f0b0046;
		
		public static final int progressBar1=0x7f0b0047;//进度条

		//menu
		public static final int menu_settings=0x7f0b004b;
		public static final int shareMessage=0x7f0b0048;
		public static final int shareWeixin=0x7f0b0049;
		public static final int update_progress=0x7f0b004a;

		public static final int mainlayout=0x7f0b0007;//SwipeRefreshLayout
		public static final int swipe_refresh=0x7f0b0006;
	}
	
	public static final class layout {
		public static final int index_gallery=0x7f03000d;//ListView的布局
		public static final int index_listitem=0x7f03000e;
		public static final int customprogressdialog=0x7f030008;//自定义loading
		public static final int dialog=0x7f030009;//自定义dialog
		public static final int guide=0x7f03000a;//启动引导布局
		public static final int hurry_main_activity=0x7f03000c;//主布局
		public static final int homepage=0x7f03000b;//侧滑布局
		public static final int activity_main=0x7f030003;//首页布局
		public static final int activity_homepage=0x7f030001;
		public static final int activity_register=0x7f030006;
		public static final int activity_reback=0x7f030005;
		public static final int popview=0x7f030010;//三方登录图标布局
		public static final int loading=0x7f03000f;
		public static final int activity_help=0x7f030000;
		public static final int activity_set=0x7f030007;//设置页面
		public static final int activity_hotapp=0x7f030002;//精品推荐页面
		public static final int activity_personal=0x7f030004;//个人主页
		public static final int softupdate_progress=0x7f030011;//更新提醒
		public static final int spinner_style=0x7f030012;//筛选
	}

	public static final class menu {
		public static final int hurry_main_activity=0x7f0a0000;
	}

	public static final class raw {
		public static final int a=0x7f050000;//起动界面音
		public static final int vm=0x7f050001;//广播语音信息
	}

	public static final class string {
		public static final int index_changedirect=0x7f060049;//首页字符定义
		public static final int index_midlefttop=0x7f060047;
		public static final int index_midleftbuttom=0x7f060048;
		
		public static final int app_name=0x7f06003e;
		public static final int menu_settings=0x7f060040;
		public static final int hello_world=0x7f06003f;//左侧菜单字符定义
		public static final int left_menu_homepage=0x7f060041;
		public static final int left_menu_stars=0x7f060042;
		public static final int left_menu_personal=0x7f060043;
		public static final int left_menu_hotapp=0x7f060044;
		public static final int left_menu_set=0x7f060045;
		public static final int left_menu_exit=0x7f060046;
		
		public static final int listitem=0x7f06004a;// listiew的显示
		public static final int refresh=0x7f06004b;//下拉刷新
		
		public static final int soft_update_no=0x7f06004c;//软件升级定义
		public static final int soft_update_title=0x7f06004d;
		public static final int soft_update_info=0x7f06004e;
		public static final int soft_update_updatebtn=0x7f06004f;
		public static final int soft_update_later=0x7f060050;
		public static final int soft_update_cancel=0x7f060052;
		public static final int soft_updating=0x7f060051;
		
		public static final int soft_intruduction=0x7f060053;//设置
		public static final int soft_lianxi=0x7f060054;
		public static final int soft_shuju=0x7f060056;
		
		public static final int share_contentweixin=0x7f060055;//分享
		public static final int share_content=0x7f060057;
		public static final int user_tishi=0x7f060058;
		
		public static final int pull_to_refresh=0x7f06003a;//第三方登录
		public static final int release_to_refresh=0x7f06003b;
		public static final int refreshing=0x7f06003c;
		public static final int shake2share=0x7f06003d;
		public static final int list_friends=0x7f060038;
		public static final int share_failed=0x7f060039;
		public static final int select_one_plat_at_least=0x7f060037;
		public static final int multi_share=0x7f060034;
		public static final int share_completed=0x7f060035;
		public static final int share_canceled=0x7f060036;
		public static final int share_to=0x7f060032;
		public static final int share=0x7f060033;
		public static final int sharing=0x7f060031;
		public static final int finish=0x7f060030;
		public static final int cancel=0x7f06002f;
		public static final int share_to_mingdao=0x7f06002e;
		public static final int mingdao_share_content=0x7f06002d;
		public static final int download_faield=0x7f06002b;
		public static final int app_downloading=0x7f06002c;
		public static final int failed_to_start_incentive_page=0x7f06002a;
		public static final int incentive_title=0x7f060029;
		public static final int share_to_qzone=0x7f060028;
		public static final int mingdao=0x7f060027;
		public static final int yixinmoments=0x7f060026;
		public static final int yixin=0x7f060025;
		public static final int instagram=0x7f060024;
		public static final int instagram_client_inavailable=0x7f060007;
		public static final int vkontakte=0x7f060023;
		public static final int dropbox=0x7f060022;
		public static final int flickr=0x7f060020;
		public static final int pinterest_client_inavailable=0x7f060006;
		public static final int pinterest=0x7f06001f;
		public static final int qq_client_inavailable=0x7f060005;
		public static final int qq=0x7f06001e;
		public static final int tumblr=0x7f060021;
		public static final int google_plus_client_inavailable=0x7f060004;
		public static final int googleplus=0x7f06001c;
		public static final int foursquare=0x7f06001d;
		public static final int linkedin=0x7f06001b;
		public static final int evernote=0x7f06001a;
		public static final int youdao=0x7f060019;
		public static final int douban=0x7f060018;
		public static final int website=0x7f060001;
		public static final int weibo_upload_content=0x7f060002;
		public static final int weibo_oauth_regiseter=0x7f060000;
		public static final int sinaweibo=0x7f060009;
		public static final int tencentweibo=0x7f06000a;
		public static final int qzone=0x7f06000b;
		public static final int yixin_client_inavailable=0x7f060008;
		public static final int sohusuishenkan=0x7f060016;
		public static final int sohumicroblog=0x7f060015;
		public static final int shortmessage=0x7f060014;
		public static final int email=0x7f060013;
		public static final int wechat=0x7f06000c;
		public static final int wechat_client_inavailable=0x7f060003;
		public static final int wechatmoments=0x7f06000d;
		public static final int wechatfavorite=0x7f06000e;
		public static final int neteasemicroblog=0x7f060017;
		public static final int kaixin=0x7f060012;
		public static final int renren=0x7f060011;
		public static final int twitter=0x7f060010;
		public static final int facebook=0x7f06000f;
	};
	
	public static final class style {
		public static final int AppBaseTheme=0x7f090001;//style 图标切换属性
		public static final int AppTheme=0x7f090002;
		public static final int MyDialogStyle=0x7f090004;//自定义dialog
		public static final int CustomDialog=0x7f090005;
		public static final int CustomProgressDialog=0x7f090006;//动画进度条
		public static final int indexline=0x7f090003;//首页线路分隔线
		public static final int PopupAnimation=0x7f090000;//弹出窗动画
	}
}
