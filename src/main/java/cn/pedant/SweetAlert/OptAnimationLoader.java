package cn.pedant.SweetAlert;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Loads the dialogs' animation resources; a <set> comes back as an AnimationSet.
 */
public class OptAnimationLoader {

    /**
     * Callers cast the result to AnimationSet, so the id must name a <set> animation resource.
     */
    public static Animation loadAnimation(Context context, int id) {
        return AnimationUtils.loadAnimation(context, id);
    }
}
