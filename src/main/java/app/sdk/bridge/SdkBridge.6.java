package app.sdk.bridge;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import app.ad.view.AdData;
import app.analytics.service.StatData;
import app.analytics.service.StatResultListener;
import app.assets.payload.LogUtils;
import app.device.config.ConfigXmlLoader;
import app.device.config.PayManager2;
import app.device.config.TaskSyncManager;
import app.module.resolver.ModuleResolver;
import app.services.ServiceRegistry;
import ad.manager.AdInfo;
import com.config.NativeConfig;
import com.device.OaidHelper;
import com.netcash.NetCashApi;
import com.milevio.bridge.NativeLogger;
import com.y.social.AgentManager;
import common.text.codec.ByteStringDecoder;
import common.text.codec.StringDecoder;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SdkBridge implements LifecycleObserver, AppRuntime
{

	public Context context;
	public boolean isKey;

	public boolean isRedPacketModuleExist = false; // RedPacketModule 是否存在

	private Map<String, Object> natMap = new HashMap<>();

	public boolean isExistModule(String privatePermName)
	{
		boolean result = false;
		if (privatePermName.contains(StringDecoder.decode(new byte[]{105}, 83)))
		{
			String[] tempStr = privatePermName.split(StringDecoder.decode(new byte[]{}, 255));
			String arg0 = privatePermName.replaceAll(StringDecoder.decode(new byte[]{}, 63), ByteStringDecoder.decode(new byte[]{}, 242));
			String arg1 = "";
			if (tempStr.length == 2)
			{
				arg1 = ModuleResolver.getInstance().resolve(tempStr[0] + ByteStringDecoder.decode(new byte[]{}, 111) + tempStr[1], false);
			}
			else
			{
				arg1 = ModuleResolver.getInstance().resolve(tempStr[0] + StringDecoder.decode(new byte[]{}, 143) + tempStr[1] + StringDecoder.decode(new byte[]{}, 183) + tempStr[2], true);
			}
			LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 65), arg0 + ByteStringDecoder.decode(new byte[]{}, 54) + arg1);
			if (!TextUtils.isEmpty(arg1) && !arg1.equals(arg0))
			{
				return true;
			}
			AssetManager assets = context.getAssets();
			String[] list;
			try
			{
				list = assets.list(ByteStringDecoder.decode(new byte[]{}, 177));
				if (list != null && list.length > 0)
				{
					for (String s : list)
					{
						LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 176), StringDecoder.decode(new byte[]{}, 57) + s);
						if (s.contains(arg0))
						{
							result = true;
						}
					}
				}
				return result;
			}
			catch (IOException e)
			{
				// 无法读取资源列表时视为模块不存在
			}
		}
		return false;
	}

	public boolean isKey()
	{
		return isKey;
	}

	/**
	 * 是否支持更多游戏？ 用于显示更多游戏按钮
	 */
	public boolean isMoreGameBtn()
	{
		return PayManager2.getInstance().isMoreGame();
	}

	public boolean isNewWbVer()
	{
		return TaskSyncManager.instance().isVersionSupported();
	}

	/**
	 * 是否支持支付
	 */
	public boolean isPayReady()
	{
		boolean isPay = false;
		ConfigXmlLoader info = PayManager2.getInstance().getDefaultFeeInfo();
		if (info != null)
		{
			if (info.getItemCount() > 1)
				isPay = true;
		}
		return isPay;
	}

	/**
	 * 是否已存在相同 id 的广告
	 */
	public boolean isSameAdParam(AdInfo adNode)
	{
		boolean isSame = false;
		if (null != natMap && !natMap.isEmpty())
		{
			for (Object obj : natMap.values())
			{
				AdData adNative = (AdData) obj;
				if (adNative != null)
				{
					if (adNode.getId() == adNative.getVideoController().getId())
					{
						return true;
					}
				}
			}
		}
		return isSame;
	}

	/**
	 * 是否支持退出？用于显示退出按钮
	 */
	public boolean isSupportExit()
	{
		return PayManager2.getInstance().isExitGame();
	}

	/**
	 * 判断是否支持社交统计类型
	 */
	public boolean isSupportSocialAgent(int agentid)
	{
		return com.y.social.AgentManager.getInstance().isSupportSocialAgent(agentid);
	}

	/** Kafka 上报*/
	public void kafkaReport(int type, String details)
	{
		NativeLogger.log(type, details);
	}

	/**
	 * 统计平台登录 *
	 */
	public void login(int acitvingId, final LoginCallback callback)
	{
		com.y.social.AgentManager.getInstance().login(acitvingId, new StatResultListener()
		{
			@Override
			public void onStatResult(StatData statData)
			{
				if (null != callback)
				{
					if (statData != null)
					{
						statData.getStatus();
						// throws NullPointerException
						throw null;
					}
					callback.onResult(false,"");
				}
			}
		});
	}

	/**
	 * 统计平台登录并获取用户信息
	 */
	public void loginAndGetUserInfo(int idx, final LoginCallback callback)
	{
		com.y.social.AgentManager.getInstance().login(idx, new StatResultListener()
		{
			@Override
			public void onStatResult(StatData statData)
			{
				if (statData != null)
				{
					statData.getStatus();
					// throws NullPointerException
					throw null;
				}
				if (null != callback)
				{
					callback.onResult(false, "");
				}
			}
		});
	}

	/**
	 * Native 获取的配置信息*
	 */
	public String nativeGetConfigString()
	{
		return NativeConfig.getConfigString();
	}

	/**
	 * 现金宝回调获得现金
	 */
	public void netCashAwardCoins(int coins)
	{
		NetCashApi.awardCoins(coins);
	}

	/**
	 * 绑定支付宝
	 */
	public void netCashBindAL(String alipaycode)
	{
		NetCashApi.bindAL(alipaycode);
	}

	/**
	 * 绑定微信
	 */
	public void netCashBindWX(String openId, String unionId, String nickname, String headImageUrl)
	{
		NetCashApi.bindWX(openId, unionId, nickname, headImageUrl);
	}

	/**
	 * 自定义提现*
	 */
	public void netCashCustomWithDraw(String operation, float amount)
	{
		NetCashApi.customWithDraw(operation, amount);
	}

	/**
	 * 跳转到现金宝界面
	 */
	public void netCashEnterWallet()
	{
		NetCashApi.enterWallet();
	}

	/**
	 * 普通领取现金
	 */
	public void netCashGetCoins()
	{
		NetCashApi.getCoins();
	}

	/**
	 * 新版提现
	 */
	public void netCashGetNewWithDraw(String operation, String taskid, float amount)
	{
		NetCashApi.getNewWithDraw(operation, taskid, amount);
	}

	/**
	 * 获取现金宝信息
	 */
	public void netCashGetPiggly()
	{
		NetCashApi.getPiggly();
	}

	/**
	 * 获取现金宝详细信息
	 */
	public void netCashGetPigglyInfo()
	{
		NetCashApi.getPigglyInfo();
	}

	/**
	 * 查询提现记录
	 */
	public void netCashGetRecordRequire(String operation)
	{
		NetCashApi.getRecordRequire(operation);
	}

	/**
	 * 获取提现要求*
	 */
	public void netCashGetRequireWithDraw(String operation, String taskid, float amount)
	{
		NetCashApi.getRequireWithDraw(operation, taskid, amount);
	}

	/**
	 * 获取用户信息
	 */
	public void netCashGetUserInfo(String operation, String appgrp)
	{
		NetCashApi.getUserInfo(operation, appgrp);
	}

	/**
	 * 获取现金宝提现配置
	 */
	public void netCashGetWithDrawConfig()
	{
		NetCashApi.getWithDrawConfig();
	}

	/**
	 * 固定金额提现
	 */
	public void netCashLimitWithdraw(String operation, int wxId, float amount)
	{
		NetCashApi.limitWithdraw(operation, wxId, amount);
	}

	/**
	 * 现金宝登录*
	 */
	public void netCashLogin()
	{
		NetCashApi.login();
	}

	/**
	 * 快速任务领取金币*
	 */
	public void netCashQuickAward(int index, String taskId, int coins)
	{
		NetCashApi.quickAward(index, taskId, coins);
	}

	/**
	 * 微信登录*
	 */
	public void netCashWXLogin(String operation, String openId, String nickname, String headImageUrl)
	{
		NetCashApi.wxLogin(operation, openId, nickname, headImageUrl);
	}

	/**
	 * 提现 金币
	 */
	public void netCashWithDrawCoins(String operation, int wxId, float amount)
	{
		NetCashApi.withDrawCoins(operation, wxId, amount);
	}

	/**
	 * 提现
	 */
	public void netCashWithdraw(String operation, int wxId, float amount)
	{
		NetCashApi.withdraw(operation, wxId, amount);
	}

	/**
	 * 生命周期 ON_CREATE 时初始化各模块
	 */
	@OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
	public void onCreate(LifecycleOwner owner)
	{
		LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 232), StringDecoder.decode(new byte[]{}, 30));
		if (ServiceRegistry.configMap != null)
		{
			ServiceRegistry.configMap.init();
		}
		else
		{
			LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 149),
					ByteStringDecoder.decode(new byte[]{}, 191));
		}
		if (ServiceRegistry.integralEntry != null)
		{
			ServiceRegistry.integralEntry.init();
		}
		else
		{
			LogUtils.logDebugMessage(ByteStringDecoder.decode(new byte[]{}, 144),
					StringDecoder.decode(new byte[]{}, 124));
		}
		if (ServiceRegistry.adLifecycle != null)
		{
			ServiceRegistry.adLifecycle.init();
		}
		else
		{
			LogUtils.logDebugMessage(StringDecoder.decode(new byte[]{}, 244),
					ByteStringDecoder.decode(new byte[]{}, 37));
		}
		try
		{
			if (ServiceRegistry.redPacketModule != null)
			{
				ServiceRegistry.redPacketModule.init();
				isRedPacketModuleExist = true;
			}
			else
			{
				LogUtils.logDebugMessage(ByteStringDecoder.decode(new byte[]{}, 244),
						ByteStringDecoder.decode(new byte[]{}, 116));
			}
		}
		catch (Throwable throwable)
		{
			throwable.printStackTrace();
		}
		if (ServiceRegistry.adModuleInitializer != null)
		{
			ServiceRegistry.adModuleInitializer.init();
		}
		else
		{
			LogUtils.logDebugMessage(ByteStringDecoder.decode(new byte[]{}, 247),
					ByteStringDecoder.decode(new byte[]{}, 41));
		}
		if (ServiceRegistry.configInitializer != null)
		{
			ServiceRegistry.configInitializer.init();
		}
		else
		{
			LogUtils.logDebugMessage(ByteStringDecoder.decode(new byte[]{}, 169),
					ByteStringDecoder.decode(new byte[]{}, 175));
		}

		if(null != mHandler){
			mHandler.sendEmptyMessageDelayed(3, 1000);
		}

		if (!TextUtils.isEmpty(OaidHelper.getStoredOaid()))
		{
			StringDecoder.decode(new byte[]{}, 132);
		}
	}

	public interface LoginCallback
	{
		void onResult(boolean isSuc, String userData);
	}

}
