/*
 * Binds one list item to whichever media or list entity it is given, for twelve item layouts that
 * share this one holder class. The constructor checks the concrete ViewBinding type once and
 * copies the matching child views into nullable fields, leaving a field null when that layout
 * lacks the view. onBind then branches on the entity's runtime type and fills only the non-null
 * fields, so one entity can appear as a grid tile, a list row or a main poster depending on which
 * binding built the holder. Remote pictures load through Glide from a URL made of
 * BaseRequestService.formatMediaUrl plus a stored path, while placeholders and icons come from
 * drawable resources. updateChoiceMode and updateSelectMode change the checkbox and action icon
 * separately from onBind.
 */
package com.velveza.aivideo.ui.home.adapter

import android.content.Context
import android.os.Build
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.velveza.aivideo.R
import com.velveza.aivideo.base.BaseMediaEntity
import com.velveza.aivideo.base.BaseRequestService
import com.velveza.aivideo.base.BaseViewHolder
import com.velveza.aivideo.databinding.ItemEpisodeBinding
import com.velveza.aivideo.databinding.ItemFolderBinding
import com.velveza.aivideo.databinding.ItemLayoutGridListBinding
import com.velveza.aivideo.databinding.ItemLayoutGridPostBinding
import com.velveza.aivideo.databinding.ItemLayoutGroupHeaderBinding
import com.velveza.aivideo.databinding.ItemLayoutHoriPostBinding
import com.velveza.aivideo.databinding.ItemMainPosterBinding
import com.velveza.aivideo.databinding.ItemMoreBinding
import com.velveza.aivideo.databinding.ItemPlaylistContentBinding
import com.velveza.aivideo.databinding.ItemQueueBinding
import com.velveza.aivideo.databinding.ItemSharelinkBinding
import com.velveza.aivideo.databinding.ItemSourceBinding
import com.velveza.aivideo.entities.EpisodeVideoEntity
import com.velveza.aivideo.entities.HistoryEntity
import com.velveza.aivideo.entities.LocalVideoEntity
import com.velveza.aivideo.entities.NasVideoEntity
import com.velveza.aivideo.entities.PlaylistEntity
import com.velveza.aivideo.entities.PlaylistItemEntity
import com.velveza.aivideo.entities.SystemFileEntity
import com.velveza.aivideo.entities.data.Actor
import com.velveza.aivideo.entities.data.Genre
import com.velveza.aivideo.entities.data.GroupHeader
import com.velveza.aivideo.entities.data.MoreItem
import com.velveza.aivideo.entities.data.SearchInfo
import com.velveza.aivideo.entities.data.SearchInfoActor
import com.velveza.aivideo.entities.data.SearchInfoHeader
import com.velveza.aivideo.entities.data.Sharelink
import com.velveza.aivideo.entities.data.Year
import com.velveza.aivideo.utilities.UtilPathFinder
import com.velveza.aivideo.utilities.UtilTool
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * Accepts a ViewBinding from any of the twelve item layouts; each view field below is resolved
 * from it once, at construction.
 */
class MediaViewHolder(val binding: ViewBinding) : BaseViewHolder(binding) {
    /**
     * The private view references are written only in init and read only in the bind methods. A
     * null value means the current layout has no such view, and every use goes through a safe
     * call, so that layout is simply skipped.
     */
    private var mCheckbox: CheckBox? = null
    private var mImage: ImageView? = null
    private var mTitle: TextView? = null
    private var mSubTitle: TextView? = null
    private var mDate: TextView? = null
    private var mDuration: TextView? = null
    private var mPath: TextView? = null

    /**
     * These public fields follow the same rule, where null means the view is absent, but code
     * outside the holder can also read and write them.
     */
    var mImgDefault: ImageView? = null
    private var mProgressbar: ProgressBar? = null
    var mActionIcon: ImageView? = null

