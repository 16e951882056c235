package com.caldario.vollyball2;

public final class R {
    private R() {
    } // restricted to prevent instantiation.


    public static final class drawable {
        public static int icon= 0x7f0700aa;

        private drawable() {}
    }

    public static final class layout {
        public static int main= 0x7f0b0034;

        private layout() {}
    }

    public static final class raw {
        public static int bounce= 0x7f0e0000;
        public static int grunt_female= 0x7f0e0001;
        public static int grunt_male= 0x7f0e0002;
        public static int hit= 0x7f0e0003;
        public static int miss= 0x7f0e0004;
        public static int music= 0x7f0e0005;
        public static int music14= 0x7f0e0006;
        public static int score= 0x7f0e0007;
        public static int waves= 0x7f0e0008;
        public static int whistle= 0x7f0e0009;

        private raw() {}
    }

    public static final class string {
        public static int app_name= 0x7f0f001c;
        public static int hello= 0x7f0f0043;

        private string() {}
    }
}
