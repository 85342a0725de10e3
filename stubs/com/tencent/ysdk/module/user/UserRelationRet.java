// Stand-in for Tencent YSDK (sign-in service): a relation notice, which the app ignores.
package com.tencent.ysdk.module.user;

/**
 * Empty here; YSDK's class carries the relation result.
 */
public class UserRelationRet
{
}
