/*
 * Names every screen the activity can show and builds a new fragment for it on each call, with an
 * optional arguments bundle.
 */
package online.syvitro.stream.screens

import android.os.Bundle

import online.syvitro.stream.screens.fragments.AbstractFragment
import online.syvitro.stream.screens.fragments.ErrorLoadingFragment
import online.syvitro.stream.screens.fragments.MainFragment
import online.syvitro.stream.screens.fragments.PermissionDeniedFragment
import online.syvitro.stream.screens.fragments.PlaylistVideoFragment
import online.syvitro.stream.screens.fragments.PlaylistsFragment
import online.syvitro.stream.screens.fragments.SearchFragment
import online.syvitro.stream.screens.fragments.VideoListFragment
import online.syvitro.stream.screens.fragments.VideoPlayerFragment

enum class Screen {
    MAIN,
    VIDEO_LIST,
    VIDEO_PLAYER,
    SEARCH,
    PERMISSION_DENIED,
    ERROR_LOADING,
    PLAYLISTS,
    PLAYLIST_VIDEO;

    /**
     * The when has a branch for every constant and no else, so a new constant will not compile
     * until it gets a fragment here.
     */
    fun getInstance(): AbstractFragment {
        return when(this){
            MAIN -> MainFragment()
            VIDEO_LIST -> VideoListFragment()
            VIDEO_PLAYER -> VideoPlayerFragment()
            SEARCH -> SearchFragment()
            PERMISSION_DENIED -> PermissionDeniedFragment()
            ERROR_LOADING-> ErrorLoadingFragment()
            PLAYLISTS-> PlaylistsFragment()
            PLAYLIST_VIDEO-> PlaylistVideoFragment()
        }
    }

    /**
     * Sets the bundle as the fragment's arguments before it is attached, so the fragment can read
     * it once it is created.
     */
    fun getInstance(args: Bundle): AbstractFragment {
        val fragment = getInstance()
        fragment.arguments = args
        return fragment
    }
}
