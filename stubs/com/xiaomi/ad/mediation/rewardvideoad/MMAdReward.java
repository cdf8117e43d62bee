/** Stand-in for the outside mediation ad SDK: the reward a watched video earns (README: Stand-ins). */
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
    public final String name;
    public final int count;

    public MMAdReward(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
