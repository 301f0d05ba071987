package androidx.cardview;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int cardBackgroundColor = 2130968812;

        public static int cardCornerRadius = 2130968813;

        public static int cardElevation = 2130968814;

        public static int cardMaxElevation = 2130968816;

        public static int cardPreventCornerOverlap = 2130968817;

        public static int cardUseCompatPadding = 2130968818;

        public static int cardViewStyle = 2130968819;

        public static int contentPadding = 2130969020;

        public static int contentPaddingBottom = 2130969021;

        public static int contentPaddingLeft = 2130969023;

        public static int contentPaddingRight = 2130969024;

        public static int contentPaddingTop = 2130969026;

        private attr() {
        }
    }

    public static final class color {
        public static int cardview_dark_background = 2131099747;

        public static int cardview_light_background = 2131099748;

        public static int cardview_shadow_end_color = 2131099749;

        public static int cardview_shadow_start_color = 2131099750;

        private color() {
        }
    }

    public static final class dimen {
        public static int cardview_compat_inset_shadow = 2131165292;

        public static int cardview_default_elevation = 2131165293;

        public static int cardview_default_radius = 2131165294;

        private dimen() {
        }
    }

    public static final class style {
        public static int Base_CardView = 2131951639;

        public static int CardView = 2131951934;

        public static int CardView_Dark = 2131951935;

        public static int CardView_Light = 2131951936;

        private style() {
        }
    }

    public static final class styleable {
        public static int CardView_android_minHeight = 1;

        public static int CardView_android_minWidth;

        public static int CardView_cardBackgroundColor = 2;

        public static int CardView_cardCornerRadius = 3;

        public static int CardView_cardElevation = 4;

        public static int CardView_cardMaxElevation = 5;

        public static int CardView_cardPreventCornerOverlap = 6;

        public static int CardView_cardUseCompatPadding = 7;

        public static int CardView_contentPadding = 8;

        public static int CardView_contentPaddingBottom = 9;

        public static int CardView_contentPaddingLeft = 10;

        public static int CardView_contentPaddingRight = 11;

        public static int CardView_contentPaddingTop = 12;

        public static int[] CardView = {16843071, 16843072, 2130968812, 2130968813, 2130968814, 2130968816, 2130968817, 2130968818, 2130969020, 2130969021, 2130969023, 2130969024, 2130969026};

        private styleable() {
        }
    }
}
