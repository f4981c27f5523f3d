package com.ralrario.sms.gateway;

public final class R {
  private R() {}

  public static final class color {
    public static int black=0x7f060022;
    public static int black_overlay=0x7f060023;
    public static int blue_alt=0x7f060024;
    public static int blue_l=0x7f060025;
    public static int blue_u_l=0x7f060026;
    public static int brown_alt=0x7f06002d;
    public static int cursor=0x7f060041;
    public static int green_alt=0x7f060070;
    public static int green_l=0x7f060071;
    public static int green_u_l=0x7f060072;
    public static int orange_alt=0x7f0602e7;
    public static int pink_alt=0x7f0602e8;
    public static int red_alt=0x7f0602f1;
    public static int sp_color_blue=0x7f0602f8;
    public static int sp_color_blue_border=0x7f0602f9;
    public static int sp_color_blue_border_hover=0x7f0602fa;
    public static int sp_color_blue_hover=0x7f0602fb;
    public static int sp_color_gray=0x7f0602fc;
    public static int sp_color_gray_border=0x7f0602fd;
    public static int sp_color_gray_border_hover=0x7f0602fe;
    public static int sp_color_gray_hover=0x7f0602ff;
    public static int sp_color_gray_ultra_dark=0x7f060300;
    public static int sp_color_green=0x7f060301;
    public static int sp_color_green_border=0x7f060302;
    public static int sp_color_green_border_hover=0x7f060303;
    public static int sp_color_green_hover=0x7f060304;
    public static int sp_color_red=0x7f060305;
    public static int sp_color_red_border=0x7f060306;
    public static int sp_color_red_border_hover=0x7f060307;
    public static int sp_color_red_hover=0x7f060308;
    public static int ralrario_green=0x7f060309;
    public static int ralrario_green_dark=0x7f06030a;
    public static int turq=0x7f060313;
    public static int violet_alt=0x7f060314;
    public static int violet_l=0x7f060315;
    public static int white=0x7f060316;
    public static int yellow_alt=0x7f060317;
    private color() {}
  }

  public static final class drawable {
    public static int app=0x7f080077;
    public static int node_modules_reactnavigation_elements_src_assets_backicon=0x7f0800e6;
    public static int node_modules_reactnavigation_elements_src_assets_backiconmask=0x7f0800e7;
    public static int splash=0x7f0800f5;
    public static int splash_screen=0x7f0800f6;
    public static int target_scala213_classes_assets_icons_app128pxdev=0x7f0800f7;
    private drawable() {}
  }

  public static final class integer {
    public static int react_native_dev_server_port=0x7f0a0042;
    public static int react_native_inspector_proxy_port=0x7f0a0043;
    private integer() {}
  }

  public static final class mipmap {
    public static int app=0x7f0e0000;
    public static int app128pxdev=0x7f0e0001;
    private mipmap() {}
  }

  public static final class string {
    public static int app_name=0x7f10001d;
    public static int default_web_client_id=0x7f100059;
    public static int firebase_database_url=0x7f100067;
    public static int gcm_defaultSenderId=0x7f100068;
    public static int google_api_key=0x7f10006c;
    public static int google_app_id=0x7f10006d;
    public static int google_crash_reporting_api_key=0x7f10006e;
    public static int google_storage_bucket=0x7f10006f;
    public static int project_id=0x7f1000e3;
    private string() {}
  }

  public static final class style {
    public static int AppTheme=0x7f11000b;
    public static int SplashTheme=0x7f110193;
    private style() {}
  }

  public static final class xml {
    public static int network_security_config=0x7f130000;
    private xml() {}
  }
}
