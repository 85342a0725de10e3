// Stand-in for Tencent YSDK (sign-in service): the notifications of the user module.
package com.tencent.ysdk.module.user;

public interface UserListener
{
	void OnLoginNotify(UserLoginRet ret);

	void OnWakeupNotify(WakeupRet ret);

	void OnRelationNotify(UserRelationRet ret);
}
