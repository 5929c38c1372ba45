package wa.android.common.network;

public final class R {
	public static final class style {
		public final static int AppBaseTheme = 2131230727;
		public final static int AppTheme = 2131230721;
	}
	public static final class string {
		public static final int connectionTimeout = 2131034167;
		public static final int illegalServerAddressOrAugumentError = 2131034191;
		public static final int illegalServerAddressError = 2131034190;
		public static final int networkUnavailable = 2131034205;
		public static final int submit = 2131034227;
		public static final int unknownError = 2131034235;
		public static final int notWaServerError = 2131034211;
		public static final int sessionTimeOutPleaseRelogin = 2131034223;
	}
	

}
