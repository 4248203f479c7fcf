/*
 * Gathers the JSON field names used in requests and responses as compile-time string constants, so
 * every reader and writer uses one shared spelling of each key.
 */
package com.velveza.aivideo.utilities

/**
 * The keys live in the companion object, so callers read them as AiVideoJsonDefine.DATA without
 * ever creating an instance.
 */
class AiVideoJsonDefine {
    companion object {
        //root path
        const val DATA: String = "data"

        //status
        const val LOG: String = "log"

        //list
        const val ITEMS: String ="items"
        const val LISTS: String ="lists"
        const val RESULT: String ="result"
        const val ALL: String ="all"
        const val TOTAL: String ="total"
        const val RET: String ="ret"
        const val MSG: String ="msg"

        //sort and filter
        const val ACTORS: String = "actors"
        const val MEDIA: String = "media"
        const val EPISODES: String ="episodes"
        const val START: String ="start" //start number page
        const val SIZE: String ="size"
        const val TASK_ID: String = "task_id"
        const val SRC_ID: String = "src_id"
        const val EVENTS: String = "events"
        const val STREAM_ID: String = "stream_id"
        const val PATH: String = "path"
        const val LINKS: String = "links"
        const val SUBTITLE: String = "subtitle"
        const val AUDIO: String = "audio"
        const val GROUPS: String = "groups"
        const val TASKS: String = "tasks"
        const val LAST_NO: String = "last_no"
        const val HISTORY: String = "history"
        const val FAVOR: String = "favor"
        const val USERS: String = "users"
        const val LANGS: String = "langs"
        const val YEARS: String = "years"
        const val GENRES: String = "genres"

        const val M_ID: String = "m_id" //metadata id
        const val FAV_ID: String = "fav_id"
        const val GP_ID: String = "gp_id" //group id
        const val GROUP: String = "group"
        /**
         * ID is the bare key, while M_ID, FAV_ID, GP_ID, TASK_ID, SRC_ID and STREAM_ID are
         * separate keys, each with its own prefix, so they never collide with it.
         */
        const val ID: String = "id"
        const val GOING_TASK: String = "going_task"
    }
}
