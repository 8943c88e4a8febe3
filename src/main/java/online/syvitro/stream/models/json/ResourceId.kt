/*
 * Identifies a resource by its kind and video id; both may be null.
 */
package online.syvitro.stream.models.json

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ResourceId(

    @SerializedName("kind")
    var kind: String?,

    @SerializedName("videoId")
    var videoId: String?

) : Serializable
