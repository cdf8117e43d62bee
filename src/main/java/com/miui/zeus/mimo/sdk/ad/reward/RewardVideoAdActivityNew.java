package com.miui.zeus.mimo.sdk.ad.reward;

/** The screen of a reward video ad that names a template: played as RewardVideoAdActivity does. */
public class RewardVideoAdActivityNew extends RewardVideoAdActivity {
}
