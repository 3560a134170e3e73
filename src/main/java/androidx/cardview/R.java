package androidx.cardview;

public final class R {
    private R() {}

    public static final class attr {
        /**
         Background color for CardView.
         */
        public static final int cardBackgroundColor = 0x7f030089;
        /**
         Corner radius for CardView.
         */
        public static final int cardCornerRadius = 0x7f03008a;
        /**
         Default Elevation value for CardView.
         */
        public static final int cardElevation = 0x7f03008b;
        /**
         Maximum Elevation value for CardView.
         */
        public static final int cardMaxElevation = 0x7f03008f;
        /**
         Boolean that controls whether the CardView should add inner padding
         to ensure the CardView does not overlap with rounded corners.
         */
        public static final int cardPreventCornerOverlap = 0x7f030090;
        /**
         Sets whether CardView should add extra padding to content to avoid overlaps with the CardView
         corners.
         */
        public static final int cardUseCompatPadding = 0x7f030093;
        /**
         Specifies extra padding to be inserted inside the CardView.
         */
        public static final int contentPadding = 0x7f030121;
        /**
         Specifies extra padding to be inserted inside the CardView from the bottom.
         */
        public static final int contentPaddingBottom = 0x7f030122;
        /**
         Specifies extra padding to be inserted inside the CardView from the left.
         */
        public static final int contentPaddingLeft = 0x7f030124;
        /**
         Specifies extra padding to be inserted inside the CardView from the right.
         */
        public static final int contentPaddingRight = 0x7f030125;
        /**
         Specifies extra padding to be inserted inside the CardView from the top.
         */
        public static final int contentPaddingTop = 0x7f030127;
        /**
         Default style for {@link androidx.cardview.widget.CardView}.
         */
        public static final int cardViewStyle = 0x7f030094;
        private attr() {}
    }
    public static final class color {
        /**
         Dark background color for cards.
         */
        public static final int cardview_dark_background = 0x7f05002d;
        /**
         Light background color for cards.
         */
        public static final int cardview_light_background = 0x7f05002e;
        /**
         End color of the card shadow.
         */
        public static final int cardview_shadow_end_color = 0x7f05002f;
        /**
         Start color of the card shadow.
         */
        public static final int cardview_shadow_start_color = 0x7f050030;
        private color() {}
    }
    public static final class dimen {
        /**
         Fallback padding added to CardView with compatibility mode enabled.
         */
        public static final int cardview_compat_inset_shadow = 0x7f06005e;
        /**
         Default CardView elevation.
         */
        public static final int cardview_default_elevation = 0x7f06005f;
        /**
         Default CardView radius.
         */
        public static final int cardview_default_radius = 0x7f060060;
        private dimen() {}
    }
    public static final class style {
        /**
         Base Card View Style.
         */
        public static final int Base_CardView = 0x7f120012;
        /**
         Default style for {@link androidx.cardview.widget.CardView}.
         */
        public static final int CardView = 0x7f1200ea;
        /**
         Dark styled {@link androidx.cardview.widget.CardView}.
         */
        public static final int CardView_Dark = 0x7f1200eb;
        /**
         Light styled {@link androidx.cardview.widget.CardView}.
         */
        public static final int CardView_Light = 0x7f1200ec;
        private style() {}
    }
    public static final class styleable {
        /**
         Attributes for CardView
    @see #CardView_android_minHeight
    @see #CardView_android_minWidth
    @see #CardView_cardBackgroundColor
    @see #CardView_cardCornerRadius
    @see #CardView_cardElevation
    @see #CardView_cardMaxElevation
    @see #CardView_cardPreventCornerOverlap
    @see #CardView_cardUseCompatPadding
    @see #CardView_contentPadding
    @see #CardView_contentPaddingBottom
    @see #CardView_contentPaddingLeft
    @see #CardView_contentPaddingRight
    @see #CardView_contentPaddingTop
         */
        public static final int[] CardView = { 0x0101013f, 0x01010140, 0x7f030089, 0x7f03008a, 0x7f03008b, 0x7f03008f, 0x7f030090, 0x7f030093, 0x7f030121, 0x7f030122, 0x7f030124, 0x7f030125, 0x7f030127 };
        /**
         <p>This symbol is the offset where the {@link android.R.attr#minHeight}
         attribute's value can be found in the {@link #CardView} array.
         @attr name android:minHeight
         */
        public static final int CardView_android_minHeight = 1;
        /**
         <p>This symbol is the offset where the {@link android.R.attr#minWidth}
         attribute's value can be found in the {@link #CardView} array.
         @attr name android:minWidth
         */
        public static final int CardView_android_minWidth = 0;
        /**
         Background color for CardView.
         @attr name androidx.cardview:cardBackgroundColor
         */
        public static final int CardView_cardBackgroundColor = 2;
        /**
         Corner radius for CardView.
         @attr name androidx.cardview:cardCornerRadius
         */
        public static final int CardView_cardCornerRadius = 3;
        /**
         Default Elevation value for CardView.
         @attr name androidx.cardview:cardElevation
         */
        public static final int CardView_cardElevation = 4;
        /**
         Maximum Elevation value for CardView.
         @attr name androidx.cardview:cardMaxElevation
         */
        public static final int CardView_cardMaxElevation = 5;
        /**
         Boolean that controls whether the CardView should add inner padding
         to ensure the CardView does not overlap with rounded corners.
         @attr name androidx.cardview:cardPreventCornerOverlap
         */
        public static final int CardView_cardPreventCornerOverlap = 6;
        /**
         Sets whether CardView should add extra padding to content to avoid overlaps with the CardView
         corners.
         @attr name androidx.cardview:cardUseCompatPadding
         */
        public static final int CardView_cardUseCompatPadding = 7;
        /**
         Specifies extra padding to be inserted inside the CardView.
         @attr name androidx.cardview:contentPadding
         */
        public static final int CardView_contentPadding = 8;
        /**
         Specifies extra padding to be inserted inside the CardView from the bottom.
         @attr name androidx.cardview:contentPaddingBottom
         */
        public static final int CardView_contentPaddingBottom = 9;
        /**
         Specifies extra padding to be inserted inside the CardView from the left.
         @attr name androidx.cardview:contentPaddingLeft
         */
        public static final int CardView_contentPaddingLeft = 10;
        /**
         Specifies extra padding to be inserted inside the CardView from the right.
         @attr name androidx.cardview:contentPaddingRight
         */
        public static final int CardView_contentPaddingRight = 11;
        /**
         Specifies extra padding to be inserted inside the CardView from the top.
         @attr name androidx.cardview:contentPaddingTop
         */
        public static final int CardView_contentPaddingTop = 12;
        private styleable() {}
    }
}
