package com.sc.qianlian.tumi.beans;

public class ChatConversationsBean {
}
