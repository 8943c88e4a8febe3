/*
 * Keys shared by the code that writes fragment argument bundles and the code that reads them.
 */
package online.syvitro.stream.screens.fragments;

public interface BundleConstants {

    String VIDEO_PLAYER_TYPE = "video_player_type";

    String VIDEO_ID = "video_id";
    String PLAYLIST_ID = "playlist_id";
    String LIVE_LIST = "live_list";
    String TITLE = "title";
    String VIDEO_POSITION = "video_position";

}
