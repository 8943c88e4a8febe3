/*
 * Picks one thumbnail url out of the API's thumbnail sizes.
 */
package online.syvitro.stream.utils;

import android.support.annotation.Nullable;

import online.syvitro.stream.models.json.ImageSize;
import online.syvitro.stream.models.json.Thumbnails;

public class JsonParamChecker {

    /**
     * The url of the smallest thumbnail present, from default up to maxres. Null when there is
     * none, so callers show the placeholder.
     */
    @Nullable
    public static String getMinThumbnailUrl(@Nullable Thumbnails thumbnails) {
        if (thumbnails == null) return null;
        ImageSize[] sizes = {thumbnails.getDefault(), thumbnails.getMedium(), thumbnails.getHigh(),
                thumbnails.getStandard(), thumbnails.getMaxres()};
        for (ImageSize size : sizes) {
            // An entry without a url is skipped as if absent. So a medium url wins over a default
            // entry whose url is null.
            if (size != null && size.getUrl() != null) return size.getUrl();
        }
        return null;
    }
}
