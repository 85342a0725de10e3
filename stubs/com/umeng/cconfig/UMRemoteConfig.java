// Stand-in for Umeng remote config: the served AAR fails the JVM's bytecode verifier and its
// values come from Umeng's servers. A value is the Java system property of its key, null when unset.
package com.umeng.cconfig;

public class UMRemoteConfig
{
	private static final UMRemoteConfig instance = new UMRemoteConfig();

	public static UMRemoteConfig getInstance()
	{
		return instance;
	}

	public String getConfigValue(String key)
	{
		return System.getProperty(key);
	}
}
