/*
 * Builds argument bundles for fragments; appPlaylist sets the player type to APP_PLAYLIST and
 * stores the playlist ID and the index of the video to start from.
 */
package online.syvitro.stream.screens;

import android.os.Bundle;

import online.syvitro.stream.screens.fragments.VideoPlayerType;

import static online.syvitro.stream.screens.fragments.BundleConstants.PLAYLIST_ID;
import static online.syvitro.stream.screens.fragments.BundleConstants.VIDEO_PLAYER_TYPE;
import static online.syvitro.stream.screens.fragments.BundleConstants.VIDEO_POSITION;

public class BundleCreator {

    public static Bundle appPlaylist(long playlistId, int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(VIDEO_PLAYER_TYPE, VideoPlayerType.APP_PLAYLIST);
        bundle.putLong(PLAYLIST_ID, playlistId);
        bundle.putInt(VIDEO_POSITION, position);
        return bundle;
    }

}
