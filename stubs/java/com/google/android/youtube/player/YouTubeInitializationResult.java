/*
 * Only two results, fewer than the real enum.
 */
package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android player library's initialization result, which no registry
 * serves.
 */
public enum YouTubeInitializationResult {
    SUCCESS,
    INTERNAL_ERROR
}
