/*
 * Stand-in for the ByteDance ad SDK AdSlot: the description of one ad request.
 */
package com.bytedance.sdk.openadsdk;

/**
 * Holds the settings of one ad request; Builder's setters write straight into a single AdSlot, and
 * build hands back that same object on every call.
 */
public class AdSlot {

    private String codeId;
    private String rewardName;
    private int rewardAmount;
    private String userID;
    private String mediaExtra;
    private boolean supportDeepLink;
    private int orientation;
    private TTAdLoadType adLoadType;

    private AdSlot() {
    }

    public static class Builder {

        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            slot.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            slot.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setUserID(String userID) {
            slot.userID = userID;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            slot.mediaExtra = mediaExtra;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            slot.supportDeepLink = supportDeepLink;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType adLoadType) {
            slot.adLoadType = adLoadType;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
