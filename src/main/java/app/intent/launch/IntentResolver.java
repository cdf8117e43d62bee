/*
 * Chooses one target package for an intent that several activities can handle. resolvePackage
 * calls resolveActivity, which queries matching activities along with their filters. A single
 * match wins outright. Otherwise the list is sorted by display name and picked in this order: the
 * preferred package, then the first entry whose filter host equals the data host, then the
 * fallback package, then the first entry.
 */
package app.intent.launch;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Intent scheme url 解析
 */
public class IntentResolver {
    public static ResolveInfo resolveActivity(Intent intent, Context context) {
        PackageManager pm = context.getPackageManager();
        // 使用 GET_RESOLVED_FILTER, 以便后面能取到匹配的 IntentFilter
        List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);

        if (list == null) {
            return null;
        }

        if (list.size() == 1) {
            return list.get(0);
        } else if (list.size() > 1) {
            String fallbackPackage = iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 180);
            String preferredPackage = iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 230);
            ResolveInfo preferredInfo = null, fallbackInfo = null, hostMatchingInfo = null;

            // 先按名称排序
            Collections.sort(list, new ResolveInfo.DisplayNameComparator(pm));

            // 包名为 preferredPackage 的优先返回, 包名为 fallbackPackage 的作为最后的备选
            for (ResolveInfo resolveInfo : list) {
                // If several entries share one of these packages, the last one in sorted order is
                // kept.
                if (TextUtils.equals(resolveInfo.activityInfo.packageName, fallbackPackage)) {
                    fallbackInfo = resolveInfo;
                } else if (TextUtils.equals(resolveInfo.activityInfo.packageName, preferredPackage)) {
                    preferredInfo = resolveInfo;
                }
            }

            if (preferredInfo != null) {
                return preferredInfo;
            }

            // 再看是否有 host 与 url 匹配的项
            for (ResolveInfo resolveInfo : list) {
                if (matchesDataAuthority(intent, resolveInfo)) {
                    hostMatchingInfo = resolveInfo;
                    break;
                }
            }

            if (hostMatchingInfo != null) {
                return hostMatchingInfo;
            }

            if (fallbackInfo != null) {
                return fallbackInfo;
            }

            // With no other pick, the first entry in display-name order is used.
            return list.get(0);
        }

        // 列表为空时没有可用的匹配项
        return null;
    }

    public static boolean matchesDataAuthority(Intent intent, ResolveInfo ri) {
        Uri data = intent.getData();

        if (data == null) {
            return false;
        } else if (ri.filter.hasDataAuthority(data)) {
            Iterator iter = ri.filter.authoritiesIterator();
            if (iter != null) {
                while (iter.hasNext()) {
                    IntentFilter.AuthorityEntry entry =
                        (IntentFilter.AuthorityEntry) iter.next();
                    if (TextUtils.equals(entry.getHost(), data.getHost())) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public static void resolvePackage(Intent intent, Context context) {
        // An intent without a scheme, such as one with no data URI, is left without a package.
        if (intent == null || intent.getScheme() == null) {
            return;
        }

        ResolveInfo resolveInfo = resolveActivity(intent, context);
        if (resolveInfo == null) {
            return;
        }
        // Changes the given intent in place; launchIntent passes it a copy.
        intent.setPackage(resolveInfo.activityInfo.packageName);
    }
}
