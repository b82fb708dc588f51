/*
 * Butter Knife binding for BaseContentActivity: it finds the required FrameLayout homeContainer,
 * assigns it to the activity, and unbind clears it again.
 */
package com.melvidor.gps.base;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.gps.R;

public class BaseContentActivity_ViewBinding implements Unbinder {
    private BaseContentActivity target;

    public BaseContentActivity_ViewBinding(BaseContentActivity target){
        // When no source view is given, the lookup runs from the decor view of the activity's
        // window.
        this(target,target.getWindow().getDecorView());
    }

    public BaseContentActivity_ViewBinding(BaseContentActivity target, View source) {
        this.target = target;
        target.homeContainer = Utils.findRequiredViewAsType(source,R.id.homeContainer,"field 'homeContainer'", FrameLayout.class);
    }

    @Override
    public void unbind(){
        BaseContentActivity target = this.target;
        // A second unbind call throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target=null;

        target.homeContainer = null;
    }
}
