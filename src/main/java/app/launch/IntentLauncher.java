/*
 * Opens a link string by one of three routes, chosen by its prefix. Links with either of the first
 * two prefixes go to the built-in web view activity, with the link, the newTaskType flag and the
 * transition id as extras. Links accepted by isWebUrl go to a single fixed package. Any other link
 * is parsed as an intent URI, stripped of its component, selector and URI-grant flags, then handed
 * to startIntent. startIntent picks a handling app when the intent names no package, and falls
 * back to the unchanged intent if that launch fails. Every route reads the shared context from
 * AppContext, and failures are logged and reported as false rather than thrown.
 */
package app.launch;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.miui.zeus.landingpage.sdk.activity.WebViewActivity;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.codec.ByteStringDecoder;
import app.codec.StringDecoder;

public class IntentLauncher {

    /**
     * @param urlLink              外链地址
     */
    public static boolean openLink(String urlLink, boolean newTaskType, int activityTransitionId) {

        //SDK未初始化的时候, 不能打开任何外链
        if (AppContext.context == null) {
            LogUtil.verbose(ByteStringDecoder.decode(new byte[]{}, 69), ByteStringDecoder.decode(new byte[]{}, 159));
            // Returns early with false instead of reaching getContext below, which would throw on
            // a missing context.
            return false;
        }
        //Url链接为空的时候, 不打开外链
        if (TextUtils.isEmpty(urlLink)) {
            // TextUtils.isEmpty treats both null and "" as empty, so neither reaches the routing
            // below.
            LogUtil.verbose(StringDecoder.decode(new byte[]{}, 13), ByteStringDecoder.decode(new byte[]{}, 95));
            return false;
        }

        String logTag = StringDecoder.decode(new byte[]{}, 25);

        // Any exception escaping the branches below, including one from getContext, is caught at
        // the end of the method and turns into a false result.
        try {
            // newTaskType and activityTransitionId are joined into one string with a decoded
            // separator, so they log as a single argument.
            LogUtil.debugObjects(
                    logTag,
                    StringDecoder.decode(new byte[]{}, 131),
                    urlLink,
                    ByteStringDecoder.decode(new byte[]{}, 171),
                    newTaskType + StringDecoder.decode(new byte[]{}, 59) + activityTransitionId
            );

            // This prefix test runs before isWebUrl, so a link matching both sets of prefixes
            // always takes the built-in activity route.
            if (!TextUtils.isEmpty(urlLink) && (urlLink.startsWith(StringDecoder.decode(new byte[]{}, 150)) || urlLink.startsWith(StringDecoder.decode(new byte[]{}, 207)))) {
                //通过内置的WebViewActivity打开链接
                LogUtil.debug(StringDecoder.decode(new byte[]{}, 208), ByteStringDecoder.decode(new byte[]{}, 51));

                try {
                    Context context = AppContext.getContext();
                    // Explicit intent naming the activity class, so no resolution or chooser is
                    // involved on this route.
                    Intent intent = new Intent(context, WebViewActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK:如果设置，这个Activity将启动在其它taskhistory中。
                    //一个现有的Activity例可能被重用，而不是开始一个新的instance。
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The extras are keyed by decoded strings, and the receiving activity must
                    // read them with the same keys. newTaskType only travels here as data and does
                    // not change the launch flags.
                    Bundle bundle = new Bundle();
                    bundle.putString(StringDecoder.decode(new byte[]{}, 80), urlLink);
                    bundle.putBoolean(ByteStringDecoder.decode(new byte[]{}, 196), newTaskType);
                    bundle.putInt(StringDecoder.decode(new byte[]{}, 155), activityTransitionId);
                    intent.putExtras(bundle);

                    // The stored context need not be an Activity, and Android requires
                    // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context,
                    // which is why that flag is set unconditionally above.
                    context.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    // A failed launch is logged here and the method falls through to return false.
                    LogUtil.error(ByteStringDecoder.decode(new byte[]{-44, -75, -37, -65, -42, -72, -33, -113, -18, -119, -20, -71, -51, -92, -56, -69}, 152), StringDecoder.decode(new byte[]{}, 232), e);
                }

                return false;
            } else if (isWebUrl(urlLink)) {
                //通过指定包名的应用直接打开链接
                LogUtil.debug(StringDecoder.decode(new byte[]{}, 32), ByteStringDecoder.decode(new byte[]{}, 36));

                // Throws if the context is unset; the outer catch turns that into false.
                Context context = AppContext.getContext();

                if (!TextUtils.isEmpty(urlLink) && isWebUrl(urlLink)) {
                    try {
                        Intent intent = new Intent();
                        // Uri.parse does not validate, so a malformed link only fails at
                        // startActivity and is caught below.
                        intent.setData(Uri.parse(urlLink));
                        // Pins resolution to one package. If that app is absent, startActivity
                        // throws ActivityNotFoundException, which is caught and gives false, with
                        // no attempt at any other app.
                        intent.setPackage(ByteStringDecoder.decode(new byte[]{}, 116));
                        // FLAG_ACTIVITY_NEW_TASK 如果设置，这个Activity将启动在其它taskhistory中。
                        //一个现有的Activity例可能被重用，而不是开始一个新的instance。
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        //不在最近任务列表中显示
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        //与FLAG_ACTIVITY_NEW_TASK一起使用时, 总是新建一个task
                        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        context.startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        LogUtil.error(ByteStringDecoder.decode(new byte[]{}, 245), StringDecoder.decode(new byte[]{}, 123), e);
                    }
                }

                return false;

            } else {
                // Remaining links are treated as intent URIs in the form that Intent.parseUri
                // accepts.
                LogUtil.debug(StringDecoder.decode(new byte[]{}, 120), ByteStringDecoder.decode(new byte[]{}, 33));

                Intent intent = null;

                if (!TextUtils.isEmpty(urlLink)) {
                    try {
                        // With flags 0, a URISyntaxException leaves intent null, so the method
                        // returns false without calling startIntent.
                        intent = Intent.parseUri(urlLink, 0);
                    } catch (Exception e) {
                        LogUtil.error(ByteStringDecoder.decode(new byte[]{}, 85), StringDecoder.decode(new byte[]{}, 165), e);
                    }
                }

                if (intent != null) {
                    //链接只决定目标应用和数据, 不直接指定组件、选择器和URI授权
                    intent.setComponent(null);
                    intent.setSelector(null);
                    // Only the four URI-grant bits are cleared; all other flags carried by the URI
                    // are kept. Example: flags 0x10000043 & ~(0x1|0x2|0x40|0x80) gives 0x10000000,
                    // so the read grant and the persistable grant are dropped.
                    intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                    // Added after the mask, so the new-task flag is present whatever the URI
                    // carried.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    return startIntent(intent);
                }

                return false;
            }

        } catch (Exception e) {
            LogUtil.error(ByteStringDecoder.decode(new byte[]{}, 8), StringDecoder.decode(new byte[]{}, 237), e);
        }

        return false;
    }

    /**
     * 比对URL的host和包含的关键词是否正确
     */
    public static boolean isHttpHost(String urlLink){
        // Stays false when parsing fails, when the scheme differs, or when the host is empty or
        // matches no entry.
        boolean matched = false;
        try {
            Uri uri = Uri.parse(urlLink);
            // TextUtils.equals compares exactly, so a scheme differing only in letter case does
            // not match.
            if (TextUtils.equals(uri.getScheme(), StringDecoder.decode(new byte[]{}, 168))){
                String host = uri.getHost();
                if (!TextUtils.isEmpty(host)){
                    // endsWith is a plain suffix test: a host passes if it ends with any of the
                    // three decoded strings, which includes its subdomains and any longer host
                    // sharing that suffix.
                    String[] hostGroup = new String[]{
                            StringDecoder.decode(new byte[]{}, 36),
                            StringDecoder.decode(new byte[]{}, 238),
                            ByteStringDecoder.decode(new byte[]{}, 214)
                    };
                    for (String hostKey : hostGroup){
                        if (host.endsWith(hostKey)){
                            matched = true;
                            break;
                        }
                    }
                }

            }
        }catch (Exception e){
            // Any exception is logged and the method returns the current value of matched, which
            // is false.
            LogUtil.error(ByteStringDecoder.decode(new byte[]{}, 155), ByteStringDecoder.decode(new byte[]{}, 78), e);
        }
        return matched;
    }

    /**
     * 启动Intent, 未指定包名时先选出处理的应用, 失败时再直接启动原Intent
     */
    public static boolean startIntent(Intent intent) {
        Context context = AppContext.getContext();
        if (context == null || intent == null) {
            LogUtil.verbose(ByteStringDecoder.decode(new byte[]{}, 129), StringDecoder.decode(new byte[]{}, 16));
            return false;
        }
        boolean started = false;
        // Only intents without a package are resolved here; an intent that already names a package
        // skips straight to the final direct start.
        if (TextUtils.isEmpty(intent.getPackage())) {
            // Resolution works on a copy, so the original intent stays unchanged for the fallback
            // start if the copy fails to launch.
            Intent copyIntent = new Intent(intent);
            //没有Scheme时不做解析, 直接启动
            if (copyIntent.getScheme() != null) {
                List<ResolveInfo> candidates = null;               //系统里能处理的ResolveInfo
                ResolveInfo resolveChoose = null;             //目前选中的ResolveInfo
                ResolveInfo resolvePreferred = null;          //包名匹配时直接选中
                ResolveInfo resolveFallback = null;           //包名匹配时作为备选

                // GET_RESOLVED_FILTER is requested below so each ResolveInfo carries the matched
                // filter used in the host comparison.
                PackageManager pm = context.getPackageManager();

                //GET_RESOLVED_FILTER: 返回的ResolveInfo中包含匹配到的IntentFilter
                candidates = pm.queryIntentActivities(copyIntent, PackageManager.GET_RESOLVED_FILTER);

                if (candidates != null) {
                    // A single candidate is taken directly; an empty list leaves resolveChoose
                    // null and the copy is started without a package.
                    if (candidates.size() == 1) {
                        resolveChoose = candidates.get(0);
                    } else if (candidates.size() > 1) {

                        //按照DisplayName的字典顺序进行排序
                        Collections.sort(candidates, new ResolveInfo.DisplayNameComparator(pm));

                        // Records two specific packages, one as fallback and one as preferred. If
                        // several activities share a package, the last one in sorted order wins.
                        for (ResolveInfo ri : candidates) {
                            if (TextUtils.equals(ri.activityInfo.packageName,
                                    ByteStringDecoder.decode(new byte[]{}, 216))) {
                                resolveFallback = ri;
                            } else if (TextUtils.equals(ri.activityInfo.packageName,
                                    StringDecoder.decode(new byte[]{}, 22))) {
                                resolvePreferred = ri;
                            }
                        }

                        // Selection order: the preferred package; otherwise the first candidate in
                        // display-name order whose filter authority host equals the link host;
                        // otherwise the fallback package; otherwise the first sorted candidate.
                        if (resolvePreferred == null) {
                            //优先选择IntentFilter中host与链接host一致的应用
                            for (ResolveInfo resolveInfo : candidates) {
                                Uri uri = copyIntent.getData();
                                boolean hasData = false;
                                if (uri != null) {
                                    // hasDataAuthority checks the filter's authorities against the
                                    // URI. The loop then requires exact host equality through
                                    // TextUtils.equals, so a matching port alone does not select
                                    // the app.
                                    if (resolveInfo.filter.hasDataAuthority(uri)) {
                                        Iterator<IntentFilter.AuthorityEntry> dataAuthorities = resolveInfo.filter.authoritiesIterator();
                                        if (dataAuthorities != null) {
                                            while (dataAuthorities.hasNext()) {
                                                if (TextUtils.equals(dataAuthorities.next().getHost(), uri.getHost())) {
                                                    hasData = true;

                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }

                                if (hasData) {
                                    resolveChoose = resolveInfo;

                                    break;
                                }
                            }

                            if (resolveChoose == null) {
                                if (resolveFallback != null) {
                                    resolveChoose = resolveFallback;
                                } else {
                                    // Example: sorted candidates [A, B, C], none preferred, none
                                    // with a matching host and no fallback package present, so A
                                    // is chosen.
                                    resolveChoose = candidates.get(0);
                                }
                            }
                        } else {
                            resolveChoose = resolvePreferred;
                        }
                    }
                }
                if (resolveChoose != null) {
                    // Setting the package restricts the copy to that app. If the app has several
                    // matching activities, Android may still ask the user to choose among them.
                    copyIntent.setPackage(resolveChoose.activityInfo.packageName);
                }
            }
            try {
                // On failure, started stays false and the original intent is tried below.
                context.startActivity(copyIntent);
                started = true;
            } catch (Exception e) {
                LogUtil.error(ByteStringDecoder.decode(new byte[]{}, 3), ByteStringDecoder.decode(new byte[]{}, 239), e);
            }
        }
        // Also the only launch attempt for intents that arrived with a package already set.
        if (!started) {
            try {
                context.startActivity(intent);
                started = true;
            } catch (Exception e) {
                LogUtil.error(StringDecoder.decode(new byte[]{}, 210), ByteStringDecoder.decode(new byte[]{}, 163), e);
            }
        }
        // True only if one of the two startActivity calls returned without throwing.
        return started;
    }


    /**
     * True when the link starts with either of two decoded prefixes. startsWith is case-sensitive,
     * so a prefix differing only in case does not match.
     */
    public static boolean isWebUrl(String urlLink) {
        return urlLink.startsWith(ByteStringDecoder.decode(new byte[]{}, 113)) || urlLink.startsWith(StringDecoder.decode(new byte[]{}, 162));
    }
}
