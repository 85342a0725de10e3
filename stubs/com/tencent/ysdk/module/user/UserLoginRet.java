// Stand-in for Tencent YSDK (sign-in service): a login result or record; ret 0 is logged in.
package com.tencent.ysdk.module.user;

public class UserLoginRet
{
	public int ret = 1;
	public int flag = 0;
	public int loginType = 0;

	public int getLoginType()
	{
		return loginType;
	}

	@Override
	public String toString()
	{
		return "UserLoginRet{ret=" + ret + ", flag=" + flag + ", loginType=" + loginType + "}";
	}
}
