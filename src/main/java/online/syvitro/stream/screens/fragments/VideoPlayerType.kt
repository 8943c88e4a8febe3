/*
 * A plain enum of four constants with no fields or behavior of its own.
 */
package online.syvitro.stream.screens.fragments

enum class VideoPlayerType {
    VIDEO,
    YOUTUBE_PLAYLIST,
    APP_PLAYLIST,
    LIVE_LIST
}
