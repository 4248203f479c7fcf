/*
 * Declares Room access to table_nas_info, where rows are matched by hostId and account. It offers
 * replacing batch inserts in blocking and suspending forms, a single-entity update, a lookup, a
 * row count used as an existence check, and a delete.
 */
package com.velveza.libraryasustorlogin.login.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface NasInfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNasInfo(entities: MutableList<NasInfoEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun suspendInsertNasInfo(entities: MutableList<NasInfoEntity>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateNasInfo(entity: NasInfoEntity)

    @Query("SELECT * FROM table_nas_info WHERE (hostId = :hostId AND account = :account)")
    fun getNasInfo(hostId: String, account: String): NasInfoEntity?

    @Query("SELECT Count(hostId) FROM table_nas_info WHERE (hostId = :hostId AND account = :account)")
    fun checkNasInfoExist(hostId: String?, account: String?): Int

    /**
     * The parameter order is account then hostId, the reverse of the other methods here, so
     * positional callers must swap them.
     */
    @Query("DELETE FROM table_nas_info WHERE account = :account AND hostId = :hostId")
    fun deleteNasInfo(account: String?, hostId: String?)
}
