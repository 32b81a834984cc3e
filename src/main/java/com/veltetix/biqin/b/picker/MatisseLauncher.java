/*
 * Opens the Matisse picker from an activity for JPEG and PNG images, with numbered selection up to
 * totalNum, a camera entry and MatisseImageEngine for loading. The chosen items come back to the
 * activity's onActivityResult under request code 1001.
 */
package com.veltetix.biqin.b.picker;

import android.app.Activity;

import com.veltetix.biqin.R;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

public class MatisseLauncher {

    public static void open(Activity activity, int totalNum) {
        SelectionCreator mCreator = Matisse.from(activity)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG));
        mCreator.countable(true);
        mCreator.maxSelectable(totalNum);
        mCreator.capture(true);
        // The authority must match a FileProvider the app declares, since the camera's photo is
        // shared through it.
        mCreator.captureStrategy(new CaptureStrategy(true, "com.veltetix.biqin.fileprovider"));
        // -1 is Android's unspecified screen orientation, so the picker follows the device.
        mCreator.restrictOrientation(-1);
        mCreator.theme(R.style.Matisse_Zhihu);
        mCreator.thumbnailScale(0.85f);
        mCreator.imageEngine(new MatisseImageEngine());
        // Callers match this request code in onActivityResult.
        mCreator.forResult(1001);
    }

}
