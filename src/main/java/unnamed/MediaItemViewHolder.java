/*
 * Fills one list row from a media or navigation entity. The constructor checks which layout
 * binding it was given and copies that layout's views into a shared set of fields. Fields for
 * views the layout lacks are left null. bindData then branches on the entity's runtime type and
 * writes only to non-null fields, so one entity type renders differently from layout to layout.
 * Remote and local pictures load through Glide, and any earlier request on the target view is
 * cleared first. updateSelection is a separate call that switches the checkbox and the action
 * image between selection mode and normal mode.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velveza.aivideo.R;
import com.velveza.aivideo.base.BaseMediaEntity;
import com.velveza.aivideo.entities.EpisodeVideoEntity;
import com.velveza.aivideo.entities.HistoryEntity;
import com.velveza.aivideo.entities.LocalVideoEntity;
import com.velveza.aivideo.entities.NasVideoEntity;
import com.velveza.aivideo.entities.PlaylistEntity;
import com.velveza.aivideo.entities.PlaylistItemEntity;
import com.velveza.aivideo.entities.SystemFileEntity;
import com.velveza.aivideo.entities.data.Actor;
import com.velveza.aivideo.entities.data.FileInfo;
import com.velveza.aivideo.entities.data.Genre;
import com.velveza.aivideo.entities.data.GroupHeader;
import com.velveza.aivideo.entities.data.MoreItem;
import com.velveza.aivideo.entities.data.SearchInfo;
import com.velveza.aivideo.entities.data.SearchInfoActor;
import com.velveza.aivideo.entities.data.SearchInfoHeader;
import com.velveza.aivideo.entities.data.Sharelink;
import com.velveza.aivideo.entities.data.Year;
import com.bumptech.glide.Glide;

import java.io.File;

public final class MediaItemViewHolder extends BaseViewHolder {
    /**
     * Kept for bindData, which checks whether it is a BackdropItemBinding when choosing between
     * backdrop and poster artwork for history and NAS entities.
     */
    public final LayoutBinding binding;
    /**
     * Taken from HistoryItemBinding or SystemFileItemBinding. bindData makes it visible only for a
     * SystemFileEntity.
     */
    public final android.widget.LinearLayout folderLayout;
    /**
     * Present only in the history and search layouts. It shows a playlist's item count, a system
     * file's modify time or a share link's URL, depending on the entity.
     */
    public final android.widget.TextView itemCountText;
    public final android.widget.ImageView posterImage;
    public final androidx.constraintlayout.widget.ConstraintLayout clickableLayout;
    /**
     * Only the grid list layout supplies this view. It shows the path of a history entry's file.
     */
    public final android.widget.TextView filePathText;
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    public final android.widget.TextView durationText;
    /**
     * Comes only from YearItemBinding.dividerText. bindData hides it when the entity is a
     * GroupHeader.
     */
    public final android.widget.TextView headerDivider;
    /**
     * Holds the layout's actionImage. updateSelection shows or hides it, usually as the opposite
     * of the selection checkbox.
     */
    public final android.widget.ImageView selectionOverlay;
    public final android.widget.CheckBox selectionCheckBox;
    /**
     * Only the grid, episode and local video layouts have it. bindData sets it to a type-specific
     * default drawable, regardless of whether the remote picture loads.
     */
    public final ImageView placeholderImage;
    public final ImageView iconImage;
    public final TextView titleText;
    public final TextView releaseDateText;
    /**
     * Only the local video and search actor layouts have it. It is filled as a 0–100 percentage of
     * playback position over duration.
     */
    public final ProgressBar progressBar;

    /**
     * The root view goes to the superclass and the binding is stored before the view fields are
     * picked out, so the holder always keeps its binding, even when no branch below matches.
     */
    public MediaItemViewHolder(LayoutBinding viewBinding) {
        super(viewBinding.getRoot());
        this.binding = viewBinding;

        // Each branch copies the views its layout has and sets every other field to null. All
        // these fields are final, so Java requires each of the 15 view fields to be assigned on
        // every path. A new layout type therefore needs its own branch that assigns all of them.
        if (viewBinding instanceof ItemGridListBinding) {
            this.placeholderImage = ((ItemGridListBinding) viewBinding).defaultImage;
            this.iconImage = null;
            this.selectionCheckBox = ((ItemGridListBinding) viewBinding).checkBox;
            this.posterImage = ((ItemGridListBinding) viewBinding).image;
            this.titleText = ((ItemGridListBinding) viewBinding).titleText;
            this.itemCountText = null;
            this.releaseDateText = ((ItemGridListBinding) viewBinding).dateText;
            this.durationText = ((ItemGridListBinding) viewBinding).durationText;
            this.filePathText = ((ItemGridListBinding) viewBinding).pathText;
            this.progressBar = null;
            this.selectionOverlay = ((ItemGridListBinding) viewBinding).actionImage;
            this.clickableLayout = ((ItemGridListBinding) viewBinding).tailActionLayout;
            this.contentLayout = null;
            this.folderLayout = null;
            this.headerDivider = null;
        } else if (viewBinding instanceof EpisodeItemBinding) {
            this.placeholderImage = ((EpisodeItemBinding) viewBinding).defaultImage;
            this.iconImage = null;
            this.selectionCheckBox = ((EpisodeItemBinding) viewBinding).checkBox;
            this.posterImage = ((EpisodeItemBinding) viewBinding).image;
            this.titleText = ((EpisodeItemBinding) viewBinding).titleText;
            this.itemCountText = null;
            this.releaseDateText = null;
            this.durationText = null;
            this.filePathText = null;
            this.progressBar = null;
            this.selectionOverlay = null;
            this.clickableLayout = null;
            this.contentLayout = null;
            this.folderLayout = null;
            this.headerDivider = null;
        } else if (viewBinding instanceof HistoryItemBinding) {
            this.placeholderImage = null;
            this.iconImage = null;
            this.selectionCheckBox = ((HistoryItemBinding) viewBinding).checkBox;
            this.posterImage = ((HistoryItemBinding) viewBinding).image;
            this.titleText = ((HistoryItemBinding) viewBinding).titleText;
            this.itemCountText = ((HistoryItemBinding) viewBinding).countText;
            this.releaseDateText = null;
            this.durationText = null;
            this.filePathText = null;
            this.progressBar = null;
            this.selectionOverlay = ((HistoryItemBinding) viewBinding).actionImage;
            this.clickableLayout = ((HistoryItemBinding) viewBinding).tailActionLayout;
            this.contentLayout = null;
            this.folderLayout = ((HistoryItemBinding) viewBinding).folderLayout;
            this.headerDivider = null;
        } else if (viewBinding instanceof SearchItemBinding) {
            this.placeholderImage = null;
            this.iconImage = null;
            this.selectionCheckBox = ((SearchItemBinding) viewBinding).checkBox;
            this.posterImage = ((SearchItemBinding) viewBinding).image;
            this.titleText = ((SearchItemBinding) viewBinding).titleText;
            this.itemCountText = ((SearchItemBinding) viewBinding).countText;
            this.releaseDateText = ((SearchItemBinding) viewBinding).dateText;
            this.durationText = null;
            this.filePathText = null;
            this.progressBar = null;
            this.selectionOverlay = ((SearchItemBinding) viewBinding).actionImage;
            this.clickableLayout = ((SearchItemBinding) viewBinding).tailActionLayout;
            this.contentLayout = null;
            this.folderLayout = null;
            this.headerDivider = null;
        } else if (viewBinding instanceof LocalVideoItemBinding) {
            this.placeholderImage = ((LocalVideoItemBinding) viewBinding).defaultImage;
            this.iconImage = null;
            this.selectionCheckBox = null;
            this.posterImage = ((LocalVideoItemBinding) viewBinding).image;
            this.titleText = ((LocalVideoItemBinding) viewBinding).titleText;
            this.itemCountText = null;
            this.releaseDateText = null;
            this.durationText = null;
            this.filePathText = null;
            this.progressBar = ((LocalVideoItemBinding) viewBinding).progressBar;
            this.selectionOverlay = null;
            this.clickableLayout = null;
            this.contentLayout = null;
            this.folderLayout = null;
            this.headerDivider = null;
        } else if (viewBinding instanceof YearItemBinding) {
            this.placeholderImage = null;
            this.iconImage = null;
            this.selectionCheckBox = null;
            this.posterImage = null;
            this.titleText = ((YearItemBinding) viewBinding).titleText;
            this.itemCountText = null;
            this.releaseDateText = null;
            this.durationText = null;
            this.filePathText = null;
            this.progressBar = null;
            this.selectionOverlay = null;
            this.clickableLayout = null;
            this.contentLayout = null;
            this.folderLayout = null;
            this.headerDivider = ((YearItemBinding) viewBinding).dividerText;
        } else if (viewBinding instanceof SearchActorItemBinding) {
            this.placeholderImage = null;
            this.iconImage = null;
            this.selectionCheckBox = null;
            this.posterImage = ((SearchActorItemBinding) viewBinding).image;
            this.titleText = ((SearchActorItemBinding) viewBinding).titleText;
            this.itemCountText = null;
            this.releaseDateText = null;
            this.durationText = null;
            this.filePathText = null;
            this.progressBar = ((SearchActorItemBinding) viewBinding).progressBar;
            this.selectionOverlay = ((SearchActorItemBinding) viewBinding).actionImage;
            this.clickableLayout = ((SearchActorItemBinding) viewBinding).tailActionLayout;
            this.contentLayout = null;
            this.folderLayout = null;
            this.headerDivider = null;
        } else if (viewBinding instanceof MoreItemBinding) {
            // The "more" layout contributes only its title, so every other field is null.
            selectionCheckBox = null;
            posterImage = null;
            placeholderImage = null;
            iconImage = null;
            titleText = ((MoreItemBinding) viewBinding).titleText;
            itemCountText = null;
            releaseDateText = null;
            durationText = null;
            filePathText = null;
            progressBar = null;
            selectionOverlay = null;
            clickableLayout = null;
            contentLayout = null;
            folderLayout = null;
            headerDivider = null;
        } else if (viewBinding instanceof BackdropItemBinding) {
            this.placeholderImage = null;
            this.iconImage = ((BackdropItemBinding) viewBinding).iconImage;
            this.selectionCheckBox = null;
            this.posterImage = ((BackdropItemBinding) viewBinding).image;
            this.titleText = ((BackdropItemBinding) viewBinding).titleText;
            this.itemCountText = null;
            this.releaseDateText = null;
            this.durationText = null;
            this.filePathText = null;
            this.progressBar = null;
            this.selectionOverlay = null;
            this.clickableLayout = null;
            this.contentLayout = null;
            this.folderLayout = null;
            this.headerDivider = null;
        } else if (viewBinding instanceof SystemFileItemBinding) {
            this.placeholderImage = null;
            this.iconImage = null;
            this.selectionCheckBox = ((SystemFileItemBinding) viewBinding).checkBox;
            this.posterImage = null;
            this.titleText = ((SystemFileItemBinding) viewBinding).titleText;
            this.itemCountText = null;
            this.releaseDateText = null;
            this.durationText = null;
            this.filePathText = null;
            this.progressBar = null;
            this.folderLayout = ((SystemFileItemBinding) viewBinding).folderLayout;
            this.selectionOverlay = null;
            this.clickableLayout = ((SystemFileItemBinding) viewBinding).tailActionLayout;
            this.contentLayout = null;
            this.headerDivider = null;
        } else if (viewBinding instanceof NasVideoItemBinding) {
            selectionCheckBox = null;
            posterImage = ((NasVideoItemBinding) viewBinding).image;
            placeholderImage = null;
            iconImage = null;
            titleText = ((NasVideoItemBinding) viewBinding).titleText;
            itemCountText = null;
            releaseDateText = null;
            durationText = null;
            filePathText = null;
            progressBar = null;
            selectionOverlay = ((NasVideoItemBinding) viewBinding).actionImage;
            clickableLayout = ((NasVideoItemBinding) viewBinding).tailActionLayout;
            contentLayout = ((NasVideoItemBinding) viewBinding).contentLayout;
            folderLayout = null;
            headerDivider = null;
        } else if (viewBinding instanceof PlaylistContentItemBinding) {
            selectionCheckBox = null;
            posterImage = ((PlaylistContentItemBinding) viewBinding).image;
            placeholderImage = null;
            iconImage = null;
            titleText = ((PlaylistContentItemBinding) viewBinding).titleText;
            itemCountText = null;
            releaseDateText = null;
            durationText = null;
            filePathText = null;
            progressBar = null;
            selectionOverlay = null;
            clickableLayout = ((PlaylistContentItemBinding) viewBinding).tailActionLayout;
            contentLayout = ((PlaylistContentItemBinding) viewBinding).contentLayout;
            folderLayout = null;
            headerDivider = null;
        } else {
            selectionCheckBox = null;
            posterImage = null;
            placeholderImage = null;
            iconImage = null;
            titleText = null;
            itemCountText = null;
            releaseDateText = null;
            durationText = null;
            filePathText = null;
            progressBar = null;
            selectionOverlay = null;
            clickableLayout = null;
            contentLayout = null;
            folderLayout = null;
            headerDivider = null;
        }
    }

    /**
     * The entity is matched by runtime type in a fixed order, and only the first matching branch
     * runs. A null or unmatched entity changes nothing. Views that the chosen branch does not
     * touch keep whatever an earlier call wrote to them. Apart from headerDivider, which a
     * GroupHeader hides, this method only ever makes views visible.
     */
    public final void bindData(Context context, Object mediaEntity) {
        Checks.checkNotNullParameter(context, "context");
        if (mediaEntity instanceof PlaylistItemEntity) {
            if (titleText != null) {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(((PlaylistItemEntity) mediaEntity).getTitle());
            }
            // The duration is shown only when the playlist item has at least one file info, and it
            // comes from the first one. For example, 125000 ms / 1000 = 125 s, which
            // formatElapsedTime renders as 02:05. Integer division drops leftover milliseconds, so
            // 1999 ms shows as one second.
            if (durationText != null && !((PlaylistItemEntity) mediaEntity).getFileInfos().isEmpty()) {
                durationText.setVisibility(View.VISIBLE);
                // duration is stored in millisecond
                String formattedStr = DateUtils.formatElapsedTime((((PlaylistItemEntity) mediaEntity).getFileInfos().get(0).getDuration()) / 1000L);
                Checks.checkNotNullExpressionValue(formattedStr, "formatElapsedTime(...)");
                durationText.setText(formattedStr);
            }
            if (posterImage != null) {
                posterImage.setVisibility(View.VISIBLE);
                // The poster path is turned into a loadable address by MainHelper.buildUrl before
                // Glide receives it.
                String imageUrl = MainHelper.buildUrl(((PlaylistItemEntity) mediaEntity).getPosterInfo().getPath());
                // Clearing first cancels any load still pending for this view from an earlier
                // bind, so an old picture cannot land on top of the new one.
                Glide.with(context).clear(posterImage);
                Glide.with(context)
                        .load(imageUrl)
                        .f(Defaults.DEFAULT_OPTIONS)
                        .z(new FitCenterTransform(1), new RoundedCornersTransform(8))
                        .into(posterImage);
            }
            if (placeholderImage != null) {
                placeholderImage.setVisibility(View.VISIBLE);
                placeholderImage.setImageResource(R.drawable.ic_content_default_novideo);
            }
        } else if (mediaEntity instanceof PlaylistEntity) {
            if (titleText != null) {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(((PlaylistEntity) mediaEntity).getName());
            }
            if (itemCountText != null) {
                itemCountText.setVisibility(View.VISIBLE);
                // Exactly one item uses the singular label. Any other count, including 0, goes
                // through label_items with the count as text, so 3 shows the items label filled
                // with "3".
                if (((PlaylistEntity) mediaEntity).getItemCount() == 1) {
                    itemCountText.setText(context.getString(R.string.label_one_item));
                } else {
                    itemCountText.setText(context.getString(R.string.label_items, String.valueOf(((PlaylistEntity) mediaEntity).getItemCount())));
                }
            }
            if (posterImage != null) {
                posterImage.setVisibility(View.VISIBLE);
                // A playlist shows a fixed drawable. The clear must come before setImageResource,
                // or a pending Glide request could replace the drawable when it completes.
                Glide.with(context).clear(posterImage);
                posterImage.setImageResource(R.drawable.ic_avator_playlist);
            }
        } else if (mediaEntity instanceof SearchInfo) {
            if (titleText != null) {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(((SearchInfo) mediaEntity).getTitle());
            }
            if (posterImage != null) {
                posterImage.setVisibility(View.VISIBLE);
                Glide.with(context).clear(posterImage);
                // Search results use the same poster-path-to-URL route and the same image options
                // as playlist items.
                String imageUrl = MainHelper.buildUrl(((SearchInfo) mediaEntity).getPosterInfo().getPath());
                Glide.with(context).clear(posterImage);
                Glide.with(context)
                        .load(imageUrl)
                        .f(Defaults.DEFAULT_OPTIONS)
                        .z(new FitCenterTransform(1), new RoundedCornersTransform(8))
                        .into(posterImage);
            }
            if (placeholderImage != null) {
                placeholderImage.setVisibility(View.VISIBLE);
                placeholderImage.setImageResource(R.drawable.ic_content_default_novideo);
            }
        } else if (mediaEntity instanceof LocalVideoEntity) {
            if (titleText != null) {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(((LocalVideoEntity) mediaEntity).getTitle());
            }
            if (releaseDateText != null) {
                releaseDateText.setVisibility(View.VISIBLE);
                String formattedStr = ((LocalVideoEntity) mediaEntity).getReleaseDatetime();
                // Only the text before the first space is kept, so "x y z" shows as "x". A value
                // with no space is shown whole.
                if (formattedStr.contains(" ")) {
                    formattedStr = formattedStr.substring(0, formattedStr.indexOf(" "));
                    Checks.checkNotNullExpressionValue(formattedStr, "substring(...)");
                }
                releaseDateText.setText(formattedStr);
            }
            if (durationText != null) {
                durationText.setVisibility(View.VISIBLE);
                // duration is stored in millisecond
                String formattedStr = DateUtils.formatElapsedTime((((LocalVideoEntity) mediaEntity).getFileInfos().get(0).getDuration()) / 1000L);
                Checks.checkNotNullExpressionValue(formattedStr, "formatElapsedTime(...)");
                durationText.setText(formattedStr);
            }
            if (posterImage != null) {
                posterImage.setVisibility(View.VISIBLE);
                String imageUrl;
                // When the poster path is empty, the video file itself is handed to Glide as the
                // image source, and its physical path is used.
                if (Checks.areEqual(((LocalVideoEntity) mediaEntity).getPosterInfo().getPath(), "")) {
                    // On API level 30 and above the raw physical path is passed. Below that, the
                    // path is prefixed with a file scheme so it is loaded as a local file.
                    if (Build.VERSION.SDK_INT >= 30) {
                        imageUrl = ((LocalVideoEntity) mediaEntity).getPhysicalPath();
                    } else {
                        imageUrl = "file://" + ((LocalVideoEntity) mediaEntity).getPhysicalPath();
                    }
                } else {
                    // local cover cached under files/covers, named by the poster path's hash
                    String posterPath = ((LocalVideoEntity) mediaEntity).getPosterInfo().getPath();
                    String separator = File.separator;
                    // A non-empty poster path is not loaded directly. The cover is read from
                    // files/covers/ under the app's files directory, and the file name is the
                    // poster path's String.hashCode(). A hash can be negative, so the name can
                    // start with a minus sign.
                    imageUrl = context.getFilesDir().getAbsolutePath() + separator + "covers" + separator + posterPath.hashCode();
                }
                Glide.with(context).clear(posterImage);
                Glide.with(context)
                        .load(imageUrl)
                        .f(Defaults.DEFAULT_OPTIONS)
                        .z(new FitCenterTransform(1), new RoundedCornersTransform(8))
                        .into(posterImage);
            }
            if (placeholderImage != null) {
                placeholderImage.setVisibility(View.VISIBLE);
                placeholderImage.setImageResource(R.drawable.ic_content_default_novideo);
            }
        } else if (mediaEntity instanceof HistoryEntity) {
            if (titleText != null) {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(((HistoryEntity) mediaEntity).getTitle());
            }
            if (releaseDateText != null) {
                releaseDateText.setVisibility(View.VISIBLE);
                String formattedStr = ((HistoryEntity) mediaEntity).getReleaseDatetime();
                if (formattedStr.contains(" ")) {
                    formattedStr = formattedStr.substring(0, formattedStr.indexOf(" "));
                    Checks.checkNotNullExpressionValue(formattedStr, "substring(...)");
                }
                releaseDateText.setText(formattedStr);
            }
            if (durationText != null) {
                durationText.setVisibility(View.VISIBLE);
                // duration is stored in millisecond
                long duration = 0L;
                HistoryEntity.File fileInfo = ((HistoryEntity) mediaEntity).getFileInfo();
                if (fileInfo != null) {
                    duration = fileInfo.getDuration();
                }
                String formattedStr = DateUtils.formatElapsedTime(duration / 1000L);
                Checks.checkNotNullExpressionValue(formattedStr, "formatElapsedTime(...)");
                durationText.setText(formattedStr);
            }
            if (filePathText != null) {
                HistoryEntity.File fileInfo = ((HistoryEntity) mediaEntity).getFileInfo();
                // When there is no file info, the path text is set to null, which leaves the view
                // empty.
                filePathText.setText(fileInfo != null ? fileInfo.getFilePath() : null);
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
                HistoryEntity.File fileInfo = ((HistoryEntity) mediaEntity).getFileInfo();
                // The duration check guards the division. For example, a position of 30000 with a
                // duration of 120000 gives 30000 * 100 / 120000 = 25. With no file info or a zero
                // duration, the bar becomes visible but keeps its previous progress.
                if (fileInfo != null && fileInfo.getDuration() > 0L) {
                    progressBar.setProgress((int) ((fileInfo.getLpTime() * 100) / fileInfo.getDuration()));
                }
            }
            if (posterImage != null) {
                posterImage.setVisibility(View.VISIBLE);
                String imageUrl = MainHelper.buildUrl(((HistoryEntity) mediaEntity).getPosterInfo().getPath());
                // Only in the backdrop layout is the backdrop preferred. Its URL is used when its
                // path is non-empty, and otherwise the poster's. Every other layout uses the
                // poster.
                if (binding instanceof BackdropItemBinding) {
                    if (((HistoryEntity) mediaEntity).getBackDropInfo().getPath().length() == 0) {
                        imageUrl = MainHelper.buildUrl(((HistoryEntity) mediaEntity).getPosterInfo().getPath());
                    } else {
                        imageUrl = MainHelper.buildUrl(((HistoryEntity) mediaEntity).getBackDropInfo().getPath());
                    }
                }
                Glide.with(context).clear(posterImage);
                Glide.with(context)
                        .load(imageUrl)
                        .f(Defaults.DEFAULT_OPTIONS)
                        .z(new FitCenterTransform(1), new RoundedCornersTransform(8))
                        .into(posterImage);
            }
            if (placeholderImage != null) {
                placeholderImage.setVisibility(View.VISIBLE);
                placeholderImage.setImageResource(R.drawable.ic_content_default_novideo);
            }
        } else if (mediaEntity instanceof EpisodeVideoEntity) {
            // Only the first file info counts. The bar is shown and updated only when that file's
            // duration is positive, so a zero duration leaves the bar's visibility unchanged.
            if (progressBar != null && ((EpisodeVideoEntity) mediaEntity).getFileInfos().get(0).getDuration() > 0L) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress((int) ((((EpisodeVideoEntity) mediaEntity).getFileInfos().get(0).getLpTime() * 100) / ((EpisodeVideoEntity) mediaEntity).getFileInfos().get(0).getDuration()));
            }
            if (titleText != null) {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(((EpisodeVideoEntity) mediaEntity).getTitle());
            }
            if (posterImage != null) {
                posterImage.setVisibility(View.VISIBLE);
                // Episodes try the backdrop first and fall back to the poster when the backdrop
                // path is the empty string. This is the reverse of the default order used for
                // history and NAS entities.
                String imageUrl = MainHelper.buildUrl(((EpisodeVideoEntity) mediaEntity).getBackDropInfo().getPath());
                if (Checks.areEqual(((EpisodeVideoEntity) mediaEntity).getBackDropInfo().getPath(), "")) {
                    imageUrl = MainHelper.buildUrl(((EpisodeVideoEntity) mediaEntity).getPosterInfo().getPath());
                }
                Glide.with(context).clear(posterImage);
                Glide.with(context)
                        .load(imageUrl)
                        .f(Defaults.DEFAULT_OPTIONS)
                        .z(new FitCenterTransform(1), new RoundedCornersTransform(8))
                        .into(posterImage);
            }
            if (placeholderImage != null) {
                placeholderImage.setVisibility(View.VISIBLE);
                placeholderImage.setImageResource(R.drawable.ic_content_default_novideo);
            }
        } else if (mediaEntity instanceof SystemFileEntity) {
            if (titleText != null) {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(((SystemFileEntity) mediaEntity).getFileName());
            }
            if (itemCountText != null) {
                itemCountText.setVisibility(View.VISIBLE);
                itemCountText.setText(((SystemFileEntity) mediaEntity).getModifyTime());
            }
            if (posterImage != null) {
                posterImage.setVisibility(View.VISIBLE);
                // isDir() is numeric here. Any non-zero value gets the folder drawable and 0 gets
                // the video-file drawable. No Glide load is made, and unlike the playlist branch
                // no clear is made either.
                if (((SystemFileEntity) mediaEntity).isDir() != 0) {
                    posterImage.setImageResource(R.drawable.ic_avator_folder);
                } else {
                    posterImage.setImageResource(R.drawable.ic_avator_folder_video);
                }
            }
            // Only system file entries make the folder layout visible. Other entities leave it as
            // the layout or an earlier bind left it.
            if (folderLayout != null) {
                folderLayout.setVisibility(View.VISIBLE);
            }
        } else if (mediaEntity instanceof NasVideoEntity) {
            if (titleText != null) {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(((NasVideoEntity) mediaEntity).getTitle());
            }
            if (releaseDateText != null) {
                releaseDateText.setVisibility(View.VISIBLE);
                String formattedStr = ((NasVideoEntity) mediaEntity).getReleaseDatetime();
                // NAS release dates are trimmed at the first space, exactly as for local videos
                // and history entries.
                if (formattedStr.contains(" ")) {
                    formattedStr = formattedStr.substring(0, formattedStr.indexOf(" "));
                    Checks.checkNotNullExpressionValue(formattedStr, "substring(...)");
                }
                releaseDateText.setText(formattedStr);
            }
            // Like playlist items, the NAS branch checks for an empty file list before reading the
            // first duration.
            if (durationText != null && !((NasVideoEntity) mediaEntity).getFileInfos().isEmpty()) {
                durationText.setVisibility(View.VISIBLE);
                // duration is stored in millisecond
                String formattedStr = DateUtils.formatElapsedTime((((NasVideoEntity) mediaEntity).getFileInfos().get(0).getDuration()) / 1000L);
                Checks.checkNotNullExpressionValue(formattedStr, "formatElapsedTime(...)");
                durationText.setText(formattedStr);
            }
            if (posterImage != null) {
                posterImage.setVisibility(View.VISIBLE);
                String imageUrl = MainHelper.buildUrl(((NasVideoEntity) mediaEntity).getPosterInfo().getPath());
                // The backdrop layout chooses artwork the same way as for history entries:
                // backdrop when its path is non-empty, poster otherwise.
                if (binding instanceof BackdropItemBinding) {
                    if (((NasVideoEntity) mediaEntity).getBackDropInfo().getPath().length() == 0) {
                        imageUrl = MainHelper.buildUrl(((NasVideoEntity) mediaEntity).getPosterInfo().getPath());
                    } else {
                        imageUrl = MainHelper.buildUrl(((NasVideoEntity) mediaEntity).getBackDropInfo().getPath());
                    }
                }
                Glide.with(context).clear(posterImage);
                Glide.with(context)
                        .load(imageUrl)
                        .f(Defaults.DEFAULT_OPTIONS)
                        .z(new FitCenterTransform(1), new RoundedCornersTransform(8))
                        .into(posterImage);
            }
            if (placeholderImage != null) {
                placeholderImage.setVisibility(View.VISIBLE);
                placeholderImage.setImageResource(R.drawable.ic_content_default_novideo);
            }
        } else if (mediaEntity instanceof Actor) {
            if (titleText != null) {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(((Actor) mediaEntity).getName());
            }
            if (posterImage != null) {
                posterImage.setVisibility(View.VISIBLE);
                // Actor pictures come from the profile path and use a different pair of transforms
                // than video posters: CenterCropTransform with RoundedCornersTransform(2) instead
                // of FitCenterTransform with RoundedCornersTransform(8).
                String imageUrl = MainHelper.buildUrl(((Actor) mediaEntity).getProfile().getPath());
                Glide.with(context).clear(posterImage);
                Glide.with(context)
                        .load(imageUrl)
                        .f(Defaults.DEFAULT_OPTIONS)
                        .z(new CenterCropTransform(1), new RoundedCornersTransform(2))
                        .into(posterImage);
            }
            if (placeholderImage != null) {
                placeholderImage.setVisibility(View.VISIBLE);
                placeholderImage.setImageResource(R.drawable.ic_avator_actor);
            }
        } else if (mediaEntity instanceof Genre) {
            if (titleText != null) {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(((Genre) mediaEntity).getName());
            }
            if (posterImage != null) {
                posterImage.setVisibility(View.VISIBLE);
                // Genres have no remote picture. The poster view is cleared of any earlier Glide
                // request and nothing new is loaded, and the genre drawable goes on the
                // placeholder view.
                Glide.with(context).clear(posterImage);
            }
            if (placeholderImage != null) {
                placeholderImage.setVisibility(View.VISIBLE);
                placeholderImage.setImageResource(R.drawable.ic_avator_genue);
            }
        } else if (mediaEntity instanceof Year) {
            if (titleText != null) {
                titleText.setVisibility(View.VISIBLE);
                // The year is converted to a String because setText(int) would treat a plain int
                // as a resource id.
                titleText.setText(String.valueOf(((Year) mediaEntity).getYear()));
            }
            if (posterImage != null) {
                posterImage.setVisibility(View.VISIBLE);
                Glide.with(context).clear(posterImage);
            }
            if (placeholderImage != null) {
                placeholderImage.setVisibility(View.VISIBLE);
                placeholderImage.setImageResource(R.drawable.ic_avator_year);
            }
        } else if (mediaEntity instanceof SearchInfoActor) {
            if (titleText != null) {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(((SearchInfoActor) mediaEntity).getActorName());
            }
            if (posterImage != null) {
                posterImage.setVisibility(View.VISIBLE);
                String imageUrl = MainHelper.buildUrl(((SearchInfoActor) mediaEntity).getActorProfile().getPath());
                Glide.with(context).clear(posterImage);
                Glide.with(context)
                        .load(imageUrl)
                        .f(Defaults.DEFAULT_OPTIONS)
                        .z(new CenterCropTransform(1), new RoundedCornersTransform(2))
                        .into(posterImage);
            }
            if (placeholderImage != null) {
                placeholderImage.setVisibility(View.VISIBLE);
                placeholderImage.setImageResource(R.drawable.ic_avator_actor);
            }
        } else if (mediaEntity instanceof SearchInfoHeader) {
            if (titleText != null) {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(((SearchInfoHeader) mediaEntity).getTitle());
            }
        } else if (mediaEntity instanceof MoreItem) {
            if (titleText != null) {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(((MoreItem) mediaEntity).getTitle());
                // An entry without a navigation id becomes a non-clickable heading: the whole row
                // is disabled and the title takes the header colour. Nothing in this method
                // enables the row again or resets the colour.
                if (((MoreItem) mediaEntity).getNavId() == null) {
                    this.itemView.setEnabled(false);
                    titleText.setTextColor(context.getColor(R.color.settingHeaderTitleColor));
                }
            }
        } else if (mediaEntity instanceof Sharelink) {
            if (titleText != null) {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(((Sharelink) mediaEntity).getName());
            }
            if (itemCountText != null) {
                itemCountText.setVisibility(View.VISIBLE);
                itemCountText.setText(((Sharelink) mediaEntity).getUrl());
            }
            if (releaseDateText != null) {
                releaseDateText.setVisibility(View.VISIBLE);
                releaseDateText.setText(((Sharelink) mediaEntity).getExpiryDatetime());
                // The expiry text is coloured by isExpired(). The colour is resolved with a null
                // theme, so no theme attributes are applied.
                if (((Sharelink) mediaEntity).isExpired()) {
                     releaseDateText.setTextColor(context.getResources().getColor(R.color.sharelinkExpired, null));
                } else {
                    releaseDateText.setTextColor(context.getResources().getColor(R.color.sharelinkAvailable, null));
                }
            }
            if (posterImage != null) {
                posterImage.setVisibility(View.VISIBLE);
                posterImage.setImageResource(R.drawable.ic_avator_sharelink);
            }
        } else if (mediaEntity instanceof GroupHeader) {
            if (titleText != null) {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(((GroupHeader) mediaEntity).getTitle());
                // Group headers use the primary colour for their title and hide the divider, which
                // only the year layout supplies.
                titleText.setTextColor(context.getResources().getColor(R.color.colorPrimary, null));
            }
            if (headerDivider != null) {
                headerDivider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The checks run in order, so a PlaylistEntity or Sharelink always takes the first branch,
     * even if it is also a BaseMediaEntity. selectable matters only in the middle branch.
     */
    public final void updateSelection(Object mediaEntity, boolean selectable) {
        Checks.checkNotNullParameter(mediaEntity, "entity");
        if (mediaEntity instanceof PlaylistEntity || mediaEntity instanceof Sharelink) {
            // Playlists and share links always show the action image, whether or not selection
            // mode is on.
            if (selectionOverlay != null) {
                selectionOverlay.setVisibility(View.VISIBLE);
            }
        } else if (mediaEntity instanceof BaseMediaEntity) {
            // All changes in this branch depend on the checkbox existing. A layout with an action
            // image but no checkbox, such as the NAS or search actor layout, is left unchanged.
            if (selectionCheckBox != null) {
                // The checkbox mirrors the entity's selected flag. It is visible only while
                // selectable is true.
                selectionCheckBox.setVisibility(selectable ? View.VISIBLE : View.GONE);
                selectionCheckBox.setChecked(((BaseMediaEntity) mediaEntity).getSelected());
                if (selectionOverlay != null) {
                    // The action image takes the opposite state: selectable true shows the
                    // checkbox and hides the image, and false hides the checkbox and shows the
                    // image.
                    selectionOverlay.setVisibility(selectable ? View.GONE : View.VISIBLE);
                }
            }
        } else {
            // Any other entity type hides the action image, whatever the value of selectable.
            if (selectionOverlay != null) {
                selectionOverlay.setVisibility(View.GONE);
            }
        }
    }
}
