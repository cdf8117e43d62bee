/*
 * Holds one downloaded ad as a flat record of public fields, built by fromAdInfo from BaseAdInfo
 * and its Parameters. Timing and scene settings are kept as the raw strings received and are
 * parsed only when read. The three duration getters treat the string as whole seconds and convert
 * it to milliseconds, falling back to a default. getPopSceneFlag narrows the scene to 0 or 1. Gson
 * in DownloadRecordStore writes these fields to JSON through reflection.
 */
package app.download.tracker;

import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.popup.activate.text.decode.StringDecoder;
import app.util.Logger;
import app.util.TimeUtils;

/**
 * 下载安装广告记录
 */
public class DownloadAdRecord {
	/**
	 * 广告id
	 */
	public long adId;
	/**
	 * 广告包名
	 */
	public String packageName;
	/**
	 * 弹窗风格
	 */
	public String popStyle;
	/**
	 * 弹窗曝光时间
	 */
	public String popExposedTime;
	/**
	 * 弹窗时间间隔
	 */
	public String popExposedIntervalTime;
	/**
	 * 安装缓存时间
	 */
	public String installCacheTime;
	/**
	 * 记录保存时间
	 */
	public long recordTime;
	/**
	 * 弹窗场景
	 */
	public String popScene;
	/**
	 * 广告ICON地址
	 */
	public String iconUrl;
	/**
	 * 品牌名称
	 */
	public String brand;
	/**
	 * 广告 upId
	 */
	public String upId;
	/**
	 * 下载开始活动的类名
	 */
	public String startActivityClassName;
	/**
	 * 广告深度链接
	 */
	public String deeplink;
	/**
	 * 广告验证信息
	 */
	public String validationInfo;

	/**
	 * 若安装缓存时间字符串为空或者解析出错，则返回此默认值，单位：毫秒
	 */
	public static final long DEFAULT_INSTALL_CACHE_TIME = TimeUtils.DAY_MILLIS;
	/**
	 * 若弹窗曝光时间为空或者解析出错，则返回此默认值，单位：毫秒
	 */
	public static final long DEFAULT_EXPOSED_TIME = TimeUtils.SECOND_MILLIS * 5;
	/**
	 * 若弹窗时间间隔字符串为空或者解析出错，则返回此默认值，单位：毫秒
	 */
	public static final long DEFAULT_EXPOSED_INTERVAL_TIME = TimeUtils.SECOND_MILLIS * 5 * 3;

	/**
	 * Returns null when data or its parameters are missing, so no partly filled record is
	 * produced. recordTime comes from the caller rather than the ad, and it is the value the store
	 * sorts records by.
	 */
	public static DownloadAdRecord fromAdInfo(BaseAdInfo data, long recordTime) {
		if (data == null) return null;
		BaseAdInfo.Parameters parameters = data.getParameters();
		if (parameters == null) return null;
		DownloadAdRecord record = new DownloadAdRecord();
		record.setAdId(data.getId());
		record.setPackageName(data.getPackageName());
		record.setRecordTime(recordTime);
		record.setBrand(data.getBrand());
		record.setIconUrl(data.getIconUrl());
		record.setDeeplink(data.getDeeplink());
		record.setValidationInfo(data.getValidationInfo());
		record.setUpId(data.getUpId());
		record.setStartActivityClassName(data.getDownloadStartActivityClassName());
		record.setPopStyle(parameters.popStyle);
		record.setPopExposedTime(parameters.popExposedTime);
		record.setPopExposedIntervalTime(parameters.popExposedIntervalTime);
		record.setInstallCacheTime(parameters.installCacheTime);
		record.setPopScene(parameters.popScene);
		return record;
	}



	public long getAdId() {
		return adId;
	}

