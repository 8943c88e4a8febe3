/*
 * Wraps a nullable list of allowed strings read from JSON key allowed.
 */
package online.syvitro.stream.models.json

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RegionRestriction(

    @SerializedName("allowed")
    var allowed: List<String>?

) : Serializable
