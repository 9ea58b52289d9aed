// Small working replacement for the iwf photo picker: hands on to the system's image picker (ACTION_GET_CONTENT on image/*), whose result carries content Uris in getData()/getClipData(); it has no camera tile, preview or preselection, so those settings have no effect.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class PhotoPicker {

    public static final int REQUEST_CODE = 233;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private int photoCount = 9;

        public Builder setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
            return this;
        }

        public Builder setShowCamera(boolean showCamera) {
            return this;
        }

        public Builder setPreviewEnabled(boolean previewEnabled) {
            return this;
        }

        public Builder setSelected(ArrayList<String> selected) {
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, photoCount > 1);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
