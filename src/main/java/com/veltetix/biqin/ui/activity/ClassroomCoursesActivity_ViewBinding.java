/*
 * ButterKnife binding that finds titleView in the inflated layout, checks its type and assigns it
 * to the activity; unbind releases it.
 */
package com.veltetix.biqin.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltetix.biqin.R;
import com.veltetix.biqin.widget.TitleView;

public class ClassroomCoursesActivity_ViewBinding implements Unbinder {
    private ClassroomCoursesActivity target;

    @UiThread
    public ClassroomCoursesActivity_ViewBinding(ClassroomCoursesActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassroomCoursesActivity target = this.target;
        // Unbinding is allowed once: the target is nulled below, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleView = null;
    }
}
