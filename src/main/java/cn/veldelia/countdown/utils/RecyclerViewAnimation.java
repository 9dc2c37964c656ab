package cn.veldelia.countdown.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

import androidx.recyclerview.widget.RecyclerView;

/**
 * List entry animations.
 */
public class RecyclerViewAnimation {

    /** Fades the rows in while sliding them up a little, one after another, on the next layout. */
    public static void runLayoutAnimation(RecyclerView recyclerView) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0.3f, Animation.RELATIVE_TO_SELF, 0f));
        set.setDuration(300);
        recyclerView.setLayoutAnimation(new LayoutAnimationController(set, 0.15f));
        recyclerView.scheduleLayoutAnimation();
    }
}
