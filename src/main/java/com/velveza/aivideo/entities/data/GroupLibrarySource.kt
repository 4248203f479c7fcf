/*
 * Holds one library group's name, type, id, language, database and required flag, plus its
 * accessible and editable string lists and its sources. clone gives a copy whose lists are new
 * ArrayLists, so adding or removing entries on the copy leaves the original's lists unchanged. The
 * copy still shares the list elements and the Language object with the original. equals matches
 * groups by content and ignores the order of the lists.
 */
package com.velveza.aivideo.entities.data

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GroupLibrarySource(var accessible: List<String>,
                              val database: String,
                              var editable: List<String>,
                              @SerializedName("gp_id")
                              var gpId: Int,
                              var lang: Language,
                              @SerializedName("m_type")
                              var mType: Int,
                              var name: String,
                              val required: Boolean,
                              var sources: ArrayList<Source>) : Serializable {
    /**
     * Copies the element references one by one into a new ArrayList; an empty list yields an empty
     * ArrayList.
     */
    private fun <T> cloneList(list: List<T>): ArrayList<T> {
        var result = ArrayList<T>()
        for(elem in list) {
            result.add(elem)
        }
        return result
    }

    /**
     * lang is passed as the same object, so changing lang.selected on the copy also changes it on
     * the original.
     */
    fun clone(): GroupLibrarySource {
        var result = GroupLibrarySource(cloneList(accessible),
                                        database,
                                        cloneList(editable),
                                        gpId,
                                        lang,
                                        mType,
                                        name,
                                        required,
                                        cloneList(sources))
        return result
    }

    // Lists are compared ignoring order; sources match by folder path and the language by id.
    override fun equals(other: Any?): Boolean {
        // A null or a value of another type goes to Any's identity check, which returns false in
        // that case.
        var obj = other as? GroupLibrarySource ?: return super.equals(other)

        // Sizes are checked first; after that each element of this object's list only has to occur
        // somewhere in the other's, and how often it occurs is not counted.
        if (sources.size != obj.sources.size
            || accessible.size != obj.accessible.size
            || editable.size != obj.editable.size) {
            return false
        }

        for (a in sources) {
            var found = false
            for (b in obj.sources) {
                // Two sources count as the same when their folderPath values are equal; no other
                // Source field is looked at.
                if (a.folderPath == b.folderPath) {
                    found = true
                    break
                }
            }
            if (!found) {
                return false
            }
        }

        for (a in accessible) {
            var found = false
            for (b in obj.accessible) {
                if (a == b) {
                    found = true
                    break
                }
            }
            if (!found) {
                return false
            }
        }

        for (a in editable) {
            var found = false
            for (b in obj.editable) {
                if (a == b) {
                    found = true
                    break
                }
            }
            if (!found) {
                return false
            }
        }

        // lang matches by id alone, so two groups that differ only in the language's code or
        // selected flag are still equal.
        if (name != obj.name
            || mType != obj.mType
            || gpId != obj.gpId
            || lang.id != obj.lang.id
            || required != obj.required
            || database != obj.database
        ) {
            return false
        }

        return true
    }

    // Built only from what equals compares; the lists add just their sizes, since equals ignores order.
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + mType
        result = 31 * result + gpId
        result = 31 * result + lang.id.hashCode()
        result = 31 * result + required.hashCode()
        result = 31 * result + database.hashCode()
        result = 31 * result + sources.size
        result = 31 * result + accessible.size
        result = 31 * result + editable.size
        return result
    }
}
