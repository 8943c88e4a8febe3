/*
 * Carries an item's descriptive JSON data, such as publication time, channel, title, thumbnails,
 * playlist placement and the ResourceId it points to, each nullable.
 */
package online.syvitro.stream.models.json

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * position is a nullable Int, so Gson leaves it null rather than zero when the key is absent.
 */
class Snippet(

    @SerializedName("publishedAt")
    var publishedAt: String?,

    @SerializedName("channelId")
    var channelId: String?,

    @SerializedName("title")
    var title: String?,

    @SerializedName("description")
    var description: String?,

    @SerializedName("thumbnails")
    var thumbnails: Thumbnails?,

    @SerializedName("channelTitle")
    var channelTitle: String?,

    @SerializedName("playlistId")
    var playlistId: String?,

    @SerializedName("position")
    var position: Int?,

    @SerializedName("resourceId")
    var resourceId: ResourceId?,

    @SerializedName("liveBroadcastContent")
    var liveBroadcastContent: String?

) : Serializable
