package com.example.scrollablepanel;

public final class R {
	public static final class id {
		public static final int first_column_item = 2131362195;
		public static final int first_item = 2131362232;
		public static final int recycler_content_list = 2131362234;
		public static final int recycler_header_list = 2131362233;
		public static final int recycler_line_list = 2131362196;
	}

	public static final class layout {
		public static final int listitem_content_row = 2130968633;
		public static final int view_scrollable_panel = 2130968639;
	}

}
