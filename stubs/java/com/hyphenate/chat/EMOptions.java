/*
 * Stand-in for the Hyphenate chat SDK EMOptions: start-up options for EMClient.init and
 * EaseUI.init. The in-memory chat has nothing to configure.
 */
package com.hyphenate.chat;

public class EMOptions {
}
