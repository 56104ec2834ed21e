package com.ixnerix.shortdrama;

public final class R {

    private R() {}

    public static final class mipmap {
        public static int ic_launcher = 0x7f0a0000;
        public static int ic_launcher_round = 0x7f0a0001;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 0x7f0c0001;

        private string() {}
    }

    public static final class style {
        public static int Theme_ShortDrama = 0x7f0d002d;

        private style() {}
    }
}