    var mLayoutIcon: LinearLayout? = null
    var mLayoutDragHandler: ConstraintLayout? = null
    var mActionLayout: ConstraintLayout? = null
    var mImagePlayback: ImageView? = null
    var mImagePlayMainPoster: ImageView? = null
    var mHeaderViewAll: TextView? = null
    /**
     * Captured at construction, before onBind can recolor the title. The MoreItem branch uses it
     * to restore the layout's own title color state list after a disabled row painted the title
     * with the header color. It is null for every other binding.
     */
    private val mMoreTitleColors = (binding as? ItemMoreBinding)?.textTitle?.textColors
    init {
        // Each binding type only provides a subset of the views; the rest stay null
        mImgDefault = if (binding is ItemLayoutGridListBinding) {
            binding.listImageDefault
        } else if (binding is ItemLayoutGridPostBinding) {
            binding.gridImageDefault
        } else if (binding is ItemLayoutHoriPostBinding) {
            binding.postImageDefault
        } else {
            null
        }

        mImagePlayMainPoster = if (binding is ItemMainPosterBinding) {
            binding.imgPlay
        } else {
            null
        }

        // Only the playlist content and queue rows provide a tail drag handle.
        mLayoutDragHandler = if (binding is ItemPlaylistContentBinding) {
            binding.layoutTailDragHandler
        } else if (binding is ItemQueueBinding) {
            binding.layoutTailDragHandler
        } else {
            null
        }
        // Only the grid post, grid list, folder, share link and source layouts have a checkbox.
        // For any other layout this stays null, and updateChoiceMode and updateSelectMode leave
        // the checkbox alone.
        mCheckbox = if (binding is ItemLayoutGridPostBinding) {
            binding.postCheckbox
        } else if (binding is ItemLayoutGridListBinding) {
            binding.listCheckbox
        } else if (binding is ItemFolderBinding) {
            binding.folderCheckbox
        } else if (binding is ItemSharelinkBinding) {
            binding.checkbox
        } else if (binding is ItemSourceBinding) {
            binding.checkbox
        } else {
            null
        }
        // Nine layouts map their main picture here, including the file icon in folder and share
        // link rows, so onBind handles icons and posters the same way.
        mImage = if (binding is ItemLayoutGridPostBinding) {
            binding.postImage
        } else if (binding is ItemLayoutGridListBinding) {
            binding.listImage
        } else if (binding is ItemMainPosterBinding) {
            binding.imageMainPoster
        } else if (binding is ItemFolderBinding) {
            binding.imageFileIcon
        } else if (binding is ItemSharelinkBinding) {
            binding.imageFileIcon
        } else if (binding is ItemLayoutHoriPostBinding) {
            binding.postImage
        } else if (binding is ItemEpisodeBinding) {
            binding.imageEpisode
        } else if (binding is ItemQueueBinding) {
            binding.imageQueue
        } else if (binding is ItemPlaylistContentBinding) {
            binding.listImage
        } else {
            null
        }
        // All twelve layouts supply a title view, so mTitle is set for any holder built from one
        // of them.
        mTitle = if (binding is ItemMoreBinding) {
            binding.textTitle
        } else if (binding is ItemLayoutGridPostBinding) {
            binding.postTitle
        } else if (binding is ItemLayoutGridListBinding) {
            binding.listTitle
        } else if (binding is ItemFolderBinding) {
            binding.textTitle
        } else if (binding is ItemSharelinkBinding) {
            binding.textTitle
        } else if (binding is ItemLayoutHoriPostBinding) {
            binding.postTitle
        } else if (binding is ItemLayoutGroupHeaderBinding) {
            binding.textTitle
        } else if (binding is ItemEpisodeBinding) {
            binding.listTitle
        } else if (binding is ItemSourceBinding) {
            binding.textTitle
        } else if (binding is ItemQueueBinding) {
            binding.listTitle
        } else if (binding is ItemPlaylistContentBinding) {
            binding.listTitle
        } else if (binding is ItemMainPosterBinding) {
            binding.textMainPosterTitle
        } else {
            null
        }
        // Only folder and share link rows have a subtitle, so playlist counts and system file
        // times appear only in those layouts.
        mSubTitle = if (binding is ItemFolderBinding) {
            binding.textTitleSub
        } else if (binding is ItemSharelinkBinding) {
            binding.textTitleSub
        } else {
            null
        }
        // In the share link layout, the third text line serves as the date slot, and Sharelink's
        // expiry text goes there.
        mDate = if (binding is ItemLayoutGridListBinding) {
            binding.listDate
        } else if (binding is ItemSharelinkBinding) {
            binding.textTitleThird
        } else {
            null
        }
        // Duration and path text exist only in the grid list layout.
        mDuration = if (binding is ItemLayoutGridListBinding) {
            binding.listDuration
        } else {
            null
        }
        mPath = if (binding is ItemLayoutGridListBinding) {
            binding.listPath
        } else {
            null
        }

        // Only the horizontal poster and episode layouts have a progress bar.
        mProgressbar = if (binding is ItemLayoutHoriPostBinding) {
            binding.postProgressbar
        } else if (binding is ItemEpisodeBinding) {
            binding.listProgressbar
        } else {
            null
        }

        mActionIcon = if (binding is ItemLayoutGridListBinding) {
            binding.imageAction
        } else if (binding is ItemFolderBinding) {
            binding.imageAction
        } else if (binding is ItemSharelinkBinding) {
            binding.imageAction
        } else if (binding is ItemEpisodeBinding) {
            binding.imageAction
        } else if (binding is ItemQueueBinding) {
            binding.imageAction
        } else {
            null
        }

        // The source layout calls its action container layoutAction, while the others use
        // layoutTailAction; both end up in this same field.
        mActionLayout = if (binding is ItemPlaylistContentBinding) {
            binding.layoutTailAction
        } else if (binding is ItemLayoutGridListBinding) {
            binding.layoutTailAction
        } else if (binding is ItemFolderBinding) {
            binding.layoutTailAction
        } else if (binding is ItemSharelinkBinding) {
            binding.layoutTailAction
        } else if (binding is ItemEpisodeBinding) {
            binding.layoutTailAction
        } else if (binding is ItemQueueBinding) {
            binding.layoutTailAction
        } else if (binding is ItemSourceBinding) {
            binding.layoutAction
        } else {
            null
        }
        mImagePlayback = if (binding is ItemEpisodeBinding) {
            binding.imagePlayback
        } else {
            null
        }
        // Source and folder layouts expose an icon container; the SystemFileEntity branch makes it
        // visible.
        mLayoutIcon = if (binding is ItemSourceBinding) {
            binding.layoutIcon
        } else if (binding is ItemFolderBinding) {
            binding.layoutImgFileIcon
        } else {
            null
        }

        // Only the group header has a view-all link, and the GroupHeader branch hides it.
        mHeaderViewAll = if (binding is ItemLayoutGroupHeaderBinding) {
            binding.textViewAll
        } else {
            null
        }
    }

