/*
 * Holds static references to service implementations. Each is looked up by class through
 * AppRuntime.INSTANCE.getServicesRegistry when ServiceRegistry is first initialized, and callers
 * read the fields directly instead of asking the registry each time. Lookups run once, so a
 * service registered with AppRuntime after initialization is not picked up here. Every field is
 * public and non-final, so it keeps the value the lookup returned unless some code assigns a new
 * one.
 */
package app.services;

import app.sdk.core.common.services.impl.AppInitializer;
import app.sdk.core.common.services.impl.NotificationSettingsHelper;
import app.sdk.core.common.services.impl.NewIntegralEntry;
import app.sdk.core.common.services.impl.AdShowHandler;
import app.sdk.core.common.services.impl.AdCacheStore;
import app.sdk.core.common.services.impl.AdTaskRunner;
import app.sdk.core.common.services.impl.IntegralEntry;
import app.sdk.core.common.services.impl.ContextProvider;
import app.sdk.core.common.services.impl.AdLifecycle;
import app.sdk.core.common.services.impl.AdModuleInitializer;
import app.sdk.core.common.services.impl.DialogService;
import app.sdk.core.common.services.impl.ActivityResultHook;
import app.sdk.core.common.services.impl.IntentHandler;
import app.sdk.core.common.services.impl.ConfigModuleInitializer;
import app.sdk.core.common.services.impl.Logger2;
import app.sdk.core.common.services.impl.AdPreloader;
import app.sdk.core.common.services.impl.AdLoadTracker;
import app.sdk.core.common.services.impl.AdPolicy;
import app.sdk.core.common.services.impl.AdStrategy;
import app.sdk.core.common.services.impl.AdConfigLoader;
import app.sdk.core.common.services.impl.AdRequestState;
import app.sdk.core.common.services.impl.AdSettings;
import app.sdk.core.common.services.impl.AdEvent2;
import app.sdk.core.common.services.impl.AdReporter;
import app.sdk.core.common.services.impl.AdStatsReporter;
import app.sdk.core.common.services.impl.OaidProvider;
import app.sdk.core.common.services.impl.StringCodeMapper;
import app.sdk.core.common.services.impl.DownloadHelper;

/**
 * Static initializers run top to bottom when the class is first touched. If any lookup throws,
 * class initialization fails, and later uses of ServiceRegistry throw NoClassDefFoundError.
 */
public class ServiceRegistry {

    /*
      上下文提供服务
     */
    public static ContextProvider contextService = AppRuntime.INSTANCE.getServicesRegistry(ContextProvider.class);

    /**
     * Keeps whatever the registry returns for the OaidProvider class at initialization; later
     * changes in the registry are not reflected.
     */
    public static OaidProvider oaidProviderService = AppRuntime.INSTANCE.getServicesRegistry(OaidProvider.class);


    /*
      错误远程码映射仓库
     */
    public static StringCodeMapper stringCodeMapperService = AppRuntime.INSTANCE.getServicesRegistry(StringCodeMapper.class);

    /*
      Activity结果钩子

     */
    public static ActivityResultHook activityResultHookService = AppRuntime.INSTANCE.getServicesRegistry(ActivityResultHook.class);

    /**
     * Resolved once by its class key, like every other field here.
     */
    public static IntentHandler intentHandlerService = AppRuntime.INSTANCE.getServicesRegistry(IntentHandler.class);

    /**
     * Read from this field rather than queried again, so all callers share the one object resolved
     * at initialization.
     */
    public static AdRequestState adRequestStateService = AppRuntime.INSTANCE.getServicesRegistry(AdRequestState.class);

    /*
      广告上报器

     */
    public static AdReporter adReporter = AppRuntime.INSTANCE.getServicesRegistry(AdReporter.class);

    /*
      广告任务运行器

     */
    public static AdTaskRunner adTaskRunnerService = AppRuntime.INSTANCE.getServicesRegistry(AdTaskRunner.class);


