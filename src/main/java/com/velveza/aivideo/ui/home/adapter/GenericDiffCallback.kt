/*
 * Gives DiffUtil a way to compare items of any element type. Two items are the same item when
 * plain equals says so. Their contents are compared through one or two key fields for a few known
 * entity types, and any other pair, including a pair of different types, counts as unchanged.
 */
package com.velveza.aivideo.ui.home.adapter

import androidx.recyclerview.widget.DiffUtil

import com.velveza.aivideo.entities.NasVideoEntity
import com.velveza.aivideo.entities.PlaylistEntity
import com.velveza.aivideo.entities.data.Actor
import com.velveza.aivideo.entities.data.Genre
import com.velveza.aivideo.entities.data.SearchInfoActor
import com.velveza.aivideo.entities.data.Year

class GenericDiffCallback<T : Any> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        return oldItem == newItem // 아이템 동일성 확인 (equals 비교)
    }

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        // 타입별 식별 필드로 내용 비교
        return when {
            oldItem is Year && newItem is Year -> oldItem.year == newItem.year
            oldItem is Actor && newItem is Actor -> oldItem.id == newItem.id
            oldItem is Genre && newItem is Genre -> oldItem.id == newItem.id
            // For NasVideoEntity, favId is compared as well as id, so changing favId on the same
            // id counts as a content change and the row is bound again.
            oldItem is NasVideoEntity && newItem is NasVideoEntity -> oldItem.id == newItem.id && oldItem.favId == newItem.favId
            oldItem is SearchInfoActor && newItem is SearchInfoActor -> oldItem.actorId == newItem.actorId
            oldItem is PlaylistEntity && newItem is PlaylistEntity -> oldItem.plId == newItem.plId
            else -> true // 다른 타입의 객체는 기본적으로 같다고 간주
        }
    }
}
