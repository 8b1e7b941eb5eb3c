package co.galrilor.android.commonlib.title;

public final class R {
    public static final class attr {
        public static final int leftImg = 2130772064;
        public static final int leftImgVisible = 2130772062;
        public static final int leftText = 2130772053;
        public static final int leftTextColor = 2130772059;
        public static final int leftTextSize = 2130772056;
        public static final int leftTextVisible = 2130772050;
        public static final int rightImg = 2130772065;
        public static final int rightImgVisible = 2130772063;
        public static final int rightText = 2130772055;
        public static final int rightTextColor = 2130772061;
        public static final int rightTextSize = 2130772058;
        public static final int rightTextVisible = 2130772052;
        public static final int titleBarLayoutId = 2130772068;
        public static final int titleRightImg = 2130772066;
        /**
         * 头部是否可以滚动
         */
        public static final int titleScroll = 2130772067;
        public static final int titleText = 2130772054;
        public static final int titleTextColor = 2130772060;
        public static final int titleTextSize = 2130772057;
        public static final int titleVisible = 2130772051;
    }

    public static final class styleable {
        public static final int[] TitleBar = new int[]{R.attr.leftTextVisible, R.attr.titleVisible, R.attr.rightTextVisible, R.attr.leftText, R.attr.titleText, R.attr.rightText, R.attr.leftTextSize, R.attr.titleTextSize, R.attr.rightTextSize, R.attr.leftTextColor, R.attr.titleTextColor, R.attr.rightTextColor, R.attr.leftImgVisible, R.attr.rightImgVisible, R.attr.leftImg, R.attr.rightImg, R.attr.titleRightImg, R.attr.titleScroll, R.attr.titleBarLayoutId};
        public static final int TitleBar_leftImg = 14;
        public static final int TitleBar_leftImgVisible = 12;
        public static final int TitleBar_leftText = 3;
        public static final int TitleBar_leftTextColor = 9;
        public static final int TitleBar_leftTextSize = 6;
        public static final int TitleBar_leftTextVisible = 0;
        public static final int TitleBar_rightImg = 15;
        public static final int TitleBar_rightImgVisible = 13;
        public static final int TitleBar_rightText = 5;
        public static final int TitleBar_rightTextColor = 11;
        public static final int TitleBar_rightTextSize = 8;
        public static final int TitleBar_rightTextVisible = 2;
        public static final int TitleBar_titleBarLayoutId = 18;
        public static final int TitleBar_titleRightImg = 16;
        public static final int TitleBar_titleScroll = 17;
        public static final int TitleBar_titleText = 4;
        public static final int TitleBar_titleTextColor = 10;
        public static final int TitleBar_titleTextSize = 7;
        public static final int TitleBar_titleVisible = 1;
    }
}
