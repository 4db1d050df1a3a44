package q.rorbin.badgeview;

/**
 * 资源文件.
 */
public final class R {
	private R() {
	}

	/**
	 * 字符串.
	 */
	public static final class string {
		public static final int app_name = 2131755199;

		private string() {
		}
	}
}
