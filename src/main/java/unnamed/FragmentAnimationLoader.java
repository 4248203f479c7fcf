/*
 * Picks and loads the animation for one fragment operation and caches the outcome, null included,
 * after the first successful call. The resource id comes from the fragment's animation info,
 * choosing pop or normal and enter or exit; when that id is 0, a nonzero transition code picks a
 * default instead. Nothing loads when the fragment's container has a LayoutTransition; otherwise
 * an id of type anim becomes a view Animation and anything else is tried as an Animator.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public final class FragmentAnimationLoader extends Wrapper {
    public boolean animationLoaded;
    public AnimationHolder animation;
    public final boolean isPop;

    public FragmentAnimationLoader(FragmentOperationInfo operation, boolean isPop) {
        super(operation);
        Checks.checkParameterNotNull(operation, "operation");
        this.isPop = isPop;
    }

    public final AnimationHolder loadAnimation(Context context) {
        // Later calls return the stored holder, even when it is null, without touching resources
        // again.
        if (this.animationLoaded) {
            return this.animation;
        }
        FragmentOperationInfo fragmentOperationInfo = (FragmentOperationInfo) this.wrapped;
        androidx.fragment.app.Fragment fragment = fragmentOperationInfo.fragment;
        // finalState 2 counts as entering; any other state selects the exit animations.
        boolean isEnter = fragmentOperationInfo.finalState == 2;
        FragmentAnimationInfo animationInfo = fragment.S;
        // With no animation info, both transit and animRes are 0, so nothing is loaded and the
        // holder stays null.
        int transit = animationInfo == null ? 0 : animationInfo.nextTransition;
        int animRes;
        if (this.isPop) {
            if (isEnter) {
                animRes = animationInfo != null ? animationInfo.popEnterAnim : 0;
            } else {
                animRes = animationInfo != null ? animationInfo.popExitAnim : 0;
            }
        } else if (isEnter) {
            animRes = animationInfo != null ? animationInfo.enterAnim : 0;
        } else {
            animRes = animationInfo != null ? animationInfo.exitAnim : 0;
        }
        fragment.e0(0, 0, 0, 0);
        View view = fragment.O;
        AnimationHolder holder = null;
        if (view != null) {
            int tag = FragmentIds.visible_removing_fragment_view_tag;
            if (view.getTag(tag) != null) {
                fragment.O.setTag(tag, null);
            }
        }
        // When the container has a LayoutTransition, the whole loading block is skipped and the
        // holder stays null.
        ViewGroup container = fragment.O;
        load:
        if (container == null || container.getLayoutTransition() == null) {
            // Without an explicit animation, derive one from the transition type
            if (animRes == 0 && transit != 0) {
                // For example, transit 4097 on an entering fragment gives fragment_open_enter; an
                // unlisted code sets -1, which is nonzero and so still reaches the loading step.
                if (transit == 4097) {
                    animRes = isEnter ? FragmentAnims.fragment_open_enter : FragmentAnims.fragment_open_exit;
                } else if (transit == 8194) {
                    animRes = isEnter ? FragmentAnims.fragment_close_enter : FragmentAnims.fragment_close_exit;
                } else if (transit == 8197) {
                    animRes = isEnter ? AttrResolver.resolveAttrResource(context, android.R.attr.activityCloseEnterAnimation) : AttrResolver.resolveAttrResource(context, android.R.attr.activityCloseExitAnimation);
                } else if (transit == 4099) {
                    animRes = isEnter ? FragmentAnims.fragment_fade_enter : FragmentAnims.fragment_fade_exit;
                } else if (transit == 4100) {
                    animRes = isEnter ? AttrResolver.resolveAttrResource(context, android.R.attr.activityOpenEnterAnimation) : AttrResolver.resolveAttrResource(context, android.R.attr.activityOpenExitAnimation);
                } else {
                    animRes = -1;
                }
            }
            if (animRes != 0) {
                // getResourceTypeName throws Resources.NotFoundException for an unknown id before
                // either loader runs.
                boolean isAnim = "anim".equals(context.getResources().getResourceTypeName(animRes));
                if (isAnim) {
                    try {
                        Animation loadedAnimation = AnimationUtils.loadAnimation(context, animRes);
                        if (loadedAnimation != null) {
                            holder = new AnimationHolder(loadedAnimation);
                        }
                        break load;
                    } catch (Resources.NotFoundException e) {
                        throw e;
                    } catch (RuntimeException e) {
                    }
                }
                try {
                    Animator animator = AnimatorInflater.loadAnimator(context, animRes);
                    if (animator != null) {
                        holder = new AnimationHolder(animator);
                    }
                } catch (RuntimeException e) {
                    // If the id was of type anim and the Animator attempt failed too, that
                    // exception is thrown; otherwise the id is tried as an Animation last.
                    if (isAnim) {
                        throw e;
                    }
                    Animation loadedAnimation = AnimationUtils.loadAnimation(context, animRes);
                    if (loadedAnimation != null) {
                        holder = new AnimationHolder(loadedAnimation);
                    }
                }
            }
        }
        // The flag is set only after loading finishes, so a call that threw caches nothing and the
        // next call tries again.
        this.animation = holder;
        this.animationLoaded = true;
        return holder;
    }
}
