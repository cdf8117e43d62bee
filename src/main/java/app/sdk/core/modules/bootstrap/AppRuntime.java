package app.sdk.core.modules.bootstrap;

import com.adconfig.ConfigModuleInitializer;

import app.bootstrap.SdkManager;
import app.config.remote.SplashConfig;
import app.sdk.ad.config.ConfigLoader;
import app.sdk.core.web.router.PageRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * The game runtime behind the bridge: its start (the ad config load), the game id, the word filter of the
 * game's config, and the game-system calls (SdkManager) and pages (PageRouter) under the bridge's other names.
 */
public class AppRuntime {
    public static final AppRuntime instance = new AppRuntime();
    public int gameId;
    public final List<String> filterWords = new ArrayList<>();

    public static AppRuntime getInstance() {
        return instance;
    }

    public void start() {
        updateWordFilter();
        updateAdConfig();
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    /** Restores the ad config and fetches it anew; the bridge's ad-config callback hears that it is loaded. */
    public void updateAdConfig() {
        ConfigLoader.restoreConfig();
        ConfigModuleInitializer.AdConfigCallback callback = ConfigModuleInitializer.callback;
        if (callback != null) {
            callback.onLoaded();
        }
    }

    /** The words of the game's config (comma-separated "filterWords") are masked with '*'. */
    public String filterWords(String text) {
        if (text == null) {
            return null;
        }
        for (String word : filterWords) {
            text = text.replace(word, new String(new char[word.length()]).replace('\0', '*'));
        }
        return text;
    }

    public void updateWordFilter() {
        filterWords.clear();
        for (String word : SplashConfig.getInstance().getExtra("filterWords").split(",")) {
            if (!word.trim().isEmpty()) {
                filterWords.add(word.trim());
            }
        }
    }

    public void openFeedback(String params) {
        PageRouter.getInstance().openFeedback(params);
    }

    public void reportGameSystem(int number, String cash, int currency, int settingStatus, int cancelled, String json,
                                 String trueName, String remark) {
        SdkManager.getInstance().report(number, cash, currency, settingStatus, cancelled, json, trueName, remark);
    }

    public void reportGameLogin(int number, String province, String city, String area, String corner, int cash,
                                int screenSize, int colony, int isVerify, String json, String robotId, String remark,
                                String extra) {
        SdkManager.getInstance().login(number, province, city, area, corner, cash, screenSize, colony, isVerify, json,
                robotId, remark, extra);
    }
}
