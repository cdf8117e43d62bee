/*
 * Process-wide flags set by IdentityHelper.init; both start false.
 */
package sdk.identity.ipc;

public class IdentityFlags {

  // 是否支持
  public static boolean supported = false;

  // 是否初始化
  public static boolean initialized = false;
}
