package com.timqi.collapsibletextview;

/**
 * 资源文件类.
 */
public final class R {
	private R() {
	}

	/**
	 * 样式.
	 */
	public static final class styleable {
		public static final int[] CollapsibleTextView = { R.attr.collapsedLines, R.attr.collapsedText, R.attr.expandedText, R.attr.suffixColor, R.attr.suffixTrigger };
		public static final int CollapsibleTextView_collapsedLines = 0;
		public static final int CollapsibleTextView_collapsedText = 1;
		public static final int CollapsibleTextView_expandedText = 2;
		public static final int CollapsibleTextView_suffixColor = 3;
		public static final int CollapsibleTextView_suffixTrigger = 4;

		private styleable() {
		}
	}

	/**
	 * 属性.
	 */
	public static final class attr {
		public static final int collapsedLines = 2130968699;
		public static final int collapsedText = 2130968700;
		public static final int expandedText = 2130968796;
		public static final int suffixColor = 2130969248;
		public static final int suffixTrigger = 2130969249;

		private attr() {
		}
	}
}