    /**
     * Swaps the checkbox background between a radio-style selector for single choice and a
     * checkbox selector otherwise. The checked state is not touched, and layouts without a
     * checkbox ignore the call.
     */
    fun updateChoiceMode(isSingleChoice: Boolean) {
        if (isSingleChoice) {
            mCheckbox?.setBackgroundResource(R.drawable.selector_item_radio)
        } else {
            mCheckbox?.setBackgroundResource(R.drawable.selector_item_media_checkbox)
        }
    }

    /**
     * Switches between the checkbox and the action icon for the given entity. The branches are
     * tested in order, so PlaylistEntity and Sharelink are caught by the first branch before the
     * BaseMediaEntity test.
     */
    fun updateSelectMode(entity: Any, isSelectMode: Boolean) {
        // Playlists and share links always show the action icon and never change the checkbox,
        // whatever isSelectMode says.
        if (entity is PlaylistEntity || entity is Sharelink) {
            mActionIcon?.visibility = View.VISIBLE

        } else if (entity is BaseMediaEntity) {
            // Nothing changes when the layout has no checkbox, not even the action icon. In select
            // mode the checkbox shows with the entity's selected flag and the action icon hides;
            // outside select mode it is the reverse, so the two swap places.
            mCheckbox?.let {
                mCheckbox?.visibility = if (isSelectMode) View.VISIBLE else View.GONE
                mCheckbox?.isChecked = entity.selected
                mActionIcon?.visibility = if (isSelectMode) View.GONE else View.VISIBLE
            }

        } else {
            // Entities of any other type have their action icon hidden.
            mActionIcon?.visibility = View.GONE
        }
    }

