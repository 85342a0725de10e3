// Stand-in for Tencent YSDK (sign-in service): a wake-up notice.
package com.tencent.ysdk.module.user;

/**
 * Only flag here, unlike YSDK's fuller wake-up result.
 */
public class WakeupRet
{
	public int flag = 0;
}
