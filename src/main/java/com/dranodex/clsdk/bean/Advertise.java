/*
 * A plain mutable holder with no checks; in the tests CLSingleAd rejects an empty adSpaceId or a
 * rewardCount of 0 with one toast, and hands this same object back in the reward callback.
 */
package com.dranodex.clsdk.bean;

/**
 * A rewarded video ad as the game asks for it: the ad space and the reward it gives.
 */
public class Advertise {

    private String adSpaceId;
    private String rewardName;
    private int rewardCount;

    public String getAdSpaceId() {
        return adSpaceId;
    }

    public void setAdSpaceId(String adSpaceId) {
        this.adSpaceId = adSpaceId;
    }

    public String getRewardName() {
        return rewardName;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }
}
