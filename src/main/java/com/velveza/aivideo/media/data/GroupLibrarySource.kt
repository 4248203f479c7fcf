/*
 * Describes a library source group that Gson maps from JSON, with lists of sources, accessible
 * names and editable names. clone builds a new instance whose three lists are fresh ArrayLists
 * holding the same element objects, so adding or removing items in the copy leaves the original's
 * lists unchanged. equals compares the lists by size and membership, ignoring order, and hashCode
 * uses only list sizes so that equal objects hash alike.
 */
package com.velveza.aivideo.media.data

import com.google.gson.annotations.SerializedName

data class GroupLibrarySource(
    @SerializedName("accessible")
    var accessible: List<String>,
    @SerializedName("database")
    val database: String,
    @SerializedName("editable")
    var editable: List<String>,
    @SerializedName("gp_id")
    var gpId: Int,
    @SerializedName("lang")
    var lang: Language,
    @SerializedName("m_type")
    var mType: Int,
    @SerializedName("name")
    var name: String,
    @SerializedName("required")
    val required: Boolean,
    @SerializedName("sources")
    var sources: ArrayList<Source>
) {
    /**
     * Copies references one by one into a new ArrayList; the elements themselves are shared, not
     * copied.
     */
    private fun <T>cloneList(list: List<T>): ArrayList<T> {
        val copy = arrayListOf<T>()
        list.forEach { copy.add(it) }
        return copy
    }


    fun clone(): GroupLibrarySource {
        return GroupLibrarySource(
            cloneList(this.accessible),
            this.database,
            cloneList(this.editable),
            this.gpId,
            this.lang,
            this.mType,
            this.name,
            this.required,
            cloneList(this.sources))
    }

    override fun equals(other: Any?): Boolean {
        if (other !is GroupLibrarySource) {
            // Any.equals is identity, so a value of another type never matches here.
            return super.equals(other)
        }

        // check sources
        if (this.sources.size != other.sources.size || this.accessible.size != other.accessible.size || editable.size != other.editable.size) return false
        // Sources count as matching only by folderPath; their other fields play no part in
        // equality.
        for (source in this.sources) {
            var idxFound = -1
            for (i in 0..other.sources.size-1) {
                if (source.folderPath == other.sources[i].folderPath) {
                    idxFound = i
                    break
                }
            }

            if (idxFound < 0)
                return false
        }

        // check accessible
        for (ac in this.accessible) {
            var idxFound = -1
            for (i in 0..other.accessible.size-1) {
                if (ac == other.accessible[i]) {
                    idxFound = i
                    break
                }
            }

            if (idxFound < 0) return false
        }

        // check editable
        for (ed in this.editable) {
            var idxFound = -1
            for (i in 0..other.editable.size-1) {
                if (ed == other.editable[i]) {
                    idxFound = i
                    break
                }
            }

            if (idxFound < 0) return false
        }

        // Language is compared by id alone, so differing code or selected values still count as
        // equal.
        if (this.name != other.name || this.mType != other.mType || this.gpId != other.gpId || this.lang.id != other.lang.id || this.required != other.required || this.database != other.database) return false


        return true
    }

    override fun hashCode(): Int {
        // Lists contribute only their sizes, as equals ignores order and duplicates.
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
