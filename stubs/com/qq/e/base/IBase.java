/** Stand-in for the outside ad SDK's marker type for its own activities (README: Stand-ins). */
package com.qq.e.base;

public interface IBase {
}
