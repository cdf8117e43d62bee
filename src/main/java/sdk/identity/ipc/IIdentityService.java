/*
 * Binder interface the client uses to ask a remote service for an identity string. asInterface
 * turns the IBinder from the connection into either a same-process implementation or a Proxy2.
 * Proxy2.queryIdentity writes three strings into a Parcel, sends transaction code 1 and reads back
 * one string.
 */
package sdk.identity.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import lib.common.util.text.codec.StringDecoder;

public interface IIdentityService extends IInterface {

  /**
   * 远程服务接口的实现类
   * 继承Binder实现IIdentityService，并实现asInterface(IBinder)。
   */
  public static abstract class IdentityServiceStub extends Binder implements IIdentityService {

    /**
     * 将服务端回调的IBinder对象转换为服务的接口对象：
     * 同进程时直接返回本地接口，否则返回代理类。
     *
     */
    public static IIdentityService asInterface(IBinder binder) {

      if (binder == null) {
        return null;
      }

      // queryLocalInterface returns non-null only when this binder lives in the same process and
      // was registered under the decoded descriptor; otherwise every call goes through Proxy2.
      IInterface localInterface =
          binder.queryLocalInterface(StringDecoder.decode(new byte[] {}, 121));
      if (localInterface != null && localInterface instanceof IIdentityService) {
        return (IIdentityService) localInterface;
      } else {
        return new Proxy2(binder);
      }
    }

    /**
     * 远端的代理类，这里会实现调用远端服务的方法逻辑 里面会通过binder的Parcel对象，通过transact来控制跨进程通信
     */
    public static class Proxy2 implements IIdentityService {

      public IBinder remote;

      public Proxy2(IBinder remote) {
        this.remote = remote;
      }

      public String queryIdentity(String packageName, String signature , String key)
          throws RemoteException {

        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        // 设置接口描述符
        String descriptor =
            StringDecoder.decode(
                new byte[] {}, 170);

        try {

          // The token and then package, signature and key, in exactly this order, form the request
          // the receiver reads; reordering them would swap the values it sees.
          parcel.writeInterfaceToken(descriptor);

          parcel.writeString(packageName);

          parcel.writeString(signature);

          parcel.writeString(key);

          remote.transact(
              1, // 方法标志值
              parcel,  // 输入参数
              reply,  // 输出参数
              0 // 标记位：可以是 IBinder.FLAG_ONEWAY 表示单向远程调用。
              );

          // Rethrows an exception reported by the remote side before the result string is read.
          reply.readException();

          return reply.readString();

        } finally {

          // Both parcels come from the shared pool and are returned in finally, even when transact
          // or readException throws.
          reply.recycle();
          parcel.recycle();
        }
      }

      @Override
      public IBinder asBinder() {
        return remote;
      }
    }
  }
}