    /*
      积分条目
     */
    public static IntegralEntry integralEntryService = AppRuntime.INSTANCE.getServicesRegistry(IntegralEntry.class);

    /**
     * A separate lookup keyed by its own class, so this field and IntegralEntry above may hold
     * different objects.
     */
    public static NewIntegralEntry newIntegralEntryService = AppRuntime.INSTANCE.getServicesRegistry(NewIntegralEntry.class);

    /*
      广告生命周期
     */
    public static AdLifecycle adLifecycleService = AppRuntime.INSTANCE.getServicesRegistry(AdLifecycle.class);

    /*
      广告模块初始化器
     */
    public static AdModuleInitializer adModuleInitializerService = AppRuntime.INSTANCE.getServicesRegistry(AdModuleInitializer.class);

    /*
      配置模块初始化器
     */
    public static ConfigModuleInitializer configModuleInitializerService = AppRuntime.INSTANCE.getServicesRegistry(ConfigModuleInitializer.class);

    /*
      记录日志器2
     */
    public static Logger2 logger2Service = AppRuntime.INSTANCE.getServicesRegistry(Logger2.class);

    /*
      广告预加载器
     */
    public static AdPreloader adPreloaderService = AppRuntime.INSTANCE.getServicesRegistry(AdPreloader.class);

    /*
      对话框服务
     */

    public static DialogService adDialogService = AppRuntime.INSTANCE.getServicesRegistry(DialogService.class);

    /*
         广告事件处理器
     */
    public static AdEvent2 adEventService = AppRuntime.INSTANCE.getServicesRegistry(AdEvent2.class);

    /*
      广告缓存存储
     */
    public static AdCacheStore adCacheService = AppRuntime.INSTANCE.getServicesRegistry(AdCacheStore.class);

    /*
      广告初始化器
     */
    public static AppInitializer appInitializerService = AppRuntime.INSTANCE.getServicesRegistry(AppInitializer.class);

    /*
      广告加载跟踪器
     */
    public static AdLoadTracker adLoadTrackerService = AppRuntime.INSTANCE.getServicesRegistry(AdLoadTracker.class);

    /*
      广告策略
     */
    public static AdPolicy adPolicyService = AppRuntime.INSTANCE.getServicesRegistry(AdPolicy.class);

    /*
      广告策略器
     */
    public static AdStrategy adStrategyService = AppRuntime.INSTANCE.getServicesRegistry(AdStrategy.class);

    /*
      广告设置
     */
    public static AdSettings adSettingsService = AppRuntime.INSTANCE.getServicesRegistry(AdSettings.class);

    /*
      通知设置辅助器
     */
    public static NotificationSettingsHelper notificationSettingsService = AppRuntime.INSTANCE.getServicesRegistry(NotificationSettingsHelper.class);

    /*
      广告配置加载器
     */
    public static AdConfigLoader adConfigService = AppRuntime.INSTANCE.getServicesRegistry(AdConfigLoader.class);


    /*
      广告上报器
     */
    public static AdStatsReporter adReporterService = AppRuntime.INSTANCE.getServicesRegistry(AdStatsReporter.class);

    /*
      广告显示处理器
     */
    public static AdShowHandler adShowService = AppRuntime.INSTANCE.getServicesRegistry(AdShowHandler.class);

    /*
      下载工具辅助
     */
    public static DownloadHelper downloadHelperService = AppRuntime.INSTANCE.getServicesRegistry(DownloadHelper.class);

