/*
 * A YouTubePlayerSupportFragment subclass that adds no members of its own.
 */
package online.syvitro.stream.screens.fragments;

import com.google.android.youtube.player.YouTubePlayerSupportFragment;

public class PlayerSupportFragment extends YouTubePlayerSupportFragment {

}
