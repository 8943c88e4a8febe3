/*
 * Holds fields of a top-level JSON response, including tokens for the next and previous page and
 * nested PageInfo counts.
 */
package online.syvitro.stream.models.json

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Open so subclasses can extend it; any field missing from JSON stays null.
 */
open class Root(

    @SerializedName("kind")
    var kind: String?,

    @SerializedName("etag")
    var etag: String?,

    @SerializedName("nextPageToken")
    var nextPageToken: String?,

    @SerializedName("prevPageToken")
    var prevPageToken: String?,

    @SerializedName("pageInfo")
    var pageInfo: PageInfo?,

    @SerializedName("regionCode")
    var regionCode: String?

) : Serializable