    /** Told when AdSdk is attached; before a preload; the filter of ads asked for by name; the ads' extra reports. */
    public static adsdk.core.base.common.services.api.AttachCallback attachCallback = AppRuntime.INSTANCE.getServicesRegistry(adsdk.core.base.common.services.api.AttachCallback.class);
    /**
     * Fully qualified names let these types sit beside the imported ones, including any with the
     * same simple name. The lookup works as it does for the fields above.
     */
    public static adsdk.core.base.common.services.api.PreloadHook preloadHook = AppRuntime.INSTANCE.getServicesRegistry(adsdk.core.base.common.services.api.PreloadHook.class);
    public static adsdk.core.base.common.services.api.AdNameFilter adNameFilter = AppRuntime.INSTANCE.getServicesRegistry(adsdk.core.base.common.services.api.AdNameFilter.class);
    /**
     * Keyed by its own class, apart from AdReporter and AdStatsReporter above, so the three fields
     * can resolve to different objects.
     */
    public static adsdk.core.base.common.services.api.ReportService reportService = AppRuntime.INSTANCE.getServicesRegistry(adsdk.core.base.common.services.api.ReportService.class);

    /** The optional monthly spending count QuotaManager reads and feeds (none is registered by default). */
    public static app.core.base.common.service.api.DialogService quotaService = AppRuntime.INSTANCE.getServicesRegistry(app.core.base.common.service.api.DialogService.class);

    /** Services the bridge reads that no component map provides by default (null: the bridge's own absent path runs). */
    public static app.sdk.core.common.services.impl.OrderService orderService = AppRuntime.INSTANCE.getServicesRegistry(app.sdk.core.common.services.impl.OrderService.class);
    /**
     * RedPacketModule and RedPacketService are distinct class keys, so the registry can return a
     * different object for each.
     */
    public static app.sdk.core.common.services.impl.RedPacketModule redPacketModule = AppRuntime.INSTANCE.getServicesRegistry(app.sdk.core.common.services.impl.RedPacketModule.class);
    public static app.sdk.core.common.services.impl.RedPacketService redPacketService = AppRuntime.INSTANCE.getServicesRegistry(app.sdk.core.common.services.impl.RedPacketService.class);
    /**
     * Group, WebGL and app launch services each get their own lookup; a missing one affects only
     * its own field.
     */
    public static app.sdk.core.common.services.impl.GroupService groupService = AppRuntime.INSTANCE.getServicesRegistry(app.sdk.core.common.services.impl.GroupService.class);
    public static app.sdk.core.common.services.impl.WebGlService webGlService = AppRuntime.INSTANCE.getServicesRegistry(app.sdk.core.common.services.impl.WebGlService.class);
    public static app.sdk.core.common.services.impl.AppLaunchService appLaunchService = AppRuntime.INSTANCE.getServicesRegistry(app.sdk.core.common.services.impl.AppLaunchService.class);
    /**
     * Push service resolved by class like the rest; no other field depends on it here.
     */
    public static app.sdk.core.common.services.impl.OppoPushService oppoPushService = AppRuntime.INSTANCE.getServicesRegistry(app.sdk.core.common.services.impl.OppoPushService.class);
    /**
     * Scheduled task service, fixed at class initialization like every field.
     */
    public static app.sdk.core.common.services.impl.ScheduledTask scheduledTask = AppRuntime.INSTANCE.getServicesRegistry(app.sdk.core.common.services.impl.ScheduledTask.class);
    /**
     * The survey and question H5 handlers are two separate class keys, each resolved on its own.
     */
    public static app.sdk.core.common.services.impl.SurveyH5Handler surveyH5Handler = AppRuntime.INSTANCE.getServicesRegistry(app.sdk.core.common.services.impl.SurveyH5Handler.class);
    public static app.sdk.core.common.services.impl.QuestionH5Handler questionH5Handler = AppRuntime.INSTANCE.getServicesRegistry(app.sdk.core.common.services.impl.QuestionH5Handler.class);
    /**
     * The only field here whose type comes from the support services package rather than the
     * common one.
     */
    public static app.sdk.core.support.services.impl.AliyunService aliyunService = AppRuntime.INSTANCE.getServicesRegistry(app.sdk.core.support.services.impl.AliyunService.class);
}
