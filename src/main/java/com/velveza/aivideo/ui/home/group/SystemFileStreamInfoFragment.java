/*
 * Builds a read-only list of details for one media item: general file facts, the video stream, and
 * one block per audio track. readArguments copies a MediaInfo and an optional stream path from
 * GroupProvider. createViewBinding inflates the layout, bindViews copies its RecyclerView into
 * mRecyclerview, and setupViews turns the MediaInfo into StreamInfo rows for
 * MediaStreamInfoAdapter. Each row holds three strings: section rows set only the first, detail
 * rows set the second and third. Nothing is fetched, since loadData does nothing.
 */
package com.velveza.aivideo.ui.home.group;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aivideo.entities.data.Audio;
import com.velveza.aivideo.entities.data.MediaInfo;
import com.velveza.aivideo.entities.data.StreamInfo;
import com.velveza.aivideo.entities.data.Subtitle;
import com.velveza.aivideo.ui.MainActivity;
import com.velveza.aivideo.ui.home.group.viewmodel.GroupProvider;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velveza.aivideo.R;
import com.velveza.aivideo.databinding.FragmentSystemFileStreamInfoBinding;
import com.velveza.aivideo.ui.home.adapter.MediaStreamInfoAdapter;
import com.velveza.tool.VelvezaViewTool;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ListIterator;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import unnamed.BaseListFragment;

public final class SystemFileStreamInfoFragment extends BaseListFragment {
    /**
     * Set by createViewBinding; bindViews reads it to fill mRecyclerview.
     */
    public FragmentSystemFileStreamInfoBinding mViewBinding;
    /**
     * Copied from the binding in bindViews; setupViews throws if it is still unset.
     */
    public RecyclerView mRecyclerview;
    /**
     * When non-null it replaces MediaInfo.getSrcPath() as the file row value.
     */
    public String mStreamKeyPath;
    /**
     * Taken from GroupProvider in readArguments; when null, the list is left empty.
     */
    public MediaInfo mMediaInfo;

    @Override
    public final void loadData(int mode) {}

    @Override
    public final void setupToolbar() {
        MainActivity activity = (MainActivity) requireActivity();
        String title = getString(com.velveza.aivideo.R.string.menu_title_media_info);
        // The toolbar uses the media info title and the cancel drawable as its icon.
        activity.configureToolbar(title, true, com.velveza.aivideo.R.drawable.ic_action_cancel);
    }

