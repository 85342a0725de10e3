// Stand-in for Tencent YSDK (sign-in service): an anti-addiction instruction.
package com.tencent.ysdk.module.antiaddiction.model;

public class AntiAddictRet
{
	public int ret = 0;
	public String ruleFamily = "";
	public int modal = 0;
	public int type = 0;
	public String title = "";
	public String content = "";
}
