/*
 * Deletes the table_loginInfo rows whose hostId and account both equal the entity's; bind puts
 * hostId in placeholder 1 and account in 2, the order the query names them.
 */
package com.velveza.libraryasustorlogin.login.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

@Suppress("UNCHECKED_CAST")
class DeleteLoginInfoAdapter : EntityDeleteOrUpdateAdapter<LoginInfoEntity>() {
    protected override fun createQuery(): String = "DELETE FROM `table_loginInfo` WHERE `hostId` = ? AND `account` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: LoginInfoEntity) {
        statement.bindText(1, entity.hostId)
        statement.bindText(2, entity.account)
    }
}
