/*
 * Binds to an external identity service, waits briefly for the connection, then queries it with
 * the caller's package name, a hex digest of its first signing certificate and a type key. One
 * shared instance caches the proxy, package name and signature hash across calls; the
 * ServiceConnection stores the proxy and wakes the thread waiting on lock. getOaid must run off
 * the main thread because it can block up to three seconds. It returns "" when binding fails,
 * times out or the remote call throws.
 */
package sdk.identity.ipc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import lib.common.util.text.codec.ByteStringDecoder;
import lib.common.util.text.codec.StringDecoder;

public class IdentityClient {

  /**
   * Filled by onServiceConnected and cleared on disconnect; getOaid binds again whenever it is
   * null.
   */
  public IIdentityService service = null;

  public String packageName = null;

  // 签名hash
  public String signature = null;

  /**
   * Monitor that getOaid waits on and onServiceConnected notifies once the binder arrives.
   */
  public final Object lock = new Object();

  private IdentityClient() {}

  /**
   * 单例持有者
   */
  public static class ClientHolder {
    public static final IdentityClient instance = new IdentityClient();
  }

  /**
   * 通过远程服务查询
   *
   * @throws RemoteException 远程调用失败
   */
  public final String queryService(Context context, String type) throws RemoteException {

    if (TextUtils.isEmpty(packageName)) {
      packageName = context.getPackageName();
    }

    // The hash is computed once and cached; if no signature or digest is available it stays null
    // and is computed again on the next call.
    if (TextUtils.isEmpty(signature)) {
      String signatureHash = null;
      Signature[] signatures;
      // 通过包名获取
      try {
        signatures =
            context
                .getPackageManager()
                .getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
                .signatures;
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
        signatures = null;
      }
      if ((signatures != null) && (signatures.length > 0)) {
        Signature sign = signatures[0];
        String algorithm = StringDecoder.decode(new byte[] {}, 83);
        // 签名hash
        byte[] signatureArray = sign.toByteArray();
        try {
          MessageDigest digest = MessageDigest.getInstance(algorithm);
          if (digest != null) {
            byte[] digestBytes = digest.digest(signatureArray);
            StringBuilder hexString = new StringBuilder();
            for (byte aByte : digestBytes) {
              // OR-ing 0x100 forces three hex digits, so substring(1,3) keeps a zero-padded byte:
              // 0x0A becomes "10a", giving "0a"; -1 becomes "1ff", giving "ff".
              String hex = Integer.toHexString(aByte & 0XFF | 0X100).substring(1, 3);
              hexString.append(hex);
            }
            signatureHash = hexString.toString();
          }
        } catch (NoSuchAlgorithmException e) {
          e.printStackTrace();
        }
      }
      signature = signatureHash;
    }

    String retMsg =
        ((IIdentityService.IdentityServiceStub.Proxy2) service)
            .queryIdentity(packageName, signature, type);

    // A null or empty reply is turned into "".
    if (TextUtils.isEmpty(retMsg)) {
      return "";
    }

    return retMsg;
  }

  /**
   * 与远程服务的连接
   */
  public ServiceConnection connection =
      new ServiceConnection() {
        // 当与远程服务的连接已经建立的时候 这里意味着我们可以调用远程服务提供的方法了
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
          // 获取远程服务的代理类
          IdentityClient.this.service = IIdentityService.IdentityServiceStub.asInterface(service);
          // The proxy is stored before notify, so the getOaid call woken from its wait sees a
          // non-null service.
          synchronized (lock) {
            /* 初始化服务已完成 */
            lock.notify();
          }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
          IdentityClient.this.service = null;
        }
      };

  /**
   * 获取Service状态 服务所在的应用是否已安装
   *
   * @param context context
   * @return boolean
   */
  public boolean isServicePresent(Context context) {
    try {
      PackageInfo packageInfo =
          context
              .getPackageManager()
              .getPackageInfo(ByteStringDecoder.decode(new byte[] {}, 38), 0);
      // From API 28 the long version code is read, and before that the int versionCode; either
      // must be at least 1 to count as present.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        if (packageInfo != null && packageInfo.getLongVersionCode() >= 1) {
          return true;
        }
      } else {
        if (packageInfo != null && packageInfo.versionCode >= 1) {
          return true;
        }
      }
      return false;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * 服务支持时返回oaid，否则返回“”
   *
   * @param context context
   * @param type type
   * @return String
   */
  public synchronized String getOaid(Context context, String type) {
    // 检测子线程
    if (Looper.myLooper() == Looper.getMainLooper()) {
      // Refused on the main thread because the bind wait below blocks.
      throw new IllegalStateException(StringDecoder.decode(new byte[] {}, 117));
    }
    // 绑定服务
    if (service == null) {
      Intent intent = new Intent();
      intent.setComponent(new ComponentName(
              ByteStringDecoder.decode(new byte[] {}, 112),
              ByteStringDecoder.decode(new byte[] {}, 149))
      );
      intent.setAction(ByteStringDecoder.decode(new byte[] {}, 12));
      // BIND_AUTO_CREATE starts the service if needed; when bindService returns false no wait
      // happens and the null check below returns "".
      boolean bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
      if (bound) {
        synchronized (lock) {
          try {
            // 同步等待
            lock.wait(3000);
          } catch (InterruptedException ex) {
            ex.printStackTrace();
          }
        }
      }

      if (service == null) {
        return "";
      }

      try {
        return queryService(context, type);
      } catch (RemoteException e) {
        e.printStackTrace();
        return "";
      }

    } else {
      try {
        return queryService(context, type);
      } catch (RemoteException e) {
        e.printStackTrace();
        return "";
      }
    }
  }
}
