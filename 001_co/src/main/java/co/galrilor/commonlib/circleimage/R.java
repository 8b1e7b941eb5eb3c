package co.galrilor.commonlib.circleimage;

public final class R {
	public static final class styleable {

		public static final int[] CircleImageView;

		public static final int CircleImageView_civ_BorderColor = 1;

		public static final int CircleImageView_civ_BorderOverlay = 3;

		public static final int CircleImageView_civ_BorderWidth = 0;

		public static final int CircleImageView_civ_FillColor = 2;

		static {
			CircleImageView = new int[] {
					R.attr.civ_BorderWidth, R.attr.civ_BorderColor,
					R.attr.civ_FillColor, R.attr.civ_BorderOverlay };
		}
	}

	public static final class attr {

		public static final int civ_BorderColor = 2130771984;

		public static final int civ_BorderOverlay = 2130771986;

		public static final int civ_BorderWidth = 2130771983;

		public static final int civ_FillColor = 2130771985;
	}

}
