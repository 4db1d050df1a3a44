package com.sc.qianlian.tumi.widgets;

import com.hyphenate.easeui.ui.EaseChatFragment;

/**
 * The chat screen of NewChatActivity: EaseUI's chat with the arguments "chatType" and "userId".
 */
public class TuMiChatFragment extends EaseChatFragment {
}
