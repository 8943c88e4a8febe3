/*
 * Holds a JSON object's content details, bound by Gson through each @SerializedName key; every
 * field is nullable, so an absent key leaves null.
 */
package online.syvitro.stream.models.json

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Serializable, so the nested RegionRestriction must also stay Serializable for Java serialization
 * to succeed.
 */
class ContentDetails(

    @SerializedName("videoId")
    var videoId: String?,

    @SerializedName("videoPublishedAt")
    var videoPublishedAt: String?,

    @SerializedName("duration")
    var duration: String?,

    @SerializedName("dimension")
    var dimension: String?,

    @SerializedName("definition")
    var definition: String?,

    @SerializedName("caption")
    var caption: String?,

    @SerializedName("licensedContent")
    var licensedContent: Boolean?,

    @SerializedName("regionRestriction")
    var regionRestriction: RegionRestriction?,

    @SerializedName("projection")
    var projection: String?

) : Serializable
