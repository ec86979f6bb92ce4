package jp.eldeza.apli.soundlist;

public final class R {
    private R() {}

    public static final class color {
    private color() {}
        public static int black = 2131034145;
        public static int white = 2131034881;
    }

    public static final class drawable {
    private drawable() {}
        public static int ic_launcher_background = 2131165323;
        public static int ic_launcher_foreground = 2131165324;
    }

    public static final class id {
    private id() {}
        public static int TextView01 = 2131230734;
        public static int btnDel = 2131230819;
        public static int btnPause = 2131230820;
        public static int btnRet = 2131230821;
        public static int sbPlaying = 2131231091;
        public static int sbVolume = 2131231092;
        public static int tvBr1 = 2131231197;
        public static int tvBr2 = 2131231198;
        public static int tvBr3 = 2131231199;
        public static int tvBr4 = 2131231200;
        public static int tvFileName = 2131231201;
        public static int tvVolume = 2131231202;
        public static int webview = 2131231217;
    }

    public static final class layout {
    private layout() {}
        public static int activity_main = 2131427356;
        public static int content_main = 2131427357;
        public static int listview1 = 2131427374;
        public static int main = 2131427380;
        public static int sound_list_view = 2131427436;
        public static int sound_view = 2131427437;
    }

    public static final class mipmap {
    private mipmap() {}
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_foreground = 2131558401;
        public static int ic_launcher_round = 2131558402;
    }

    public static final class string {
    private string() {}
        public static int app_name = 2131689500;
    }

    public static final class style {
    private style() {}
        public static int Base_Theme_SoundList = 2131755128;
        public static int Theme_SoundList = 2131755634;
    }

    public static final class xml {
    private xml() {}
        public static int backup_rules = 2131886080;
        public static int data_extraction_rules = 2131886081;
    }
}
