/** Stand-in for the outside ad network SDK's in-app marker interface (README: Stand-ins). */
package com.qq.e.base;

public interface IInApp {
}
