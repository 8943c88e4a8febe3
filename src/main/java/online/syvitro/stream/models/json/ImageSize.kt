/*
 * Holds one image's URL and pixel dimensions read from JSON; any value may be null.
 */
package online.syvitro.stream.models.json

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ImageSize(

    @SerializedName("url")
    var url: String?,

    @SerializedName("width")
    var width: Int?,

    @SerializedName("height")
    var height: Int?

) : Serializable
