package app.device.config;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseArray;

import com.gamesdk.BillingChannel;
import com.k.plugin.PluginBase;
import com.ko.payment.PayDialogChannel;

import java.util.HashMap;

/**
 * The pay core (its callers also name it PayManager): the registry of pay channels by channel id, the
 * hand-over of orders to them (after the minors' monthly limit, QuotaManager), the dispatch of order
 * results to the game's listeners and to the order store, and the platform calls the game makes
 * (exit, market, certification).
 */
public class AdEvent2 {
    public static final String QUOTA_STORE = "pay_quota";
    public static final AdEvent2 instance = new AdEvent2();

    public final SparseArray<PluginBase> channels = new SparseArray<>();
    /** The game's role info (forwardPaymentInfo), passed on with each order; its role and server ids and role name under the keys PayManager2.orderPay reads them. */
    public final HashMap<String, String> roleInfo = new HashMap<>();
    public Application application;
    public QuotaManager quota;
    public PayListener payListener;
    public OrderHandler orderHandler;
    public CertificationListener certificationListener;
    public Runnable gameExitCallback;
    public Runnable openExitGameCallback;

    public static AdEvent2 getInstance() {
        return instance;
    }

    public Application getApplication() {
        return application;
    }

    /** Opens the monthly spending count and launches the channels: the chooser (13) and the billing channels (10, 11). */
    public void init(Context context) {
        application = (Application) context.getApplicationContext();
        if (quota == null) {
            quota = new QuotaManager();
            quota.open(QUOTA_STORE);
        }
        PluginBase[] known = {new PayDialogChannel(), new BillingChannel(10), new BillingChannel(11)};
        for (PluginBase channel : known) {
            if (getChannelById(channel.getChannelId()) == null) {
                channel.isSupported(context);
            }
        }
    }

    public PluginBase getChannelById(int channelId) {
        synchronized (channels) {
            return channels.get(channelId);
        }
    }

    public void onChannelReady(PluginBase channel) {
        synchronized (channels) {
            channels.put(channel.getChannelId(), channel);
        }
        if (payListener != null) {
            payListener.onChannel(channel);
        }
    }

    /** Hands the order to the channel of its pay type; an order over a minor's monthly limit or without a channel fails. */
    public void requestPay(Activity activity, TrackingSession order) {
        order.getExtras().putAll(roleInfo);
        PluginBase channel = getChannelById(order.getPayType());
        if (quota != null) {
            quota.resetIfNewMonth(); // the month may have turned since open or the last result
        }
        if ((quota != null && quota.warnIfOverLimit(order.getAmount())) || channel == null) {
            order.setStatusCode(1);
            dispatchOrderResult(order);
            return;
        }
        channel.requestPay(activity, order);
    }

    /** An order's end: kept in the order store, counted for the monthly limit, told to the game's listener. */
    public void dispatchOrderResult(TrackingSession order) {
        OrderStore.getInstance().saveOrder(order);
        if (quota != null) {
            quota.onResult(order);
        }
        if (payListener != null) {
            payListener.onOrderResult(order);
        }
    }

    /** A later state of an order (an order check, a replenished order): kept, and told to the order handler. */
    public void updateOrder(TrackingSession order) {
        OrderStore.getInstance().saveOrder(order);
        if (orderHandler != null) {
            orderHandler.onOrder(order);
        }
    }

    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }

    public void setOrderHandler(OrderHandler orderHandler) {
        this.orderHandler = orderHandler;
    }

    public void forwardPaymentInfo(String serverId, String serverName, int roleLevel, String roleId, String roleName,
                                   String roleVip, int money, int balance, String reserved) {
        roleInfo.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 149), serverId);
        roleInfo.put("serverName", serverName);
        roleInfo.put("roleLevel", String.valueOf(roleLevel));
        roleInfo.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 209), roleId);
        roleInfo.put(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 121), roleName);
        roleInfo.put("roleVip", roleVip);
        roleInfo.put("money", String.valueOf(money));
        roleInfo.put("balance", String.valueOf(balance));
        roleInfo.put("reserved", reserved);
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        this.application = application;
    }

    public void applicationOnCreate(Application application) {
        this.application = application;
    }

    // The channels here keep no per-activity state: the activity callbacks have nothing to pass on.
    public void activityOnCreate(Activity activity) {
    }

    public void activityOnStart(Activity activity) {
    }

    public void activityOnResume(Activity activity) {
    }

    public void activityOnPause(Activity activity) {
    }

    public void activityOnDestroy(Activity activity) {
    }

    public void activityOnNewIntent(Intent intent) {
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /** No channel here certifies players (real names are taken by the registration screen). */
    public boolean isCertificationed() {
        return false;
    }

    public void openCertification(CertificationListener listener) {
        CertificationListener target = listener != null ? listener : certificationListener;
        if (target != null) {
            target.onResult(false);
        }
    }

    public void setCCertificationListener(CertificationListener listener) {
        this.certificationListener = listener;
    }

    /** No channel here shows an exit dialog of its own. */
    public boolean isExitGame() {
        return false;
    }

    /** Without a channel exit dialog (isExitGame() false) nothing opens and nothing ends: the caller's own exit follows. */
    public void openExitGame() {
    }

    public void setGameExitCallback(Runnable runnable) {
        this.gameExitCallback = runnable;
    }

    public void setOpenExitGameCallback(Runnable runnable) {
        this.openExitGameCallback = runnable;
    }

    public boolean isMoreGame() {
        return false;
    }

    public void openMoreGame() {
    }

    /** The game's own page in the market app, for a rating. */
    public boolean openAppraise() {
        return application != null && openMarket(application.getPackageName());
    }

    public boolean openMarket(String packageName) {
        if (application == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            application.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** No channel here has a privilege entry: the callback is not run. */
    public void setvivoPrivilegeGame(Runnable runnable) {
    }

    /** The billing SDK's answer when an order got its trade id, or was cancelled before. */
    public interface BaseResponse {
        void onCancel();

        void onOrderId(TrackingSession session);
    }

    public interface CertificationListener {
        void onResult(boolean certified);
    }

    public interface PayListener {
        void onOrderResult(TrackingSession session);

        void onChannel(PluginBase channel);
    }

    public interface OrderHandler {
        void onOrder(TrackingSession session);
    }
}
