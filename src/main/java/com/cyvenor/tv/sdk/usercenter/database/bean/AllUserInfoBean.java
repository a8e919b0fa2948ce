/*
 * Maps the UserInfo fields unchanged onto the USER table, so the generic user DAO can persist
 * them.
 */
package com.cyvenor.tv.sdk.usercenter.database.bean;

import com.j256.ormlite.table.DatabaseTable;
import com.cyvenor.tv.sdk.usercenter.common.UserInfo;
import com.cyvenor.tv.sdk.usercenter.database.BaseTabColumn;

@DatabaseTable(tableName = BaseTabColumn.ALL_USER_TABLE_NAME)
public class AllUserInfoBean extends UserInfo {

}
