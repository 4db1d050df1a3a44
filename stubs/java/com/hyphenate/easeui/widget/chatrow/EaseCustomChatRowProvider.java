/*
 * Stand-in for the EaseUI EaseCustomChatRowProvider: custom message rows for EaseChatFragment.
 * The app supplies none (its helper returns null) and the stand-in chat shows text rows only, so
 * it declares nothing.
 */
package com.hyphenate.easeui.widget.chatrow;

public interface EaseCustomChatRowProvider {
}
