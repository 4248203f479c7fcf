/*
 * Wraps the Spotlight overlay library behind a builder and a small listener interface. The Builder
 * collects SpotTarget wrappers, a color resource, a duration and an optional listener. build
 * converts each wrapper to a library Target, resolves the color against the activity and creates
 * the Spotlight. The outer object then only starts, advances and finishes that Spotlight. Its
 * constructor is private, so instances come only from build.
 */
package com.velveza.tool;

import android.app.Activity;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.velveza.library.R;
import com.takusemba.spotlight.OnSpotlightListener;
import com.takusemba.spotlight.Spotlight;
import com.takusemba.spotlight.Target;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SpotLightTool {

    private Spotlight mSpotLight;

    private SpotLightTool(Spotlight spotLight) {
        mSpotLight = spotLight;
    }

    public void start() {
        mSpotLight.start();
    }

    public void next() {
        mSpotLight.next();
    }

    public void finish() {
        mSpotLight.finish();
    }

    public static class Builder {

        private Activity mActivity;
        private ArrayList<SpotTarget> mTargetList;
        private int mBackgroundColor;
        private Long mDuration;
        private SpotlightListener mListener;

        /**
         * Defaults are the color resource utilitySpotLightBackgroundColor, a duration of zero
         * milliseconds, an empty target list and no listener.
         */
        public Builder(Activity activity) {
            this.mActivity = activity;
            mTargetList = new ArrayList<>();
            mBackgroundColor = R.color.utilitySpotLightBackgroundColor;
            mDuration = TimeUnit.SECONDS.toMillis(0);
            mListener = null;
        }

        public SpotLightTool build() {
            List<Target> targets = new ArrayList<>();
            // Converts each SpotTarget in list order, so the targets keep the order in which they
            // were supplied.
            for (int i = 0; i < mTargetList.size(); i++) {
                targets.add(mTargetList.get(i).getTarget());
            }
            // Converts the stored resource ID into an actual color value. An ID that is not a
            // color resource throws here.
            int backgroundColor = ContextCompat.getColor(mActivity, mBackgroundColor);

            Spotlight.Builder builder = new Spotlight.Builder(mActivity)
                    .setTargets(targets)
                    .setBackgroundColor(backgroundColor)
                    .setDuration(mDuration);

            // Without a listener, no callback is registered at all.
            if (mListener != null) {
                // The adapter forwards onStarted and onEnded to the caller's SpotlightListener. It
                // reads the Builder's mListener at callback time, so a listener set on the same
                // builder after build is the one called.
                builder.setOnSpotlightListener(new OnSpotlightListener() {

                    @Override
                    public void onStarted() {
                        mListener.onStarted();
                    }

                    @Override
                    public void onEnded() {
                        mListener.onEnded();
                    }
                });
            }

            Spotlight spotlight = builder.build();
            SpotLightTool mSpotLightTool = new SpotLightTool(spotlight);
            return mSpotLightTool;
        }

        /**
         * Stores the caller's list itself rather than a copy, so edits made to that list before
         * build are seen.
         */
        public Builder setSpotTargets(ArrayList<SpotTarget> targetList) {
            mTargetList = targetList;
            return this;
        }

        /**
         * Replaces any previous targets with a single-element list instead of appending.
         */
        public Builder setSpotTarget(SpotTarget target) {
            ArrayList<SpotTarget> targetArrayList = new ArrayList<>();
            targetArrayList.add(target);
            mTargetList = targetArrayList;
            return this;
        }

        public Builder setBackgroundColor(@ColorRes int color) {
            mBackgroundColor = color;
            return this;
        }

        /**
         * The value is in milliseconds, matching the default built with
         * TimeUnit.SECONDS.toMillis(0).
         */
        public Builder setDuration(Long duration) {
            mDuration = duration;
            return this;
        }

        public Builder setSpotLightListener(SpotlightListener listener) {
            mListener = listener;
            return this;
        }
    }

    public interface SpotlightListener {
        void onStarted();

        void onEnded();
    }
}