    /**
     * Fills the holder by testing the entity's runtime type against a chain of branches; the first
     * match wins, and a type that matches none leaves every view as it was. Within a branch, each
     * view is set only if this layout has it. Branches mostly make views visible, and the only
     * view any branch hides is the group header's view-all link.
     */
    override fun onBind(context: Context, entity: Any, position: Int) {
        // A playlist item shows its title, the first file's duration and a remote poster.
        if (entity is PlaylistItemEntity) {
            mTitle?.let {
                mTitle?.visibility = View.VISIBLE
                mTitle?.text = entity.title
            }
            mDuration?.let {
                // The duration is shown only when at least one file info exists, and the first
                // entry is taken as the item's length.
                if (entity.fileInfos.isNotEmpty()) {
                    mDuration?.visibility = View.VISIBLE
                    mDuration?.text = UtilTool.instance.formatDuration(entity.fileInfos[0].duration)
                }
            }
            mImage?.let {
                mImage?.visibility = View.VISIBLE
                // The poster URL is the media base returned by formatMediaUrl with the stored
                // poster path appended, so an empty path gives just the base.
                val mediaUrl = BaseRequestService.formatMediaUrl() + entity.posterInfo.path
                // clear cancels any request still pending for this reused ImageView and removes
                // its current image, so an earlier load cannot land on the new item. The new load
                // skips Glide's disk cache, crops to fill, then rounds the corners with an 8 pixel
                // radius.
                Glide.with(context).clear(mImage!!)
                Glide.with(context)
                    .load(mediaUrl)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .transform(CenterCrop(), RoundedCorners(8))
                    .into(mImage!!)
            }
            // The default image gets the no-video drawable and is made visible along with the
            // Glide target.
            mImgDefault?.let {
                mImgDefault?.visibility = View.VISIBLE
                mImgDefault?.setImageResource(R.drawable.ic_content_default_novideo)
            }
        } else if (entity is PlaylistEntity) {
            mTitle?.let {
                mTitle?.visibility = View.VISIBLE
                mTitle?.text = entity.name
            }
            mSubTitle?.let {
                mSubTitle?.visibility = View.VISIBLE
                // A count of exactly 1 uses the singular string. Any other count, 0 included, is
                // passed to label_items as text, so 5 becomes "5".
                if (entity.itemCount == 1) {
                    mSubTitle?.text = context.getString(R.string.label_one_item)
                } else {
                    mSubTitle?.text = context.getString(R.string.label_items, entity.itemCount.toString())
                }
            }
            mImage?.let {
                mImage?.visibility = View.VISIBLE
                // Clearing before setImageResource cancels any Glide load left from a previous
                // bind, so it cannot replace the playlist icon later.
                Glide.with(context).clear(mImage!!)
                mImage?.setImageResource(R.drawable.ic_avator_playlist)
            }
        } else if (entity is SearchInfo) {
            mTitle?.let {
                mTitle?.visibility = View.VISIBLE
                mTitle?.text = entity.title
            }
            mImage?.let {
                mImage?.visibility = View.VISIBLE
                Glide.with(context).clear(mImage!!)
                // Uses the same poster URL rule and Glide settings as the playlist item branch.
                val mediaUrl = BaseRequestService.formatMediaUrl() + entity.posterInfo.path

                Glide.with(context).clear(mImage!!)
                Glide.with(context)
                    .load(mediaUrl)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .transform(CenterCrop(), RoundedCorners(8))
                    .into(mImage!!)
            }
            mImgDefault?.let {
                mImgDefault?.visibility = View.VISIBLE
                mImgDefault?.setImageResource(R.drawable.ic_content_default_novideo)
            }
        } else if (entity is LocalVideoEntity) {
            mTitle?.let {
                mTitle?.visibility = View.VISIBLE
                mTitle?.text = entity.title
            }
            mDate?.let {
                mDate?.visibility = View.VISIBLE
                // Keeps only the text before the first space, so "A B" shows as "A". Text without
                // a space is shown whole, and null becomes an empty string.
                var date = entity.releaseDatetime ?: ""
                if (date.contains(" ")) {
                    date = entity.releaseDatetime!!.substring(0, entity.releaseDatetime!!.indexOf(" "))
                }
                mDate?.text = date
            }
            mDuration?.let {
                mDuration?.visibility = View.VISIBLE
                mDuration?.text = UtilTool.instance.formatDuration(entity.fileInfos[0].duration)
            }
            mImage?.let {
                mImage?.visibility = View.VISIBLE
                val mediaUrl: String?
                if (entity.posterInfo.path == "") {
                    mediaUrl = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        entity.physicalPath
                    }
                    else{
                        "file://" + entity.physicalPath
                    }
                }
                else{
                    mediaUrl = UtilPathFinder.getInstance().getInternalPosterPath(context, entity.posterInfo.path)
                }
                Glide.with(context).clear(mImage!!)
                Glide.with(context)
                    .load(mediaUrl)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .transform(CenterCrop(), RoundedCorners(8))
                    .into(mImage!!)
            }
            mImgDefault?.let {
                mImgDefault?.visibility = View.VISIBLE
                mImgDefault?.setImageResource(R.drawable.ic_content_default_novideo)
            }
        } else if (entity is HistoryEntity) {
            mTitle?.let {
                mTitle?.visibility = View.VISIBLE
                mTitle?.text = entity.title
            }
            mDate?.let {
                mDate?.visibility = View.VISIBLE
                var date = entity.releaseDatetime ?: ""
                if (date.contains(" ")) {
                    date = entity.releaseDatetime!!.substring(0, entity.releaseDatetime!!.indexOf(" "))
                }
                mDate?.text = date
            }
            mDuration?.let {
                mDuration?.visibility = View.VISIBLE
                // A missing fileInfo is formatted as a zero duration.
                val durationText = UtilTool.instance.formatDuration(entity.fileInfo?.duration ?: 0L)
                mDuration?.text = durationText
            }
            mPath?.let {
                mPath?.let { path ->
                    val filePath = entity.fileInfo?.filePath
                    // A missing fileInfo leaves filePath null, which the TextView shows as empty.
                    path.text = filePath
                }
            }
            // The bar is made visible even when fileInfo is missing or its duration is 0; its
            // progress is written only when a positive duration allows the division.
            mProgressbar?.let {
                mProgressbar?.visibility = View.VISIBLE
                entity.fileInfo?.let { fileInfo ->
                    if (fileInfo.duration > 0) {
                        // Progress is the percentage of the last played time. With lpTime 1500 and
                        // duration 6000, 1500 * 100 / 6000 = 25. Multiplying first matters:
                        // dividing first would give 1500 / 6000 = 0 in integer math.
                        val progress = fileInfo.lpTime * 100 / fileInfo.duration
                        mProgressbar?.progress = progress.toInt()
                    }
                }
            }
            mImage?.let {
                mImage?.visibility = View.VISIBLE
                var mediaUrl = BaseRequestService.formatMediaUrl() + entity.posterInfo.path
                // Only the main poster layout prefers the backdrop, and it falls back to the
                // poster path when the backdrop path is empty. Every other layout uses the poster.
                if (binding is ItemMainPosterBinding) {
                    val posterPath =
                        if (entity.backDropInfo.path.isEmpty()) entity.posterInfo.path else entity.backDropInfo.path
                    mediaUrl = BaseRequestService.formatMediaUrl() + posterPath
                }
                Glide.with(context).clear(mImage!!)
                Glide.with(context)
                    .load(mediaUrl)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .transform(CenterCrop(), RoundedCorners(8))
                    .into(mImage!!)
            }
            mImgDefault?.let {
                mImgDefault?.visibility = View.VISIBLE
                mImgDefault?.setImageResource(R.drawable.ic_content_default_novideo)
            }
        } else if (entity is EpisodeVideoEntity) {
            mProgressbar?.let {
                // Here the bar appears only when the first file's duration is positive, using the
                // same lpTime * 100 / duration percentage.
                if (entity.fileInfos[0].duration > 0) {
                    mProgressbar?.visibility = View.VISIBLE
                    mProgressbar?.progress = (entity.fileInfos[0].lpTime * 100 / entity.fileInfos[0].duration).toInt()
                }
            }
            mTitle?.let {
                mTitle?.visibility = View.VISIBLE
                mTitle?.text = entity.title
            }
            mImage?.let {
                mImage?.visibility = View.VISIBLE
                val mediaUrl = BaseRequestService.formatMediaUrl() + entity.backDropInfo.path
                // Episodes prefer the backdrop in every layout and fall back to the poster only
                // when the backdrop path is exactly empty.
                val mediaUrlAlt = if (entity.backDropInfo.path == "") {
                    BaseRequestService.formatMediaUrl() + entity.posterInfo.path
                } else {
                    mediaUrl
                }
                Glide.with(context).clear(mImage!!)
                Glide.with(context)
                    .load(mediaUrlAlt)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .transform(CenterCrop(), RoundedCorners(8))
                    .into(mImage!!)
            }
            mImgDefault?.let {
                mImgDefault?.visibility = View.VISIBLE
                mImgDefault?.setImageResource(R.drawable.ic_content_default_novideo)
            }
        } else if (entity is SystemFileEntity) {
            mTitle?.let {
                mTitle?.visibility = View.VISIBLE
                mTitle?.text = entity.fileName
            }
            mSubTitle?.let {
                mSubTitle?.visibility = View.VISIBLE
                mSubTitle?.text = entity.modifyTime
            }
            mImage?.let {
                mImage?.visibility = View.VISIBLE
                // An isDir value of 0 picks the video-folder drawable; any other value picks the
                // plain folder drawable.
                mImage?.setImageResource(
                    if (entity.isDir == 0) {
                        R.drawable.ic_avator_folder_video
                    } else {
                        R.drawable.ic_avator_folder
                    }
                )
            }
            // Only file system rows make the icon container visible.
            mLayoutIcon?.let {
                mLayoutIcon?.visibility = View.VISIBLE
            }
        } else if (entity is NasVideoEntity) {
            mTitle?.let {
                mTitle?.visibility = View.VISIBLE
                mTitle?.text = entity.title
            }
            mDate?.let {
                mDate?.visibility = View.VISIBLE
                var date = entity.releaseDatetime ?: ""
                if (date.contains(" ")) {
                    date = entity.releaseDatetime!!.substring(0, entity.releaseDatetime!!.indexOf(" "))
                }
                mDate?.text = date
            }
            mDuration?.let {
                // Uses the same empty-list guard as the playlist item branch before reading the
                // first file info.
                if (entity.fileInfos.isNotEmpty()) {
                    mDuration?.visibility = View.VISIBLE
                    mDuration?.text = UtilTool.instance.formatDuration(entity.fileInfos[0].duration)
                }
            }
            mImage?.let {
                mImage?.visibility = View.VISIBLE
                var mediaUrl = BaseRequestService.formatMediaUrl() + entity.posterInfo.path
                // Applies the history branch's rule: the main poster layout prefers the backdrop
                // over the poster.
                if (binding is ItemMainPosterBinding) {
                    val posterPath =
                        if (entity.backDropInfo.path.isEmpty()) entity.posterInfo.path else entity.backDropInfo.path
                    mediaUrl = BaseRequestService.formatMediaUrl() + posterPath
                }
                Glide.with(context).clear(mImage!!)
                Glide.with(context)
                    .load(mediaUrl)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .transform(CenterCrop(), RoundedCorners(8))
                    .into(mImage!!)
            }
            mImgDefault?.let {
                mImgDefault?.visibility = View.VISIBLE
                mImgDefault?.setImageResource(R.drawable.ic_content_default_novideo)
            }
        } else if (entity is Actor) {
            mTitle?.let {
                mTitle?.visibility = View.VISIBLE
                mTitle?.text = entity.name
            }
            mImage?.let {
                mImage?.visibility = View.VISIBLE
                val mediaUrl = BaseRequestService.formatMediaUrl() + entity.profile.path

                Glide.with(context).clear(mImage!!)
                // Actor profiles are cropped to a circle and then given 2 pixel corner rounding,
                // with the actor drawable as the default image.
                Glide.with(context)
                    .load(mediaUrl)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .transform(CircleCrop(), RoundedCorners(2))
                    .into(mImage!!)
            }
            mImgDefault?.let {
                mImgDefault?.visibility = View.VISIBLE
                mImgDefault?.setImageResource(R.drawable.ic_avator_actor)
            }
        } else if (entity is Genre) {
            mTitle?.let {
                mTitle?.visibility = View.VISIBLE
                mTitle?.text = entity.name
            }
            mImage?.let {
                mImage?.visibility = View.VISIBLE
                // Genres have no remote picture. Clearing removes any image or pending load left
                // by a previous bind, and the default view shows the genre icon.
                Glide.with(context).clear(mImage!!)
            }
            mImgDefault?.let {
                mImgDefault?.visibility = View.VISIBLE
                mImgDefault?.setImageResource(R.drawable.ic_avator_genue)
            }
        } else if (entity is Year) {
            mTitle?.let {
                mTitle?.visibility = View.VISIBLE
                // The numeric year is turned into text for the title; the year icon replaces any
                // remote picture, just as in the genre branch.
                mTitle?.text = entity.year.toString()
            }
            mImage?.let {
                mImage?.visibility = View.VISIBLE
                Glide.with(context).clear(mImage!!)
            }
            mImgDefault?.let {
                mImgDefault?.visibility = View.VISIBLE
                mImgDefault?.setImageResource(R.drawable.ic_avator_year)
            }
        } else if (entity is SearchInfoActor) {
            mTitle?.let {
                mTitle?.visibility = View.VISIBLE
                mTitle?.text = entity.actorName
            }
            mImage?.let {
                mImage?.visibility = View.VISIBLE
                // Search result actors get the same circular profile handling as Actor, with the
                // path read from actorProfile.
                val mediaUrl = BaseRequestService.formatMediaUrl() + entity.actorProfile.path

                Glide.with(context).clear(mImage!!)
                Glide.with(context)
                    .load(mediaUrl)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .transform(CircleCrop(), RoundedCorners(2))
                    .into(mImage!!)
            }
            mImgDefault?.let {
                mImgDefault?.visibility = View.VISIBLE
                mImgDefault?.setImageResource(R.drawable.ic_avator_actor)
            }
        } else if (entity is SearchInfoHeader) {
            // Search headers set only the title.
            mTitle?.let {
                mTitle?.visibility = View.VISIBLE
                mTitle?.text = entity.title
            }
        } else if (entity is MoreItem) {
            mTitle?.let {
                mTitle?.visibility = View.VISIBLE
                mTitle?.text = entity.title
                // A MoreItem without navId is drawn as a section header: the whole item is
                // disabled and the title takes the header color. Both branches set isEnabled and
                // the color, so a reused holder does not keep the previous item's state.
                if (entity.navId == null) {
                    itemView.isEnabled = false
                    mTitle?.setTextColor(ContextCompat.getColor(context, R.color.settingHeaderTitleColor))
                } else {
                    itemView.isEnabled = true
                    // Restores the original title color list saved in mMoreTitleColors. For
                    // layouts other than More that list is null, and the color stays as it is.
                    mMoreTitleColors?.let { mTitle?.setTextColor(it) }
                }
            }
        } else if (entity is Sharelink) {
            mTitle?.let {
                mTitle?.visibility = View.VISIBLE
                mTitle?.text = entity.name
            }
            mSubTitle?.let {
                mSubTitle?.visibility = View.VISIBLE
                mSubTitle?.text = entity.url
            }
            mDate?.let {
                mDate?.visibility = View.VISIBLE
                mDate?.text = entity.expiryDatetime
                // The expiry text is colored with sharelinkExpired or sharelinkAvailable depending
                // on isExpired, resolved without a theme.
                if (entity.isExpired) {
                    mDate?.setTextColor(context.resources.getColor(R.color.sharelinkExpired, null))
                } else {
                    mDate?.setTextColor(context.resources.getColor(R.color.sharelinkAvailable, null))
                }
            }
            mImage?.let {
                mImage?.visibility = View.VISIBLE
                // Share link rows always show the fixed share link drawable, never a remote image.
                mImage?.setImageResource(R.drawable.ic_avator_sharelink)
            }
        } else if (entity is GroupHeader) {
            mTitle?.let {
                mTitle?.visibility = View.VISIBLE
                mTitle?.text = entity.title
                // Group header titles always take colorPrimary, and the view-all link below is
                // hidden.
                mTitle?.setTextColor(context.resources.getColor(R.color.colorPrimary, null))
            }
            mHeaderViewAll?.let {
                mHeaderViewAll?.visibility = View.GONE
            }
        }
    }
}