    /**
     * Needs bindViews to have run first, because every access to mRecyclerview throws while it is
     * unset. A null mMediaInfo still gets an adapter, with zero rows.
     */
    @Override
    public final void setupViews() {
        RecyclerView recyclerView = this.mRecyclerview;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerview");
            throw null;
        }
        VelvezaViewTool.INSTANCE.adjustEdgeToEdge(recyclerView, 2);
        LinearLayoutManager manager = new LinearLayoutManager(requireContext());
        RecyclerView recyclerView1 = this.mRecyclerview;
        if (recyclerView1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerview");
            throw null;
        }
        recyclerView1.setLayoutManager(manager);
        Context context = requireContext();
        // Rows are appended in display order: general, video, then each audio block.
        ArrayList items = new ArrayList<>();
        MediaInfo mediaInfo = this.mMediaInfo;
        if (mediaInfo != null) {
            Iterable subtitles = mediaInfo.getSubtitle();
            ArrayList subtitleNames = new ArrayList<>();
            for (Subtitle subtitle : (Iterable<Subtitle>) subtitles) {
                // A subtitle's title is preferred, then its language, and one with both empty is
                // skipped. For example, ("English", ""), ("", "fr") and ("", "") give "English,
                // fr".
                if (subtitle.getTitle().length() > 0) {
                    subtitleNames.add(subtitle.getTitle());
                    continue;
                }
                if (subtitle.getLang().length() > 0) {
                    subtitleNames.add(subtitle.getLang());
                }
            }
            if (subtitleNames.isEmpty()) {
                // If nothing was collected, the row shows the literal text "None".
                subtitleNames.add("None");
            }
            String generalTitle = getString(com.velveza.aivideo.R.string.title_genreal);
            StreamInfo generalHeader = new StreamInfo(generalTitle, "", "");
            String fileTitle = getString(com.velveza.aivideo.R.string.title_file);
            String streamKeyPath = this.mStreamKeyPath;
            // For example, a stream path "a/b.mkv" is shown instead of the source path; a null
            // stream path falls back to getSrcPath().
            String filePath = streamKeyPath == null ? mediaInfo.getSrcPath() : streamKeyPath;
            StreamInfo fileInfo = new StreamInfo("", fileTitle, filePath);
            String sizeTitle = getString(com.velveza.aivideo.R.string.title_size);
            Context sizeContext = requireContext();
            double size = mediaInfo.getSize();
            // US locale with exactly two decimals and grouping, so 1000 bytes prints as
            // "1,000.00".
            NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
            numberFormat.setMaximumFractionDigits(2);
            numberFormat.setMinimumFractionDigits(2);
            // Human-readable size in binary units
            String sizeText;
            // Each threshold is a power of 1024 and the value is divided by the same power. For
            // example, 1536 is at least 1024, so it prints as "1.50" plus the kilobyte unit, and
            // 3221225472 prints as "3.00" plus the gigabyte unit.
            if (size <= 0.0) {
                sizeText = numberFormat.format(0L) + " " + sizeContext.getString(R.string.unit_byte);
            } else if (size >= 1.2089258196146292E24) {
                sizeText = numberFormat.format(size / 1.2089258E24F) + " " + sizeContext.getString(R.string.unit_yottabyte);
            } else {
                sizeText = size >= 1.1805916207174113E21
                        ? numberFormat.format(size / 1.1805916E21F) + " " + sizeContext.getString(R.string.unit_zettabyte)
                        : size >= 1.152921504606847E18
                        ? numberFormat.format(size / 1152921504606846976L) + " " + sizeContext.getString(R.string.unit_exabyte)
                        : size >= 1.125899906842624E15
                        ? numberFormat.format(size / 1125899906842624L) + " " + sizeContext.getString(R.string.unit_petabyte)
                        : size >= 1.099511627776E12
                        ? numberFormat.format(size / 1099511627776L) + " " + sizeContext.getString(R.string.unit_terabyte)
                        : size >= 1.073741824E09
                        ? numberFormat.format(size / 1073741824L) + " " + sizeContext.getString(R.string.unit_gigabyte)
                        : size >= 1.048576E06 ? numberFormat.format(size / 1048576L) + " " + sizeContext.getString(R.string.unit_megabyte)
                        : size >= 1024.0 ? numberFormat.format(size / 1024L) + " " + sizeContext.getString(R.string.unit_kilobyte)
                        : size <= 1.0 ? numberFormat.format(1L) + " " + sizeContext.getString(R.string.unit_byte)
                        : numberFormat.format(size) + " " + sizeContext.getString(R.string.unit_bytes);
            }
            StreamInfo sizeInfo = new StreamInfo("", sizeTitle, sizeText);
            String lengthTitle = getString(com.velveza.aivideo.R.string.title_length);
            // The length is divided by 1000 before formatting. For example, 125000 becomes 125
            // seconds, which DateUtils shows as "02:05", while an hour or more adds an hours field
            // such as "1:00:00".
            String lengthText = DateUtils.formatElapsedTime(mediaInfo.getLength() / 1000L);
            StreamInfo lengthInfo = new StreamInfo("", lengthTitle, lengthText);
            String bitrateTitle = getString(com.velveza.aivideo.R.string.title_bitrate);
            // The bitrate is shown as the raw number, with no unit added.
            String bitrateText = String.valueOf(mediaInfo.getBitrate());
            StreamInfo bitrateInfo = new StreamInfo("", bitrateTitle, bitrateText);
            // The general block is fixed at six rows: the header, then file, size, length, bitrate
            // and subtitles, in that order.
            StreamInfo[] generalInfos = new StreamInfo[6];
            String subtitleTitle = getString(com.velveza.aivideo.R.string.title_subtitle);
            String subtitleText = String.join(", ", subtitleNames);
            StreamInfo subtitleInfo = new StreamInfo("", subtitleTitle, subtitleText);
            generalInfos[0] = generalHeader;
            generalInfos[1] = fileInfo;
            generalInfos[2] = sizeInfo;
            generalInfos[3] = lengthInfo;
            generalInfos[4] = bitrateInfo;
            generalInfos[5] = subtitleInfo;
            items.addAll(Arrays.asList(generalInfos));
            StreamInfo[] videoInfos = new StreamInfo[4];
            String videoTitle = getString(com.velveza.aivideo.R.string.title_video);
            videoInfos[0] = new StreamInfo(videoTitle, "", "");
            String resolutionTitle = getString(com.velveza.aivideo.R.string.title_resolution);
            // getVideo() is read without a null check, so a MediaInfo reaching this point must
            // carry a video entry.
            String res = mediaInfo.getVideo().getRes();
            videoInfos[1] = new StreamInfo("", resolutionTitle, res);
            String codecTitle = getString(com.velveza.aivideo.R.string.title_codec);
            String codec = mediaInfo.getVideo().getCodec();
            videoInfos[2] = new StreamInfo("", codecTitle, codec);
            String availableTitle = getString(com.velveza.aivideo.R.string.title_available_resolution);
            // All available resolutions go into one comma-separated value; an empty list gives an
            // empty string.
            String availableText = String.join(", ", mediaInfo.getVideo().getPq_available());
            videoInfos[3] = new StreamInfo("", availableTitle, availableText);
            items.addAll(Arrays.asList(videoInfos));
            // Each audio track adds a header row, four detail rows and a divider row, so two
            // tracks add twelve rows; with no tracks nothing is added.
            ListIterator<Audio> iterator = mediaInfo.getAudio().listIterator();
            while (iterator.hasNext()) {
                StreamInfo[] audioInfos = new StreamInfo[5];
                Audio audio = iterator.next();
                String audioTitle = getString(com.velveza.aivideo.R.string.title_audio);
                audioInfos[0] = new StreamInfo(audioTitle, "", "");
                String audioCodecTitle = getString(com.velveza.aivideo.R.string.title_codec);
                String audioCodec = audio.getCodec();
                audioInfos[1] = new StreamInfo("", audioCodecTitle, audioCodec);
                String sampleRateTitle = getString(com.velveza.aivideo.R.string.title_sample_rate);
                String sampleRateText = String.valueOf(audio.getSample());
                audioInfos[2] = new StreamInfo("", sampleRateTitle, sampleRateText);
                String channelTitle = getString(com.velveza.aivideo.R.string.title_channel);
                String channelText = String.valueOf(audio.getChannel());
                audioInfos[3] = new StreamInfo("", channelTitle, channelText);
                String languageTitle = getString(com.velveza.aivideo.R.string.title_language);
                String lang = audio.getLang();
                audioInfos[4] = new StreamInfo("", languageTitle, lang);
                items.addAll(Arrays.asList(audioInfos));
                // The divider row carries the string "divider" in the first field, where section
                // rows carry their title.
                items.add(new StreamInfo("divider", "", ""));
            }
        }
        // The context captured at the start of the method is passed to the adapter.
        MediaStreamInfoAdapter adapter = new MediaStreamInfoAdapter(context, items);
        RecyclerView recyclerView2 = this.mRecyclerview;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRecyclerview");
            throw null;
        }
        recyclerView2.setAdapter(adapter);
    }

    @Override
    public final ViewBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        // Inflated without attaching, so the base class decides where the root view goes.
        View view = inflater.inflate(com.velveza.aivideo.R.layout.fragment_system_file_stream_info, container, false);
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, com.velveza.aivideo.R.id.recyclerview);
        if (recyclerView == null) {
            String resourceName = view.getResources().getResourceName(com.velveza.aivideo.R.id.recyclerview);
            // A layout without the recyclerview id fails here with a message naming that resource.
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The root view is cast to ConstraintLayout, so a layout with any other root type throws
        // ClassCastException.
        return mViewBinding = new FragmentSystemFileStreamInfoBinding((ConstraintLayout) view, recyclerView);
    }

    @Override
    public final void bindViews() {
        // Throws if createViewBinding has not run, so it must come after view creation and before
        // setupViews.
        FragmentSystemFileStreamInfoBinding binding = this.mViewBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        RecyclerView recyclerview = binding.recyclerview;
        mRecyclerview = recyclerview;
    }

    @Override
    public final int getMenuResId() {
        // Returns -1 as the menu resource id, and onMenuItemSelected below handles nothing.
        return -1;
    }

    @Override
    public final void onMenuItemSelected(MenuItem item) {}

    @Override
    public final void setSelectionMode(boolean enabled) {}

    @Override
    public final void readArguments() {
        super.readArguments();
        mMediaInfo = GroupProvider.instance.getMStreamInfo();
        mStreamKeyPath = GroupProvider.instance.getMStreamKeyPath();
    }

    /**
     * Has nothing to release, because mRecyclerview and mViewBinding are left as they are.
     */
    public final void releaseViews() {}
}
