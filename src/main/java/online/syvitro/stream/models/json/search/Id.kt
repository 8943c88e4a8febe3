/*
 * Holds the nested id object of a search result, a kind plus a video id.
 */
package online.syvitro.stream.models.json.search

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Id(kind: String?, videoId: String?) : Serializable {
    @SerializedName("kind")
    var kind: String? = kind

    @SerializedName("videoId")
    var videoId: String? = videoId
}
