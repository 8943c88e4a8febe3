/*
 * Holds paging counts, total results and results per page, each a nullable Int.
 */
package online.syvitro.stream.models.json

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PageInfo(

    @SerializedName("totalResults")
    var totalResults: Int?,

    @SerializedName("resultsPerPage")
    var resultsPerPage: Int?

) : Serializable
