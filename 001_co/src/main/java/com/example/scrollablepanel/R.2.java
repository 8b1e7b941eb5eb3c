package com.example.scrollablepanel;

public final class R {
    public static final class id {
        public static final int first_column_item = 2131362215;
        public static final int first_item = 2131362255;
        public static final int recycler_content_list = 2131362257;
        public static final int recycler_header_list = 2131362256;
        public static final int recycler_line_list = 2131362216;
    }
    
    public static final class layout {
        public static final int listitem_content_row = 2130968648;
        public static final int view_scrollable_panel = 2130968656;
    }
}