	public void setAdId(long adId) {
		this.adId = adId;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getPopStyle() {
		return popStyle;
	}

	public void setPopStyle(String popStyle) {
		this.popStyle = popStyle;
	}

	public void setPopExposedTime(String popExposedTime) {
		this.popExposedTime = popExposedTime;
	}

	/**
	 * Parses the string as whole seconds and multiplies it by SECOND_MILLIS, so "8" gives 8 *
	 * SECOND_MILLIS. Empty, non-numeric, zero or negative input all fall back to
	 * DEFAULT_EXPOSED_TIME.
	 */
	public long getPopExposedTime() {
		if (!TextUtils.isEmpty(popExposedTime)) {
			long num = -1;
			try {
				long value = Long.parseLong(popExposedTime);
				num = TimeUtils.SECOND_MILLIS * value;
			} catch (Exception e) {
				Logger.error(StringDecoder.decode(new byte[]{}, 53), e.getMessage());
			}
			// num stays -1 when parsing throws, so this single positive check rejects both failed
			// parses and zero or negative values.
			if (num > 0) return num;
		}
		return DEFAULT_EXPOSED_TIME;
	}

	public void setPopExposedIntervalTime(String popExposedIntervalTime) {
		this.popExposedIntervalTime = popExposedIntervalTime;
	}

	/**
	 * Uses the same rule as getPopExposedTime: "20" becomes 20 * SECOND_MILLIS. Empty, unparsable
	 * or non-positive text gives DEFAULT_EXPOSED_INTERVAL_TIME.
	 */
	public long getPopExposedIntervalTime() {
		if (!TextUtils.isEmpty(popExposedIntervalTime)) {
			long num = -1;
			try {
				long value = Long.parseLong(popExposedIntervalTime);
				num = TimeUtils.SECOND_MILLIS * value;
			} catch (Exception e) {
				Logger.error(StringDecoder.decode(new byte[]{}, 93), e.getMessage());
			}
			if (num > 0) return num;
		}
		return DEFAULT_EXPOSED_INTERVAL_TIME;
	}

	public void setInstallCacheTime(String installCacheTime) {
		this.installCacheTime = installCacheTime;
	}

	/**
	 * Uses the same seconds-to-milliseconds rule, falling back to DEFAULT_INSTALL_CACHE_TIME. For
	 * example, "abc", "0" or "-5" all yield the default.
	 */
	public long getInstallCacheTime() {
		if (!TextUtils.isEmpty(installCacheTime)) {
			long num = -1;
			try {
				long value = Long.parseLong(installCacheTime);
				num = TimeUtils.SECOND_MILLIS * value;
			} catch (Exception e) {
				Logger.error(StringDecoder.decode(new byte[]{}, 104), e.getMessage());
			}
			if (num > 0) return num;
		}
		return DEFAULT_INSTALL_CACHE_TIME;
	}

	public long getRecordTime() {
		return recordTime;
	}

	public void setRecordTime(long recordTime) {
		this.recordTime = recordTime;
	}

	public void setPopScene(String popScene) {
		this.popScene = popScene;
	}

	/**
	 * Only 0 or 1 can be returned. Empty text gives 0 and "1" gives 1. "2" and "-3" clamp to 0,
	 * and so does non-numeric text, because value stays -1.
	 */
	public int getPopSceneFlag() {
		if (TextUtils.isEmpty(popScene)) return 0;
		int value = -1;
		try {
			value = Integer.parseInt(popScene);
		} catch (Exception e) {
			Logger.error(StringDecoder.decode(new byte[]{}, 243), e.getMessage());
		}
		return (value < 0 || value > 1) ? 0 : value;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getDeeplink() {
		return deeplink;
	}

	public void setDeeplink(String deeplink) {
		this.deeplink = deeplink;
	}

	public String getUpId() {
		return upId;
	}

	public void setUpId(String upId) {
		this.upId = upId;
	}

	public String getValidationInfo() {
		return validationInfo;
	}

	public void setValidationInfo(String validationInfo) {
		this.validationInfo = validationInfo;
	}

	public String getStartActivityClassName() {
		return startActivityClassName;
	}

	public void setStartActivityClassName(String startActivityClassName) {
		this.startActivityClassName = startActivityClassName;
	}
}
