// Stand-in for Tencent YSDK (sign-in service): the login platforms.
package com.tencent.ysdk.framework.common;

/**
 * Only Guest here; YSDK's enum also lists QQ and WX.
 */
public enum ePlatform
{
	Guest
}
